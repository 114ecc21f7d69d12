/*
 * Updates the stored row for an Addon only when the database already has one with the same url,
 * and never inserts. invoke starts a fresh copy bound to the given continuation and runs the body
 * synchronously on the calling thread.
 */
package ui.main;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "app.torreza.allippium.ui.main.MainPresenter$updateIfExists$1", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class UpdateIfExistsCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Addon game;
    public final MainPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        UpdateIfExistsCoroutine coroutine = new UpdateIfExistsCoroutine(this.presenter, this.game, completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Existence is keyed on url, so the update relies on the Addon matching that row. The
        // check and the update are two separate DAO calls.
        if (AppDatabase.getInstance(this.presenter.view.provideContext()).addonDao().exists(this.game.url)) {
            AppDatabase.getInstance(this.presenter.view.provideContext()).addonDao().update(this.game);
        }
        return Unit.INSTANCE;
    }

    public UpdateIfExistsCoroutine(MainPresenter presenter, Addon addon, Continuation completion) {
        super(1, completion);
        this.presenter = presenter;
        this.game = addon;
    }
}
