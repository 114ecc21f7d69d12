/*
 * Provides test helpers shared by the screen tests. reset starts StubPages and clears the static
 * caches and the database singleton, madeAddons fills the cache with three fixed add-ons, and
 * launchToMainList starts MainActivity. Every interaction goes through click or waitUntil, which
 * advance the paused main looper in 20 ms slices so that posted work and layout run. row and
 * screenText find views by the texts they show.
 */
package master.mods.rb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;
import app.torreza.allippium.ui.MainActivity;
import app.utils.AddonCache;

/**
 * Starts the app as the system would under Robolectric, and reads what its screen shows.
 */
public final class AppHost {
    /** A fresh process: Robolectric keeps static state from one test to the next. */
    public static void reset() throws Exception {
        StubPages.start();
        // Each field cleared here is static, so leaving one out would let an earlier test's
        // add-ons, favourites, selection or database carry into the next test.
        AddonCache.addons.clear();
        AddonCache.favorites.clear();
        AddonCache.selectedAddon = null;
        // With the singleton cleared, the next AppDatabase.getInstance builds a new one.
        AppDatabase.instance = null;
    }

    /** Add-ons made for the tests, in the cache so that the main list shows them without loading. */
    public static final Addon ALPHA = new Addon("Alpha", "First made add-on.", "Ann", "http://localhost:18080/images/game1.png",
            "http://localhost:18080/made/alpha", 25000, 950);
    /**
     * Each add-on has its own url, the fifth argument, which the addons table uses as its primary
     * key, so all three can be stored together.
     */
    public static final Addon BETA = new Addon("Beta", "Second made add-on.", "Ben", "", "http://localhost:18080/made/beta",
            1200000, 0);
    public static final Addon GAMMA = new Addon("Gamma", "Third made add-on.", "Gus", "", "http://localhost:18080/made/gamma",
            1, 2);

    public static void madeAddons() {
        // Appends to whatever the cache already holds, so it gives exactly three rows only when it
        // follows reset.
        AddonCache.addons.addAll(java.util.List.of(ALPHA, BETA, GAMMA));
    }

    /** The drawable resource the favourite button shows. */
    public static int favouriteIcon(Activity activity) {
        // Robolectric's drawable shadow remembers the resource a drawable was created from, which
        // is how tests tell the active favourite icon from the inactive one.
        return shadowOf(((MaterialButton) activity.findViewById(R.id.buttonAddToFavorite)).getIcon()).getCreatedFromResId();
    }

    /** Taps the row of the list that shows the text, and waits for the add-on screen to show it. */
    public static void open(Activity activity, int listId, String title) throws InterruptedException {
        // row throws when no row shows the title, so a missing row fails at once rather than after
        // the timeout.
        click(row(activity.findViewById(listId), title));
        // The title view does not exist until the detail screen is inflated, so the null check
        // comes before the text comparison.
        waitUntil(() -> activity.findViewById(R.id.textViewAddonTitle) != null
                && ((TextView) activity.findViewById(R.id.textViewAddonTitle)).getText().toString().equals(title));
    }

    /** Launches MainActivity and waits until the main list shows the three stub games. */
    public static MainActivity launchToMainList() throws Exception {
        // the host's part: the provider that hands Picasso its context
        Robolectric.setupContentProvider(PicassoProvider.class, "master.mods.rb.com.squareup.picasso");
        // setup drives the activity through create, start and resume; the wait below then covers
        // the splash until the list has rows.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // At least three rows, not exactly three, because a test may add more add-ons to the cache
        // before launching.
        waitUntil(() -> activity.findViewById(R.id.recyclerViewAddonsMain) != null
                && ((ViewGroup) activity.findViewById(R.id.recyclerViewAddonsMain)).getChildCount() >= 3);
        return activity;
    }

    /** The row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Only rows that are currently attached are searched. A row matches when one of its
        // visible texts equals the given text exactly, because contains is called on the list of
        // strings, not on one string.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks the view, then lets the main looper run. */
    public static void click(View view) {
        // performClick runs the listener at once; the 20 ms idle then runs whatever the listener
        // posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 15 s limit is wall-clock time. Each pass advances the simulated clock by 20 ms, so
        // main-thread work gets simulated time and worker threads get real time through the sleep.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // also lets the simulated clock pass, so that layout frames run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep gives worker threads time to post their results before the next idle.
            Thread.sleep(20);
        }
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> screenText(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with all their children, so hidden screens
        // add no text.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out, so the list holds only words that are actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
