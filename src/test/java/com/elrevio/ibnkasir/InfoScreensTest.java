/*
 * Robolectric tests of the feedback mails and the About screen. The mail helper opens the two-item
 * report or feedback list, taps one item, and checks the chooser that wraps the mailto intent.
 * Report mails carry the device text and the version; feedback mails carry neither. Other tests
 * cover the About screen's version text, its link targets with and without the matching apps
 * installed, and that the name animation stops once the screen is removed.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.info.AboutUsFragment;
import app.rating.ui.ShowFifthFragmentRunnable;
import com.elrevio.ibnkasir.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * which 0 is a report and which 1 is feedback. The mail intent is wrapped in a chooser and
     * addressed with a bare mailto: URI.
     */
    static void mail(MainActivity a, Runnable open, int which) {
        open.run();
        ShadowLooper.idleMainLooper();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, items.getCount());
        assertEquals("রিপোর্ট করুন", items.getItemAtPosition(0));
        assertEquals("মতামত জানান", items.getItemAtPosition(1));
        items.performItemClick(null, which, 0);
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent m = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, m.getAction());
        assertEquals("mailto:", m.getDataString());
        String subject = m.getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(subject.startsWith(a.getString(R.string.app_name)));
        assertEquals(which == 0 ? MainActivity.deviceInfo : null, m.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(which == 0, subject.contains(MainActivity.versionInfo));
    }

    @Test
    public void feedbackAndReportMails() {
        MainActivity a = DrawerTest.launch();
        assertTrue(MainActivity.deviceInfo.contains(Build.MODEL));
        // This expects the build's version name to be "1.0_8".
        assertEquals("1.0_8", MainActivity.versionInfo);
        for (int w = 0; w < 2; w++) {
            mail(a, () -> DrawerTest.click(a, R.id.nav_feedback), w);
        }
        DrawerTest.click(a, R.id.nav_about);
        // The About screen's mail button must open the same two-choice dialog as the drawer item.
        for (int w = 0; w < 2; w++) {
            mail(a, () -> a.findViewById(R.id.gmail_markaj).performClick(), w);
        }
    }

    /**
     * Clicks the view and returns the data URI of the activity it started.
     */
    static String opened(MainActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void aboutUs() throws Exception {
        MainActivity a = DrawerTest.launch();
        DrawerTest.click(a, R.id.nav_about);
        // The version text is shown with the digits of "1.0_8" written in Bengali.
        assertEquals("সংস্করণঃ ১.০_৮", ((TextView) a.findViewById(R.id.version)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.adView_aboutUs).getVisibility());
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        assertTrue(opened(a, R.id.facebook_markaj).startsWith("https://www.facebook.com/"));
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        pm.installPackage(fb);
        assertTrue(opened(a, R.id.facebook_markaj).startsWith("fb://"));
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("b", "b.B");
        pm.addActivityIfNotPresent(browser);
        for (String scheme : new String[]{"https", "market"}) {
            IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            f.addDataScheme(scheme);
            pm.addIntentFilterForActivity(browser, f);
            assertTrue(opened(a, R.id.play_store).startsWith(scheme.equals("https") ? "https://play.google.com/" : "market://"));
        }
    }

    @Test
    public void aboutUsNameAnimationEndsWithTheScreen() {
        MainActivity a = DrawerTest.launch();
        // With the choreographer paused, frames follow the looper clock, so advancing one second
        // runs the repeating name animation.
        ShadowChoreographer.setPaused(true); // frames come with the clock, so the endless animation runs on
        new ShowFifthFragmentRunnable(a).run();
        ShadowLooper.idleMainLooper();
        TextView name = ((AboutUsFragment) a.fifthFragment).nameText;
        name.setText("left");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(a.getString(R.string.my_Name), name.getText().toString());
        // Once the About fragment is popped, the animation stops, and text set afterwards is no
        // longer overwritten.
        a.getSupportFragmentManager().popBackStackImmediate();
        name.setText("left");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("left", name.getText().toString());
    }
}
