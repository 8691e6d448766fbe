/*
 * Makes startActivity(Intent) and finish play slide animations: a new screen enters from the
 * right, and a closed one leaves to the right.
 */
package jokes.daksh.com.jokes.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.daksh.hindienglishjokes.R;

/**
 * Base activity that adds slide transitions when starting and finishing activities.
 */
public class BaseActivity extends AppCompatActivity {
    protected void forwardTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void backTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void finish() {
        // The transition is set after the super call, since the pending transition applies to the
        // finish just requested.
        super.finish();
        backTransition();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        forwardTransition();
    }
}
