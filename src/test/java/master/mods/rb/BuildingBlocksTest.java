/*
 * Exercises, each on its own under Robolectric, the lower-level pieces the screens rest on: the
 * task executors and their thread names, and the saved-state registry's restore and save cycle
 * driven through a minimal Owner. It also covers the menu popup's static measuring and icon
 * helpers with its item-click handling, and the callbacks of LoadingImitator and
 * BackgroundTaskExecutor. onMain checks the thread by comparing loopers, and results from other
 * threads are gathered in blocking or copy-on-write collections.
 */
package master.mods.rb;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.*;
import android.widget.*;
import androidx.appcompat.view.menu.*;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.SavedStateController;
import app.popup.AbstractMenuPopup;
import app.utils.BackgroundTaskExecutor;
import app.utils.LoadingImitator;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.ArchTaskExecutor;
import tasks.DefaultTaskExecutor;

/** The Android-side building blocks, under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildingBlocksTest {
    /**
     * The registry nests every provider's bundle under this key inside the saved Bundle; the
     * restore test builds that nesting by hand.
     */
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /**
     * A minimal lifecycle and saved-state owner. createUnsafe skips the main-thread check so the
     * registry can be driven directly, and the controller holds the registry.
     */
    static final class Owner implements SavedStateRegistryOwner {
        final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);
        final SavedStateController controller = new SavedStateController(this);

        public Lifecycle getLifecycle() { return lifecycle; }

        public SavedStateRegistry getSavedStateRegistry() { return controller.registry; }
    }

    /**
     * Compares the calling thread's looper with the main looper, so it is true only on the thread
     * that runs the main looper.
     */
    static boolean onMain() { return Looper.myLooper() == Looper.getMainLooper(); }

    static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    @Test
    public void taskExecutorsRunOnDiskIoThreadsAndKnowTheMainThread() throws Exception {
        ArchTaskExecutor arch = ArchTaskExecutor.getInstance();
        // The test body runs on Robolectric's main thread, so the executor reports true here.
        assertTrue(arch.isMainThread());
        BlockingQueue<String> runs = new LinkedBlockingQueue<>();
        Runnable r = () -> runs.add(Thread.currentThread().getName() + " " + arch.isMainThread());
        // Three routes to disk IO: the singleton's method, its shared static executor used
        // directly, and a new DefaultTaskExecutor. All three must run on threads named
        // arch_disk_io_ followed by a number and report that they are off the main thread.
        arch.executeOnDiskIO(r);
        ArchTaskExecutor.sIoThreadExecutor.execute(r);
        new DefaultTaskExecutor().executeOnDiskIO(r);
        for (int i = 0; i < 3; i++) {
            // Only the match of each result is checked, not the order in which the three runs
            // finish.
            assertTrue(runs.poll(5, TimeUnit.SECONDS).matches("arch_disk_io_\\d+ false"));
        }
    }

    @Test
    public void savedStateRestoresOnceAndSavesProvidersAndRestoredEntries() {
        // The saved bundle imitates an earlier save: one entry, kept, under KEY, with no provider
        // registered for it.
        Bundle saved = new Bundle();
        saved.putBundle(KEY, new Bundle());
        saved.getBundle(KEY).putBundle("kept", bundle("s", "old"));
        Owner first = new Owner();
        // Restore happens while the owner's lifecycle is still at its initial state; the late
        // owner below shows that a restore at CREATED is refused.
        first.controller.performRestore(saved);
        first.getSavedStateRegistry().registerSavedStateProvider("p", () -> bundle("s", "new"));
        Bundle out = new Bundle();
        // Saving writes both the fresh output of provider p and the restored entry that nobody
        // consumed, so kept carries forward into the next save.
        first.controller.performSave(out);
        assertEquals(Set.of("kept", "p"), out.getBundle(KEY).keySet());
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> first.controller.performRestore(out)).getMessage());

        Owner late = new Owner();
        late.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertThrows(IllegalStateException.class, () -> late.controller.performRestore(out));

        Owner second = new Owner();
        // A new owner restores what the first one saved: p yields the provider's new value, and
        // kept yields the original old one.
        second.controller.performRestore(out);
        assertEquals("new", second.getSavedStateRegistry().consumeRestoredStateForKey("p").getString("s"));
        assertEquals("old", second.getSavedStateRegistry().consumeRestoredStateForKey("kept").getString("s"));
    }

    @Test
    public void menuPopupMeasuresFindsIconsAndPerformsClickedItems() {
        // The popup item layout is an AppCompat layout, so its attributes need an AppCompat theme
        // to resolve.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat);
        MenuBuilder menu = new MenuBuilder(ctx);
        MenuAdapter adapter = new MenuAdapter(menu, LayoutInflater.from(ctx), false, R.layout.abc_popup_menu_item_layout);
        FrameLayout parent = new FrameLayout(ctx);
        // With no items the measured width is zero.
        assertEquals(0, AbstractMenuPopup.measureContentWidth(adapter, parent, ctx, 5000));
        List<String> clicked = new ArrayList<>();
        for (String title : new String[] {"One", "Two"}) {
            menu.add(title).setOnMenuItemClickListener(item -> clicked.add(item.getTitle().toString()));
        }
        // A hidden item with an icon does not count for hasVisibleIcons; once it is made visible
        // at the end of the test, it does.
        MenuItem icon = menu.add("Icon").setIcon(new ColorDrawable()).setVisible(false);
        assertFalse(AbstractMenuPopup.hasVisibleIcons(menu));
        // Two text items give a width above zero and below the 5000 cap, and a cap of 40 clamps
        // the result to exactly 40.
        int width = AbstractMenuPopup.measureContentWidth(adapter, parent, ctx, 5000);
        assertTrue(width > 0 && width < 5000);
        assertEquals(40, AbstractMenuPopup.measureContentWidth(adapter, parent, ctx, 40));

        // Every abstract member is stubbed out, so only the inherited onItemClick is exercised.
        AbstractMenuPopup popup = new AbstractMenuPopup() {
            public void show() {}
            public void dismiss() {}
            public boolean isShowing() { return false; }
            public ListView getListView() { return null; }
            public MenuView getMenuView(ViewGroup root) { return null; }
            public void updateMenuView(boolean cleared) {}
            public void setCallback(Callback cb) {}
            public boolean onSubMenuSelected(SubMenuBuilder sub) { return false; }
            public void onCloseMenu(MenuBuilder m, boolean all) {}
            public boolean flagActionItems() { return false; }
            public int getId() { return 0; }
            public Parcelable onSaveInstanceState() { return null; }
            public void onRestoreInstanceState(Parcelable state) {}
            public void addMenu(MenuBuilder m) {}
            public void setAnchorView(View anchor) {}
            public void setForceShowIcon(boolean force) {}
            public void setHorizontalOffset(int offset) {}
            public void setVerticalOffset(int offset) {}
            public void setOnDismissListener(PopupWindow.OnDismissListener l) {}
            public void setModal(boolean modal) {}
            public void setGravity(int gravity) {}
        };
        ListView plain = new ListView(ctx);
        plain.setAdapter(adapter);
        // In a list without headers, position 1 is the second item, Two.
        popup.onItemClick(plain, null, 1, 1);
        ListView withHeader = new ListView(ctx);
        withHeader.addHeaderView(new View(ctx));
        withHeader.setAdapter(adapter);
        // With one header view, position 1 is the first item, One, so onItemClick must allow for
        // the header offset.
        popup.onItemClick(withHeader, null, 1, 1);
        assertEquals(List.of("Two", "One"), clicked);
        icon.setVisible(true);
        assertTrue(AbstractMenuPopup.hasVisibleIcons(menu));
    }

    @Test
    public void loadingAndBackgroundTasksReportOnTheMainThread() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // progress is shared state on the LoadingImitator object, so it is zeroed before the run.
        LoadingImitator.INSTANCE.setProgress(0);
        // A delay of 1 ms and a step of 30 report 30, 60, 90 and 120: the last step passes 100
        // instead of stopping on it, and the finish callback follows. Every callback must run on
        // the main thread.
        LoadingImitator.INSTANCE.startLoadingImitation(1, 30,
                p -> { seen.add(p + " " + onMain()); return Unit.INSTANCE; },
                () -> { seen.add("done " + onMain()); return Unit.INSTANCE; });
        // waitUntil idles the main looper, which is where these callbacks are delivered.
        AppHost.waitUntil(() -> seen.size() == 5);
        assertEquals(List.of("30 true", "60 true", "90 true", "120 true", "done true"), seen);

        seen.clear();
        // The task body runs off the main thread, and the finish callback runs on the main thread
        // after it.
        BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(
                c -> { seen.add("task " + onMain()); return Unit.INSTANCE; },
                () -> { seen.add("finish " + onMain()); return Unit.INSTANCE; });
        AppHost.waitUntil(() -> seen.size() == 2);
        assertEquals(List.of("task false", "finish true"), seen);
    }
}
