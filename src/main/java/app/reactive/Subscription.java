/*
 * Contract for a handle that can be cancelled or asked for n items.
 */
package app.reactive;

public interface Subscription {
    void cancel();
    void request(long n);
}
