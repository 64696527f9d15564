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
        // Unlike InshaAllahSnackbarListener, this listener never calls dismiss on the dialog. The
        // snackbar needs a non-null activity.rootView.
        Snackbar snackbar = Snackbar
                .j(activity.rootView, "জাযাকাল্লাহ!", Snackbar.LENGTH_SHORT);
        snackbar.k("Action", null);
        View sbView = snackbar.c_4;
        // The background color is set before l() is called.
        sbView.setBackgroundColor(b.h.c.a_2.b(activity,R.color.snackbarBackground));
        snackbar.l();
    }
}
