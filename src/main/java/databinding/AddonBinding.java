/*
 * Gives typed access to the add-on detail screen's views: the favourite, download and back
 * buttons, the picture, the install progress bar with its status text, the rating bar and rating
 * text, and the title, author, description, like and dislike texts. All fields are final and set
 * once in the constructor, so a binding stays tied to one inflated layout, and a new layout needs
 * a new binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The views of fragment_addon.
 */
public final class AddonBinding {
    public final MaterialButton buttonAddToFavorite;
    public final MaterialButton buttonAddonDownload;
    public final MaterialButton buttonBack;
    public final ImageView imageViewAddonPicture;
    public final ProgressBar progressBarAddonInstall;
    public final RatingBar ratingBarAddon;
    public final TextView textViewAddonAuthor;
    public final TextView textViewAddonDescription;
    public final TextView textViewAddonTitle;
    /**
     * Likes and dislikes are text views while Addon holds them as ints, so counts must be turned
     * into strings before they are set.
     */
    public final TextView textViewDislikes;
    public final TextView textViewLikes;
    public final TextView textViewProgressStatus;
    public final TextView textViewRatingAddon;

    /**
     * The constructor receives every view of the layout, root first, in one long positional list.
     * Since many of its parameters share TextView, ImageView or MaterialButton, swapping two of
     * them still compiles but wires the wrong view, so callers must keep this exact order.
     */
    public AddonBinding(ScrollView root, MaterialButton buttonAddToFavorite, MaterialButton buttonAddonDownload,
                        MaterialButton buttonBack, CardView cardViewAddonBodyHolder,
                        ConstraintLayout constraintLayoutAddonBody, ConstraintLayout constraintLayoutAddonButtons,
                        ConstraintLayout constraintLayoutAddonContent, ImageView imageViewAddonPicture,
                        ImageView imageViewDislike, ImageView imageViewLike, LinearLayout linearLayoutDislikes,
                        LinearLayout linearLayoutLikes, ProgressBar progressBarAddonInstall, RatingBar ratingBarAddon,
                        TextView textViewAddonAuthor, TextView textViewAddonDescription, TextView textViewAddonTitle,
                        TextView textViewDescriptionTitle, TextView textViewDislikes, TextView textViewLikes,
                        TextView textViewProgressStatus, TextView textViewRatingAddon, View viewSeparator) {
        this.buttonAddToFavorite = buttonAddToFavorite;
        this.buttonAddonDownload = buttonAddonDownload;
        this.buttonBack = buttonBack;
        this.imageViewAddonPicture = imageViewAddonPicture;
        this.progressBarAddonInstall = progressBarAddonInstall;
        this.ratingBarAddon = ratingBarAddon;
        this.textViewAddonAuthor = textViewAddonAuthor;
        this.textViewAddonDescription = textViewAddonDescription;
        this.textViewAddonTitle = textViewAddonTitle;
        this.textViewDislikes = textViewDislikes;
        this.textViewLikes = textViewLikes;
        this.textViewProgressStatus = textViewProgressStatus;
        this.textViewRatingAddon = textViewRatingAddon;
    }
}
