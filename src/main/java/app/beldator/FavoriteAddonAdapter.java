/*
 * Binds a list of addons to card rows in a RecyclerView. onCreateViewHolder inflates the row and
 * gives each holder the click callback, and onBindViewHolder fills the title, the author line and
 * the image for the addon at a position. Picasso loads the images. The list is held by reference
 * and getItemCount reads its size on each call.
 */
package app.beldator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import kotlin.Unit;
import databinding.ItemFavoriteAddonBinding;
import kotlin.jvm.functions.Function1;
import master.mods.rb.R;
import app.torreza.allippium.model.Addon;

public final class FavoriteAddonAdapter extends RecyclerView.Adapter {
    public final List<Addon> addons;
    public final Function1<? super Integer, Unit> onItemClick;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FavoriteAddonViewHolder holder = (FavoriteAddonViewHolder) viewHolder;
        Addon addon = addons.get(position);
        ItemFavoriteAddonBinding binding = holder.binding;
        binding.title.setText(addon.title);
        TextView author = binding.author;
        // by_author is used as a String.format pattern, and the author is put where its specifier
        // sits.
        String format = binding.root.getContext().getString(R.string.by_author);
        String authorText = String.format(format, addon.author);
        author.setText(authorText);
        String imageUrl = addon.imageUrl;
        // An empty URL is treated the same as a null one.
        if (imageUrl == null || imageUrl.length() == 0) {
            // Without an image URL the placeholder colour itself is loaded as the image
            Picasso picasso = Picasso.get();
            picasso.load(R.color.placeholder).into(binding.image, null);
        } else {
            RequestCreator request = Picasso.get().load(addon.imageUrl);
            // The placeholder colour shows while the URL loads and stays if the load fails.
            request.placeholder(R.color.placeholder);
            request.into(binding.image, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addon_favorite, parent, false);
        return new FavoriteAddonViewHolder(view, onItemClick);
    }

    public FavoriteAddonAdapter(List<Addon> addons, Function1<? super Integer, Unit> onItemClick) {
        this.addons = addons;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return addons.size();
    }
}
