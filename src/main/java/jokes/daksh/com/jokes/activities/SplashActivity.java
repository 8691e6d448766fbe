/*
 * Prepares the app on launch and then hands over to HomeActivity. onCreate fills the static
 * dataKey and appFont fields, then runs LoadDataTask. That task shows a non-cancelable progress
 * dialog, has DatabaseHelper create the database off the main thread, records the start flag in
 * the "startdata" preferences and opens home. A permission result for request code 112 can also
 * lead to home: after a short delay when the database file already exists, or through the same
 * task otherwise. It extends AppCompatActivity directly, so no slide animation plays.
 */
package jokes.daksh.com.jokes.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daksh.hindienglishjokes.R;

import java.io.File;

import database.DatabaseHelper;
import jokes.daksh.com.jokes.utils.AppConstants;

public class SplashActivity extends AppCompatActivity{

    /**
     * This field is static so other classes can read it once onCreate has assigned it; it is null
     * before then.
     */
    public static String dataKey;
    public static Typeface appFont;
    private String dbName = "roboto-liit.sqlite";
    private String dbFolder = "/databases/";
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    private AsyncTask<Void, Void, Void> loadTask = new LoadDataTask();

    private void initDatabase(){
        new DatabaseHelper(this);
    }

    /**
     * finish follows startActivity so that pressing back on home leaves the app instead of
     * returning to the splash screen.
     */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void openHomeDelayed() {
        // The Handler is created on the main thread, so openHome runs there 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openHome();
            }
        }, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashlayout);

        dataKey = "polrBEtJ0Lss8+Hgt9ZdqowYtyA=";

        prefs = getSharedPreferences("startdata", MODE_PRIVATE);
        appFont = Typeface.createFromAsset(getAssets(), "Helvetica.otf");

        progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setMessage("Its First time so we are loading data wait.....");
        progressDialog.setCancelable(false);

        try {
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, which keeps database creation off the UI thread while the
            // dialog is shown.
            new DatabaseHelper(SplashActivity.this).createDatabase(false);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The flag is written only after createDatabase has returned, and before home opens.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(AppConstants.START_DATA_KEY, AppConstants.START_DATA_VALUE);
            editor.apply();
            openHome();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                // An empty grantResults array is treated as a denial, as is any result other than
                // PERMISSION_GRANTED for the first permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File dbdir = new File(Environment.getExternalStorageDirectory() + "/sampleappdatajokes/");
                    if (!dbdir.mkdirs()) {
                        dbdir.mkdirs();
                    }

                    initDatabase();

                    // getDatabasePath resolves dbName in the app's database directory; if that
                    // file is already there, the load task is skipped.
                    if (getDatabasePath(dbName).exists()) {
                        openHomeDelayed();
                    } else {
                        try {

                            loadTask.execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(this,
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }
}
