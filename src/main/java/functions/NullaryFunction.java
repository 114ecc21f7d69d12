package functions;

import kotlin.jvm.functions.Function0;

/**
 * A function of no argument, so that a Java callback passes where Kotlin takes () -> Unit.
 */
public interface NullaryFunction<R> extends Function0<R> {
}
