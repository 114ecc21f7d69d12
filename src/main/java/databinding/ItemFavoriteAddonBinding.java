/*
 * Holds one favourites row: its card root plus the image, author and title views. Unlike the
 * main-list row, the root here is a CardView and a public field.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of item_addon_favorite.
 */
public final class ItemFavoriteAddonBinding {
    public final CardView root;
    public final ImageView image;
    public final TextView author;
    public final TextView title;

    /**
     * root and imageHolder share the CardView type, so their order decides which card becomes the
     * row.
     */
    public ItemFavoriteAddonBinding(CardView root, CardView imageHolder, ConstraintLayout body, ImageView goImage,
                                    ImageView image, TextView author, TextView title) {
        this.root = root;
        this.image = image;
        this.author = author;
        this.title = title;
    }
}
