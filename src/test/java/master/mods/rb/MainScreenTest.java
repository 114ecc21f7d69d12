/*
 * Robolectric tests of the main screen and of the page parsers that fill it, all reading pages
 * from the StubPages server at PAGES. Screen tests launch to the main list and check loading, the
 * cached list after coming back, navigation, and how a load updates a stored favourite. Parser
 * tests call LoadSkinCoroutine and LoadGameCoroutine through invokeSuspend and read the parsed
 * Addon from a Ref.ObjectRef, first adding their own pages to StubPages.made. Each successful
 * parse adds one entry to AddonCache.addons and a rejected page adds none, which the size checks
 * at the end of the tests count.
 */
package master.mods.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;
import app.torreza.allippium.ui.MainActivity;
import app.utils.AddonCache;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import dao.AddonDao;
import ui.main.LoadGameCoroutine;
import ui.main.LoadSkinCoroutine;
import ui.main.MainPresenter;
import ui.main.MainView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Base of the local page server; expected url and imageUrl values are built from it, e.g.
     * PAGES + "images/game1.png".
     */
    private static final String PAGES = "http://localhost:18080/";

    @Before
    public void freshProcess() throws Exception {
        AppHost.reset();
    }

    @Test
    public void loadsEachParsablePageOnceAndShowsTheCachedListOnComingBack() throws Exception {
        MainActivity activity = AppHost.launchToMainList();
        // Once loading is done the progress bar is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBarMain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraintLayoutMainContent).getVisibility());
        // the unparsable page added nothing
        assertEquals(3, AddonCache.addons.size());
        Addon castle = AddonCache.addons.stream().filter(a -> a.url.endsWith("games/1.html")).findFirst().get();
        assertEquals(12345, castle.likes);
        // Dislikes are only bounded, not fixed: for 12345 likes they must lie from 0 to 3702, and
        // for 25000 likes below 7500, both limits being three tenths of the likes rounded down.
        assertTrue(castle.dislikes >= 0 && castle.dislikes < 3703);
        assertEquals(PAGES + "images/game1.png", castle.imageUrl);

        // the favourites button opens the favourites; back shows the cached list at once
        AppHost.click(activity.findViewById(R.id.buttonFavorite));
        assertTrue(activity.findViewById(R.id.textViewFavoriteFavorite).isShown());
        AppHost.click(activity.findViewById(R.id.buttonBackFavorite));
        RecyclerView list = activity.findViewById(R.id.recyclerViewAddonsMain);
        // The list is shown from the cache: three rows, and the cache size is unchanged by coming
        // back.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, AddonCache.addons.size());
    }

    @Test
    public void aTappedRowOpensItsAddonAndBackLeavesTheApp() throws Exception {
        MainActivity activity = AppHost.launchToMainList();
        AppHost.click(AppHost.row(activity.findViewById(R.id.recyclerViewAddonsMain), "Sky Racers"));
        assertEquals("Sky Racers", ((TextView) activity.findViewById(R.id.textViewAddonTitle)).getText().toString());
        // The tapped row becomes AddonCache.getAddon(), identified here by its page url.
        assertEquals(PAGES + "games/2.html", AddonCache.getAddon().url);

        AppHost.click(activity.findViewById(R.id.buttonBack));
        // Waits for the main list to be back; a back press there finishes the activity.
        AppHost.waitUntil(() -> activity.findViewById(R.id.recyclerViewAddonsMain) != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedAddonUpdatesOnlyItsStoredFavouriteCopy() throws Exception {
        AddonDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).addonDao();
        // A stored favourite with stale fields and the games/1.html url; loading the main list
        // rewrites it with the parsed page, while games/2.html, loaded but not stored, must not be
        // inserted.
        dao.insert(new Addon("Old title", "old", "old", "", PAGES + "games/1.html", 1, 1));
        AppHost.launchToMainList();
        // The stored copy changes asynchronously, hence the wait before reading it.
        AppHost.waitUntil(() -> dao.getAll().get(0).title.equals("Castle Builder"));
        assertEquals(12345, dao.getAll().get(0).likes);
        assertFalse(dao.exists(PAGES + "games/2.html"));
    }

    /**
     * Registers a page under /made/<page> with a title, author, description and the given count in
     * #result, and an image only when withPicture is set, then parses it.
     */
    private static Addon loadSkin(String page, String count, boolean withPicture) {
        StubPages.made.put("/made/" + page, "<h2>Made</h2><a class='text-name'>Me</a><p id='item-details-description'>d</p>"
                + "<span id='result'>" + count + "</span>" + (withPicture ? "<img src='" + PAGES + "p.png'>" : ""));
        return loadSkin(PAGES + "made/" + page);
    }

    private static Addon loadSkin(String url) {
        Ref.ObjectRef<Addon> result = new Ref.ObjectRef<>();
        // The result is read right after the call, so the parse must finish inside invokeSuspend;
        // result.element stays null for a rejected page.
        new LoadSkinCoroutine(url, result, null).invokeSuspend(Unit.INSTANCE);
        return result.element;
    }

    @Test
    public void skinPagesParseTheirCountsScaledByTheirUnit() throws Exception {
        Addon knight = loadSkin(PAGES + "skins/1.html");
        assertEquals("Knight Skin", knight.title);
        assertEquals("Lea Fox", knight.author);
        assertEquals("Shining armour for brave players.", knight.description);
        assertEquals(PAGES + "images/skin1.png", knight.imageUrl);
        assertEquals(25000, knight.likes);
        assertTrue(knight.dislikes >= 0 && knight.dislikes < 7500);
        assertTrue(AddonCache.addons.contains(knight));
        assertEquals(2000000, loadSkin(PAGES + "skins/2.html").likes);
        assertEquals(950, loadSkin(PAGES + "skins/3.html").likes);
        // "1B+" gives one billion: the letter scales the digits and the plus sign is dropped.
        assertEquals(1000000000, loadSkin("b", "1B+", true).likes);
        // another letter leaves the number unscaled
        assertEquals(40, loadSkin("x", "40X+", true).likes);
        // a plain count with '+' keeps all its digits, and fewer than four installs load too
        assertEquals(300, loadSkin("hundreds", "300+", true).likes);
        assertEquals(0, loadSkin("few", "3", true).dislikes);
        // an empty count, a malformed one, commas, and a page without a picture add nothing
        assertNull(loadSkin("empty", "", true));
        // A decimal count is rejected even with a trailing letter and plus sign.
        assertNull(loadSkin("malformed", "2.5K+", true));
        assertNull(loadSkin("commas", "1,000", true));
        assertNull(loadSkin(PAGES + "skins/broken.html"));
        // Seven pages parsed: the three skin files, "b", "x", "hundreds" and "few"; the four
        // rejected pages added nothing.
        assertEquals(7, AddonCache.addons.size());
    }

    @Test
    public void gamePagesDropThousandsSeparatorsAndSkipWhatCannotBeParsed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The view ignores results and has no NavController; only the context is provided to the
        // presenter.
        MainPresenter presenter = new MainPresenter(new MainView() {
            public void showGames(List<Addon> list) {
            }

            public void updateGame(Addon addon) {
            }

            public NavController getNavController() {
                return null;
            }

            public Context provideContext() {
                return context;
            }
        });
        // One regular game page, a broken file, and three made pages: no stats list, an empty
        // count, and a count of 2.
        String[] pages = {"games/3.html", "games/broken.html", "made/nostats", "made/emptycount", "made/few"};
        StubPages.made.put("/made/nostats", "<h2 class='game-name'>G</h2><a class='text-name'>A</a><pre class='text'>d</pre>");
        StubPages.made.put("/made/emptycount", "<h2 class='game-name'>G</h2><a class='text-name'>A</a><pre class='text'>d</pre>"
                + "<ul class='border-top border-bottom game-stats-container follow-button-enabled'><li></li><li><b>x</b><b></b></li></ul>");
        // Same page as emptycount but with the second bold item set to 2.
        StubPages.made.put("/made/few", StubPages.made.get("/made/emptycount").replace("<b></b>", "<b>2</b>"));
        Addon[] loaded = new Addon[pages.length];
        for (int i = 0; i < pages.length; i++) {
            Ref.ObjectRef<Addon> result = new Ref.ObjectRef<>();
            new LoadGameCoroutine(PAGES + pages[i], presenter, 2, result, null).invokeSuspend(Unit.INSTANCE);
            loaded[i] = result.element;
        }
        assertEquals("Deep Mine", loaded[0].title);
        assertEquals(1250000, loaded[0].likes);
        assertEquals(PAGES + "images/game3.png", loaded[0].imageUrl);
        assertNull(loaded[1]);
        assertNull(loaded[2]);
        assertNull(loaded[3]);
        assertEquals(2, loaded[4].likes);
        assertEquals(0, loaded[4].dislikes);
        // Only games/3.html and made/few parse, so the cache has two entries.
        assertEquals(2, AddonCache.addons.size());
    }
}
