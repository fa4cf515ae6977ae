/*
 * Routes a click to one of four actions chosen by delta, casting target to the type that action
 * needs. Delta 0 opens an email chooser from a settings fragment, 1 and 2 forward the click to a
 * comment holder's action button with different throttle arguments, and any other value dismisses
 * a popup. A target of the wrong type for its delta throws at the cast; for delta 0 that cast sits
 * outside the try.
 */
package com.LorvoTia.WouldYouRather

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import app.util.ClickThrottle

class MultiActionClickListener(
    private val target: Any,
    private val delta: Int
) : View.OnClickListener
{
    override fun onClick(v: View) {
        when (delta) {
            0 -> {
                with(target as ActivitySettings.SettingsFragment)
                {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        val subject = getString(R.string.would_you_rather_email)
                        // The encoded string resource is placed after the mailto: scheme as the
                        // address part, and ACTION_SENDTO with a mailto: URI offers only apps that
                        // handle that scheme.
                        intent.data = Uri.parse("mailto:" + Uri.encode(subject))
                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.email_service)
                            )
                        )
                    } catch (e: Exception) {
                        // Any failure while building or starting the chooser is printed and
                        // otherwise ignored.
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                val holder = target as CommentViewHolder
                // performClick runs the button's own click listener, so this path shares that
                // behaviour.
                if (!ClickThrottle.isThrottled(1000)) holder.actionButton.performClick()
            }
            2 -> {
                val holder = target as CommentViewHolder2
                if (!ClickThrottle.isThrottled(400)) holder.actionButton.performClick()
            }
            else-> {
                (target as PopupWindow).dismiss()
            }
        }
    }
}
