/*
 * View contract for the main screen: it replaces the whole addon list or refreshes a single addon.
 */
package ui.main;

import java.util.List;

import app.torreza.allippium.model.Addon;

import base.HostContract;
import base.ViewContract;

public interface MainView extends ViewContract, HostContract {
    void showGames(List<Addon> list);

    void updateGame(Addon addon);
}
