/*
 * Shows the jokes of one entry, chosen by the "index" and "tblName" extras, as swipeable pages and
 * remembers the last page read for each entry. onCreate loads the items through DatabaseHelper,
 * feeds them to a JokePagerAdapter and jumps to the page that ReadProgress saved for that index.
 * Only then does it register PageChangeListener, which saves each newly selected page. The same
 * jokes list backs the pager and the copy and share buttons, so the current page number indexes it
 * directly. Prev and next move the pager by one page.
 */
package jokes.daksh.com.jokes.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.daksh.hindienglishjokes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import database.DatabaseHelper;
import jokes.daksh.com.jokes.adapters.JokePagerAdapter;
import jokes.daksh.com.jokes.models.JokeItem;
import jokes.daksh.com.jokes.utils.AppConstants;
import jokes.daksh.com.jokes.utils.ReadProgress;

/**
 * Pages through the jokes of one entry and lets the user copy or share them.
 */
public class ReadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the key under which ReadProgress stores and restores the page, and it is also the
     * action-bar title.
     */
    private String jokeIndex;
    private ViewPager pager;
    private ArrayList<JokeItem> jokes;
    private ReadProgress readProgress;

    private void loadAd() {
        // Loading ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        loadAd();

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        readProgress = new ReadProgress(this);
        DatabaseHelper.open();
        jokes = new ArrayList<>();

        Button btn_prev = findViewById(R.id.btn_prev);
        Button btn_next = findViewById(R.id.btn_next);
        Button btn_share = findViewById(R.id.btn_share);
        Button btn_copy = findViewById(R.id.btn_copy);

        ActionBar actionBar = getSupportActionBar();

        Bundle extras = getIntent().getExtras();
        jokeIndex = extras.getString("index");

        if (actionBar != null) {
            actionBar.setTitle(jokeIndex);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        String tblName = getIntent().getExtras().getString("tblName");
        jokes = dbHelper.getJokeItems(jokeIndex, tblName);

        pager = findViewById(R.id.pager);
        JokePagerAdapter adapter = new JokePagerAdapter(getSupportFragmentManager(), jokes);
        pager.setAdapter(adapter);
        // The saved page is restored before the listener is added below, so this jump is not
        // written back as new progress.
        pager.setCurrentItem(readProgress.getPosition(jokeIndex));

        pager.addOnPageChangeListener(new PageChangeListener());
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prev:
                // ViewPager clamps the target to the valid range, so prev on the first page stays
                // at 0 and next on the last page stays put.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;

            case R.id.btn_next:
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;

            case R.id.btn_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The current pager item is also the index into jokes. The clip carries the joke
                // text, a line break, the download prompt and AppConstants.APP_LINK.
                ClipData clip = ClipData.newPlainText("", jokes.get(pager.getCurrentItem()).getText()
                                +"\n Download App \n\n "+ AppConstants.APP_LINK);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this,"Message Copied", Toast.LENGTH_SHORT).show();
                break;

            case R.id.btn_share:
                // Builds the same text as the copy branch and offers it, through a chooser, to
                // apps that accept ACTION_SEND plain text.
                String shareBody = jokes.get(pager.getCurrentItem()).getText() + "\n Download App \n\n " + AppConstants.APP_LINK;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Message");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Message"));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the reader, which plays BaseActivity's back slide.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the selected page as read progress.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and button taps alike, storing the new position under the entry's
            // index so that reopening the same entry resumes here.
            readProgress.savePosition(position, jokeIndex);
        }
    }
}
