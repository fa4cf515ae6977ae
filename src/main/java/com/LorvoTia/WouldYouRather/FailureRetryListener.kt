/*
 * Handles a failed Task. For kinds 0 to 2 it prints the stack trace and puts the translate prompt
 * back on the holder's text. For any other kind it drives sign-in retries counted in
 * holder.retryCount. Offline failures report onSignInFailed(true) at once and leave the counter as
 * it is. Online failures count up: the first retries immediately, the second to fourth post a
 * DeferredAction 400 ms later, and the fifth resets the counter to 0 and reports
 * onSignInFailed(false).
 */
package com.LorvoTia.WouldYouRather

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.dispatch.AuthListenerHolder
import com.google.android.gms.tasks.OnFailureListener

// Lambda implementing a functional interface (com.google.android.gms.tasks.OnFailureListener.onFailure).
// - 0-2: translation holders -> reset the translation status text
// - otherwise: AuthListenerHolder -> Firebase sign-in failure, retried while online
class FailureRetryListener(
    val target: Any,
    val kind: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                val holder = target as QuestionViewHolder5
                e.printStackTrace()
                holder.translationStatus.setText(R.string.translation_status_translate)
            }
            1 -> {
                // Kinds 1 and 2 reset translationText rather than translationStatus, on
                // QuestionViewHolder and QuestionViewHolder4.
                val holder = target as QuestionViewHolder
                e.printStackTrace()
                holder.translationText.setText(R.string.translation_status_translate)
            }
            2 -> {
                val holder = target as QuestionViewHolder4
                e.printStackTrace()
                holder.translationText.setText(R.string.translation_status_translate)
            }
            else -> {
                val holder = target as AuthListenerHolder
                val listener = holder.listener as OnLoadListener
                Log.e("FirebaseRetrying", "Auth: Failed signing in", e)
                val activity: Activity = holder.activity as ActivityMain

                var isOnline = false

                // Is internet connection OFF?
                try {
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                    // activeNetwork is null when there is no default network, which leaves
                    // capabilities null and makes every hasTransport check below false.
                    val network = connectivityManager.activeNetwork
                    val capabilities =
                        if (network != null) connectivityManager.getNetworkCapabilities(network) else null

                    // Only Wi-Fi, cellular and Ethernet transports count as online; a network with
                    // only some other transport is treated as offline.
                    isOnline = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                } catch (err: Exception) {
                    // Any exception while querying connectivity leaves isOnline false, so the
                    // failure is reported as offline rather than retried.
                    err.printStackTrace()
                }

                // Is internet connection ON?
                if (!isOnline) {
                    // Internet connection OFF, update UI showing error
                    listener.onSignInFailed(true)
                    return
                }

                // Internet connection ON / Retry counting
                holder.retryCount++

                if (holder.retryCount > 4) {
                    // Reset before reporting so that the next round of sign-in failures counts
                    // from 1 again.
                    holder.retryCount = 0
                    listener.onSignInFailed(false)
                } else if (holder.retryCount == 1) {
                    // First attempt: sign in again right away
                    holder.signIn()
                } else {
                    // Later attempts: retry after 400 ms
                    val handlerAuthListener = Handler(Looper.getMainLooper())
                    handlerAuthListener.postDelayed(DeferredAction(holder, 3), 400)
                }
            }
        }
    }
}
