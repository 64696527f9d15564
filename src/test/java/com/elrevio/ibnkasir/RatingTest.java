/*
 * Exercises MainActivity's launch rating prompt, its drawer rate dialog and StyledTypefaceSpan
 * through Robolectric shadows. The prompt test moves the "apprater" preferences with set, calls
 * launch to run RatingPrompt.onLaunch, and uses answer to pick one of the four list entries. It
 * then checks the started link, the pushed-back thresholds or the toast.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.view.*;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.rating.*;
import com.elrevio.ibnkasir.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
    SharedPreferences p = m.getSharedPreferences("apprater", 0);
    static final long DAY = 86400000L;

    AlertDialog launch() {
        RatingPrompt.onLaunch(m);
        ShadowLooper.idleMainLooper();
        // getLatestDialog keeps returning the last dialog shown even after it is dismissed, so
        // only a showing one is treated as a new prompt.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    void answer(int i) {
        AlertDialog d = launch();
        assertEquals(4, d.getListView().getCount());
        // The list listener receives position i. Idling then runs what the choice posted, such as
        // an activity start or a toast.
        d.getListView().performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    void set(long first, long launches) {
        p.edit().putLong("date_firstlaunch", System.currentTimeMillis() - first * DAY).putLong("launch_count", launches).commit();
    }

    @Test
    public void promptAfterThresholdsAndAnswers() {
        // Four calls leave the count at 5, so one launch is already counted by the time the
        // field's activity is set up.
        for (int i = 0; i < 4; i++) assertNull(launch());
        assertEquals(5, p.getLong("launch_count", 0));
        set(4, 3);
        // With the first launch four days back, the call that raises the count from 3 to 4 shows
        // nothing, and the next one, at 5, prompts.
        assertNull(launch());
        answer(0);
        // Entry 0 opens the market link and pushes the next prompt 60 days and 30 launches further
        // off.
        assertEquals("market://details?id=" + m.getPackageName(), shadowOf(m).getNextStartedActivity().getDataString());
        assertEquals(60 * DAY, p.getLong("extra_days", 0));
        assertEquals(30, p.getLong("extra_launches", 0));
        set(4, 100);
        assertNull(launch());
        set(64, 33);
        // At 64 days and 33 launches the next call shows nothing and the one after it prompts.
        // Entry 1 then raises the extras to 70 days and 45 launches.
        assertNull(launch());
        answer(1);
        assertEquals(70 * DAY, p.getLong("extra_days", 0));
        assertEquals(45, p.getLong("extra_launches", 0));
        set(999, 100);
        answer(3);
        assertEquals("জাযাকাল্লাহ!", ShadowToast.getTextOfLatestToast());
        // Entry 3 only showed a toast, since the prompt is back on the very next launch.
        answer(2);
        assertTrue(p.getBoolean("dontshowagain", false));
        assertNull(launch());
    }

    void rate(int button) {
        m.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static boolean shows(View v, String s) {
        // The search is depth-first. A snackbar text that does not match returns false, and the
        // caller's loop goes on to later children.
        if (v instanceof TextView && v.getId() == com.google.android.material.R.id.snackbar_text)
            return s.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    @Test
    public void drawerRatingDialogButtons() {
        rate(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + m.getPackageName(), shadowOf(m).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/details?id=" + m.getPackageName();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. Only the web URL resolves here, so the market link fails and the web
        // link must be the one started.
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(m.getApplication()).checkActivities(true);
        rate(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(m).getNextStartedActivity().getDataString());
        rate(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shows(m.rootView, "ইনশাআল্লাহ"));
        rate(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shows(m.rootView, "জাযাকাল্লাহ!"));
    }

    /**
     * Starts with the given style's typeface, or none for a negative style, and records the last
     * setFakeBoldText value in bold.
     */
    static class P extends TextPaint {
        boolean bold;
        P(int style) { if (style >= 0) setTypeface(Typeface.create(Typeface.DEFAULT, style)); }
        @Override public void setFakeBoldText(boolean b) { bold = b; }
    }

    @Test
    public void typefaceSpanFakesMissingStyles() {
        // The span must fake only the styles the paint asks for and its own typeface lacks.
        // BOLD_ITALIC against bold leaves italic, which is a -0.25 skew. Against DEFAULT, both
        // bold and skew are faked. A paint with no typeface fakes neither.
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        P p = new P(Typeface.BOLD_ITALIC);
        new StyledTypefaceSpan("serif", bold).updateDrawState(p);
        assertSame(bold, p.getTypeface());
        assertFalse(p.bold);
        assertEquals(-0.25f, p.getTextSkewX(), 0);
        p = new P(Typeface.BOLD_ITALIC);
        new StyledTypefaceSpan("serif", Typeface.DEFAULT).updateMeasureState(p);
        assertSame(Typeface.DEFAULT, p.getTypeface());
        assertTrue(p.bold);
        assertEquals(-0.25f, p.getTextSkewX(), 0);
        p = new P(-1);
        new StyledTypefaceSpan("serif", Typeface.DEFAULT).updateDrawState(p);
        assertFalse(p.bold);
        assertEquals(0, p.getTextSkewX(), 0);
    }
}
