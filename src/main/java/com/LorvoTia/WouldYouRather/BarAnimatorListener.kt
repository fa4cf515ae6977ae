/*
 * Acts when a bar animation ends: property 0 to 3 means target is a View, whose ConstraintLayout
 * params get N set from its width; any other value means target is a K_2, whose d.b is cleared.
 */
package com.LorvoTia.WouldYouRather

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams

class BarAnimatorListener(
    val target: Any,
    val property: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        when (property) {
        0, 1, 2, 3 -> {

        // A bar without width gets 0, any other bar 1.
        val view = target as View
        (view.layoutParams as ConstraintLayoutParams).N = if (view.layoutParams.width <= 0) 0.0f else 1.0f
        view.requestLayout()

        }
        else -> {

        val owner = target as app.addquestion.K_2
        // Only done while owner.c is neither finishing nor destroyed.
        if (!owner.c.isFinishing && !owner.c.isDestroyed)
            owner.d.b = false

        }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
