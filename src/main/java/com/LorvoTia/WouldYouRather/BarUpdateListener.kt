/*
 * Resizes a view's width on each frame of a ValueAnimator. The animator's current Int value is
 * written into the view's layout params, and a layout pass is requested so the new width is drawn.
 * The variant picks a branch, but every branch does the same width update.
 */
package com.LorvoTia.WouldYouRather

import android.animation.ValueAnimator
import android.view.View

class BarUpdateListener(
    private val targetView: View,
    private val variant: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (variant) {
            0 -> {
                // animatedValue is cast to Int, so the animator must produce int values (for
                // example one built with ofInt); a float animator would make this cast throw
                // ClassCastException.
                val newWidth = animation.animatedValue as Int
                targetView.layoutParams.width = newWidth
                // Changing layoutParams alone does not re-measure the view, so requestLayout is
                // what makes the new width take effect on this frame.
                targetView.requestLayout()
            }
            1 -> {
                val newWidth = animation.animatedValue as Int
                targetView.layoutParams.width = newWidth
                targetView.requestLayout()
            }
            2 -> {
                val newWidth = animation.animatedValue as Int
                targetView.layoutParams.width = newWidth
                targetView.requestLayout()
            }
            else -> {
                val newWidth = animation.animatedValue as Int
                targetView.layoutParams.width = newWidth
                targetView.requestLayout()
            }
        }
    }
}
