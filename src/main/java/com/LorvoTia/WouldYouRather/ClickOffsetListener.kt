/*
 * On click, moves f of the activity's binding.c to a y worked out from offset and ratio, then
 * calls onCommentSectionDismissed(false); each step is skipped when activityListener is null.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.LorvoTia.WouldYouRather.databinding.AppBarMainBinding

// Lambda implementing a functional interface (View.OnClickListener.onClick).
class ClickOffsetListener(val owner: CommentSectionFragment, val offset: Int, val ratio: Double) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = owner
        val listener = fragment.activityListener
        if (listener != null) {
            // ratio.toInt() truncates toward zero: offset 300 and ratio 12.7 give 300 + 20 - 12 =
            // 308.
            val i = offset + 20 - ratio.toInt()
            val binding: AppBarMainBinding = (listener as ActivityMain).binding.c
            binding.f.y = i.toFloat()
        }
        val listener2 = fragment.activityListener
        if (listener2 != null) {
            (listener2 as ActivityMain).onCommentSectionDismissed(false)
        }
    }
}
