/*
 * Lists what the add-on screen offers the presenter and callbacks: rendering calls, its navigation
 * controller, and a context for the database.
 */
package addon;

import android.content.Context;

import androidx.navigation.NavController;

import app.torreza.allippium.model.Addon;

public interface AddonView {
    void showAddon(Addon addon);

    void showDownloadProgress(int progress);

    void showOpenState();

    void showFavoriteActive();

    void showFavoriteInactive();

    NavController findNavController();

    Context getHostContext();
}
