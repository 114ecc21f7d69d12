package lambdas;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the hand-written lambdas: Kotlin's own lambda base, which knows its arity.
 */
public abstract class LambdaBase extends Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
