/*
 * Hands the items of an iterator out one at a time through poll, as a queue-style subscription for
 * the observer it holds. requestFusion always answers 1 and only records that fusion was asked
 * for. offer always throws, so items can only be pulled. The empty flag ends polling once clear
 * sets it or the iterator runs out, and firstItemRead lets the first poll skip the hasNext check.
 */
package c7;

import java.util.Iterator;

public final class IteratorSubscription implements X6.QueueDisposable {
    public volatile boolean cancelled;
    public boolean fusionRequested;
    public boolean empty;
    public boolean firstItemRead;
    public final Q6.Observer subscriber;
    public final Iterator it;

    public IteratorSubscription(Q6.Observer observer, Iterator it) {
        this.subscriber = observer;
        this.it = it;
    }

    @Override
    public final void dispose() {
        this.cancelled = true;
    }

    @Override
    public final void clear() {
        this.empty = true;
    }

    @Override
    public final int requestFusion(int mode) {
        this.fusionRequested = true;
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        return this.empty;
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final Object poll() {
        if (this.empty) {
            return null;
        }
        // The first item is taken without a hasNext() check.
        if (this.firstItemRead) {
            if (!this.it.hasNext()) {
                this.empty = true;
                return null;
            }
        } else {
            this.firstItemRead = true;
        }
        // poll uses null to mean no more items, so a null item is passed to requireNonNull with a
        // message rather than returned.
        Object next = this.it.next();
        W6.ObjectHelper.requireNonNull(next, "The iterator returned a null value");
        return next;
    }
}
