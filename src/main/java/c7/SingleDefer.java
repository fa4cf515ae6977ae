/*
 * Builds the source Observable for each subscriber by applying the mapper to the stored input,
 * then feeds the observer from it. A source that is also a Callable is read at once: its value
 * goes out through a ScalarSubscription, a null value means plain completion, and a thrown error
 * goes to onError after an empty onSubscribe. Any other source is subscribed to directly.
 */
package c7;

import java.util.concurrent.Callable;

public final class SingleDefer extends Q6.Observable {
    public final Object input;
    public final U1.Mapper mapper;

    public SingleDefer(Object obj, U1.Mapper mapper) {
        this.input = obj;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(Q6.Observer observer) {
        V6.EmptyDisposable empty = V6.EmptyDisposable.INSTANCE;
        Q6.Observable source;
        try {
            // A failing mapper still produces onSubscribe before onError, so the observer always
            // sees onSubscribe first.
            source = (Q6.Observable) this.mapper.apply(this.input);
        } catch (Throwable th) {
            observer.onSubscribe(empty);
            observer.onError(th);
            return;
        }
        if (source instanceof Callable) {
            Object call;
            try {
                call = ((Callable) source).call();
            } catch (Throwable th2) {
                android.support.v4.media.session.a_2.e0(th2);
                observer.onSubscribe(empty);
                observer.onError(th2);
                return;
            }
            // A null result from call counts as no item: the observer completes with nothing
            // emitted.
            if (call == null) {
                observer.onSubscribe(empty);
                observer.onComplete();
                return;
            }
            ScalarSubscription scalarSubscription = new ScalarSubscription(observer, call);
            observer.onSubscribe(scalarSubscription);
            scalarSubscription.run();
        } else {
            source.subscribe(observer);
        }
    }
}
