/*
 * Continuation that stores whatever value it is resumed with in result and clears continuation,
 * reporting an empty coroutine context; owner is held but not read here.
 */
package app.coroutine;

import owner.Owner;
import continuation.Continuation;
import continuation.CoroutineContext;
import continuation.EmptyCoroutineContext;

public final class ContinuationResult implements Continuation {
    public Continuation continuation;

    public Owner owner;

    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.continuation = null;
        this.result = obj;
    }
}
