/*
 * Holds the favourites view that the load and update tasks call into.
 */
package app.beldator;

public final class FavoritePresenter {
    public final FavoriteView view;

    public FavoritePresenter(FavoriteView view) {
        this.view = view;
    }
}
