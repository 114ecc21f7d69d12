/*
 * Ties one SavedStateRegistry to its owner's lifecycle. performRestore attaches the registry to
 * the lifecycle and loads the saved bundle, and performSave writes the registry out. Restore must
 * come first, while the owner is still INITIALIZED; performSave only passes the bundle through.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class SavedStateController {
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    /**
     * Restores saved state. It may run only while the owner is still INITIALIZED, and only once,
     * because the registry is then marked restored and a second call throws.
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Any other state, DESTROYED included, fails here before anything is attached.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(this.owner));
        // isRestored is set once the registry has been restored
        if (registry.isRestored()) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // Attaching precedes loading, so the registry holds the lifecycle before it holds restored
        // entries.
        registry.performAttach$savedstate_release(lifecycle);
        // A null bundle restores nothing, so a first launch restores nothing.
        registry.performRestore$savedstate_release(savedState);
    }

    public void performSave(Bundle outBundle) {
        // Restored entries go in first. Providers registered now overwrite their own keys, while
        // entries no provider claimed again are saved unchanged.
        registry.performSave(outBundle);
    }

    public SavedStateController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        // Each controller builds its own registry instead of taking one from the owner.
        this.registry = new SavedStateRegistry();
    }
}
