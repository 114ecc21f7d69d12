package app.beldator;

import app.torreza.allippium.database.AppDatabase;

import java.util.List;

import coroutines.DebugInfo;
import coroutines.SuspendBlock;
import core.UnitValue;
import functions.UnaryFunction;
import app.torreza.allippium.model.Addon;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

@DebugInfo(className = "app.torreza.allippium.ui.favorite.FavoritePresenter$showBeldaTor$1", fileName = "FavoritePresenter.kt", lineNumbers = {}, methodName = "invokeSuspend")
public final class ShowBeldaTorContinuation extends SuspendBlock implements UnaryFunction {
    public final List<Addon> addons;
    public final FavoritePresenter presenter;

    @Override
    public Object invoke(Object o) {
        // Each call builds a fresh task for the given continuation and runs it straight away,
        // returning Unit.
        Continuation continuation = (Continuation) o;
        ShowBeldaTorContinuation task = new ShowBeldaTorContinuation(addons, presenter, continuation);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The query runs on the calling thread; results are appended, so running twice on the same
        // list duplicates entries.
        addons.addAll(AppDatabase.getInstance(presenter.view.provideContext()).addonDao().getAll());
        return UnitValue.INSTANCE;
    }

    public ShowBeldaTorContinuation(List<Addon> list, FavoritePresenter presenter, Continuation<? super ShowBeldaTorContinuation> continuation) {
        super(1, (Continuation) continuation);
        addons = list;
        this.presenter = presenter;
    }
}
