/*
 * Keeps the favourites screen's button, progress bar, list and empty-state text from the views its
 * constructor receives. The root, header layout and title are also taken so that the parameters
 * follow the layout's full view order.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of fragment_favorite.
 */
public final class FragmentFavoriteBinding {
    public final MaterialButton button;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    /**
     * Parameters are positional; the two ConstraintLayouts and the two TextViews are told apart
     * only by their place in this list.
     */
    public FragmentFavoriteBinding(ConstraintLayout root, MaterialButton button, ConstraintLayout headLayout,
                                   ProgressBar progressBar, RecyclerView recyclerView, TextView titleText,
                                   TextView emptyText) {
        this.button = button;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
