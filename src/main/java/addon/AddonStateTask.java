package addon;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;

import collections.ObjectHolder;
import core.UnitValue;
import coroutines.SuspendBlock;
import functions.UnaryFunction;
import kotlin.coroutines.Continuation;

/**
 * Background: whether the add-on is a favourite, into the shared holder.
 */
public final class AddonStateTask extends SuspendBlock implements UnaryFunction {
    public final ObjectHolder<Boolean> state;
    public final AddonPresenter presenter;
    public final Addon addon;

    @Override
    public Object invoke(Object obj) {
        AddonStateTask task = new AddonStateTask(state, presenter, addon, (Continuation) obj);
        task.invokeSuspend(UnitValue.INSTANCE);
        return UnitValue.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        state.value = AppDatabase.getInstance(presenter.view.getHostContext()).addonDao().exists(addon.url);
        return UnitValue.INSTANCE;
    }

    public AddonStateTask(ObjectHolder<Boolean> state, AddonPresenter presenter, Addon addon, Continuation completion) {
        super(1, completion);
        this.state = state;
        this.presenter = presenter;
        this.addon = addon;
    }
}
