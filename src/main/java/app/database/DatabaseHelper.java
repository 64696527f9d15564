/*
 * Ships a prebuilt SQLite database named "ibnkasir" in the app assets and copies it into the app's
 * databases folder when the file is not there yet. The constructor stores the folder path in the
 * static databasePath, which the other methods read. It then either opens the existing file
 * read-only into database or runs createDatabase to copy it. onOpen turns off write-ahead logging
 * on each connection the helper opens.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String databasePath;
    public static DatabaseHelper instance;
    public Context context;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "ibnkasir", null, 1);
        this.context = context;
        Log.d("DatabaseHelper  ", "constructor");

        if (Build.VERSION.SDK_INT >= 4.2) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }

        // When the copy path runs instead, database stays null for this helper, which is why close
        // checks it.
        if (databaseExists()) {
            database = SQLiteDatabase.openDatabase(databasePath + "ibnkasir", null, SQLiteDatabase.OPEN_READONLY);
        } else {
            System.out.println("Database doesn't exist");
            createDatabase();
        }
    }

    /**
     * Only checks that a file exists at databasePath; it neither opens it nor inspects its
     * contents.
     */
    public boolean databaseExists() {
        Log.d("AsyncTask", "checking Database in Database helper class");

        try {
            String myPath = databasePath + "ibnkasir";
            File file = new File(myPath);
            return file.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }

        return false;
    }

    public final void copyDatabaseFromAssets() throws IOException {

        InputStream myInput = context.getAssets().open("ibnkasir");

        String folderPath = databasePath;
        String outFileName = folderPath + "ibnkasir";

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];

        int length;

        // Copies in 1024-byte chunks until read reports the end of the stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

        Log.d("AsyncTask", "copying Database in Database helper class");
    }

    public void createDatabase() {
        Log.d("AsyncTask", "creating Database in Database helper class");

        boolean dbExist = databaseExists();

        if (!dbExist) {
            // Opening through the helper makes it create the databases folder and an empty
            // database file, so the FileOutputStream in copyDatabaseFromAssets has a folder to
            // write into; the asset copy then overwrites that file.
            this.getReadableDatabase().close();

            try {
                copyDatabaseFromAssets();

            } catch (IOException e) {
                // A failed copy is rethrown as an Error, which propagates out of the constructor
                // that called createDatabase.
                throw new Error("Error copying database");
            }

        }

    }


    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }

    @Override
    public void finalize() throws Throwable {
        close();
        Log.d("AsyncTask", "finalize in Database helper class");
        super.finalize();

    }

    /**
     * Left empty because the tables arrive with the copied asset rather than being created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d("AsyncTask", "onOpen disabling WAL in Database helper class");
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + "surah");
            Log.d("AsyncTask", "onUpgrade Database in Database helper class");

        }

    }

}
