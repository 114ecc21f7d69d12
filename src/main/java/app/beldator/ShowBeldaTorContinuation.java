package app.beldator;

import app.torreza.allippium.database.AppDatabase;

import java.util.List;

import coroutineimpl.SuspendLambdaBase;
import coroutineimpl.SuspendMetadata;
import coroutines.ContinuationHandle;
import core.UnitValue;
import functions.UnaryFunction;
import model.Addon;

@SuspendMetadata(c = "app.torreza.allippium.ui.favorite.FavoritePresenter$showBeldaTor$1", f = "FavoritePresenter.kt", l = {}, m = "invokeSuspend")
public final class ShowBeldaTorContinuation extends SuspendLambdaBase implements UnaryFunction {
    public final List<Addon> addons;
    public final FavoritePresenter presenter;

    @Override
    public Object invoke(Object o) {
        // Each call builds a fresh task for the given continuation and runs it straight away,
        // returning Unit.
        ContinuationHandle continuation = (ContinuationHandle) o;
        ShowBeldaTorContinuation task = new ShowBeldaTorContinuation(addons, presenter, continuation);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.yandex.metrica.a_2.r(result);
        // The query runs on the calling thread; results are appended, so running twice on the same
        // list duplicates entries.
        addons.addAll(AppDatabase.getInstance(presenter.view.provideContext()).addonDao().getAll());
        return UnitValue.INSTANCE;
    }

    public ShowBeldaTorContinuation(List<Addon> list, FavoritePresenter presenter, ContinuationHandle<? super ShowBeldaTorContinuation> continuation) {
        super(1, (ContinuationHandle) continuation);
        addons = list;
        this.presenter = presenter;
    }
}
