/*
 * Scrapes a skin page at url with jsoup into an Addon, stores it in the shared result holder and
 * adds it to AddonCache.addons. Unlike the game loader, it takes the image URL from the page's
 * first img element, and it accepts install counts abbreviated with a K, M or B suffix. Any
 * exception, whether from the network, a missing element or a bad number, is swallowed, and the
 * method still returns Unit.
 */
package ui.main;

import java.util.NoSuchElementException;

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

import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.select.Selector;

@DebugMetadata(c = "app.torreza.allippium.ui.main.MainPresenter$loadSkin$1", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoadSkinCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Ref.ObjectRef<Addon> result;
    public final String url;

    @Override
    public Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        LoadSkinCoroutine coroutine = new LoadSkinCoroutine(this.url, this.result, completion);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            Document document = HttpConnection.connect(this.url).get();
            // Only the first h2 supplies the title, whereas the description joins the text of
            // every match.
            String title = Selector.select("h2", document).first().text();
            String author = Selector.select("a.text-name", document).first().text();
            String description = Selector.select("p#item-details-description", document).text();
            String installsText = Selector.select("span#result", document).text();
            // An empty count is turned into an exception early, so the charAt below never sees an
            // empty string.
            if (installsText.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            int installs;
            if (installsText.charAt(installsText.length() - 1) == '+') {
                // Abbreviated count such as "10K+": the unit letter sits before the trailing '+'
                char unit = installsText.charAt(installsText.length() - 2);
                // Drops '+' and the unit letter, if any ("300+" has none). The remaining text must be
                // a plain integer, or parsing throws.
                String number = installsText.substring(0, installsText.length() - (Character.isDigit(unit) ? 1 : 2));
                installs = Integer.parseInt(number);
                // Example: "25K+" keeps "25" and gives 25000. A non-digit unit other than K, M or
                // B is dropped without any scaling.
                if (unit == 'K') {
                    installs *= 1000;
                } else if (unit == 'M') {
                    installs *= 1000000;
                } else if (unit == 'B') {
                    installs *= 1000000000;
                }
            } else {
                // Without a trailing '+', the whole text must be a plain integer, so a
                // comma-grouped value such as "1,234" fails to parse.
                installs = Integer.parseInt(installsText);
            }
            // randomCount lies in [0, 30% of installs), the same bound as for games; fewer than four
            // installs give a bound of 1, so 0.
            int randomCount = Random.Default.nextInt(Math.max(1, (int) (installs * 0.3)));
            // The first img element supplies the picture URL. A page without any img throws here,
            // and no Addon is built.
            String image = Selector.select("img", document).first().attr("src");
            this.result.element = new Addon(title, description, author, image, this.url, installs, randomCount);
            Addon addon = this.result.element;
            if (addon != null) {
                AddonCache.addons.add(addon);
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    public LoadSkinCoroutine(String url, Ref.ObjectRef<Addon> result, Continuation completion) {
        super(1, completion);
        this.url = url;
        this.result = result;
    }
}
