package functions;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument, so that a Java task passes where Kotlin takes a suspend block or
 * an (Int) -> Unit callback.
 */
public interface UnaryFunction<P, R> extends Function1<P, R> {
}
