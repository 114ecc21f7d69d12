package master.mods.rb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.ui.MainActivity;
import app.utils.AddonCache;

/**
 * Starts the app as the system would under Robolectric, and reads what its screen shows.
 */
public final class AppHost {
    /** A fresh process: Robolectric keeps static state from one test to the next. */
    public static void reset() throws Exception {
        StubPages.start();
        AddonCache.addons.clear();
        AddonCache.favorites.clear();
        AddonCache.selectedAddon = null;
        AppDatabase.instance = null;
    }

    /** Launches MainActivity and waits until the main list shows the three stub games. */
    public static MainActivity launchToMainList() throws Exception {
        // the host's part: the provider that hands Picasso its context
        Robolectric.setupContentProvider(PicassoProvider.class, "master.mods.rb.com.squareup.picasso");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.recyclerViewAddonsMain) != null
                && ((ViewGroup) activity.findViewById(R.id.recyclerViewAddonsMain)).getChildCount() >= 3);
        return activity;
    }

    /** Clicks the view, then lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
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
