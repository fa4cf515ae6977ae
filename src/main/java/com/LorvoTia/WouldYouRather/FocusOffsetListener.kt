/*
 * When the view gains focus, moves f of ActivityMain's binding.c to a y derived from offset and
 * ratio, then calls onCommentSectionDismissed(false); losing focus does nothing.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.LorvoTia.WouldYouRather.databinding.AppBarMainBinding

// Lambda implementing a functional interface (View.OnFocusChangeListener.onFocusChange).
class FocusOffsetListener(val owner: CommentSectionFragment, val offset: Int, val ratio: Double) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val fragment = owner
        if (hasFocus) {
            val listener = fragment.activityListener
            if (listener != null) {
                // With offset 150 and ratio -4.9, toInt gives -4, so y is 150 + 20 + 4 = 174.
                val i = offset + 20 - ratio.toInt()
                // The cast assumes activityListener is an ActivityMain; any other listener type
                // throws ClassCastException.
                val binding: AppBarMainBinding = (listener as ActivityMain).binding.c
                binding.f.y = i.toFloat()
            }
            val listener2 = fragment.activityListener
            if (listener2 != null) {
                (listener2 as ActivityMain).onCommentSectionDismissed(false)
            }
        }
    }
}
