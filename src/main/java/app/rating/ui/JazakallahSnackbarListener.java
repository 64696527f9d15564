/*
 * Shows a short Snackbar on MainActivity.rootView with the snackbarBackground color when a dialog
 * button is clicked.
 */
package app.rating.ui;

import android.content.DialogInterface;
import android.view.View;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class JazakallahSnackbarListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public JazakallahSnackbarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike InshaAllahSnackbarListener, this listener does not call dismiss() on the dialog
        // itself.
        Snackbar snackbar = Snackbar
                .make(activity.rootView, "জাযাকাল্লাহ!", Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        View sbView = snackbar.getView();
        // The background color is set before show() is called.
        sbView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.snackbarBackground));
        snackbar.show();
    }
}
