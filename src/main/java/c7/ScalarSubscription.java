/*
 * Delivers one value to one observer and tracks progress in its own AtomicInteger state. run
 * pushes the value with onNext, then onComplete. A fused consumer instead calls requestFusion and
 * takes the value once through poll.
 */
package c7;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * State: 0 untouched, 1 fusion requested and value still waiting, 2 run is emitting, 3 finished,
 * cleared or disposed.
 */
public final class ScalarSubscription extends AtomicInteger implements X6.QueueDisposable, Runnable {
    public final Q6.Observer subscriber;
    public final Object value;

    public ScalarSubscription(Q6.Observer observer, Object obj) {
        this.subscriber = observer;
        this.value = obj;
    }

    @Override
    public final void dispose() {
        set(3);
    }

    @Override
    public final void clear() {
        lazySet(3);
    }

    @Override
    public final int requestFusion(int mode) {
        lazySet(1);
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        if (get() != 1) {
            return null;
        }
        lazySet(3);
        return this.value;
    }

    @Override
    public final void run() {
        // The 0-to-2 swap lets only one run emit, and it does nothing once fusion (1) or disposal
        // (3) has happened.
        if (get() == 0 && compareAndSet(0, 2)) {
            Q6.Observer observer = this.subscriber;
            observer.onNext(this.value);
            // If dispose ran during onNext, the state is 3 by now and onComplete is skipped.
            if (get() == 2) {
                lazySet(3);
                observer.onComplete();
            }
        }
    }
}
