/*
 * Callback interface that implementers use to react to Signal values.
 */
package app.reactive;

import signal.Signal;

public interface SignalListener {
    void onSignal(Signal signal);
}
