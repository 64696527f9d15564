/*
 * Opens AyahActivity the way a surah tap would, with extras naming a PDF under the app's external
 * files. It checks how those extras reach PDFView, what the first open shows, what taps and the
 * button do, what a pause stores, and how settings made in MainActivity change the reader. open
 * writes a file holding only a PDF header and runs AsyncTask work inline, so the decode fails
 * during setup and is logged. get reads private fields by reflection to see what PDFView was
 * configured with.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import com.elrevio.ibnkasir.activity.*;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    Context app = RuntimeEnvironment.getApplication();

    ActivityController<AyahActivity> open(int remember) throws Exception {
        File f = new File(app.getExternalFilesDir(null), "ibnkasir/kasir_01.pdf");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "%PDF-1.4".getBytes());
        // Running the background work on the calling thread makes the decode finish inside setup,
        // before the activity is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent i = new Intent(app, AyahActivity.class).putExtra("title", "আল-ফাতিহা").putExtra("subtitle", "খণ্ড ১")
                .putExtra("filePath", "kasir_01.pdf").putExtra("pageRange", new int[]{4, 5, 6})
                .putExtra("pass", app.getPackageName()).putExtra("rememberValue", remember);
        ActivityController<AyahActivity> c = Robolectric.buildActivity(AyahActivity.class, i).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static Object get(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's exact class, not inherited
        // ones.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void opensSurahFromTapExtras() throws Exception {
        AyahActivity a = open(0).get();
        assertEquals("আল-ফাতিহা", a.getSupportActionBar().getTitle());
        assertEquals("খণ্ড ১", a.getSupportActionBar().getSubtitle());
        PDFView v = a.pdfView;
        Object task = get(v, "decodingAsyncTask");
        // The pass extra becomes the PDF password, and pageRange becomes the page list handed to
        // the decoding task.
        assertEquals(a.getPackageName(), get(task, "password"));
        assertArrayEquals(new int[]{4, 5, 6}, (int[]) get(task, "userPages"));
        assertEquals(new File(a.getExternalFilesDir(null), "ibnkasir/kasir_01.pdf"), get(get(task, "docSource"), "file"));
        assertEquals(0, get(v, "defaultPage"));
        assertEquals(FitPolicy.WIDTH, v.getPageFitPolicy());
        assertTrue(v.isSwipeVertical());
        assertEquals("bn", java.util.Locale.getDefault().getLanguage());
        assertEquals("load pdf error", ShadowLog.getLogsForTag("PDFView").get(0).msg);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.alert_dialog_text), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // AlertDialog closes through a message posted after the click handler runs. So the
        // relabelled button can still be read, and the dialog goes away only once the looper is
        // idled.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("জাযাকাল্লাহ", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        // A second open shows no new dialog, so the notice is not shown again on a later open.
        open(0);
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapTogglesBarsAndFabTurnsScreen() throws Exception {
        AyahActivity a = open(0).get();
        a.pdfView.performClick();
        // Advancing the main looper by one second runs tasks scheduled within that time, not just
        // those due now.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(a.getSupportActionBar().isShowing());
        assertEquals(0, a.toolbar.getLayoutParams().height);
        assertFalse(a.fabIcon.isShown());
        a.pdfView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(a.getSupportActionBar().isShowing());
        assertTrue(a.toolbar.getLayoutParams().height > 0);
        assertTrue(a.fabIcon.isShown());
        a.fabIcon.performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void pauseSavesLastReadAndStartPageRule() throws Exception {
        // The pause right after setup stores page 0 and a total of 0, along with the title,
        // subtitle and path. It also writes the page range as text into the default preferences.
        open(0).pause();
        SharedPreferences p = app.getSharedPreferences("last_read_page", 0);
        assertEquals(0, p.getInt("lastPage", -1));
        assertEquals(0, p.getInt("totalPage", -1));
        assertEquals("আল-ফাতিহা", p.getString("lastTitle", null));
        assertEquals("খণ্ড ১", p.getString("lastSub", null));
        assertEquals("kasir_01.pdf", p.getString("lastPath", null));
        assertEquals("[4,5,6]", androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("savedRange", null));
        p.edit().putInt("lastPage", 7).commit();
        // With lastPage stored as 7, rememberValue 7 resumes at page 7, while rememberValue 3
        // starts at page 0.
        assertEquals(7, get(open(7).get().pdfView, "defaultPage"));
        assertEquals(0, get(open(3).get().pdfView, "defaultPage"));
    }

    @Test
    public void settingsScreenReachesReader() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat s = (PreferenceFragmentCompat) m.thirdFragment;
        assertTrue(s.isAdded());
        // These clicks toggle KeepScreenOn and open the pageView choice list, from which item 1 is
        // picked.
        s.findPreference("KeepScreenOn").performClick();
        s.findPreference("pageView").performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        AyahActivity a = open(0).get();
        assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(a.pdfView.isSwipeVertical());
        // Robolectric qualifiers apply to activities built afterwards. In landscape, vertical
        // swiping comes back even though the stored pageView choice turned it off.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(open(0).get().pdfView.isSwipeVertical());
    }
}
