package addon;

import collections.ObjectHolder;
import core.UnitValue;
import functions.NullaryFunction;
import lambdas.LambdaBase;

/**
 * Main thread, after AddonStateTask: shows the favourite icon as the task found it.
 */
public final class AddonStateCallback extends LambdaBase implements NullaryFunction {
    public final ObjectHolder<Boolean> state;
    public final AddonPresenter presenter;

    public AddonStateCallback(ObjectHolder<Boolean> state, AddonPresenter presenter) {
        super(0);
        this.state = state;
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        if (Boolean.TRUE.equals(state.value)) {
            presenter.view.showFavoriteActive();
        } else {
            presenter.view.showFavoriteInactive();
        }
        return UnitValue.INSTANCE;
    }
}
