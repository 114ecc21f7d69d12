/*
 * Copies a loaded addon list into the shared favourites cache, then passes the same list to the
 * view for display.
 */
package app.beldator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.torreza.allippium.model.Addon;
import app.utils.AddonCache;

public final class UpdateFavoritesTask extends Lambda implements Function0 {
    public final List<Addon> addons;
    public final FavoritePresenter presenter;

    @Override
    public Object invoke() {
        // Cleared then refilled so the cache mirrors the list exactly.
        ArrayList<Addon> cached = AddonCache.favorites;
        cached.clear();
        cached.addAll(addons);
        // The view gets the task's own list, not the cache, so later changes to the cache do not
        // reach it.
        this.presenter.view.showAddons(addons);
        return Unit.INSTANCE;
    }

    public UpdateFavoritesTask(List<Addon> list, FavoritePresenter presenter) {
        super(0);
        addons = list;
        this.presenter = presenter;
    }
}
