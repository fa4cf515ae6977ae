/*
 * Holds shared static Handler fields; the main handler and the secondary one, which is created on
 * first request, both post work to the main thread's looper.
 */
package com.LorvoTia.WouldYouRather;

import android.os.Handler;
import android.os.Looper;

public abstract class AppHandlers {

    // Shared handlers
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler secondaryHandler = null;
    // Lazily creates the secondary handler on the main looper
    public static Handler getSecondaryHandler() {
        if (secondaryHandler == null) {
            secondaryHandler = new Handler(Looper.getMainLooper());
        }
        return secondaryHandler;
    }
    /**
     * These start null and nothing here assigns them.
     */
    public static Handler delayedHandler = null;
    public static Handler workerHandler = null;
    public static Handler uiHandler = null;

}
