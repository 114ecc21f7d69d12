/*
 * Inflates the splash layout with no parent and wraps its root; the private constructor leaves
 * inflate as the only way in.
 */
package master.mods.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;

import master.mods.rb.R;

/**
 * The root of fragment_splash.
 */
public final class FragmentSplashBinding {
    private final View root;

    private FragmentSplashBinding(View root) {
        this.root = root;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not applied until it is attached.
        return new FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, null, false));
    }

    public View getRoot() {
        return root;
    }
}
