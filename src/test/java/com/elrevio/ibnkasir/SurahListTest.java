/*
 * Opens MainActivity's list of 114 surahs and checks what a row shows and the section title while
 * scrolling. It also checks the three outcomes of tapping the first row: a snackbar leading to app
 * settings without storage permission, an AyahActivity start when its PDF is saved, and a download
 * dialog when it is missing. start sets up the activity, optionally grants the permission, and
 * lays the list out so that rows are bound. row, text and tap read and tap those bound rows.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.download.SurahAdapter;
import com.elrevio.ibnkasir.activity.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SurahListTest {
    MainActivity a;
    RecyclerView list;

    void start(boolean granted) {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grant comes after setup, so it only affects checks made later, such as the one on
        // tap.
        if (granted) shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper();
        list = a.findViewById(R.id.surah_list);
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // A fixed layout makes the list bind the rows that fit. row then finds a holder for them,
        // and for an unbound position the holder would be null.
        list.measure(w, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    View row(int p) {
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void tap() {
        row(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsSurahs() {
        start(false);
        assertEquals(114, list.getAdapter().getItemCount());
        View r = row(0);
        assertEquals("১", text(r, R.id.suraNo));
        assertEquals("আল ফাতিহা", text(r, R.id.suraName));
        assertEquals("الفاتحة", text(r, R.id.name_arabic));
        assertEquals("সূচনা", text(r, R.id.name_meaning));
        assertEquals("মাক্কী, আয়াত - ৭", text(r, R.id.ayah_count));
        assertEquals("মাদানী, আয়াত - ২৮৬", text(row(1), R.id.ayah_count));
        // Row p's circle is filled with colour p of largeTextBackground, checked here for the
        // first two rows.
        int[] colors = a.getResources().getIntArray(R.array.largeTextBackground);
        for (int p = 0; p < 2; p++) {
            GradientDrawable g = (GradientDrawable) row(p).findViewById(R.id.circle_View).getBackground();
            assertEquals(colors[p], g.getColor().getDefaultColor());
        }
        // After scrolling 1500 pixels the top row is past position 0, and the section title must
        // show the first word of that row's name.
        list.scrollBy(0, 1500);
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(top > 0);
        TextView title = a.findViewById(R.id.section_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(text(row(top), R.id.suraName).split(" ")[0], title.getText().toString());
    }

    @Test
    public void tapWithoutPermissionOffersSettings() {
        start(false);
        tap();
        TextView action = a.findViewById(R.id.snackbar_action);
        assertEquals("ঠিক আছে", action.getText().toString());
        // The snackbar action must open this app's details page in system settings, where the
        // permission can be granted.
        action.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
    }

    @Test
    public void tapOpensSavedVolume() throws Exception {
        start(true);
        File dir = new File(a.getExternalFilesDir(null), "ibnkasir");
        dir.mkdirs();
        // An empty file is enough: only its presence under ibnkasir in the external files folder
        // decides that the volume is saved.
        new File(dir, "kasir_01.pdf").createNewFile();
        tap();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.elrevio.ibnkasir.activity.AyahActivity", i.getComponent().getClassName());
        assertEquals("আল ফাতিহা (Al-Fatihah)", i.getStringExtra("title"));
        assertEquals("মাক্কী | আয়াত সংখ্যা: ৭", i.getStringExtra("subtitle"));
        assertEquals("kasir_01.pdf", i.getStringExtra("filePath"));
        assertArrayEquals(new int[] {0}, i.getIntArrayExtra("pageRange"));
        assertEquals(a.getPackageName(), i.getStringExtra("pass"));
    }

    @Test
    public void tapWithoutVolumeOffersDownload() {
        start(true);
        tap();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("ডাটা ডাউনলোড", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        SurahAdapter ad = (SurahAdapter) list.getAdapter();
        // The tap stores the row's link and message on the adapter.
        assertTrue(ad.selectedTitle.contains("ONEDRIVE_CID%212300&authkey=AUTHKEY_01"));
        assertEquals("সুরা ফাতিহার তাফসীর ডাউনলোড করা হচ্ছে,", ad.selectedName);
    }
}
