/*
 * Holds static state shared by the rating dialog listeners: the activity, package name and
 * preferences. It also adds to two stored counters.
 */
package app.rating;

import android.app.Activity;
import android.content.SharedPreferences;

public class RatingState {
    public static Activity activity;
    public static String packageName = "your_package_name";
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static long installTime = 0;
    public static long lastPromptTime = 0;

    /**
     * The days are converted to milliseconds before they are added to the stored "extra_days"
     * total. For example, 60 days gives 60 × 86,400,000 = 5,184,000,000 ms. The 1000L literal
     * keeps the product in long arithmetic, so it cannot overflow int. Both prefs and prefsEditor
     * must be set before this is called.
     */
    public static void addExtraDays(int days) {
        Long extraDaysMillis = prefs.getLong("extra_days", 0) + days * 1000L * 60 * 60 * 24;
        prefsEditor.putLong("extra_days", extraDaysMillis);
        prefsEditor.commit();
    }

    /**
     * Adds the count to the stored "extra_launches" long, starting from 0 when the key is absent.
     * Each call commits at once.
     */
    public static void addExtraLaunches(int launches) {
        long extraLaunches = prefs.getLong("extra_launches", 0) + ((long) launches);
        prefsEditor.putLong("extra_launches", extraLaunches);
        prefsEditor.commit();
    }
}
