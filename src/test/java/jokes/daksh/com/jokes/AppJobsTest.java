/*
 * Drives the app under Robolectric along the chain of intents from the launcher: splash, home,
 * list, reader. Each helper builds on the one before: home() launches splash, runs the paused
 * background work, idles the main looper and launches whatever splash started, and list() and
 * read() go on by clicking a button or row. A PausedExecutorService replaces the AsyncTask
 * executor, so background work runs only on executor.runAll(), and tests can check state both
 * before and after it.
 */
package jokes.daksh.com.jokes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daksh.hindienglishjokes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import database.DatabaseHelper;
import jokes.daksh.com.jokes.activities.HomeActivity;
import jokes.daksh.com.jokes.activities.ListActivity;
import jokes.daksh.com.jokes.activities.ReadActivity;
import jokes.daksh.com.jokes.activities.SplashActivity;
import jokes.daksh.com.jokes.utils.AppConstants;

/**
 * Each job of the app, reached the way the app itself gets there: from the launcher, through the
 * intents that each screen sends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private static final String DOCTOR_FIRST =
            "Patient: Doctor, I feel like a pair of curtains. Doctor: Pull yourself together.";
    /**
     * Suffix expected after every copied or shared joke: the store link framed by line breaks.
     */
    private static final String DOWNLOAD = "\n Download App \n\n " + AppConstants.APP_LINK;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds queued AsyncTask work until runAll, so the splash progress dialog can be checked while
     * the copy is still pending.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private File dbFile;

    @Before
    public void setUp() {
        // Must be in place before any activity starts a task, which is why it is set here and not
        // in each test.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        dbFile = app.getDatabasePath("roboto-liit.sqlite");
    }

    /** Builds the activity that an intent the app sent names. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent) throws Exception {
        // The class comes from the intent's own component, so the test opens exactly the screen
        // the app asked for; an intent with no component, or a null intent, throws
        // NullPointerException here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume; visible attaches the window so that views take
        // clicks.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Runs work posted to the main thread, such as fragment transactions, before the activity
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SplashActivity splash() throws Exception {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null when none is pending.
        return shadowOf(activity).getNextStartedActivity();
    }

    private HomeActivity home() throws Exception {
        SplashActivity splash = splash();
        // runAll finishes the database copy; the idle then delivers the task's result on the main
        // thread, which is where splash starts home.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return launch(next(splash));
    }

    private ListActivity list(int button) throws Exception {
        HomeActivity home = home();
        home.findViewById(button).performClick();
        return launch(next(home));
    }

    private ReadActivity read(int button, String entry) throws Exception {
        ListActivity list = list(button);
        ListView rows = list.findViewById(R.id.list_view);
        // If no row matches, nothing is clicked and next(list) is null, so launch throws; if
        // several match, each is clicked and only the first intent is used.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rowText(rows, i).equals(entry)) {
                rows.performItemClick(null, i, i);
            }
        }
        return launch(next(list));
    }

    private String rowText(ListView rows, int position) {
        // Builds each row through the adapter rather than from the ListView's children, so rows
        // not laid out on screen are read too.
        return ((TextView) rows.getAdapter().getView(position, null, rows)).getText().toString();
    }

    @Test
    public void startCopiesDatabaseStoresFlagAndOpensHome() throws Exception {
        SplashActivity splash = splash();
        assertNotNull(SplashActivity.appFont);
        // The dialog is already up while the copy waits in the paused executor.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // A non-empty file shows the copy ran.
        assertTrue(dbFile.length() > 0);
        assertEquals(AppConstants.START_DATA_VALUE, app.getSharedPreferences("startdata", Context.MODE_PRIVATE)
                .getString(AppConstants.START_DATA_KEY, null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void createDatabaseKeepsAnExistingCopy() throws Exception {
        dbFile.getParentFile().mkdirs();
        // Three bytes that are not a database: if createDatabase(false) leaves them as they are,
        // the exists check skipped the copy.
        Files.write(dbFile.toPath(), new byte[]{1, 2, 3});
        new DatabaseHelper(app).createDatabase(false);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dbFile.toPath()));
    }

    @Test
    public void grantedStoragePermissionWithDatabaseOpensHomeAfterDelay() throws Exception {
        // The copy exists before splash starts, so a granted permission leads on to home.
        new DatabaseHelper(app).createDatabase(false);
        SplashActivity splash = splash();
        splash.onRequestPermissionsResult(112, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Nothing starts at once; home is started only after a delay.
        assertNull(next(splash));

        // Advancing the main looper clock by 200 ms runs the delayed start, which shows the delay
        // is at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedOrEmptyStoragePermissionShowsToastAndFinishes() throws Exception {
        // Both a denial and an empty result array, which Android delivers when a request is
        // interrupted, must give the toast and finish; each pass builds a new splash.
        for (int[] result : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            SplashActivity splash = splash();
            splash.onRequestPermissionsResult(112, new String[0], result);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write"));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void homeButtonsOpenTheirKindAndBannersLoad() throws Exception {
        HomeActivity home = home();
        // The stub AdView colours its background in loadAd, so a non-null background shows loadAd
        // was called.
        assertNotNull(home.findViewById(R.id.adViewTop).getBackground());
        assertNotNull(home.findViewById(R.id.adViewBottom).getBackground());

        int[] buttons = {R.id.btn_hindi, R.id.btn_mixed, R.id.btn_eng};
        String[][] expected = {{"hn_hindi_jokes", "Hindi Jokes"}, {"en_hinglish_jokes", "Hinglish Jokes"},
                {"en_english_jokes", "English Jokes"}};
        // All three buttons are clicked on one home screen; next(home) consumes each intent, so
        // each check sees the intent of the button just clicked.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent intent = next(home);
            assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][0], intent.getStringExtra("tabname"));
            assertEquals(expected[i][1], intent.getStringExtra("type"));
            assertEquals(R.anim.slide_from_right, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        }
    }

    @Test
    public void listShowsEntriesOpensClickedRowAndGoesUp() throws Exception {
        ListActivity list = list(R.id.btn_hindi);
        assertEquals("Hindi Jokes", list.getSupportActionBar().getTitle());
        assertNotNull(list.findViewById(R.id.adView).getBackground());
        ListView rows = list.findViewById(R.id.list_view);
        // Compared as a set, since getJokes has no ORDER BY and the row order is not fixed.
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(rowText(rows, i));
        }
        assertEquals(new HashSet<>(Arrays.asList("पति पत्नी", "टीचर स्टूडेंट", "डॉक्टर")), shown);

        // Row 1 is arbitrary; the expected index is read back from that same row.
        rows.performItemClick(null, 1, 1);
        Intent intent = next(list);
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(rowText(rows, 1), intent.getStringExtra("index"));
        assertEquals("hn_hindi_jokes", intent.getStringExtra("tblName"));

        // The up arrow arrives as android.R.id.home; it must be handled, finish the list and slide
        // it out to the left.
        assertTrue(list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(list.isFinishing());
        assertEquals(R.anim.slide_from_left, shadowOf(list).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void readShowsEntryJokesAndPrevNextStayInRange() throws Exception {
        ReadActivity read = read(R.id.btn_eng, "Doctor");
        assertEquals("Doctor", read.getSupportActionBar().getTitle());
        assertNotNull(read.findViewById(R.id.adView).getBackground());
        ViewPager pager = read.findViewById(R.id.pager);
        // The Doctor entry of the English table holds two jokes, and page 0 shows the first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(DOCTOR_FIRST, ((TextView) pager.getChildAt(0)).getText().toString());

        // Each pair is a button and the page expected after it: prev on page 0 and next on the
        // last page leave the page unchanged.
        int[][] steps = {{R.id.btn_prev, 0}, {R.id.btn_next, 1}, {R.id.btn_next, 1}, {R.id.btn_prev, 0}};
        for (int[] step : steps) {
            read.findViewById(step[0]).performClick();
            assertEquals(step[1], pager.getCurrentItem());
        }
    }

    @Test
    public void readReopensEachEntryAtItsOwnSavedPage() throws Exception {
        ReadActivity read = read(R.id.btn_hindi, "पति पत्नी");
        read.findViewById(R.id.btn_next).performClick();
        // Two nexts from page 0 give page 2, which is saved under this entry's name.
        read.findViewById(R.id.btn_next).performClick();

        // A new activity built from the same intent reads back page 2.
        ReadActivity again = launch(read.getIntent());
        assertEquals(2, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
        // Another entry of the same table has nothing saved and opens at 0, so progress is kept
        // per entry.
        ReadActivity other = read(R.id.btn_hindi, "डॉक्टर");
        assertEquals(0, ((ViewPager) other.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void copyAndShareCarryTheShownJokeAndLink() throws Exception {
        ReadActivity read = read(R.id.btn_eng, "Doctor");
        read.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the shown joke followed by the download suffix.
        assertEquals(DOCTOR_FIRST + DOWNLOAD, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Message Copied", ShadowToast.getTextOfLatestToast());

        read.findViewById(R.id.btn_share).performClick();
        // Share wraps an ACTION_SEND in a chooser; the inner intent is read from EXTRA_INTENT.
        Intent chooser = next(read);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Message", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share Message", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(DOCTOR_FIRST + DOWNLOAD, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
