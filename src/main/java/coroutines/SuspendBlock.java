package coroutines;

import kotlin.coroutines.Continuation;

import lambdas.LambdaBase;

/**
 * Base of the hand-written suspend blocks. invoke(continuation) builds a fresh block and runs its
 * invokeSuspend, which does the work without suspending.
 */
public abstract class SuspendBlock extends LambdaBase {
    public SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity);
    }

    public abstract Object invokeSuspend(Object result);
}
