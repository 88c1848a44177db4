/*
 * A ContinuationImpl that is also a Resumable, so frames fit methods that take Resumable.
 */
package continuation;

import coroutine.Resumable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ContinuationBase extends ContinuationImpl implements Resumable {
    public ContinuationBase(Resumable completion) {
        super(completion);
    }
}
