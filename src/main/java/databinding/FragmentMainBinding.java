/*
 * Keeps the main screen's button, content layout, progress bar and list from the views its
 * constructor receives, following the layout's full view order.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of fragment_main.
 */
public final class FragmentMainBinding {
    public final MaterialButton button;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * Three ConstraintLayouts are passed here: root, contentLayout and headLayout. They are told
     * apart only by position, so passing them in another order binds contentLayout to the wrong
     * view.
     */
    public FragmentMainBinding(ConstraintLayout root, MaterialButton button, ConstraintLayout contentLayout,
                               ConstraintLayout headLayout, ProgressBar progressBar, RecyclerView recyclerView,
                               TextView titleText) {
        this.button = button;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
