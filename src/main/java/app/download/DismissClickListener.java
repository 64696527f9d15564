/*
 * Dismisses its dialog on any button click; the adapter given to the constructor is not stored.
 */
package app.download;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
  public DismissClickListener(final SurahAdapter host) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
