package ui.main;

import java.util.Objects;

import app.torreza.allippium.model.Addon;
import app.utils.BackgroundTaskExecutor;
import app.utils.ThreadPools;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after a game load, and does nothing when the load left result empty.
 */
public final class SaveGameAction extends Lambda implements Function0 {
    public final Ref.ObjectRef<Addon> game;
    public final MainPresenter this$0;

    public SaveGameAction(Ref.ObjectRef<Addon> result, MainPresenter main) {
        super(0);
        this.game = result;
        this.this$0 = main;
    }

    @Override
    public Object invoke() {
        Addon game = this.game.element;
        if (game != null) {
            MainPresenter presenter = this.this$0;
            Objects.requireNonNull(presenter);
            // The stored copy is updated in the background, and only if already saved. The view is
            // updated immediately and may refresh before that write finishes.
            BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new UpdateIfExistsCoroutine(presenter, game, null), ThreadPools.BACKGROUND);
            presenter.view.updateGame(game);
        }
        return Unit.INSTANCE;
    }
}
