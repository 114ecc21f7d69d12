/*
 * Searches a view tree for an id without matching the root itself: each direct child runs its own
 * findViewById, which checks that child and its descendants, and the first hit in child order
 * wins.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {
    /**
     * The first view below root (root itself excluded) with the given id, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        // A view that is not a ViewGroup has no children, so nothing below it can match.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
