/*
 * Finishes the host activity on back while the main screen is shown, enabled from construction.
 * requireActivity throws once the fragment is no longer attached.
 */
package home;

import androidx.activity.OnBackPressedCallback;

import app.torreza.allippium.ui.main.MainFragment;

/**
 * Back on the main screen leaves the app.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainFragment fragment;

    public BackPressCallback(MainFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.requireActivity().finish();
    }
}
