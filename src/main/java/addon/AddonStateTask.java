/*
 * Looks up whether the add-on's url is in the favourites table and writes the answer into a
 * Ref.ObjectRef shared with AddonStateCallback, which reads it afterwards. invoke builds a fresh
 * task around the passed continuation and runs its body at once, so the lookup happens on
 * whichever thread calls invoke.
 */
package addon;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

/**
 * Background: whether the add-on is a favourite, into the shared holder.
 */
public final class AddonStateTask extends SuspendLambda implements Function1<Object, Object> {
    public final Ref.ObjectRef<Boolean> state;
    public final AddonPresenter presenter;
    public final Addon addon;

    @Override
    public Object invoke(Object obj) {
        AddonStateTask task = new AddonStateTask(state, presenter, addon, (Continuation) obj);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // The database is reached through the presenter's view context, and the DAO answers by url
        // alone.
        state.element = AppDatabase.getInstance(presenter.view.getHostContext()).addonDao().exists(addon.url);
        return Unit.INSTANCE;
    }

    public AddonStateTask(Ref.ObjectRef<Boolean> state, AddonPresenter presenter, Addon addon, Continuation completion) {
        super(1, completion);
        this.state = state;
        this.presenter = presenter;
        this.addon = addon;
    }
}
