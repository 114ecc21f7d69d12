/*
 * Reads the selected add-on from AddonCache, so one must be set before either call. loadBeldaTor
 * toggles that add-on's row in the favourites table by url and returns every row. showBeldaTor
 * scans a favourites list for the same url to choose the icon state.
 */
package addon;

import java.util.List;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;
import app.utils.AddonCache;
import dao.AddonDao;

public final class AddonPresenter {
    public final AddonView view;

    public AddonPresenter(AddonView view) {
        this.view = view;
    }

    /**
     * Runs in the background: puts the shown add-on into the favourites, or takes it out when it
     * is in, and returns the favourites.
     */
    public List<Addon> loadBeldaTor() {
        AddonDao dao = AppDatabase.getInstance(view.getHostContext()).addonDao();
        Addon addon = AddonCache.getAddon();
        if (dao.exists(addon.url)) {
            dao.delete(addon);
        } else {
            dao.insert(addon);
        }
        // Read after the write, so the list already holds the toggled state.
        return dao.getAll();
    }

    /**
     * Shows the favourite icon as active when the shown add-on is among the favourites.
     */
    public void showBeldaTor(List<?> favorites) {
        String url = AddonCache.getAddon().url;
        if (favorites != null) {
            for (Object favorite : favorites) {
                if (url.equals(((Addon) favorite).url)) {
                    view.showFavoriteActive();
                    return;
                }
            }
        }
        view.showFavoriteInactive();
    }
}
