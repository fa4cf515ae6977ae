/*
 * Keeps one flag per gesture: onDown clears it and report sets it. In mode 2, only the first of
 * double tap, long press, fling or scroll reaches the owner until the next finger-down. In mode 1,
 * every single tap is passed on without the flag.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import com.LorvoTia.WouldYouRather.GestureTouchListener

/**
 * Turns the GestureDetector's events into GestureTouchListener's callbacks. Mode 1 (a choice card)
 * reports single taps; mode 2 (the swipe areas and the swipe guide) reports a double tap, a long
 * press, a fling or a scroll, once per gesture.
 */
class GestureListener(private val owner: GestureTouchListener, private val mode: Int) :
    GestureDetector.SimpleOnGestureListener() {

    private var reported = false

    /**
     * Returning true marks the down as handled, which a touch listener that passes the detector's
     * result back needs in order to keep receiving the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        reported = false
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (mode == 1) owner.onSingleTap()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (mode == 2 && report()) owner.onDoubleTap()
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        if (mode == 2 && report()) owner.onLongPress()
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (mode == 2 && report()) owner.onFling()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (mode == 2 && report()) owner.onScroll()
        return true
    }

    /**
     * Scroll events arrive while the finger moves, so a drag that ends in a fling reports only
     * onScroll; the fling finds reported already true and is dropped.
     */
    private fun report(): Boolean {
        if (reported) return false
        reported = true
        return true
    }
}
