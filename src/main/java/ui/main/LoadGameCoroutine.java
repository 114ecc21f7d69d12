/*
 * Scrapes a game page at url with jsoup into an Addon, stores it in the shared result holder and
 * adds it to AddonCache.addons. Title, author, description and install count come from fixed CSS
 * selectors. The image URL comes from the games_images_urls resource array at position, not from
 * the page. invoke builds a fresh copy bound to the given continuation and runs its body at once
 * on the calling thread.
 */
package ui.main;

import java.util.Objects;

import app.torreza.allippium.model.Addon;
import app.utils.AddonCache;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.random.Random;

import master.mods.rb.R;

import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.select.Selector;

@DebugMetadata(c = "app.torreza.allippium.ui.main.MainPresenter$loadGame$1", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadGameCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Ref.ObjectRef<Addon> result;
    public final String url;
    public final int position;
    public final MainPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        LoadGameCoroutine coroutine = new LoadGameCoroutine(this.url, this.presenter, this.position, this.result, completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Any failure while fetching or parsing leaves result.element unchanged, and nothing is
        // cached.
        try {
            Document document = HttpConnection.connect(this.url).get();
            Objects.requireNonNull(document);
            String title = Selector.select("h2.game-name", document).text();
            // first() returns null when nothing matches. The resulting NullPointerException is
            // swallowed by the catch below, like any other failure.
            String author = Selector.select("a.text-name", document).first().text();
            String description = Selector.select("pre.text", document).text();
            // The install text is read from the second child of the second child of the stats
            // list; e.g. "12,345" becomes 12345 once the commas are removed.
            String installsText = Selector.select("ul.border-top.border-bottom.game-stats-container.follow-button-enabled", document)
                    .first().child(1).child(1).text();
            int gameInstalls = Integer.parseInt(installsText.replace(",", ""));
            // randomCount lies in [0, 30% of installs). For example, 12345 installs give a bound
            // of 3703; fewer than four installs give a bound of 1, so 0.
            int randomCount = Random.Default.nextInt(Math.max(1, (int) (gameInstalls * 0.3)));
            // position must be a valid index into games_images_urls. Otherwise the out-of-bounds
            // exception is swallowed and no Addon is produced.
            String src = this.presenter.view.provideContext().getResources().getStringArray(R.array.games_images_urls)[this.position];
            this.result.element = new Addon(title, description, author, src, this.url, gameInstalls, randomCount);
            Addon addon = this.result.element;
            if (addon != null) {
                AddonCache.addons.add(addon);
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    public LoadGameCoroutine(String url, MainPresenter presenter, int position, Ref.ObjectRef<Addon> result, Continuation completion) {
        super(1, completion);
        this.url = url;
        this.presenter = presenter;
        this.position = position;
        this.result = result;
    }
}
