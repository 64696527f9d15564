/*
 * Reads one book text by its row id from the bundled SQLite database through a single shared
 * repository; getInstance builds it once with the application context, and its DatabaseHelper
 * supplies the readable database that getBookContent queries.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BookRepository {
    public static BookRepository instance = null;
    public DatabaseHelper dbHelper;
    public static Cursor lastCursor;

    public BookRepository(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Lazily creates the shared instance on the first call; later calls ignore their context
     * argument.
     */
    public static BookRepository getInstance(Context context) {
        if (instance == null) {
            instance = new BookRepository(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Returns the content column of the book_info row whose _id equals sura_no, or an empty string
     * when no row matches or the query throws; the finally block closes the cursor before
     * returning.
     */
    public String getBookContent(int sura_no) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String bookData = "";
        String finalQuery;
        finalQuery = "SELECT book_info.content FROM book_info WHERE  book_info._id =" + sura_no;
        lastCursor = null;

        try {
            lastCursor = database.rawQuery(finalQuery, null);

            if (lastCursor.moveToFirst()) {
                bookData = lastCursor.getString(lastCursor.getColumnIndex("content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lastCursor != null && !lastCursor.isClosed()) {
                lastCursor.close();
            }

        }

        return bookData;
    }
}
