package app.rating;

import android.content.DialogInterface;

public final class RemindLaterClickListener implements DialogInterface.OnClickListener {
    public RemindLaterClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Applies the values 10 and 15 through RatingState, then closes the dialog.
        RatingState.addExtraDays(10);
        RatingState.addExtraLaunches(15);
        dialog.dismiss();
    }
}
