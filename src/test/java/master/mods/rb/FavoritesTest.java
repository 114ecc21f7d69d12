/*
 * Robolectric tests of the favourites screen that drive the app only through clicks and waits on
 * views. Before each test the host is reset and AppHost.madeAddons runs; each test then launches
 * to the main list and keeps the activity in a field that the helper favouritesShown reads. The
 * second test walks from the main list to add-on screens, the favourites list and back, adding and
 * removing a favourite. It checks that every screen still gets its rows and that the main list and
 * AddonCache come back unchanged.
 */
package master.mods.rb;

import static master.mods.rb.AppHost.click;
import static master.mods.rb.AppHost.favouriteIcon;
import static master.mods.rb.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.ui.MainActivity;
import app.utils.AddonCache;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Set by each test from launchToMainList; favouritesShown reads it, so it must be assigned
     * before that helper is called.
     */
    private MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        AppHost.reset();
        AppHost.madeAddons();
    }

    /**
     * Returns only once the favourites list exists with exactly count rows. It then requires the
     * empty-favourites text to be hidden and gives the list's text, e.g. for one row ["Gamma", "by
     * Gus"], each title followed by its author line.
     */
    private List<String> favouritesShown(int count) throws InterruptedException {
        waitUntil(() -> activity.findViewById(R.id.recyclerViewAddonsFavorite) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerViewAddonsFavorite)).getChildCount() == count);
        assertFalse(activity.findViewById(R.id.textViewNoFavorites).isShown());
        return AppHost.screenText(activity.findViewById(R.id.recyclerViewAddonsFavorite));
    }

    @Test
    public void withNoFavouritesShowsTheEmptyTextAndNoList() throws Exception {
        activity = AppHost.launchToMainList();
        click(activity.findViewById(R.id.buttonFavorite));
        waitUntil(() -> activity.findViewById(R.id.textViewNoFavorites).isShown());
        assertFalse(activity.findViewById(R.id.progressBarFavorite).isShown());
        // With no favourites the list never gets an adapter, and the progress bar must already be
        // hidden.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerViewAddonsFavorite)).getAdapter());
    }

    /** Main, add-on, favourites and back again: no screen's teardown stops the next screen's work. */
    @Test
    public void everyScreenGetsItsResultsAcrossMainAddonFavouritesAndBack() throws Exception {
        // Gamma is stored before launch, so its add-on screen should show the active icon without
        // any click.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).addonDao().insert(AppHost.GAMMA);
        activity = AppHost.launchToMainList();
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Gamma");
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_active);
        click(activity.findViewById(R.id.buttonBack));
        AppHost.open(activity, R.id.recyclerViewAddonsMain, "Alpha");
        click(activity.findViewById(R.id.buttonAddToFavorite));
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_active);

        click(activity.findViewById(R.id.buttonBack));
        click(activity.findViewById(R.id.buttonFavorite));
        // containsAll checks both rows without depending on the order they are shown in.
        assertTrue(favouritesShown(2).containsAll(List.of("Alpha", "by Ann", "Gamma", "by Gus")));
        AppHost.open(activity, R.id.recyclerViewAddonsFavorite, "Gamma");
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_active);
        click(activity.findViewById(R.id.buttonBack));
        favouritesShown(2);
        AppHost.open(activity, R.id.recyclerViewAddonsFavorite, "Alpha");
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_active);
        // Tapping the button on a stored favourite removes it, so the icon turns inactive and the
        // favourites list drops to one row.
        click(activity.findViewById(R.id.buttonAddToFavorite));
        waitUntil(() -> favouriteIcon(activity) == R.drawable.icon_favorite_inactive);
        click(activity.findViewById(R.id.buttonBack));
        assertEquals(List.of("Gamma", "by Gus"), favouritesShown(1));

        // back on the main screen the main list is still the main list
        click(activity.findViewById(R.id.buttonBackFavorite));
        waitUntil(() -> activity.findViewById(R.id.recyclerViewAddonsMain) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerViewAddonsMain)).getChildCount() == 3);
        // The cache still holds the three add-ons in the same order, so the favourites screens did
        // not replace it.
        assertEquals(List.of(AppHost.ALPHA, AppHost.BETA, AppHost.GAMMA), AddonCache.addons);
        assertTrue(activity.findViewById(R.id.constraintLayoutMainContent).getVisibility() == View.VISIBLE);
    }
}
