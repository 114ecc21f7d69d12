package ui.main;

import java.util.List;

import app.torreza.allippium.model.Addon;

import base.BaseContract;
import base.BaseView;

public interface MainView extends BaseView, BaseContract {
    void showGames(List<Addon> list);

    /**
     * Called right after a loaded addon is queued for saving.
     */
    void updateGame(Addon addon);
}
