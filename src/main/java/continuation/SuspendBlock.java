/*
 * Base for suspending lambdas whose create and code work with Resumable instead of the runtime's
 * Continuation type.
 */
package continuation;

import coroutine.Resumable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda implements Resumable {
    public SuspendBlock(Resumable completion) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, completion);
    }

    /**
     * Subclasses return a fresh copy of themselves bound to the given completion.
     */
    public abstract Resumable create(Object scope, Resumable completion);

    // The runtime starts a block through here with its own scope and completion.
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation) create(scope, Resumable.of(completion));
    }

    // SuspendLambda's own toString fails for a block made without a completion.
    @Override
    public String toString() {
        return getClass().getName();
    }
}
