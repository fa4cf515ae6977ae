/*
 * Wraps one round of anonymous sign-in for a screen. show clears the retry count and makes the
 * first attempt. signIn and update start further attempts on the same holder without resetting the
 * count.
 */
package app.dispatch

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.FailureRetryListener
import com.LorvoTia.WouldYouRather.OnLoadListener

/**
 * Retries the anonymous sign-in a screen needs before it can load (shown when the first attempt,
 * AM.clearUserSession, failed): on success the screen reloads (OnLoadListener.refreshIfVisible);
 * failures go to FailureRetryListener 3, which calls signIn again at once, then after 400 ms
 * (DeferredAction 3 → update), and gives up after 4 retries (OnLoadListener.onSignInFailed).
 */
class AuthListenerHolder(@JvmField val activity: ActivityMain, @JvmField val listener: OnLoadListener) {

    /**
     * Zeroed only in show; nothing in this class increases it.
     */
    @JvmField
    var retryCount: Int = 0

    fun show() {
        retryCount = 0
        signIn()
    }

    /**
     * Each attempt attaches a new FailureRetryListener for this holder, so every failure is
     * reported on its own.
     */
    fun signIn() {
        activity.auth.signInAnonymously()
            .addOnSuccessListener {
                // The same outcome ActionCompleteListener 4 records for the first attempt.
                activity.signOutState = 2
                listener.refreshIfVisible()
            }
            .addOnFailureListener(FailureRetryListener(this, 3))
    }

    fun update() {
        signIn()
    }
}
