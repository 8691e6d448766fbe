/*
 * Stores one int per entry index in a private preferences file, so each entry reopens at its own
 * page.
 */
package jokes.daksh.com.jokes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last selected page of each entry, keyed by the entry's index.
 */
public class ReadProgress {
    private final SharedPreferences prefs;

    public ReadProgress(Context context) {
        prefs = context.getSharedPreferences("readprogress", Context.MODE_PRIVATE);
    }

    public int getPosition(String index) {
        // An entry with nothing saved gives 0, the first page.
        return prefs.getInt(index, 0);
    }

    public void savePosition(int position, String index) {
        // apply writes to disk in the background, but later reads see the value at once.
        prefs.edit().putInt(index, position).apply();
    }
}
