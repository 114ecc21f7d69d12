package ui.main;

/**
 * Holds only the view. The load and save blocks reach it through presenter.
 */
public final class MainPresenter {
    public final MainView view;

    public MainPresenter(MainView view) {
        this.view = view;
    }
}
