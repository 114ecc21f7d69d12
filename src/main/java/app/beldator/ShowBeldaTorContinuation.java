/*
 * Coroutine body that reads every stored addon from the app database and appends them to a list
 * the caller gave. It opens the database with the favourites view's context.
 */
package app.beldator;

import app.torreza.allippium.database.AppDatabase;

import java.util.List;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.torreza.allippium.model.Addon;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "app.torreza.allippium.ui.favorite.FavoritePresenter$showBeldaTor$1", f = "FavoritePresenter.kt", l = {}, m = "invokeSuspend")
public final class ShowBeldaTorContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final List<Addon> addons;
    public final FavoritePresenter presenter;

    // Builds a fresh instance bound to the given continuation and runs its body at once on the
    // calling thread. The body never suspends, so the query has finished by the time Unit is
    // returned.
    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        ShowBeldaTorContinuation task = new ShowBeldaTorContinuation(addons, presenter, continuation);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value the coroutine was resumed with carries a failure.
        ResultKt.throwOnFailure(result);
        // addAll appends without clearing, so anything already in the list stays ahead of the
        // loaded rows.
        addons.addAll(AppDatabase.getInstance(presenter.view.provideContext()).addonDao().getAll());
        return Unit.INSTANCE;
    }

    public ShowBeldaTorContinuation(List<Addon> list, FavoritePresenter presenter, Continuation<? super ShowBeldaTorContinuation> continuation) {
        // Arity 1, which matches invoke taking only the continuation.
        super(1, (Continuation) continuation);
        addons = list;
        this.presenter = presenter;
    }
}
