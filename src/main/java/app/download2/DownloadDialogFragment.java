/*
 * Shows a progress dialog that cannot be cancelled by back press, downloads a zip archive through
 * the system DownloadManager, then extracts it into the app's external files folder. onCreate
 * builds a timestamped archive path and registers a completion receiver. onCreateDialog builds the
 * views and calls startDownloading, which enqueues the request and starts a thread that polls the
 * download's row and posts progress to the UI thread. When the completion broadcast carries this
 * download's id, the receiver starts UnzipTask, whose onPostExecute reports the result and
 * dismisses the dialog. The volatile downloading flag is shared by the poller, the cancel button
 * and onDestroyView, which also removes the download and unregisters the receiver.
 */
package app.download2;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import app.util.BengaliDigits;

import com.elrevio.ibnkasir.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the arguments url, file_name and description; its fields carry state between the UI
 * thread, the polling thread and UnzipTask.
 */
public class DownloadDialogFragment extends DialogFragment {
    //Views
    public ProgressBar progressBar;
    public TextView percentText, descriptionText, totalText;
    public Dialog dialog;

    //DownloadManager
    public DownloadManager downloadManager;
    public long downloadId;
    public Cursor cursor;
    /**
     * Volatile because it is cleared on the UI thread (cancel button, onDestroyView) and on the
     * polling thread, while only the poller's loop reads it.
     */
    public volatile boolean downloading = true;
    /**
     * Written by the polling thread and read by the runnable it posts to the UI thread; a pass
     * that throws leaves the previous values in place.
     */
    public int bytesSoFar = 0;
    public int totalBytes = 0;
    public int percent = 0;

    //dir
    public String destinationDir;
    /**
     * Must match the destination given to DownloadManager in startDownloading, since the receiver
     * and UnzipTask read the archive from this path.
     */
    public String filePath;

    //data
    public String downloadUrl;
    public String description;
    public String outputFileName;
    public File file;
    public String fileName;
    public Context context;


    // Called when the fragment is attached to its context
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Log.d("debug", "onAttach Called");
    }

    // Reads the arguments, registers the receiver and prepares the file paths
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle f = getArguments();
        if (f != null) {
            downloadUrl = f.getString("url");
            fileName = f.getString("file_name");
            description = f.getString("description");
            // String concatenation turns a missing description into the text "null" followed by
            // the suffix.
            description = description + " অনুগ্রহ করে অপেক্ষা করুন...";

        }

        // Listen for finished downloads
        if (i() != null) {
            // Registered here and unregistered in onDestroyView, so completion broadcasts reach
            // downloadReceiver for as long as the view exists.
            i().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            Log.d("debug", "registering receiver in onCreate");
        }

        if (i() != null) {
            // The millisecond count keeps each run's archive name distinct, e.g. file_name "vol1"
            // gives "vol1-" plus the current time in milliseconds plus ".zip".
            outputFileName = fileName + "-" + System.currentTimeMillis() + ".zip";
            filePath = i().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + outputFileName;
            // The trailing slash matters because UnzipTask joins entry names to this string by
            // plain concatenation.
            destinationDir = i().getExternalFilesDir(null).getAbsolutePath() + "/ibnkasir/";
        }


        // The receiver checks this file's existence before it starts extraction.
        file = new File(filePath);


    }

    // Builds the progress dialog and starts the download
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        if (i() != null) {
            // Set for the whole download; onDestroyView restores it from the KeepScreenOn
            // preference.
            i().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(i(), R.style.CustomAlertDialog);

        // Get the layout inflater
        LayoutInflater inflater = i().getLayoutInflater();

        View customView = inflater.inflate(R.layout.custom_download_dialog, null);


        percentText = customView.findViewById(R.id.percentText);
        progressBar = customView.findViewById(R.id.downloadProgress);
        descriptionText = customView.findViewById(R.id.descriptionText);
        totalText = customView.findViewById(R.id.totalText);


        // The dialog cannot be cancelled
        Dialog e0 = getDialog();
        // With the fragment not cancelable, back presses and outside touches do not close the
        // dialog, leaving only the cancel button or UnzipTask to close it.
        setCancelable(false);
        if (e0 != null) {
            e0.setCancelable(false);
        }


        AlertDialog.Builder params = builder;
        params.setTitle("ডাটা ডাউনলোড হচ্ছে...");
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                dialog.dismiss();
                // Clearing the flag ends the polling loop after its current pass; remove then
                // cancels the download and deletes any partial file.
                downloading = false;
                downloadManager.remove(downloadId);
                progressBar.setProgress(0);


            }
        };
        params.setNegativeButton("বাতিল করুন", cancelListener);

        descriptionText.setText(description);

        // Add the custom view to the dialog
        params.setView(customView);
        dialog = builder.create();

        // Called after the views are bound, so the poller's first UI update has a progress bar and
        // texts to write to.
        startDownloading(downloadUrl);


        return dialog;
    }


    /**
     * Inner class so onPostExecute can reach the fragment's context, progressBar and dialog.
     */
    public class UnzipTask extends AsyncTask<String, String, String> {

        public final String zipPath;
        public final String destDir;

        public UnzipTask(final String zipPath, final String destDir) {
            this.zipPath = zipPath;
            this.destDir = destDir;
            // Creates destDir itself before any entry is written.
            ensureDirectory("");
        }

        /**
         * dirName is appended to destDir directly, so it must be relative; the mkdirs result only
         * decides whether the log line is written.
         */
        public final void ensureDirectory(final String dirName) {
            final File folder = new File(destDir + dirName);
            boolean success = true;
            if (!folder.exists()) {

                success = folder.mkdirs();
            }
            if (success) {
                Log.v("Directory", "Directory Already created "+ "Called in DialogFragment" + folder.getName());
            }
        }

        /**
         * The execute arguments are ignored; both paths come from the constructor.
         */
        @Override
        public String doInBackground(final String... strings) {
            File entryFile = null;
            try (final ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath))) {
                // The trailing separator makes the prefix test match whole folder names: with
                // destDir /a/ibnkasir/, an entry resolving to /a/ibnkasir2/x fails it.
                final String canonicalDestDir = new File(destDir).getCanonicalPath() + File.separator;
                ZipEntry zipEntry;

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + zipEntry.getName());

                    // Skip entries that would be written outside the destination directory
                    if (!new File(destDir + zipEntry.getName()).getCanonicalPath().startsWith(canonicalDestDir)) {
                        continue;
                    }

                    if (zipEntry.isDirectory()) {
                        ensureDirectory(zipEntry.getName());
                    } else {
                        // The archive need not hold an entry for the file's folder, so it is made here.
                        entryFile = new File(destDir + zipEntry.getName());
                        entryFile.getParentFile().mkdirs();
                        final FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                        final BufferedOutputStream bufferOutStream = new BufferedOutputStream(fileOutputStream);

                        // Copies in 1 KB chunks; read returns -1 at the end of the current entry,
                        // not of the archive.
                        byte[] bytesIn = new byte[1024];
                        int read;

                        while ((read = zipInputStream.read(bytesIn)) != -1) {
                            bufferOutStream.write(bytesIn, 0, read);
                        }

                        bufferOutStream.close();
                        zipInputStream.closeEntry();
                        fileOutputStream.close();
                    }
                }

                Log.d("Unzip", "Unzipping complete. path :  " + destDir);
                // A non-null result tells onPostExecute that the loop reached the end of the
                // archive without an exception.
                return destDir;
            } catch (final Exception e) {
                Log.e("Decompress", "unzip", e);
                Log.d("Unzip", "Unzipping failed");
                // A file cut short would pass for a saved volume, so it goes and the volume can be downloaded again.
                if (entryFile != null) entryFile.delete();
            }
            return null;
        }

        @Override
        public void onPostExecute(String unZiped) {
            super.onPostExecute(unZiped);
            Log.d("Success", "Unzipping completed!");


            // A null result, from the catch branch, picks the failure message.
            Toast.makeText(context, unZiped != null ? "ডাউনলোড সম্পন্ন হয়েছে" : "ডাউনলোড ব্যার্থ হয়েছে!", Toast.LENGTH_SHORT).show();

            progressBar.setProgress(0);

            if (dialog != null) {

                // Dismissing the dialog ends the fragment, so onDestroyView runs and removes the
                // download, which deletes the zip while the extracted files stay in
                // destinationDir.
                dialog.dismiss();
            }
        }
    }


    private void startDownloading(String url) {


        Uri source = Uri.parse(url);


        DownloadManager.Request request = new DownloadManager.Request(source);
        request.setDescription("ডাটা ডাউনলোড হচ্ছে...");
        request.setTitle(getString(R.string.app_name));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        // The subfolder and name match filePath from onCreate, so the receiver and UnzipTask find
        // the archive there.
        request.setDestinationInExternalFilesDir(i(), Environment.DIRECTORY_DOWNLOADS + File.separator, outputFileName);


        downloadManager = (DownloadManager) i().getSystemService(Context.DOWNLOAD_SERVICE);
        // This id ties the poller, the cancel button, onDestroyView and the receiver to this one
        // download.
        downloadId = downloadManager.enqueue(request);

        /**
         * Polls the download progress until the download has finished or was cancelled.
         */

        new Thread(new Runnable() {
            public void run() {

                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    // Each pass gets a fresh cursor, closed at the bottom of the loop.
                    cursor = downloadManager.query(q);


                    try {
                        // Once the download is removed the cursor is empty, moveToFirst fails and
                        // getInt throws; the catch keeps the last values.
                        cursor.moveToFirst();
                        bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        int dl_progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        // The success pass still computes percent and posts one last update before
                        // the loop exits.
                        if (dl_progress == DownloadManager.STATUS_SUCCESSFUL) {
                            downloading = false;
                        }

                        // Widening to long before multiplying avoids int overflow: 30,000,000 of
                        // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50. While the total
                        // is still 0 the division throws and percent keeps its previous value.
                        percent = (int) ((bytesSoFar * 100l) / totalBytes);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Null once the fragment is detached; the update is then skipped for this
                    // pass.
                    if (i() != null) {

                        /*
                         * To update a View from a non-UI thread you have two choice, Activity.runOnUiThread() and View.post().
                         * */

                        i().runOnUiThread(new Runnable() {
                            public void run() {

                                progressBar.setProgress(percent);


                                String total = BengaliDigits.from(String.valueOf(percent)) + "% সম্পন্ন হয়েছে";


                                DecimalFormat decimalFormat = new DecimalFormat("0.00");


                                // The divisor evaluates in int arithmetic to 1,048,576, so bytes
                                // become mebibytes: 5,242,880 bytes formats as "5.00".
                                String percentOfTotalMb = decimalFormat.format((double) totalBytes / (1024 * 1024 * 1024 / 1024));
                                String percentOfDownloadedMb = BengaliDigits.from(decimalFormat.format((double) bytesSoFar / (1024 * 1024 * 1024 / 1024)));
                                // The total is converted together with its unit suffix and the
                                // downloaded figure on its own, giving downloaded/total followed
                                // by the unit.
                                String downloaded = percentOfDownloadedMb + "/" + BengaliDigits.from(percentOfTotalMb + " এমবি");


                                percentText.setText(total);


                                totalText.setText(downloaded);

                            }
                        });
                    }


                    // Safe to close before the UI runnable runs because that runnable reads only
                    // the copied fields, not the cursor.
                    cursor.close();

                }

            }
        }).start();
    }

    // Unregisters the receiver, cancels the download and restores the screen flag
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (i() != null) {
            i().unregisterReceiver(downloadReceiver);
        }
        Log.d("debug", "unRegistering receiver in onDestroyView");
        downloading = false;

        // remove also deletes any file DownloadManager wrote, partial or complete, so the archive
        // does not outlast the dialog.
        downloadManager.remove(downloadId);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(i());
        // Restores the screen-on flag set in onCreateDialog to what the KeepScreenOn preference
        // asks, off by default.
        boolean die = prefs.getBoolean("KeepScreenOn", false);
        if (die) {
            i().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            i().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    // Releases the orientation lock
    @Override
    public void onPause() {
        super.onPause();

        if (i() != null) {
            // Paired with onResume, the orientation is pinned only while the dialog is in the
            // foreground.
            i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    // Locks the screen to its current orientation
    @Override
    public void onResume() {
        super.onResume();
        // A rotation would recreate the fragment, running onDestroyView and removing the download;
        // locking prevents that. Any value other than portrait, including undefined, locks
        // landscape.
        int currentOrientation = getResources().getConfiguration().orientation;

        if (i() != null) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra yields -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // The id check ignores completions of other downloads; the file check sends a
            // completion with no archive at filePath to the failure toast instead of extracting.
            if (downloadId == id && file.exists()) {

                progressBar.setIndeterminate(true);
                descriptionText.setText("তাফসীরের ডাটা প্রস্তুত হচ্ছে, অনুগ্রহ করে অপেক্ষা করুন...");

                percentText.setTextColor(Color.parseColor("#2E7D32"));
                totalText.setTextColor(Color.parseColor("#2E7D32"));
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(getResources().getColor(R.color.progressIndeterminate), PorterDuff.Mode.SRC_IN);
                // Extraction runs in the background while the dialog stays up, indeterminate,
                // until onPostExecute dismisses it.
                new UnzipTask(filePath, destinationDir).execute();

                Toast.makeText(DownloadDialogFragment.this.context, "ডাটা প্রস্তুত হচ্ছে, অনুগ্রহ করে অপেক্ষা করুন...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DownloadDialogFragment.this.context, "ডাউনলোড ব্যার্থ হয়েছে!", Toast.LENGTH_SHORT).show();

            }


        }
    };

    /**
     * Returns null while the fragment is not attached to an activity, which is why several callers
     * test it first.
     */
    private androidx.fragment.app.FragmentActivity i() {
        return getActivity();
    }
}
