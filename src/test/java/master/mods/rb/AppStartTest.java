/*
 * Checks the launch path under Robolectric. The first test launches through AppHost, prints the
 * visible texts, and expects the screen title first and the three stub add-ons with their by-lines
 * somewhere in the list. The second test recreates the activity one simulated second into the
 * splash and asserts that the list still appears and that the first splash's wait ends without any
 * uncaught exception.
 */
package master.mods.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.torreza.allippium.ui.MainActivity;

/**
 * The app's start: MainActivity as the system launches it, past the splash to the main list of
 * the stub pages. Run alone, it is the README's start command and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void freshProcess() throws Exception {
        // This calls only reset, not madeAddons, so the list has to come from the stub pages
        // rather than the cache.
        AppHost.reset();
    }

    @Test
    public void startsPastTheSplashToTheMainListOfTheStubPages() throws Exception {
        MainActivity activity = AppHost.launchToMainList();
        List<String> screen = AppHost.screenText(activity.getWindow().getDecorView());
        System.out.println("The screen shows:\n  " + String.join("\n  ", screen));
        // The first visible text in layout order is the screen title.
        assertEquals("Add-ons", screen.get(0));
        assertTrue(screen.containsAll(List.of("Castle Builder", "by Mira Stone", "Sky Racers", "by Tom Reed",
                "Deep Mine", "by Ana Holt")));
    }

    @Test
    public void aSplashRebuiltWithinItsWaitStillLeadsToTheMainListWithoutACrash() throws Exception {
        List<Throwable> caught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected, so a crash in a delayed callback
        // becomes an assertion failure.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught.add(e));
        try {
            // The activity is launched by hand rather than through AppHost.launchToMainList so
            // that it can be recreated before the list appears.
            Robolectric.setupContentProvider(PicassoProvider.class, "master.mods.rb.com.squareup.picasso");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // One simulated second passes inside the splash's wait before the recreate.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // as a rotation does
            MainActivity activity = controller.recreate().get();
            AppHost.waitUntil(() -> activity.findViewById(R.id.recyclerViewAddonsMain) != null
                    && ((ViewGroup) activity.findViewById(R.id.recyclerViewAddonsMain)).getChildCount() >= 3);
            // past the first splash's wait
            long end = System.currentTimeMillis() + 1000;
            AppHost.waitUntil(() -> System.currentTimeMillis() > end);
            // An empty list means the abandoned activity's wait raised nothing.
            assertEquals(List.of(), caught);
        } finally {
            // The earlier handler is restored even when the assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
