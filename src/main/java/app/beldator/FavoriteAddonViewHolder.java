/*
 * Wraps one inflated favourite-addon row. The constructor looks up each required child view in a
 * fixed order and bundles them into a binding. It then makes the whole card clickable through an
 * ItemClickListener, which passes this holder's adapter position to the callback. The first lookup
 * that comes back null ends the chain, and the constructor throws.
 */
package app.beldator;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import databinding.ItemFavoriteAddonBinding;
import kotlin.jvm.functions.Function1;
import master.mods.rb.R;
import views.ViewFinder;

public final class FavoriteAddonViewHolder extends RecyclerView.ViewHolder {
    public final ItemFavoriteAddonBinding binding;

    public FavoriteAddonViewHolder(View view, Function1<? super Integer, Unit> onClick) {
        super(view);
        // id is updated before each lookup, so it always names the view being searched for. When a
        // lookup returns null, the message after the nesting names that exact view.
        int id = R.id.cardViewAddonItemFavoriteImageHolder;
        CardView imageHolder = ViewFinder.findChildViewById(view, R.id.cardViewAddonItemFavoriteImageHolder);
        if (imageHolder != null) {
            id = R.id.constraintLayoutAddonItemFavoriteBody;
            ConstraintLayout body = ViewFinder.findChildViewById(view, R.id.constraintLayoutAddonItemFavoriteBody);
            if (body != null) {
                id = R.id.imageViewAddonItemFavoriteGo;
                ImageView goImage = ViewFinder.findChildViewById(view, R.id.imageViewAddonItemFavoriteGo);
                if (goImage != null) {
                    id = R.id.imageViewAddonItemFavoriteImage;
                    ImageView image = ViewFinder.findChildViewById(view, R.id.imageViewAddonItemFavoriteImage);
                    if (image != null) {
                        id = R.id.textViewAddonItemFavoriteAuthor;
                        TextView author = ViewFinder.findChildViewById(view, R.id.textViewAddonItemFavoriteAuthor);
                        if (author != null) {
                            id = R.id.textViewAddonItemFavoriteTitle;
                            TextView title = ViewFinder.findChildViewById(view, R.id.textViewAddonItemFavoriteTitle);
                            if (title != null) {
                                // The inflated root must itself be a CardView, or this cast throws
                                // a ClassCastException.
                                CardView root = (CardView) view;
                                binding = new ItemFavoriteAddonBinding(root, imageHolder, body, goImage, image, author, title);
                                // The holder is passed in rather than a position, so the position
                                // is read at click time and stays right after items move.
                                root.setOnClickListener(new ItemClickListener(onClick, this));
                                // Returning here skips the throw below, so the throw is reached
                                // only when some lookup failed.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
