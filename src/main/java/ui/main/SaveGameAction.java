/*
 * When invoked, reads the result holder. If it holds an Addon, queues a background database update
 * for it and, without waiting, pushes it to the view. An empty holder does nothing.
 */
package ui.main;

import app.torreza.allippium.model.Addon;
import app.utils.BackgroundTaskExecutor;
import app.utils.ThreadPools;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveGameAction extends Lambda implements Function0 {
    public final Ref.ObjectRef<Addon> game;
    public final MainPresenter presenter;

    public SaveGameAction(Ref.ObjectRef<Addon> result, MainPresenter presenter) {
        super(0);
        this.game = result;
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Addon game = this.game.element;
        if (game != null) {
            // The coroutine gets a null continuation, and it only rewrites rows that already exist
            // for this url.
            BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new UpdateIfExistsCoroutine(presenter, game, null), ThreadPools.BACKGROUND);
            presenter.view.updateGame(game);
        }
        return Unit.INSTANCE;
    }
}
