/*
 * An AtomicInteger that is also an OfferQueue, but every offer throws
 * UnsupportedOperationException; subclasses supply the rest.
 */
package queue;

import queues.OfferQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UnofferableCounter extends AtomicInteger implements OfferQueue {
    @Override public final boolean offer(Object element) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
