/*
 * Robolectric tests of the navigation drawer. They check switching between the home list, book
 * info and About screens, including titles and checked items, and that back closes an open drawer.
 * They also test the book-info database repository and the intent built by continueReading. launch
 * and click are shared with the other test classes.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.elrevio.ibnkasir.activity.AyahActivity;
import com.elrevio.ibnkasir.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.database.BookRepository;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Opens the drawer without animation, fires the menu action with the given id, advances the
     * clock one second, then finishes the slide. It asserts that every drawer choice leaves the
     * drawer closed.
     */
    static void click(MainActivity a, int id) {
        MainActivity.drawerLayout.openDrawer(Gravity.START, false);
        a.navigationView.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainActivity.drawerLayout.computeScroll(); // no drawing here to end the slide
        ShadowLooper.idleMainLooper();
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    static MainActivity launch() {
        // The permission is granted before the activity is built, so onCreate does not request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Reads row 1 of the book_info table straight from the "ibnkasir" database file in read-only
     * mode and closes it in finally, so tests compare the screen against the stored data.
     */
    static String row1(Context c) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath("ibnkasir").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.stringForQuery(db, "SELECT content FROM book_info WHERE _id=1", null);
        } finally {
            db.close();
        }
    }

    @Test
    public void drawerNavigation() {
        // The singleton is reset so this test starts from a new repository.
        BookRepository.instance = null;
        MainActivity a = launch();
        // The round is run twice to check that screens shown a second time still show the right
        // content, title and checked item.
        for (int i = 0; i < 2; i++) {
            click(a, R.id.nav_book_info);
            assertEquals(row1(a), ((TextView) a.findViewById(R.id.bookInfoKasir)).getText().toString());
            assertTrue(row1(a).length() > 20);
            assertEquals(a.getString(R.string.book_info), a.getSupportActionBar().getTitle());
            assertTrue(a.navigationView.getMenu().findItem(R.id.nav_book_info).isChecked());
            click(a, R.id.nav_home);
            assertNull(a.findViewById(R.id.bookInfoKasir));
            assertTrue(a.fragmentManager.findFragmentByTag("MAIN_FRAGMENT").isVisible());
            assertNotNull(a.findViewById(R.id.surah_list));
            click(a, R.id.nav_about);
            assertEquals(a.getString(R.string.about_us), a.getSupportActionBar().getTitle());
            assertTrue(a.navigationView.getMenu().findItem(R.id.nav_about).isChecked());
            assertNull(a.findViewById(R.id.surah_list));
            click(a, R.id.nav_home);
            assertNotNull(a.findViewById(R.id.surah_list));
        }
        // Back with the drawer open must only close the drawer and not finish the activity.
        MainActivity.drawerLayout.openDrawer(Gravity.START, false);
        a.onBackPressed();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainActivity.drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(a.isFinishing());
    }

    @Test
    public void bookInfoDatabase() {
        Context c = RuntimeEnvironment.getApplication();
        BookRepository.instance = null;
        // The first getInstance creates the database file on disk.
        BookRepository.getInstance(c);
        assertTrue(c.getDatabasePath("ibnkasir").exists());
        // A second instance, built directly, opens the same database and reads row 1. An id with
        // no row gives an empty string.
        BookRepository second = new BookRepository(c);
        assertTrue(second.dbHelper.database.isOpen());
        assertEquals(row1(c), second.getBookContent(1));
        assertEquals("", second.getBookContent(999));
    }

    @Test
    public void continueReading() {
        MainActivity a = launch();
        // Before anything is saved, continuing shows a toast and starts no activity.
        click(a, R.id.nav_continue);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Saved position and range as the reader would store them; every one must come through as
        // an extra of the same value.
        a.getSharedPreferences("last_read_page", 0).edit().putString("lastTitle", "T").putString("lastSub", "S")
                .putString("lastPath", "/x/kasir_01.pdf").putInt("lastPage", 7).commit();
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("savedRange", "[3,4]").commit();
        click(a, R.id.nav_continue);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(AyahActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("T", i.getStringExtra("title"));
        assertEquals("S", i.getStringExtra("subtitle"));
        assertEquals("/x/kasir_01.pdf", i.getStringExtra("filePath"));
        assertArrayEquals(new int[]{3, 4}, i.getIntArrayExtra("pageRange"));
        assertEquals(7, i.getIntExtra("rememberValue", -1));
        assertEquals(a.getPackageName(), i.getStringExtra("pass"));
    }
}
