/*
 * Robolectric tests of downloading a tafsir volume from the surah list. The choose helper lays out
 * the home list, taps the first surah, confirms the dialog and, when online, waits for the
 * download fragment tagged "dialog" and marks its request successful. Tests then write a zip
 * archive at the fragment's filePath and send the download-complete broadcast. They check
 * unpacking, handling of a damaged archive, the offline path, cancelling, and broadcasts with
 * other ids.
 */
package com.elrevio.ibnkasir;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.download.SurahAdapter;
import app.download2.DownloadDialogFragment;
import com.elrevio.ibnkasir.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * These fields are set again by every choose call, so after a second call they refer to the
     * new activity.
     */
    MainActivity a;
    Application app;
    RecyclerView list;
    ShadowDownloadManager dm;

    /**
     * Returns the confirmation dialog that was shown for the first row. online decides whether a
     * connected Wi-Fi network or no network is reported.
     */
    AlertDialog choose(boolean online) throws Exception {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = a.getApplication();
        // The permission is granted before the tap, so the download does not stop at the storage
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        ShadowLooper.idleMainLooper();
        list = a.findViewById(R.id.surah_list);
        // The list is measured and laid out by hand at 1080 by 1920 so that row 0 has a bound view
        // holder to click.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(w, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        PrintStream err = System.err;
        // System.err is silenced only while the download starts and is restored before returning.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs at most 50 main-looper tasks, one at a time, until the download fragment appears.
        for (int i = 0; online && i < 50 && fragment() == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        if (online) {
            // The shadow DownloadManager reports the request as finished; the short real sleep
            // follows before the looper is idled again.
            shadowOf(dm.getRequest(fragment().downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            Thread.sleep(50);
        }
        System.setErr(err);
        ShadowLooper.idleMainLooper();
        return d;
    }

    DownloadDialogFragment fragment() {
        return (DownloadDialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Sends the download-complete broadcast for the given id and idles the looper so the
     * registered receiver handles it.
     */
    void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The archive holds a file in a folder with no folder entry of its own, the volume itself, and
     * an entry whose "../" path points outside the target folder.
     */
    @Test
    public void downloadUnpacksVolume() throws Exception {
        choose(true);
        DownloadDialogFragment f = fragment();
        assertTrue(f.dialog.isShowing());
        TextView desc = f.dialog.findViewById(R.id.descriptionText);
        assertEquals("সুরা ফাতিহার তাফসীর ডাউনলোড করা হচ্ছে, অনুগ্রহ করে অপেক্ষা করুন...", desc.getText().toString());
        assertEquals(1, dm.getRequestCount());
        // The adapter's selectedTitle field must equal the URI that was requested from
        // DownloadManager.
        assertEquals(((SurahAdapter) list.getAdapter()).selectedTitle, shadowOf(dm.getRequest(f.downloadId)).getUri().toString());
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f.filePath))) {
            z.putNextEntry(new ZipEntry("extra/notes.pdf")); // no entry of its own for the folder
            z.write(4);
            z.putNextEntry(new ZipEntry("kasir_01.pdf"));
            z.write(new byte[] {1, 2});
            z.putNextEntry(new ZipEntry("../evil.pdf"));
            z.write(3);
        }
        unzip(f);
        File ext = app.getExternalFilesDir(null);
        // Entries land under ibnkasir in the app's external files folder, with sizes matching the
        // bytes written: 1 for the nested file and 2 for the volume.
        assertEquals(1, new File(ext, "ibnkasir/extra/notes.pdf").length());
        assertEquals(2, new File(ext, "ibnkasir/kasir_01.pdf").length());
        // The "../" entry must not be written next to the ibnkasir folder.
        assertFalse(new File(ext, "evil.pdf").exists());
        assertEquals("ডাউনলোড সম্পন্ন হয়েছে", ShadowToast.getTextOfLatestToast());
        // On success, the progress dialog closes and the downloading flag is cleared.
        assertFalse(f.dialog.isShowing());
        assertFalse(f.downloading);
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about 4 s of real time, so work done off the main
     * thread can finish and post back.
     */
    void unzip(DownloadDialogFragment f) throws Exception {
        complete(f.downloadId);
        for (int i = 0; i < 200 && f.dialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void corruptArchiveIsReportedAndLeavesNoVolume() throws Exception {
        choose(true);
        DownloadDialogFragment f = fragment();
        // Random bytes from a fixed seed give the same content on every run and do not shrink much
        // when compressed, so cutting the file in half ends the archive inside the entry's data.
        byte[] pdf = new byte[20000];
        new java.util.Random(1).nextBytes(pdf);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f.filePath))) {
            z.putNextEntry(new ZipEntry("kasir_01.pdf"));
            z.write(pdf);
        }
        try (java.io.RandomAccessFile cut = new java.io.RandomAccessFile(f.filePath, "rw")) {
            cut.setLength(cut.length() / 2); // the archive ends inside the entry's data
        }
        unzip(f);
        assertEquals("ডাউনলোড ব্যার্থ হয়েছে!", ShadowToast.getTextOfLatestToast());
        assertFalse(f.dialog.isShowing());
        // A failed unpack must leave no partial volume file behind.
        assertFalse(new File(app.getExternalFilesDir(null), "ibnkasir/kasir_01.pdf").exists());
    }

    /**
     * Covers the offline path, dismissing with the negative button, broadcasts with a foreign id,
     * and cancelling a running download.
     */
    @Test
    public void offlineFailureAndCancel() throws Exception {
        // Offline, confirming closes the dialog, shows the network toast and creates no download
        // fragment.
        AlertDialog d = choose(false);
        assertFalse(d.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("নেটওয়ার্ক উপলব্ধ নয়!"));
        assertNull(fragment());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(later.isShowing());
        // choose builds a fresh activity, so the download below belongs to the new activity.
        choose(true);
        DownloadDialogFragment f = fragment();
        // A broadcast for a different id produces the failure toast.
        complete(f.downloadId + 1);
        assertEquals("ডাউনলোড ব্যার্থ হয়েছে!", ShadowToast.getTextOfLatestToast());
        complete(f.downloadId);
        assertEquals("ডাউনলোড ব্যার্থ হয়েছে!", ShadowToast.getTextOfLatestToast());
        // Three toasts: the offline message and the two failure messages.
        assertEquals(3, ShadowToast.shownToastCount());
        ((AlertDialog) f.dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling removes the request from DownloadManager, clears the downloading flag and
        // clears the keep-screen-on window flag.
        assertEquals(0, dm.getRequestCount());
        assertFalse(f.downloading);
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After cancelling, the receiver no longer responds, so no further toast appears.
        complete(f.downloadId + 1);
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
