/*
 * Base for list-style menu popups. It gives subclasses the shared menu-presenter and item-click
 * behaviour and leaves the anchor, offsets, gravity, modality, icon and dismiss settings to them.
 * A click on a list row is sent back to the menu as an item action. Two static helpers measure the
 * widest item up to a cap and check whether any item shows an icon. Expanding and collapsing
 * action views is declined, since both return false.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class AbstractMenuPopup implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched from the list's own adapter, so the position counts any header rows.
        // The action goes to the unwrapped MenuAdapter's menu, with this popup as presenter and no
        // flags.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        // The menu adapter may be wrapped when the list has header views
        (adapter instanceof HeaderViewListAdapter
                ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : (MenuAdapter) adapter).getAdapterMenu()
                .performItemAction((MenuItem) adapter.getItem(position), this, 0);
    }

    /**
     * Returns the widest item's measured width, or maxWidth as soon as one item reaches it, and 0
     * for an empty adapter. For example, widths 120 and 300 with maxWidth 250 return 250 at the
     * second item, and widths 120 and 200 return 200. The adapter must be a MenuAdapter, or the
     * cast throws.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {
        // UNSPECIFIED lets each item report its natural size.
        int unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        MenuAdapter menuAdapter = (MenuAdapter) adapter;
        int count = menuAdapter.getCount();
        FrameLayout measureParent = null;
        View itemView = null;
        int width = 0;
        int viewType = 0;
        for (int i = 0; i < count; i++) {
            int positionType = menuAdapter.getItemViewType(i);
            // A measured view is reused as convertView only while the view type stays the same. A
            // change of type drops it, so getView builds a view of the new type.
            if (positionType != viewType) {
                itemView = null;
                viewType = positionType;
            }
            // One FrameLayout is made on first need and reused as the measuring parent for every
            // item. It is made only if there is at least one item.
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }
            itemView = menuAdapter.getView(i, itemView, measureParent);
            itemView.measure(unspecifiedMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // Stops early, since no later item can raise the result above the cap.
            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            if (itemWidth > width) {
                width = itemWidth;
            }
        }
        return width;
    }

    /**
     * True as soon as one visible item has an icon. Hidden items with icons do not count, and an
     * empty menu gives false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int count = menu.size();
        boolean found = false;
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {}

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    public abstract void addMenu(MenuBuilder menu);

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean force);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setVerticalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setModal(boolean modal);

    public abstract void setGravity(int gravity);
}
