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
    public final MainPresenter this$0;

    @Override
    public Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        UpdateIfExistsCoroutine coroutine = new UpdateIfExistsCoroutine(this.this$0, this.game, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // url serves as the lookup key. The view must still supply a context when this runs off
        // the main thread, since each query fetches the database through it.
        if (AppDatabase.getInstance(this.this$0.view.provideContext()).addonDao().exists(this.game.url)) {
            AppDatabase.getInstance(this.this$0.view.provideContext()).addonDao().update(this.game);
        }
        return Unit.INSTANCE;
    }

    public UpdateIfExistsCoroutine(MainPresenter mainPresenter, Addon addon, Continuation completion) {
        super(1, completion);
        this.this$0 = mainPresenter;
        this.game = addon;
    }
}
