package ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.torreza.allippium.databinding.ItemAddonMainBinding;
import app.torreza.allippium.model.Addon;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import master.mods.rb.R;

/**
 * Shows one row per addon in items. The list is kept as given, not copied, so later changes need
 * an adapter notify call.
 */
public final class AddonsAdapter extends RecyclerView.Adapter {
    public final List<Addon> items;
    public final Function1<Integer, Unit> onClick;

    public AddonsAdapter(List<Addon> list, Function1<? super Integer, Unit> onClick) {
        this.items = list;
        // The cast only narrows what may be passed in. onClick is only ever handed on to
        // AddonViewHolder.
        this.onClick = (Function1<Integer, Unit>) onClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddonViewHolder addonViewHolder = (AddonViewHolder) viewHolder;
        Addon addon = this.items.get(i);
        ItemAddonMainBinding binding = addonViewHolder.binding;
        ((TextView) binding.textViewAddonItemMainTitle).setText(addon.title);
        // The by_author format string receives the author as its single argument.
        binding.textViewAddonItemMainAuthor.setText(String.format(binding.getRoot().getContext().getString(R.string.by_author), Arrays.copyOf(new Object[]{addon.author}, 1)));
        // A null or empty imageUrl skips the network load and shows the placeholder colour. A
        // recycled row therefore does not keep the previous row's picture.
        if (addon.imageUrl != null && addon.imageUrl.length() != 0) {
            RequestCreator request = Picasso.get().load(addon.imageUrl);
            request.placeholder(R.color.placeholder);
            request.into(binding.imageViewAddonItemMainPicture, null);
            return;
        }
        Picasso picasso = Picasso.get();
        Objects.requireNonNull(picasso);
        picasso.load(R.color.placeholder).into(binding.imageViewAddonItemMainPicture, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself.
        View viewInflate = from.inflate(R.layout.item_addon_main, viewGroup, false);
        return new AddonViewHolder(viewInflate, this.onClick);
    }
}
