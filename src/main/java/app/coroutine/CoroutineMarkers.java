/*
 * Exposes the coroutine suspended state as a shared static marker constant.
 */
package app.coroutine;

import suspension.CoroutineState;

public abstract class CoroutineMarkers {
    public static final CoroutineState suspendedMarker = CoroutineState.COROUTINE_SUSPENDED;
}
