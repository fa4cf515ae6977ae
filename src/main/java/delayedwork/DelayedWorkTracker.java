/*
 * Holds the GreedyScheduler and TypedHolder it is given, plus a map named runnables that starts
 * empty. Only construction is defined here, and the TAG comes from WorkManager's
 * Logger.tagWithPrefix.
 */
package delayedwork;

import app.holder.TypedHolder;

import androidx.work.Logger;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final HashMap runnables;
    public final GreedyScheduler greedyScheduler;
    public final TypedHolder runnableScheduler;

    public DelayedWorkTracker(GreedyScheduler greedyScheduler, TypedHolder runnableScheduler) {
        this.greedyScheduler = greedyScheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap();
    }
}
