/*
 * Holds an entry name from getJokes, shown in list rows.
 */
package jokes.daksh.com.jokes.models;

/**
 * One entry of a jokes table, named by its index.
 */
public class Joke {
    private final String index;

    public Joke(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
