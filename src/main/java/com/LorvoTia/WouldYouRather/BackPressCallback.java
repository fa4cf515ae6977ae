package com.LorvoTia.WouldYouRather;

/**
 * Callback whose handler intentionally does nothing.
 */
public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    /**
     * Passing true enables the callback, so it consumes back presses and they go nowhere.
     */
    public BackPressCallback(boolean z) {
        super(z);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
