package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Objects;

public final class b_2 {
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    /**
     * Restores saved state. It may run only while the owner is still INITIALIZED, and only once,
     * because the registry is then marked restored and a second call throws.
     */
    public void a(Bundle savedState) {
        Lifecycle lifecycle = this.a.getLifecycle();
        if (((LifecycleRegistry) lifecycle).getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(this.a));
        SavedStateRegistry registry = this.b;
        // isRestored is set once the registry has been restored
        if (registry.isRestored()) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        registry.performAttach$savedstate_release(lifecycle);
        // A null bundle restores nothing, so a first launch restores nothing.
        registry.performRestore$savedstate_release(savedState);
    }

    public void b(Bundle outBundle) {
        SavedStateRegistry registry2 = this.b;
        Objects.requireNonNull(registry2);
        // Restored entries go in first. Providers registered now overwrite their own keys, while
        // entries no provider claimed again are saved unchanged.
        registry2.performSave(outBundle);
    }

    public b_2(SavedStateRegistryOwner owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }
}
