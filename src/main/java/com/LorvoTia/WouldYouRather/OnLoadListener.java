/*
 * Callback interface with two methods: onSignInFailed takes a flag saying whether there was no
 * connection, and refreshIfVisible takes no arguments.
 */
package com.LorvoTia.WouldYouRather;

public interface OnLoadListener {
    void onSignInFailed(boolean noConnection);

    void refreshIfVisible();
}
