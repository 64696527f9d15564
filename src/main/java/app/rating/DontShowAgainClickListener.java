package app.rating;

import android.content.DialogInterface;

public final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    public DontShowAgainClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When RatingState.prefsEditor is null nothing is stored, but the dialog still closes.
        if (RatingState.prefsEditor != null) {
            RatingState.prefsEditor.putBoolean("dontshowagain", true);
            RatingState.prefsEditor.commit();
        }
        dialog.dismiss();
    }
}
