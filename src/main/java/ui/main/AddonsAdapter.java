/*
 * Feeds a list of Addon into a RecyclerView. onCreateViewHolder inflates item_addon_main into an
 * AddonViewHolder that carries the shared click callback, and onBindViewHolder fills in the title,
 * author and picture for one position. The adapter keeps the caller's list reference, so
 * getItemCount reflects that list's current size.
 */
package ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.torreza.allippium.databinding.ItemAddonMainBinding;
import app.torreza.allippium.model.Addon;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import master.mods.rb.R;

public final class AddonsAdapter extends RecyclerView.Adapter {
    public final List<Addon> items;
    public final Function1<? super Integer, Unit> onClick;

    public AddonsAdapter(List<Addon> list, Function1<? super Integer, Unit> onClick) {
        this.items = list;
        // onClick is only ever handed on to AddonViewHolder.
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates AddonViewHolder instances.
        AddonViewHolder addonViewHolder = (AddonViewHolder) viewHolder;
        Addon addon = this.items.get(position);
        ItemAddonMainBinding binding = addonViewHolder.binding;
        binding.textViewAddonItemMainTitle.setText(addon.title);
        // The by_author string serves as a format pattern, with the author as its single argument.
        binding.textViewAddonItemMainAuthor.setText(String.format(binding.getRoot().getContext().getString(R.string.by_author), addon.author));
        // A null or empty URL skips the network load and shows the placeholder colour directly.
        // Otherwise the placeholder shows until the image arrives.
        if (addon.imageUrl != null && addon.imageUrl.length() != 0) {
            RequestCreator request = Picasso.get().load(addon.imageUrl);
            request.placeholder(R.color.placeholder);
            // The null callback means the success or failure of the load is not reported.
            request.into(binding.imageViewAddonItemMainPicture, null);
            return;
        }
        Picasso.get().load(R.color.placeholder).into(binding.imageViewAddonItemMainPicture, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_addon_main, parent, false);
        return new AddonViewHolder(view, this.onClick);
    }
}
