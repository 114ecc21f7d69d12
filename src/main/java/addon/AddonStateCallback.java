/*
 * Sets the favourite icon from a Boolean that AddonStateTask writes into the same Ref.ObjectRef.
 * invoke takes no arguments and must run after the task has filled the holder.
 */
package addon;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Main thread, after AddonStateTask: shows the favourite icon as the task found it.
 */
public final class AddonStateCallback extends Lambda implements Function0 {
    public final Ref.ObjectRef<Boolean> state;
    public final AddonPresenter presenter;

    public AddonStateCallback(Ref.ObjectRef<Boolean> state, AddonPresenter presenter) {
        super(0);
        this.state = state;
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        // A null element, as before the task has run, counts as not a favourite.
        if (Boolean.TRUE.equals(state.element)) {
            presenter.view.showFavoriteActive();
        } else {
            presenter.view.showFavoriteInactive();
        }
        return Unit.INSTANCE;
    }
}
