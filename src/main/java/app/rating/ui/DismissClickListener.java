/*
 * Closes the dialog on any button.
 */
package app.rating.ui;

import android.content.DialogInterface;

import com.elrevio.ibnkasir.activity.AyahActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not stored.
     */
    public DismissClickListener(AyahActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
