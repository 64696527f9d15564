/*
 * Opens the app's store page for RatingState.packageName from RatingState.activity, then pushes
 * the next rating prompt back through RatingState's stored counters and closes the dialog.
 */
package app.rating;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class RateOnStoreClickListener implements DialogInterface.OnClickListener {
    public RateOnStoreClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RatingState.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + RatingState.packageName)));
        // These run after startActivity, so they need RatingState.prefs and prefsEditor to be set.
        RatingState.addExtraDays(60);
        RatingState.addExtraLaunches(30);
        dialog.dismiss();
    }
}
