/*
 * The action on the storage-permission snackbar: a tap opens the system settings page for this
 * app, so the user can grant the permission there. It uses the host adapter's context both for the
 * package name and to start the settings screen.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The permission snackbar's action: opens this app's page in the system settings.
 */
public class SnackbarActionListener implements View.OnClickListener {
  public final SurahAdapter host;

  public SnackbarActionListener(final SurahAdapter host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    // The "package" scheme with this app's package name, as in package:<name>, tells the settings
    // screen which app's details page to open.
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", this.host.context.getPackageName(), null));
    this.host.context.startActivity(intent);
  }
}
