/*
 * Observable that emits one fixed item. On subscribe it gives the observer a ScalarSubscription
 * and runs it to deliver the item and complete, while call returns the same item without
 * subscribing.
 */
package c7;

import Y4.Item;

public final class JustSingle extends Q6.Observable implements X6.ScalarCallable {
    public final Item value;

    public JustSingle(Item value) {
        this.value = value;
    }

    @Override
    public final Object call() {
        return this.value;
    }

    @Override
    public final void subscribeActual(Q6.Observer observer) {
        ScalarSubscription scalarSubscription = new ScalarSubscription(observer, this.value);
        observer.onSubscribe(scalarSubscription);
        scalarSubscription.run();
    }
}
