/*
 * Decides on each launch whether to ask for a rating. It keeps its counters in the private
 * "apprater" preferences and hands the activity, preferences and editor to RatingState for the
 * answer listeners to use. The launch count and the first-launch time are saved before the due
 * check runs. Once both thresholds pass, a four-item dialog sends the chosen row to the listener
 * at the same index.
 */
package app.rating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The rating prompt on launch: counts launches from the first one, and once enough days and
 * launches have passed (plus the extra ones the answers add) asks for a rating.
 */
public final class RatingPrompt {
    public static final int DAYS_UNTIL_PROMPT = 3;
    public static final int LAUNCHES_UNTIL_PROMPT = 5;

    private RatingPrompt() {
    }

    /**
     * Call once per launch: every call counts as one launch, and each call replaces the activity
     * and preferences held in RatingState.
     */
    public static void onLaunch(Activity activity) {
        RatingState.activity = activity;
        RatingState.packageName = activity.getPackageName();
        RatingState.prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        RatingState.prefsEditor = RatingState.prefs.edit();
        // When the user has opted out, the method returns here before the counters change, so
        // launches stop being counted.
        if (RatingState.prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The count includes this launch, so the fifth launch gives 5 and meets
        // LAUNCHES_UNTIL_PROMPT on its own.
        long launches = RatingState.prefs.getLong("launch_count", 0) + 1;
        RatingState.prefsEditor.putLong("launch_count", launches);
        RatingState.installTime = RatingState.prefs.getLong("date_firstlaunch", 0);
        // A stored value of zero means no first launch has been recorded yet, so the current time
        // becomes the start of the waiting period.
        if (RatingState.installTime == 0) {
            RatingState.installTime = System.currentTimeMillis();
            RatingState.prefsEditor.putLong("date_firstlaunch", RatingState.installTime);
        }
        RatingState.prefsEditor.commit();
        // The L makes the product a long. Three days is 259,200,000 ms, so with no extra value the
        // prompt becomes due at the first-launch time plus 259,200,000. The stored extra_days
        // value is added as it is to this millisecond sum.
        long dueTime = RatingState.installTime + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000 + RatingState.prefs.getLong("extra_days", 0);
        // The stored extra_launches value raises the launch threshold above 5.
        long dueLaunches = LAUNCHES_UNTIL_PROMPT + RatingState.prefs.getLong("extra_launches", 0);
        if (launches >= dueLaunches && System.currentTimeMillis() >= dueTime) {
            RatingState.lastPromptTime = System.currentTimeMillis();
            // The order of this array must match the order of the labels below, because the tapped
            // row's index selects the listener.
            final DialogInterface.OnClickListener[] answers = {new RateOnStoreClickListener(),
                    new RemindLaterClickListener(), new DontShowAgainClickListener(), new ThanksClickListener()};
            new AlertDialog.Builder(activity)
                    .setTitle("রেটিং দিন")
                    .setItems(new String[]{"এখনই রেটিং দিন", "পরে মনে করিয়ে দিন", "আর দেখাবেন না", "দিয়েছি"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    answers[which].onClick(dialog, which);
                                }
                            })
                    .show();
        }
    }
}
