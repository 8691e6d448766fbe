/*
 * Feeds the entry list: ArrayAdapter builds each row from simple_list_item_1, and getView puts the
 * entry's index in as its text.
 */
package jokes.daksh.com.jokes.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jokes.daksh.com.jokes.models.Joke;

/**
 * One row per joke entry, showing its index. The caller's list is used as it is, not copied.
 */
public class JokeListAdapter extends ArrayAdapter<Joke> {

    public JokeListAdapter(Context context, String language, ArrayList<Joke> jokes) {
        super(context, android.R.layout.simple_list_item_1, jokes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Joke has no toString of its own, so the text ArrayAdapter sets here is the object's
        // default one, which the next line replaces.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getIndex());
        return view;
    }
}
