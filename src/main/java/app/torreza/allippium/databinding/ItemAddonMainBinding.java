/*
 * Gives typed access to one main-list add-on row: the picture, author and title views that callers
 * fill, and the row's root layout. All fields are final and set once, so a binding stays tied to
 * the one inflated row it was built from.
 */
package app.torreza.allippium.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of item_addon_main.
 */
public final class ItemAddonMainBinding {
    /**
     * Private, unlike the child views, so the root is read only through getRoot.
     */
    private final ConstraintLayout root;
    public final ImageView imageViewAddonItemMainPicture;
    public final TextView textViewAddonItemMainAuthor;
    public final TextView textViewAddonItemMainTitle;

    public ItemAddonMainBinding(ConstraintLayout root, CardView cardViewAddonItemMainPictureHolder,
                                ImageView imageViewAddonItemMainPicture, TextView textViewAddonItemMainAuthor,
                                TextView textViewAddonItemMainTitle) {
        this.root = root;
        this.imageViewAddonItemMainPicture = imageViewAddonItemMainPicture;
        this.textViewAddonItemMainAuthor = textViewAddonItemMainAuthor;
        this.textViewAddonItemMainTitle = textViewAddonItemMainTitle;
    }

    /**
     * Returns the same layout given to the constructor, the view the whole row is made of.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
