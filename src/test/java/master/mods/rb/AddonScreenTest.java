/*
 * Drives the add-on detail screen from end to end under Robolectric. Each test starts from
 * AppHost.reset and the three made add-ons in the cache, launches MainActivity to its list, and
 * opens a row through AppHost.open, which waits until the detail title matches. Assertions read
 * views by id. The favourite test also uses the AddonDao of the shared AppDatabase, and the
 * download tests poll the progress bar and the button label while the simulated download advances
 * on the main looper.
 */
package master.mods.rb;

import static master.mods.rb.AppHost.click;
import static master.mods.rb.AppHost.favouriteIcon;
import static master.mods.rb.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;
import app.torreza.allippium.ui.MainActivity;
import app.utils.AddonCache;
import app.utils.NumberFormatter;
import dao.AddonDao;

@RunWith(RobolectricTestRunner.class)
public class AddonScreenTest {
    /**
     * Each test assigns this after launch, and text reads from it, so it must be set before text
     * is called.
     */
    private MainActivity activity;

    /**
     * reset must come before madeAddons because reset clears AddonCache.addons; in the reverse
     * order the list would start empty.
     */
    @Before
    public void freshProcess() throws Exception {
        AppHost.reset();
        AppHost.madeAddons();
    }

    /**
     * Reads a TextView by id from the current activity. The cast fails if the id names some other
     * kind of view.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSelectedAddonAndBackReturnsToTheList() throws Exception {
        activity = AppHost.launchToMainList();
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Alpha");
        assertEquals("First made add-on.", text(R.id.textViewAddonDescription));
        assertEquals("by Ann", text(R.id.textViewAddonAuthor));
        // 25000 likes are shortened to 25K, while 950 dislikes stay as digits because they are
        // below a thousand.
        assertEquals("25K", text(R.id.textViewLikes));
        assertEquals("950", text(R.id.textViewDislikes));
        // 5 * 25000 / 25950 = 4.8169..., cut to four characters
        assertEquals("4.81", text(R.id.textViewRatingAddon));
        // The bar holds the unshortened 4.8169, so a tolerance of 0.01 accepts it even though the
        // label is cut to 4.81.
        assertEquals(4.8169f, ((RatingBar) activity.findViewById(R.id.ratingBarAddon)).getRating(), 0.01f);

        // Back returns to the main list, so the same recyclerViewAddonsMain row lookup works for
        // the second add-on.
        click(activity.findViewById(R.id.buttonBack));
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Beta");
        // Beta has no dislikes, so its rating is 5 * 1200000 / 1200000 = 5.0, and its 1200000
        // likes read 1.2M.
        assertEquals("1.2M", text(R.id.textViewLikes));
        // a rating of three characters stays whole
        assertEquals("5.0", text(R.id.textViewRatingAddon));
    }

    @Test
    public void anAddonWithoutVotesAndAPercentInItsAuthorShowsARatingOfZero() throws Exception {
        // Added after madeAddons, so the list holds four rows. With 0 likes and 0 dislikes the
        // rating has a zero total under it, yet the label must read 0.0 and the bar must be empty.
        // The percent sign must reach the by-line as written.
        AddonCache.addons.add(new Addon("Delta", "New add-on.", "100% Team", "", "http://localhost:18080/made/delta", 0, 0));
        activity = AppHost.launchToMainList();
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Delta");
        assertEquals("by 100% Team", text(R.id.textViewAddonAuthor));
        assertEquals("0.0", text(R.id.textViewRatingAddon));
        assertEquals(0f, ((RatingBar) activity.findViewById(R.id.ratingBarAddon)).getRating(), 0f);
    }

    @Test
    public void showsTheStoredFavouriteStateAndTheButtonTogglesIt() throws Exception {
        // Inserting ALPHA before launch makes it a stored favourite. getInstance builds a new
        // singleton here because reset cleared AppDatabase.instance.
        AddonDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).addonDao();
        dao.insert(AppHost.ALPHA);
        activity = AppHost.launchToMainList();
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Alpha");
        // favouriteIcon reads the resource id that the button's drawable was made from, and
        // waitUntil polls it until the expected icon appears.
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_active);

        click(activity.findViewById(R.id.buttonAddToFavorite));
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_inactive);
        // Once the icon turns inactive, the row with ALPHA's url is gone from the table; the
        // second click stores it again.
        assertFalse(dao.exists(AppHost.ALPHA.url));
        click(activity.findViewById(R.id.buttonAddToFavorite));
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_active);
        assertTrue(dao.exists(AppHost.ALPHA.url));
    }

    @Test
    public void downloadsStepByStepThenOpensTheAddonsPage() throws Exception {
        activity = AppHost.launchToMainList();
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Gamma");
        Button download = activity.findViewById(R.id.buttonAddonDownload);
        ProgressBar progress = activity.findViewById(R.id.progressBarAddonInstall);

        // a label that is neither download nor open does nothing
        download.setText("Other");
        click(download);
        // Neither an intent nor any visible progress follows a click on an unknown label.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Restoring the download label makes the next click start the download.
        download.setText(R.string.download);
        click(download);
        // Waits for a moment in mid-download: the bar is shown with progress strictly between 0
        // and 100. The status text must then be that same value followed by a percent sign.
        waitUntil(() -> progress.isShown() && progress.getProgress() > 0 && progress.getProgress() < 100);
        assertEquals(progress.getProgress() + "%", text(R.id.textViewProgressStatus));
        // The button stays hidden while the download runs.
        assertEquals(View.INVISIBLE, download.getVisibility());
        // At the end the button returns labelled Open, the bar holds 100, and the bar is hidden
        // again.
        waitUntil(() -> download.isShown() && download.getText().toString().equals("Open"));
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShown());

        // Clicking Open starts an ACTION_VIEW intent whose data is the add-on's url; Robolectric
        // records the intent instead of launching anything.
        click(download);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(AppHost.GAMMA.url, opened.getDataString());
    }

    @Test
    public void leavingDuringADownloadStopsItAndALaterOneStillFinishes() throws Exception {
        // An exception thrown on any thread without its own handler lands in caught instead of
        // ending the run, so a crash from the abandoned download shows up as a failed assertion.
        List<Throwable> caught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught.add(e));
        try {
            activity = AppHost.launchToMainList();
            AppHost.open(activity, R.id.recyclerViewAddonsMain, "Gamma");
            click(activity.findViewById(R.id.buttonAddonDownload));
            // Back is pressed while the download is still running.
            click(activity.findViewById(R.id.buttonBack));
            // past the download's ten steps of 100 ms
            long end = System.currentTimeMillis() + 1500;
            waitUntil(() -> System.currentTimeMillis() > end);
            // No exception reached the handler, and the list shows its three rows again.
            assertEquals(List.of(), caught);
            assertEquals(3, ((ViewGroup) activity.findViewById(R.id.recyclerViewAddonsMain)).getChildCount());

            // A second download of the same add-on must still run through to Open.
            AppHost.open(activity, R.id.recyclerViewAddonsMain, "Gamma");
            Button download = activity.findViewById(R.id.buttonAddonDownload);
            click(download);
            waitUntil(() -> download.isShown() && download.getText().toString().equals("Open"));
        } finally {
            // The earlier handler is put back even when an assertion fails, so later tests get the
            // usual behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void numberFormatterGivesShortCounts() {
        // NumberFormatter needs no activity. Values below a thousand stay as digits, and larger
        // ones become K, M or B with at most one decimal.
        assertEquals("0", NumberFormatter.format(0));
        assertEquals("950", NumberFormatter.format(950));
        assertEquals("25K", NumberFormatter.format(25000));
        assertEquals("1.2M", NumberFormatter.format(1200000));
        // cut, not rounded
        assertEquals("999.9K", NumberFormatter.format(999999));
        // Integer.MAX_VALUE, 2147483647, is cut to 2.1B.
        assertEquals("2.1B", NumberFormatter.format(2147483647));
    }
}
