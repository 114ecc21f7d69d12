/*
 * Switches between the favourites and main screens. The constructor used sets kind. A click
 * reaches the fragment's presenter, then its view's NavController, and navigates along the action
 * for that direction.
 */
package app.beldator;

import android.view.View;

import app.torreza.allippium.ui.favorite.FavoriteFragment;
import app.torreza.allippium.ui.main.MainFragment;

import master.mods.rb.R;

public final class NavigationClickListener implements View.OnClickListener {
    // 0 navigates from the favorites screen, 1 from the main screen
    public final int kind;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    FavoriteFragment favoriteFragment = (FavoriteFragment) this.fragment;
                    // NavController throws IllegalArgumentException if this action is not defined
                    // from the current destination, for example after a fast double tap.
                    favoriteFragment.presenter.view.getNavController().navigate(R.id.action_favoriteFragment_to_mainFragment);
                    return;
                }
            // Only the MainFragment constructor sets a kind other than 0.
            default:
                {
                    MainFragment mainFragment = (MainFragment) this.fragment;
                    mainFragment.presenter.view.getNavController().navigate(R.id.action_mainFragment_to_favoriteFragment);
                    return;
                }
        }
    }

    public NavigationClickListener(FavoriteFragment fragment) {
        kind = 0;
        this.fragment = fragment;
    }

    public NavigationClickListener(MainFragment fragment) {
        kind = 1;
        this.fragment = fragment;
    }
}
