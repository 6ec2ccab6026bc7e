package com.RenroLin.BasicsArduino.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens a prebuilt SQLite file copied from assets rather than one built by onCreate. Only one
 * instance exists, and it keeps the first context it was given.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // phien ban co so du lieu
    private static final int DATABASE_VERSION = 5;
    private static String databaseName = "ArduinoBasics_Sqlite.db3";
    @SuppressLint("StaticFieldLeak")
    private static DatabaseHelper instance;
    private final Context context;
    // noi dung cua co so du lieu
    private SQLiteDatabase database;

    private DatabaseHelper(Context context) {
        // Passing a full path makes the helper open the file in the chosen directory instead of
        // the default database folder.
        super(context, getDatabaseDirectory(context) + "/" + databaseName, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }
    // đây là một phương thức được sử dụng để lấy đường dẫn thư mục chứa cơ sở dữ liệu.
    // Đầu tiên, phương thức này kiểm tra xem thẻ nhớ ngoại vi có được gắn hay không.
    public static String getDatabaseDirectory(Context context) {
        String rootPath;
        // neu SDcard exists
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            rootPath = androidx.core.content.ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath();
        }
        // neu khong
        else {
            rootPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }

        return rootPath;
    }

    /**
     * Returns true only if the file at the database path opens read-only. A missing or unreadable
     * file gives false.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;

        try {
            String databasePath = getDatabaseDirectory(context) + "/" + databaseName;
            db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException ignored) {
        }

        if (db != null) {
            db.close();
        }

        return db != null;
    }

    // sao chep co so du lieu tu assets
    private void copyDatabaseFromAssets() throws IOException {
        InputStream assetsDB = context.getAssets().open(databaseName);
        String outFileName = getDatabaseDirectory(context);
        File f = new File(outFileName);

        if (!f.exists()) {
            f.mkdirs();
        }

        outFileName += "/" + databaseName;
        File file = new File(outFileName);
        file.createNewFile();
        OutputStream dbOut = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;

        // Copies in 1024-byte chunks until read reports no more data.
        while ((length = assetsDB.read(buffer)) > 0) {
            dbOut.write(buffer, 0, length);
        }

        dbOut.flush();
        dbOut.close();
        assetsDB.close();
    }

    public void prepareDatabase() throws IOException {
        // The asset is copied only when the file does not open, and onUpgrade is empty, so raising
        // DATABASE_VERSION alone never replaces an existing copy.
        if (!databaseExists()) {
            // The helper opens or creates the database at the path, and closes it before the copy
            // below overwrites that file, so that the next open reads the copy.
            getReadableDatabase();
            close();

            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // An IOException becomes an unchecked Error, so callers cannot catch it as an
                // Exception.
                throw new Error("Error copying database");
            }
        }
    }

    // dung ket noi sql
    @Override
    public synchronized void close() {
        // neu noi dung cua database khac khoong
        if (database != null) {
            database.close();
        }

        super.close();
    }

    @Override
    // ham khi tao co so du lieu
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<LessonItem> getCategories() {
        ArrayList<LessonItem> lessons = new ArrayList<>();
        String query = "SELECT * FROM category_prog";

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();

        do {
            // Columns 1 and 2 become title and fileId. The id is always 0 and the name empty.
            lessons.add(new LessonItem(0, c.getString(1), c.getString(2), ""));
        } while (c.moveToNext());
        c.close();

        return lessons;
    }
}
