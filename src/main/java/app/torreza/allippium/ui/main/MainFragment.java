/*
 * Shows the main list of addons, which are skins or games as chosen by the items_type string
 * resource. The adapter and its tap handler are built in the constructor, before any view exists,
 * and onViewCreated attaches that same adapter to the recycler view. The list is then filled in
 * one of two ways: from AddonCache.addons at once through showGames, or through background loads.
 * Each load pairs a coroutine that writes into a Ref.ObjectRef with an action that reads the same
 * holder, while updateGame appends single addons. Pending loads in the executor's scope are
 * cancelled when the view is destroyed.
 */
package app.torreza.allippium.ui.main;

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

import databinding.FragmentMainBinding;
import app.beldator.NavigationClickListener;
import kotlin.jvm.functions.Function1;
import ui.main.AddonsAdapter;
import home.BackPressCallback;
import ui.main.LoadGameCoroutine;
import ui.main.LoadSkinCoroutine;
import ui.main.MainPresenter;
import ui.main.MainView;
import ui.main.SaveGameAction;
import ui.main.SaveSkinAction;
import java.util.concurrent.CancellationException;
import master.mods.rb.R;
import app.torreza.allippium.model.Addon;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.utils.AddonCache;
import app.utils.BackgroundTaskExecutor;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public final class MainFragment extends Fragment implements MainView {
    public FragmentMainBinding binding;
    /**
     * Created once per fragment instance, so its items outlive the binding when the view is
     * destroyed and recreated.
     */
    public final AddonsAdapter adapter;

    public final MainPresenter presenter;

    public MainFragment() {
        presenter = new MainPresenter(this);


        // opens the clicked addon
        final class AddonSelectHandler extends Lambda implements Function1 {
            public AddonSelectHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object param) {
                // The row position arrives boxed and is unboxed through Number before indexing.
                int position = ((Number) param).intValue();
                // The position indexes the adapter's list, so the tapped row's own addon opens.
                Addon addon = adapter.items.get(position);
                AddonCache.selectedAddon = addon;
                // presenter.view is this fragment, so navigation uses its own NavController.
                presenter.view.getNavController().navigate(R.id.action_mainFragment_to_addonFragment);
                return Unit.INSTANCE;
            }
        }

        // The adapter starts with an empty list; rows come later from showGames or updateGame.
        adapter = new AddonsAdapter(new ArrayList<>(), new AddonSelectHandler());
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
        View root = inflater.inflate(R.layout.fragment_main, null, false);
        // id follows the lookup in progress, so the exception names the first missing child. For
        // example, if the head layout is absent, id holds constraintLayoutMainHead at the throw.
        int id = R.id.buttonFavorite;
        MaterialButton buttonFavorite = ViewFinder.findChildViewById(root, R.id.buttonFavorite);
        if (buttonFavorite != null) {
            id = R.id.constraintLayoutMainContent;
            ConstraintLayout constraintLayoutMainContent = ViewFinder.findChildViewById(root, R.id.constraintLayoutMainContent);
            if (constraintLayoutMainContent != null) {
                id = R.id.constraintLayoutMainHead;
                ConstraintLayout constraintLayoutMainHead = ViewFinder.findChildViewById(root, R.id.constraintLayoutMainHead);
                if (constraintLayoutMainHead != null) {
                    id = R.id.progressBarMain;
                    ProgressBar progressBarMain = ViewFinder.findChildViewById(root, R.id.progressBarMain);
                    if (progressBarMain != null) {
                        id = R.id.recyclerViewAddonsMain;
                        RecyclerView recyclerViewAddonsMain = ViewFinder.findChildViewById(root, R.id.recyclerViewAddonsMain);
                        if (recyclerViewAddonsMain != null) {
                            id = R.id.textViewMainMain;
                            TextView textViewMainMain = ViewFinder.findChildViewById(root, R.id.textViewMainMain);
                            if (textViewMainMain != null) {
                                // The root is cast to ConstraintLayout, so the layout's top
                                // element must be one.
                                binding = new FragmentMainBinding(
                                        (ConstraintLayout) root,
                                        buttonFavorite,
                                        constraintLayoutMainContent,
                                        constraintLayoutMainHead,
                                        progressBarMain,
                                        recyclerViewAddonsMain,
                                        textViewMainMain);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the saved id becomes a resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // stop the pending background loads
        BackgroundTaskExecutor.INSTANCE.getScope().cancel((CancellationException) null);
    }

    @Override
    public void showGames(List<Addon> addons) {
        // Clearing first makes this a replacement. Because the adapter survives view recreation,
        // showing the cache again does not duplicate rows. notifyDataSetChanged redraws every row
        // because individual changes are not tracked.
        adapter.items.clear();
        adapter.items.addAll(addons);
        adapter.notifyDataSetChanged();
        showContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerView.setAdapter(adapter);

        // addons are loaded only once, later the cached list is shown
        List<Addon> cachedAddons = AddonCache.addons;
        // An empty cache is taken to mean nothing has loaded yet, so loads start; otherwise the
        // cached list is shown.
        if (cachedAddons.isEmpty()) {
            String itemsType = presenter.view.provideContext().getString(R.string.items_type);
            // Only "skins" and "games" start loads. Any other value leaves the list empty and the
            // progress bar visible, since showContent is never reached.
            if (itemsType.equals("skins")) {
                String[] skinUrls = presenter.view.provideContext().getResources().getStringArray(R.array.skins_urls);
                for (String skinUrl : skinUrls) {
                    // Each URL gets its own holder. The coroutine that fills it and the action
                    // that saves it share one object, so separate loads do not overwrite each
                    // other.
                    Ref.ObjectRef<Addon> skin = new Ref.ObjectRef<>();
                    BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new LoadSkinCoroutine(skinUrl, skin, null),
                            new SaveSkinAction(skin, presenter));
                }
            } else if (itemsType.equals("games")) {
                String[] gameUrls = presenter.view.provideContext().getResources().getStringArray(R.array.games_urls);
                for (int i = 0; i < gameUrls.length; i++) {
                    Ref.ObjectRef<Addon> game = new Ref.ObjectRef<>();
                    // Game loads also pass the URL's index, for example 0 for the first entry of
                    // games_urls.
                    BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new LoadGameCoroutine(gameUrls[i], presenter, i, game, null),
                            new SaveGameAction(game, presenter));
                }
            }
        } else {
            // Goes through presenter.view, which is this fragment, so the cached list shows at
            // once.
            presenter.view.showGames(cachedAddons);
        }

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed and is not stacked on recreation.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressCallback(this));

        binding.button.setOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void updateGame(Addon addon) {
        // Appends at the end, and position is the new last index. For example, with 3 items
        // already present the new addon sits at 3, and only that one row is announced as inserted.
        adapter.items.add(addon);
        int position = adapter.getItemCount() - 1;
        adapter.notifyItemRangeInserted(position, 1);
        showContent();
    }

    public final void showContent() {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        binding.progressBar.setVisibility(View.INVISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

}
