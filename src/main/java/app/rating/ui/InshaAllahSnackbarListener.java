/*
 * Closes the dialog, then shows a short Snackbar on MainActivity.rootView. Its background takes
 * the snackbarBackground color resource.
 */
package app.rating.ui;

import android.content.DialogInterface;
import android.view.View;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class InshaAllahSnackbarListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InshaAllahSnackbarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so the Snackbar appears after the dialog has closed.
        dialog.dismiss();
        Snackbar snackbar = Snackbar
                .make(activity.rootView, "ইনশাআল্লাহ", Snackbar.LENGTH_SHORT);
        // Material's Snackbar hides the action button when the listener is null, so no "Action"
        // button appears.
        snackbar.setAction("Action", null);
        View sbView = snackbar.getView();
        // The background color is set before show() is called.
        sbView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity,R.color.snackbarBackground));
        snackbar.show();
    }
}
