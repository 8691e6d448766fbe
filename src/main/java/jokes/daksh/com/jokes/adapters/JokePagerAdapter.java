package jokes.daksh.com.jokes.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import fragments.JokeFragment;
import jokes.daksh.com.jokes.models.JokeItem;

/**
 * Pager adapter that shows one joke fragment per page.
 */
public class JokePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is held by reference, not copied, so the page count and page content follow
     * whatever the caller's list holds.
     */
    private ArrayList<JokeItem> jokes;

    /**
     * Constructor
     *
     * @param fm Fragment manager
     * @param jokes List of jokes;
     */
    public JokePagerAdapter(FragmentManager fm, ArrayList<JokeItem> jokes) {
        super(fm);
        this.jokes = jokes;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built from the item at this position; position must stay below the
        // list size.
        return JokeFragment.newInstance(jokes.get(position));
    }

    @Override
    public int getCount() {
        return jokes.size();
    }
}
