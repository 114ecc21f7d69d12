package ui.main;

import app.torreza.allippium.database.AppDatabase;
import app.torreza.allippium.model.Addon;

import core.UnitValue;
import coroutines.DebugInfo;
import coroutines.SuspendBlock;
import functions.UnaryFunction;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

@DebugInfo(className = "app.torreza.allippium.ui.main.MainPresenter$updateIfExists$1", fileName = "MainPresenter.kt", lineNumbers = {}, methodName = "invokeSuspend")
public final class UpdateIfExistsCoroutine extends SuspendBlock implements UnaryFunction {
    public final Addon game;
    public final MainPresenter this$0;

    @Override
    public Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        UpdateIfExistsCoroutine coroutine = new UpdateIfExistsCoroutine(this.this$0, this.game, completion);
        UnitValue unit = UnitValue.INSTANCE;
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
        return UnitValue.INSTANCE;
    }

    public UpdateIfExistsCoroutine(MainPresenter mainPresenter, Addon addon, Continuation completion) {
        super(1, completion);
        this.this$0 = mainPresenter;
        this.game = addon;
    }
}
