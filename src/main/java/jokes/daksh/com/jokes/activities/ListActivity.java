/*
 * Lists every joke of the table named by the "tabname" extra in random order and opens the chosen
 * one in ReadActivity. onCreate reads the extras, loads the rows through DatabaseHelper, shuffles
 * them and hands that same list to the adapter. Sharing the list lets a click position map back to
 * a joke. The up button finishes the screen with the back slide.
 */
package jokes.daksh.com.jokes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.daksh.hindienglishjokes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import database.DatabaseHelper;
import jokes.daksh.com.jokes.adapters.JokeListAdapter;
import jokes.daksh.com.jokes.models.Joke;

/**
 * Shows the shuffled list of jokes of one table.
 */
public class ListActivity extends BaseActivity {
    /**
     * Held in the shuffled order shown on screen, so list positions index it directly.
     */
    private ArrayList<Joke> jokes;
    private String tabName;

    private void onJokeClicked(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ReadActivity.class);
        // ReadActivity reads "index" with getString and uses it both as its title and as the key
        // for read progress.
        i.putExtra("index", jokes.get(position).getIndex());
        i.putExtra("tblName", tabName);
        startActivity(i);
    }

    private void loadAd() {
        // Loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        loadAd();

        String type = getIntent().getStringExtra("type");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(type);
        }

        tabName = getIntent().getStringExtra("tabname");

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        DatabaseHelper.open();
        // Load data
        jokes = dbHelper.getJokes(tabName);
        // Shuffle data.
        Collections.shuffle(jokes, new Random(System.nanoTime()));

        // The adapter receives the very list the click handler reads, so a position from the
        // ListView maps to the same Joke.
        JokeListAdapter adapter = new JokeListAdapter(this, getString(R.string.hindi), jokes);

        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((p, v, pos, id) -> onJokeClicked(p, v, pos, id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate, and finishing here plays
            // BaseActivity's back slide.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
