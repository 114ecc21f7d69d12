/*
 * One listener type serves two kinds of holder. kind is fixed by the constructor used and picks
 * which cast to apply. In both cases the callback gets the holder's adapter position, read when
 * the click happens.
 */
package app.beldator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import ui.main.AddonViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    // 0 for a favorite addon holder, 1 for a main list addon holder
    public final int kind;
    public final Function1 onClick;
    public final Object holder;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    RecyclerView.ViewHolder favoriteHolder = (FavoriteAddonViewHolder) this.holder;
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                    // not bound, and the callback then gets -1.
                    onClick.invoke(favoriteHolder.getAdapterPosition());
                    return;
                }
            // Only the AddonViewHolder constructor sets a kind other than 0, and it sets 1.
            default:
                {
                    RecyclerView.ViewHolder addonHolder = (AddonViewHolder) this.holder;
                    onClick.invoke(addonHolder.getAdapterPosition());
                    return;
                }
        }
    }

    public ItemClickListener(Function1 onClick, FavoriteAddonViewHolder holder) {
        kind = 0;
        this.onClick = onClick;
        this.holder = holder;
    }

    public ItemClickListener(Function1 onClick, AddonViewHolder holder) {
        kind = 1;
        this.onClick = onClick;
        this.holder = holder;
    }
}
