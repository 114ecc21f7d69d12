/*
 * When invoked, takes the skin from the result holder, if there is one. It queues
 * UpdateIfExistsCoroutine for the skin on the background pool and passes it to the view through
 * updateGame, the same callback the game path uses.
 */
package ui.main;

import app.torreza.allippium.model.Addon;
import app.utils.BackgroundTaskExecutor;
import app.utils.ThreadPools;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveSkinAction extends Lambda implements Function0 {
    public final Ref.ObjectRef<Addon> skin;
    public final MainPresenter presenter;

    public SaveSkinAction(Ref.ObjectRef<Addon> result, MainPresenter presenter) {
        super(0);
        this.skin = result;
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Addon skin = this.skin.element;
        // An empty holder makes this a no-op.
        if (skin != null) {
            BackgroundTaskExecutor.INSTANCE.executeBackgroundTask(new UpdateIfExistsCoroutine(presenter, skin, null), ThreadPools.BACKGROUND);
            presenter.view.updateGame(skin);
        }
        return Unit.INSTANCE;
    }
}
