/*
 * Dismisses the dialog, then shows a short toast over RatingState.activity. That field must be set
 * before the click.
 */
package app.rating;

import android.content.DialogInterface;
import android.widget.Toast;

public final class ThanksClickListener implements DialogInterface.OnClickListener {
    public ThanksClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(RatingState.activity, "জাযাকাল্লাহ!", Toast.LENGTH_SHORT).show();
    }
}
