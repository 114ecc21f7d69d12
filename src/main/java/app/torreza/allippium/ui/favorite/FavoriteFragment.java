/*
 * Shows the user's favorite addons. onCreateView inflates the favorite layout and gathers its
 * required children into a binding. onViewCreated wires the button and starts a background job
 * that gets the presenter. showAddons is the FavoriteView callback that receives a list: it either
 * reveals the empty-state text or fills the recycler view with an adapter whose tap handler opens
 * the addon screen. The presenter holds this fragment as its view and reaches navigation and
 * context through it, so binding must be set in onCreateView before onViewCreated or showAddons
 * run.
 */
package app.torreza.allippium.ui.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import databinding.FragmentFavoriteBinding;
import app.beldator.FavoriteAddonAdapter;
import app.beldator.FavoritePresenter;
import app.beldator.FavoriteView;
import app.beldator.NavigationClickListener;
import app.beldator.ShowBeldaTorContinuation;
import app.beldator.UpdateFavoritesTask;
import kotlin.jvm.functions.Function1;
import master.mods.rb.R;
import app.torreza.allippium.model.Addon;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.utils.AddonCache;
import app.utils.BackgroundTaskExecutor;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteFragment extends Fragment implements FavoriteView {
    /**
     * Set in onCreateView and null before that, so every method that touches it must run after the
     * view is created.
     */
    public FragmentFavoriteBinding binding;

    /**
     * Built in the constructor with this fragment as its view, so it exists before any lifecycle
     * callback runs.
     */
    public final FavoritePresenter presenter;

    public FavoriteFragment() {
        presenter = new FavoritePresenter(this);

    }

    @Override
    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    @Override
    public Context provideContext() {
        return requireContext();
    }

    public static final int DEFAULT_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite, null, false);
        // id follows the lookup in progress, so the exception below names the first missing child.
        // For example, if the progress bar is absent, id holds progressBarFavorite when the throw
        // is reached.
        int id = R.id.buttonBackFavorite;
        MaterialButton buttonBackFavorite = ViewFinder.findChildViewById(root, R.id.buttonBackFavorite);
        if (buttonBackFavorite != null) {
            id = R.id.constraintLayoutFavoriteHead;
            ConstraintLayout constraintLayoutFavoriteHead = ViewFinder.findChildViewById(root, R.id.constraintLayoutFavoriteHead);
            if (constraintLayoutFavoriteHead != null) {
                id = R.id.progressBarFavorite;
                ProgressBar progressBarFavorite = ViewFinder.findChildViewById(root, R.id.progressBarFavorite);
                if (progressBarFavorite != null) {
                    id = R.id.recyclerViewAddonsFavorite;
                    RecyclerView recyclerViewAddonsFavorite = ViewFinder.findChildViewById(root, R.id.recyclerViewAddonsFavorite);
                    if (recyclerViewAddonsFavorite != null) {
                        id = R.id.textViewFavoriteFavorite;
                        TextView textViewFavoriteFavorite = ViewFinder.findChildViewById(root, R.id.textViewFavoriteFavorite);
                        if (textViewFavoriteFavorite != null) {
                            id = R.id.textViewNoFavorites;
                            TextView textViewNoFavorites = ViewFinder.findChildViewById(root, R.id.textViewNoFavorites);
                            if (textViewNoFavorites != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                binding = new FragmentFavoriteBinding(
                                        (ConstraintLayout) root,
                                        buttonBackFavorite,
                                        constraintLayoutFavoriteHead,
                                        progressBarFavorite,
                                        recyclerViewAddonsFavorite,
                                        textViewFavoriteFavorite,
                                        textViewNoFavorites);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void showAddons(List<Addon> addons) {
        // With an empty list no adapter is set, and only the empty-state text is made visible in
        // this branch.
        if (addons.isEmpty()) {
            this.binding.progressBar.setVisibility(View.INVISIBLE);
            binding.emptyText.setVisibility(View.VISIBLE);
        }
        else {
            // opens the clicked favorite addon
            final class AddonSelectHandler extends Lambda implements Function1 {
                public AddonSelectHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object param) {
                    // The tapped row arrives boxed, is unboxed through Number, and indexes the
                    // cached favorites list rather than the addons argument.
                    int position = ((Number) param).intValue();
                    Addon addon = AddonCache.favorites.get(position);
                    AddonCache.selectedAddon = addon;
                    // presenter.view is this fragment, so this uses the fragment's own
                    // NavController.
                    presenter.view.getNavController().navigate(R.id.action_favoriteFragment_to_addonFragment);
                    return Unit.INSTANCE;
                }
            }

            binding.recyclerView.setAdapter(new FavoriteAddonAdapter(addons, new AddonSelectHandler()));
        }

        // Runs in both branches, so the spinner is hidden and the list area shown whether or not
        // any addon arrived.
        this.binding.progressBar.setVisibility(View.INVISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener gets this fragment so it can act on the press.
        binding.button.setOnClickListener(new NavigationClickListener(this));

        // The continuation and the task share this same list instance, so the task reads
        // what the continuation filled in.
        ArrayList<Addon> favorites = new ArrayList<>();
        // The executor receives the continuation first and the task second, and both hold the same
        // presenter.
        BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new ShowBeldaTorContinuation(favorites, presenter, null),
                new UpdateFavoritesTask(favorites, presenter));
    }

}
