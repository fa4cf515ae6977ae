/*
 * Process-wide singleton that posts Runnables to the main thread, building the main-looper
 * asynchronous Handler inside its HandlerExecutor the first time execute runs.
 */
package app.executor;

import task.ExecutorFactory;

import android.os.Looper;

import util.FileUtils;

public final class MainThreadExecutor extends FileUtils {
    public static final ExecutorFactory executorFactory = new ExecutorFactory(1);
    public static volatile MainThreadExecutor instance;
    public final HandlerExecutor mainHandler = new HandlerExecutor();

    /**
     * Double-checked locking: the volatile instance lets most calls return without taking the
     * class lock.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void execute(Runnable runnable) {
        HandlerExecutor handlerExecutor = this.mainHandler;
        if (handlerExecutor.mainHandler == null) {
            synchronized (handlerExecutor.lock) {
                // Rechecked under the lock so two threads racing here create only one Handler.
                if (handlerExecutor.mainHandler == null) {
                    handlerExecutor.mainHandler = HandlerExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        // post queues the task on the main looper, so it runs later even when execute is called
        // from the main thread.
        handlerExecutor.mainHandler.post(runnable);
    }
}
