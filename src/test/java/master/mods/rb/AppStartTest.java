package master.mods.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.torreza.allippium.ui.MainActivity;

/**
 * The app's start: MainActivity as the system launches it, past the splash to the main list of
 * the stub pages. Run alone, it is the README's start command and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.reset();
    }

    @Test
    public void startsPastTheSplashToTheMainListOfTheStubPages() throws Exception {
        MainActivity activity = AppHost.launchToMainList();
        List<String> screen = AppHost.screenText(activity.getWindow().getDecorView());
        System.out.println("The screen shows:\n  " + String.join("\n  ", screen));
        assertEquals("Add-ons", screen.get(0));
        assertTrue(screen.containsAll(List.of("Castle Builder", "by Mira Stone", "Sky Racers", "by Tom Reed",
                "Deep Mine", "by Ana Holt")));
    }
}
