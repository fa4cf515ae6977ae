/*
 * Routes a view's touch events into a GestureDetector and leaves the reactions to five abstract
 * callbacks that subclasses implement. The mode only decides the second argument given to
 * GestureListener: 2 for mode 1 and 1 otherwise. Touch handling is the same in both modes.
 */
package com.LorvoTia.WouldYouRather

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import gesture.GestureListener

abstract class GestureTouchListener(
    context: Context,
    private val mode: Int,
) : View.OnTouchListener {

    private val gestureDetector: GestureDetector =
        when (mode) {

            1 -> GestureDetector(context, GestureListener(this, 2))

            else -> GestureDetector(context, GestureListener(this, 1))
        }

    abstract fun onDoubleTap()

    abstract fun onFling()

    abstract fun onLongPress()

    abstract fun onScroll()

    abstract fun onSingleTap()

    override fun onTouch(
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {

        when (mode) {

            0 -> {

                // Calling performClick on ACTION_UP keeps the view's own click handling and
                // accessibility clicks working while this touch listener takes the events.
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.performClick()
                }

                // The detector's result tells the view whether the event was consumed.
                return gestureDetector.onTouchEvent(motionEvent)
            }

            else -> {

                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.performClick()
                }

                return gestureDetector.onTouchEvent(motionEvent)
            }
        }
    }
}
