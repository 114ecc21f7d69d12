/*
 * Shows one add-on's detail screen and implements AddonView, so an AddonPresenter can update it
 * through that interface. onCreateView inflates the layout and collects its child views into
 * binding. onViewCreated then renders the add-on held in AddonCache and starts an AddonStateTask
 * in the background, paired with an AddonStateCallback that shares a Boolean holder with the task.
 * It also attaches an AddonClickListener to each of the three buttons. The other view methods
 * toggle the download button, progress views and favorite icon, or supply navigation and a
 * Context, and onDestroy cancels the background executor's scope.
 */
package app.torreza.allippium.ui.addon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import addon.AddonClickListener;
import addon.AddonPresenter;
import addon.AddonStateCallback;
import addon.AddonStateTask;
import addon.AddonView;

import databinding.AddonBinding;

import app.torreza.allippium.model.Addon;

import app.utils.AddonCache;
import app.utils.BackgroundTaskExecutor;
import app.utils.NumberFormatter;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import java.util.concurrent.CancellationException;
import views.ViewFinder;

import master.mods.rb.R;

/**
 * Every show method reads binding, so none of them may run before onCreateView has assigned it.
 */
public final class AddonFragment extends Fragment implements AddonView {

    // Character range of the rating text that is shown
    public static final IntRange ratingDecimalRange = new IntRange(0, 3);

    /**
     * Built at construction time with this fragment passed in, before any views exist, so it must
     * not call the show methods until binding is set.
     */
    public final AddonPresenter presenter = new AddonPresenter(this);
    /**
     * Null until every lookup in onCreateView succeeds; it is assigned only there.
     */
    public AddonBinding binding;

    // Binds every required child view; the first missing one is reported by its resource name
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so the container is ignored and the
        // root's layout parameters are not taken from it; the fragment machinery attaches the
        // returned view.
        View fragmentAddon = inflater.inflate(R.layout.fragment_addon, null, false);
        // Set before each lookup so that when a lookup fails and control falls out of the nesting,
        // it still holds the ID of the view that was missing.
        int id;
        id = R.id.buttonAddToFavorite;
        MaterialButton buttonAddToFavorite = ViewFinder.findChildViewById(fragmentAddon, id);
        if (buttonAddToFavorite != null) {
            id = R.id.buttonAddonDownload;
            MaterialButton buttonAddonDownload = ViewFinder.findChildViewById(fragmentAddon, id);
            if (buttonAddonDownload != null) {
                id = R.id.buttonBack;
                MaterialButton buttonBack = ViewFinder.findChildViewById(fragmentAddon, id);
                if (buttonBack != null) {
                    id = R.id.cardViewAddonBodyHolder;
                    CardView cardViewAddonBodyHolder = ViewFinder.findChildViewById(fragmentAddon, id);
                    if (cardViewAddonBodyHolder != null) {
                        id = R.id.constraintLayoutAddonBody;
                        ConstraintLayout constraintLayoutAddonBody = ViewFinder.findChildViewById(fragmentAddon, id);
                        if (constraintLayoutAddonBody != null) {
                            id = R.id.constraintLayoutAddonButtons;
                            ConstraintLayout constraintLayoutAddonButtons = ViewFinder.findChildViewById(fragmentAddon, id);
                            if (constraintLayoutAddonButtons != null) {
                                id = R.id.constraintLayoutAddonContent;
                                ConstraintLayout constraintLayoutAddonContent = ViewFinder.findChildViewById(fragmentAddon, id);
                                if (constraintLayoutAddonContent != null) {
                                    id = R.id.imageViewAddonPicture;
                                    ImageView imageViewAddonPicture = ViewFinder.findChildViewById(fragmentAddon, id);
                                    if (imageViewAddonPicture != null) {
                                        id = R.id.imageViewDislike;
                                        ImageView imageViewDislike = ViewFinder.findChildViewById(fragmentAddon, id);
                                        if (imageViewDislike != null) {
                                            id = R.id.imageViewLike;
                                            ImageView imageViewLike = ViewFinder.findChildViewById(fragmentAddon, id);
                                            if (imageViewLike != null) {
                                                id = R.id.linearLayoutDislikes;
                                                LinearLayout linearLayoutDislikes = ViewFinder.findChildViewById(fragmentAddon, id);
                                                if (linearLayoutDislikes != null) {
                                                    id = R.id.linearLayoutLikes;
                                                    LinearLayout linearLayoutLikes = ViewFinder.findChildViewById(fragmentAddon, id);
                                                    if (linearLayoutLikes != null) {
                                                        id = R.id.progressBarAddonInstall;
                                                        ProgressBar progressBarAddonInstall = ViewFinder.findChildViewById(fragmentAddon, id);
                                                        if (progressBarAddonInstall != null) {
                                                            id = R.id.ratingBarAddon;
                                                            RatingBar ratingBarAddon = ViewFinder.findChildViewById(fragmentAddon, id);
                                                            if (ratingBarAddon != null) {
                                                                id = R.id.textViewAddonAuthor;
                                                                TextView textViewAddonAuthor = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                if (textViewAddonAuthor != null) {
                                                                    id = R.id.textViewAddonDescription;
                                                                    TextView textViewAddonDescription = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                    if (textViewAddonDescription != null) {
                                                                        id = R.id.textViewAddonTitle;
                                                                        TextView textViewAddonTitle = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                        if (textViewAddonTitle != null) {
                                                                            id = R.id.textViewDescriptionTitle;
                                                                            TextView textViewDescriptionTitle = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                            if (textViewDescriptionTitle != null) {
                                                                                id = R.id.textViewDislikes;
                                                                                TextView textViewDislikes = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                                if (textViewDislikes != null) {
                                                                                    id = R.id.textViewLikes;
                                                                                    TextView textViewLikes = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                                    if (textViewLikes != null) {
                                                                                        id = R.id.textViewProgressStatus;
                                                                                        TextView textViewProgressStatus = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                                        if (textViewProgressStatus != null) {
                                                                                            id = R.id.textViewRatingAddon;
                                                                                            TextView textViewRatingAddon = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                                            if (textViewRatingAddon != null) {
                                                                                                id = R.id.viewSeparator;
                                                                                                View viewSeparator = ViewFinder.findChildViewById(fragmentAddon, id);
                                                                                                if (viewSeparator != null) {
                                                                                                    // The inflated root itself is cast to ScrollView, so
                                                                                                    // the layout's root element must be a ScrollView or
                                                                                                    // this throws ClassCastException.
                                                                                                    binding = new AddonBinding(
                                                                                                            (ScrollView) fragmentAddon,
                                                                                                            buttonAddToFavorite,
                                                                                                            buttonAddonDownload,
                                                                                                            buttonBack,
                                                                                                            cardViewAddonBodyHolder,
                                                                                                            constraintLayoutAddonBody,
                                                                                                            constraintLayoutAddonButtons,
                                                                                                            constraintLayoutAddonContent,
                                                                                                            imageViewAddonPicture,
                                                                                                            imageViewDislike,
                                                                                                            imageViewLike,
                                                                                                            linearLayoutDislikes,
                                                                                                            linearLayoutLikes,
                                                                                                            progressBarAddonInstall,
                                                                                                            ratingBarAddon,
                                                                                                            textViewAddonAuthor,
                                                                                                            textViewAddonDescription,
                                                                                                            textViewAddonTitle,
                                                                                                            textViewDescriptionTitle,
                                                                                                            textViewDislikes,
                                                                                                            textViewLikes,
                                                                                                            textViewProgressStatus,
                                                                                                            textViewRatingAddon,
                                                                                                            viewSeparator
                                                                                                    );
                                                                                                    // Returned only after binding is assigned, so
                                                                                                    // onViewCreated can rely on it.
                                                                                                    return fragmentAddon;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, with id still holding that view's ID; if
        // imageViewLike were absent, the name would be in the package:id/entry form ending in
        // imageViewLike.
        String resourceName = fragmentAddon.getResources().getResourceName(id);
        // Failing here stops creation instead of returning a view whose children are unbound.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The null argument gives the cancellation no specific cause.
     */
    @Override
    public void onDestroy() {
        // Cancels the background work started for this screen
        BackgroundTaskExecutor.INSTANCE.getScope().cancel((CancellationException) null);
        super.onDestroy();
    }

    /**
     * onCreateView has returned by now, so binding is set; each call renders again, starts a new
     * state task and replaces all three click listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Shows the cached addon, then loads its state in the background
        presenter.view.showAddon(AddonCache.getAddon());
        // Read from the cache a second time for the background task; if the cache returned null,
        // showAddon would already have thrown on addon.likes before this line.
        Addon addon = AddonCache.getAddon();
        // Starts empty and is handed to both the task and its callback, giving the two one shared
        // Boolean slot.
        Ref.ObjectRef<Boolean> stateRef = new Ref.ObjectRef<>();
        // The task and its callback are both built with the same presenter.
        BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new AddonStateTask(stateRef, presenter, addon, null),
                new AddonStateCallback(stateRef, presenter));
        // One listener class serves all three buttons; the integer passed along with this fragment
        // is what tells them apart.
        binding.buttonAddonDownload.setOnClickListener(new AddonClickListener(this, 1));
        binding.buttonBack.setOnClickListener(new AddonClickListener(this, 0));
        binding.buttonAddToFavorite.setOnClickListener(new AddonClickListener(this, 2));
    }

    /**
     * Fills the texts, rating bar and picture from the add-on's fields, so addon must not be null.
     */
    @Override
    public void showAddon(Addon addon) {
        // Scales the share of likes to the range 0 to 5. With likes 3 and dislikes 1, rating = 5 *
        // 0.75 = 3.75. An add-on without likes or dislikes gets 0.
        float rating = addon.likes + addon.dislikes == 0 ? 0 : 5f * ((float) addon.likes / (addon.likes + addon.dislikes));
        binding.textViewAddonTitle.setText(addon.title);
        binding.textViewAddonDescription.setText(addon.description);
        // The by_author string resource takes the author as its format argument.
        binding.textViewAddonAuthor.setText(requireContext().getString(R.string.by_author, addon.author));
        binding.textViewLikes.setText(NumberFormatter.format(addon.likes));
        binding.textViewDislikes.setText(NumberFormatter.format(addon.dislikes));
        // Text longer than ratingDecimalRange.getLast() characters is cut to the characters from getFirst() through
        // getLast() inclusive, four in all. 3.3333333 becomes "3.33", while "5.0" has three characters and
        // is shown unchanged.
        binding.textViewRatingAddon.setText(String.valueOf(rating).length() > ratingDecimalRange.getLast() ? String.valueOf(rating).substring(ratingDecimalRange.getFirst(), ratingDecimalRange.getLast() + 1) : String.valueOf(rating));
        // The bar gets the full float rather than the cut text, so 3.3333333 fills the stars to
        // that value while the label reads "3.33".
        binding.ratingBarAddon.setRating(rating);
        // A null or empty URL skips loading entirely, leaving whatever the image view already
        // showed.
        if (!(addon.imageUrl == null || addon.imageUrl.length() == 0)) {
            RequestCreator requestCreator = Picasso.get().load(addon.imageUrl);
            // The placeholder color fills the view until the image arrives; passing null as the
            // callback means nothing reacts to success or failure of the load.
            requestCreator.placeholder(R.color.placeholder);
            requestCreator.into(binding.imageViewAddonPicture, null);
        }
    }

    /**
     * Each update sets the bar and the label, then swaps the download button for the progress
     * views; INVISIBLE keeps the button's space, so the layout does not shift between updates.
     */
    @Override
    public void showDownloadProgress(int progress) {
        binding.progressBarAddonInstall.setProgress(progress);
        // The percent string resource is used as the String.format pattern, with progress as its
        // only argument.
        binding.textViewProgressStatus.setText(String.format(getString(R.string.percent), progress));
        binding.buttonAddonDownload.setVisibility(View.INVISIBLE);
        binding.progressBarAddonInstall.setVisibility(View.VISIBLE);
        binding.textViewProgressStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showDownloadProgress: the button returns with the open label, and the progress views
     * are hidden with INVISIBLE so their space is kept.
     */
    @Override
    public void showOpenState() {
        binding.buttonAddonDownload.setText(getString(R.string.open));
        binding.buttonAddonDownload.setVisibility(View.VISIBLE);
        binding.progressBarAddonInstall.setVisibility(View.INVISIBLE);
        binding.textViewProgressStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so this must
     * run while it is.
     */
    @Override
    public void showFavoriteActive() {
        binding.buttonAddToFavorite.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.icon_favorite_active));
    }

    /**
     * Mirrors showFavoriteActive with the inactive drawable; the fragment keeps no favorite flag,
     * so the caller decides which of the two to call.
     */
    @Override
    public void showFavoriteInactive() {
        binding.buttonAddToFavorite.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.icon_favorite_inactive));
    }

    /**
     * NavHostFragment.findNavController searches this fragment and its parents for a NavController
     * and throws IllegalStateException if none is found.
     */
    @Override
    public NavController findNavController() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * requireContext throws IllegalStateException if this is called while the fragment is not
     * attached.
     */
    @Override
    public Context getHostContext() {
        return requireContext();
    }

}
