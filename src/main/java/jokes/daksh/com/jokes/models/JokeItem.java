/*
 * Holds one joke's text, read in rowid order by getJokeItems and shown by JokeFragment.
 */
package jokes.daksh.com.jokes.models;

import java.io.Serializable;

/**
 * One joke of an entry. Serializable so that it travels in a fragment's arguments.
 */
public class JokeItem implements Serializable {
    private final String text;

    public JokeItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
