/*
 * Turns each ValueAnimator tick into label text by passing the current animated value through
 * numberFormat, so with NumberFormat.getInstance(Locale.US) a value of 12345 shows as "12,345"
 * while the count climbs.
 */
package com.LorvoTia.WouldYouRather

import android.animation.ValueAnimator
import android.widget.TextView
import layouts.ChoiceViewBinding
import java.text.NumberFormat

// Lambda implementing a functional interface (ValueAnimator.AnimatorUpdateListener.onAnimationUpdate).
// Every variant writes the formatted animated count into the binding's count text.
class AnimatedNumberUpdater(
    val numberFormat: NumberFormat,
    val binding: ChoiceViewBinding,
    val style: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * animatedValue is cast to Int, so the animator must produce Int values, for example one built
     * with ValueAnimator.ofInt; a Float animator throws ClassCastException on the first tick,
     * whatever the style.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (style) {
            0 -> {
                (binding.countText as TextView).text = numberFormat.format(valueAnimator.animatedValue as Int)
            }
            1 -> {
                (binding.countText as TextView).text = numberFormat.format(valueAnimator.animatedValue as Int)
            }
            2 -> {
                (binding.countText as TextView).text = numberFormat.format(valueAnimator.animatedValue as Int)
            }
            else -> {
                (binding.countText as TextView).text = numberFormat.format(valueAnimator.animatedValue as Int)
            }
        }
    }
}
