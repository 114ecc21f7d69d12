package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class b_2 {
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    /**
     * Restores saved state. It may run only while the owner is still INITIALIZED, and only once,
     * because c is set at the end and a second call throws.
     */
    public void a(Bundle savedState) {
        Lifecycle lifecycle = this.a.b();
        if (((LifecycleRegistry) lifecycle).b != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(this.a));
        SavedStateRegistry registry = this.b;
        // c is set once the registry has been restored
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves registry.b as it was, so a first launch restores nothing.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    public void b(Bundle outBundle) {
        SavedStateRegistry registry2 = this.b;
        Objects.requireNonNull(registry2);
        Bundle components = new Bundle();
        Bundle bundle = registry2.b;
        // Restored entries go in first. Providers registered now overwrite their own keys, while
        // entries no provider claimed again are saved unchanged.
        if (bundle != null) {
            components.putAll(bundle);
        }
        Iterator it = registry2.a.iteratorWithAdditions();
        while (it.hasNext()) {
            Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry = (Map.Entry) it.next();
            components.putBundle(entry.getKey(), entry.getValue().a());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }

    public b_2(SavedStateRegistryOwner owner) {
        this.a = owner;
        this.b = new SavedStateRegistry();
    }
}
