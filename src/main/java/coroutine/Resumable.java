/*
 * Continuation with its result type fixed to Object, so hand-written suspending code can pass
 * frames around without generics.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface Resumable extends Continuation<Object> {
    // Hands a continuation of the runtime on as a Resumable, passing everything through.
    @SuppressWarnings("unchecked")
    static Resumable of(Continuation<?> continuation) {
        // A continuation that is already a Resumable is returned as it is, with no wrapper.
        if (continuation instanceof Resumable) {
            return (Resumable) continuation;
        }
        // The unchecked cast changes only the type parameter; resumeWith gets the result object
        // untouched.
        Continuation<Object> inner = (Continuation<Object>) continuation;
        return new Resumable() {
            @Override
            public CoroutineContext getContext() {
                return inner.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                inner.resumeWith(result);
            }
        };
    }
}
