/*
 * Builds and shows a rating request dialog on MainActivity. Each of its three buttons hands off to
 * its own listener: the positive button to the store-or-web listener, the negative to the
 * InshaAllah snackbar, and the neutral to the Jazakallah snackbar.
 */
package app.rating.ui;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;

public class ShowRatingDialogRunnable implements Runnable {
    public final MainActivity activity;

    public ShowRatingDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.RatingDialog);
        // Back press and outside touches cannot close the dialog, so one of the three buttons must
        // be used.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setTitle("আপনার রেটিং আমাদের কাছে অনেক কিছু!");
        dialogBuilder.setMessage("রাসূলুল্লাহ (স.) বলেছেন, “যে ব্যক্তি মানুষের প্রতি কৃতজ্ঞতা প্রকাশ করে না, সে আল্লাহর প্রতিও কৃতজ্ঞতা প্রকাশ করেনা।”\n[সুনানে আবু দাউদ ৪৮১১] \n\nএকটু কষ্ট করে ৫ স্টার (⭐⭐⭐⭐⭐) রেটিং ও সুন্দর একটি রিভিও লিখে আমাদের আরও কাজ করার অনুপ্রেরণা দিন।");
        dialogBuilder.setPositiveButton("ঠিক আছে",
        // The first button opens the store page through RateOnStoreOrWebClickListener.
                new RateOnStoreOrWebClickListener(activity));

        // The negative button closes the dialog and shows the InshaAllah snackbar.
        dialogBuilder.setNegativeButton("পরে দিব ইনশাআল্লাহ",
                new InshaAllahSnackbarListener(activity));

        // The neutral button shows the Jazakallah snackbar.
        dialogBuilder.setNeutralButton("\u09a6\u09bf\u09df\u09c7\u099b\u09bf",
                new JazakallahSnackbarListener(activity));
        dialogBuilder.show();
    }
}
