/*
 * Dialog answer that opens the app's store listing. It first tries the market: scheme. If starting
 * that throws, it retries the same intent with the https listing address.
 */
package app.rating.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrevio.ibnkasir.activity.MainActivity;

public class RateOnStoreOrWebClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateOnStoreOrWebClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
        // Reached only when one of the two starts returns without throwing.
        dialog.dismiss();
    }
}
