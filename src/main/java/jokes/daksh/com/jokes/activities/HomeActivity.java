/*
 * Shows the start menu with two banner ads and three buttons, each opening the joke list for one
 * table. The button handlers differ only in the extras they put on the intent: "tabname" picks the
 * database table that ListActivity loads, and "type" becomes its action-bar title. Navigation goes
 * through BaseActivity.startActivity, so the forward slide plays.
 */
package jokes.daksh.com.jokes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daksh.hindienglishjokes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Home Activity
 */
public class HomeActivity extends BaseActivity {

    private void openHindiJokes(View v) {
        Intent intent = new Intent(this, ListActivity.class);
        // This table name must match a table that DatabaseHelper.getJokes can read in
        // ListActivity.
        intent.putExtra("tabname", "hn_hindi_jokes");
        intent.putExtra("type", "Hindi Jokes");
        startActivity(intent);
    }

    private void openHinglishJokes(View v) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("tabname", "en_hinglish_jokes");
        intent.putExtra("type", "Hinglish Jokes");
        startActivity(intent);
    }

    private void openEnglishJokes(View v) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra("tabname", "en_english_jokes");
        intent.putExtra("type", "English Jokes");
        startActivity(intent);
    }

    private void loadAds() {
        AdView adView = findViewById(R.id.adViewTop);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView = findViewById(R.id.adViewBottom);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs after setContentView because loadAds looks up both ad views in that layout.
        loadAds();

        findViewById(R.id.btn_hindi).setOnClickListener((v) -> openHindiJokes(v));

        findViewById(R.id.btn_mixed).setOnClickListener((v) -> openHinglishJokes(v));

        findViewById(R.id.btn_eng).setOnClickListener((v) -> openEnglishJokes(v));
    }
}
