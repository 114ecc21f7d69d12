/*
 * Binds an inflated addon item layout to an ItemAddonMainBinding and routes taps on its root to
 * onClick through ItemClickListener. The constructor looks up the four required child views in
 * turn, and the first one missing aborts construction.
 */
package ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.beldator.ItemClickListener;
import app.torreza.allippium.databinding.ItemAddonMainBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import views.ViewFinder;

import master.mods.rb.R;

public final class AddonViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ItemAddonMainBinding binding;

    public AddonViewHolder(View view, Function1<? super Integer, Unit> onClick) {
        super(view);
        // id always holds the ID currently being looked up, so when a lookup fails the code after
        // the nested checks can name exactly that view in the error.
        int id = R.id.cardViewAddonItemMainPictureHolder;
        CardView cardView = ViewFinder.findChildViewById(view, R.id.cardViewAddonItemMainPictureHolder);
        if (cardView != null) {
            id = R.id.imageViewAddonItemMainPicture;
            ImageView imageView = ViewFinder.findChildViewById(view, R.id.imageViewAddonItemMainPicture);
            if (imageView != null) {
                id = R.id.textViewAddonItemMainAuthor;
                TextView authorView = ViewFinder.findChildViewById(view, R.id.textViewAddonItemMainAuthor);
                if (authorView != null) {
                    id = R.id.textViewAddonItemMainTitle;
                    TextView titleView = ViewFinder.findChildViewById(view, R.id.textViewAddonItemMainTitle);
                    if (titleView != null) {
                        // The cast assumes the inflated root is a ConstraintLayout. Any other root
                        // type fails here with ClassCastException.
                        this.binding = new ItemAddonMainBinding((ConstraintLayout) view, cardView, imageView, authorView, titleView);
                        this.binding.getRoot().setOnClickListener(new ItemClickListener(onClick, this));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // For example, if the card and image are found but the author view is not, the message
        // names textViewAddonItemMainAuthor.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
