/*
 * Puts the bundled SQLite file at the app's database path and reads joke entries from it. The
 * constructor sets the shared path, createDatabase writes the asset there, and open opens that
 * file read-only. getJokes and getJokeItems both query the one static handle, so they need open to
 * have run first. Both fields are static, so the latest constructor call decides the path for
 * every helper.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import jokes.daksh.com.jokes.models.Joke;
import jokes.daksh.com.jokes.models.JokeItem;

/**
 * Copies the packaged jokes database from the assets to the app's database path and reads it.
 * Each table holds one row per joke: the entry it belongs to and its text.
 */
public class DatabaseHelper {
    private static final String DB_NAME = "roboto-liit.sqlite";
    private static File dbFile;
    /**
     * Null until open first runs, so a query before that throws NullPointerException.
     */
    private static SQLiteDatabase database;
    private final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
        dbFile = context.getDatabasePath(DB_NAME);
    }

    /**
     * Copies the packaged database unless a copy is there already; overwrite copies it anyway.
     */
    public void createDatabase(boolean overwrite) {
        if (dbFile.exists() && !overwrite) {
            return;
        }
        // FileOutputStream cannot create a missing databases folder, so it is made first; the
        // result of mkdirs is not checked.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not copy " + DB_NAME, e);
        }
    }

    /**
     * Opens the copied database, closing the one opened before.
     */
    public static void open() {
        if (database != null) {
            database.close();
        }
        database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * One Joke per entry of the table.
     */
    public ArrayList<Joke> getJokes(String table) {
        ArrayList<Joke> jokes = new ArrayList<>();
        // Table names cannot be bound as ? parameters, so the table is joined into the text.
        // DISTINCT folds the many rows of one entry into one, and with no ORDER BY the entries
        // come in SQLite's own order.
        try (Cursor cursor = database.rawQuery("SELECT DISTINCT name FROM " + table, null)) {
            while (cursor.moveToNext()) {
                jokes.add(new Joke(cursor.getString(0)));
            }
        }
        return jokes;
    }

    /**
     * The jokes of one entry, in stored order.
     */
    public ArrayList<JokeItem> getJokeItems(String index, String table) {
        ArrayList<JokeItem> items = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(
                "SELECT text FROM " + table + " WHERE name = ? ORDER BY rowid", new String[]{index})) {
            while (cursor.moveToNext()) {
                items.add(new JokeItem(cursor.getString(0)));
            }
        }
        return items;
    }
}
