package com.LorvoTia.WouldYouRather

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.jvm.internal.Ref
/* Imports of the library code left out below (README).
import android.view.View
import listeners.DrawListener
*/

// Lambda implementing a functional interface (ViewTreeObserver.OnGlobalLayoutListener.onGlobalLayout).
// kind 0 pads the bottom sheet once; otherwise the captured draw listener is removed from the view.
class LayoutPaddingListener(val kind: Int, val primary: Any, val secondary: Any) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The global-layout callback can fire many times, so the BooleanRef guards the padding to a
     * single application.
     */
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                // Pads the sheet once by the measured height of the new-comment bar
                val isGlobalSet = primary as Ref.BooleanRef
                val commentSectionFragment = secondary as CommentSectionFragment
                if (!isGlobalSet.element) {
                    val sheetBinding = commentSectionFragment.bottomSheetCommentSectionBinding
                    val newCommentOfButton = commentSectionFragment.newCommentBinding
                    // measuredHeight is 0 before the first measure pass; padding runs from a
                    // layout callback so the bar has been measured.
                    val commentWantedBottomPadding = (newCommentOfButton.container as ConstraintLayout).measuredHeight
                    (sheetBinding.rootLayout as CoordinatorLayout).setPadding(0, 0, 0, commentWantedBottomPadding)
                    // Setting the flag after padding means later layouts keep the first measured
                    // height even if the bar resizes.
                    isGlobalSet.element = true
                }
            }
            else -> {
                /* A library's own removeOnDrawListener lambda (library not identified, probably Firebase Performance's first-draw listener), not reached by the app: left out of the build (README).
                // primary must be the exact listener instance that was added; removing a different
                // instance leaves the draw listener attached.
                val drawListener = primary as DrawListener
                val view = secondary as View
                view.viewTreeObserver.removeOnDrawListener(drawListener)
                */
            }
        }
    }
}
