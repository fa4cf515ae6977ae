/*
 * Holds a lazily created Handler and a four-thread pool for background work, and builds
 * asynchronous Handlers for a Looper. The Handler is not created here: MainThreadExecutor.execute
 * fills mainHandler under lock on first use.
 */
package app.executor;

import handler.HandlerFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.f_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.FileUtils;

public final class HandlerExecutor extends FileUtils {
    /**
     * Volatile so the double-checked creation in MainThreadExecutor.execute publishes a fully
     * built Handler to other threads.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    public final ExecutorService ioExecutor = Executors.newFixedThreadPool(4, new f_2(1));

    public HandlerExecutor() {
    }

    /**
     * Asynchronous messages are not held back by synchronization barriers; if reflection fails, an
     * ordinary Handler is returned instead.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerFactory.createAsync(looper);
        }
        // Before API 28, reach the hidden async constructor via reflection
        try {
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused) {
            return new Handler(looper);
        }
    }
}
