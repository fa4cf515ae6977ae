package ui.pager

import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile
import androidx.viewpager2.widget.ViewPager2
/* Imports of the library code left out below (README).
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList
import java.util.ConcurrentModificationException
*/

/**
 * One page-change callback whose behaviour depends on mode: 0 fans out to a callback list, 1
 * drives a lifecycle enforcer, and other modes react to profile page selection.
 */
class PageChangeDispatcher(private val target: Any, private val mode: Int) : ViewPager2.OnPageChangeCallback() {

    /* AndroidX ViewPager2's own CompositeOnPageChangeCallback constructor (mode 0), not reached by the app: left out of the build (README).
    /**
     * The default form is a fan-out dispatcher over an empty list sized for three callbacks.
     */
    constructor() : this(
        ArrayList<PageChangeCallback>(3),
        0
    )
    */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when(mode) {
            /* AndroidX ViewPager2's own CompositeOnPageChangeCallback code (mode 0), not reached by the app: left out of the build (README).
            0 -> {
                // Changing the list while it is being iterated raises
                // ConcurrentModificationException, which is rethrown as IllegalStateException to
                // report the misuse.
                try {
                    for (callback in (target as ArrayList<PageChangeCallback>)) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            */
        }
    }

    override fun onPageSelected(position: Int) {
        when(mode) {
            /* AndroidX ViewPager2's own CompositeOnPageChangeCallback (mode 0) and FragmentStateAdapter.FragmentMaxLifecycleEnforcer (mode 1) code, not reached by the app: left out of the build (README).
            0 -> {
                try {
                    for (callback in (target as ArrayList<PageChangeCallback>)) {
                        callback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            // Lifecycle updates are not forced here; the false flag leaves unchanged pages alone.
            1 -> {
               (target as FragmentStateAdapter.FragmentMaxLifecycleEnforcer).updateFragmentMaxLifecycle(false)
            }
            */
            else -> {
                // Page 3 is the notifications tab; opening it marks the latest notification as
                // seen and hides the indicator.
                (target as FragmentUserProfile).activityMain.notificationsVisible = position == 3
                if(position == 3) {
                    val fragment = (target as FragmentUserProfile)
                    (fragment.activityMain).sharedPreferences.edit().putBoolean("last_notification_seen", true).apply()
                    fragment.updateNotificationIndicator(false)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when(mode) {
            /* AndroidX ViewPager2's own CompositeOnPageChangeCallback (mode 0) and FragmentStateAdapter.FragmentMaxLifecycleEnforcer (mode 1) code, not reached by the app: left out of the build (README).
            0 -> {
                try {
                    for (callback in (target as ArrayList<PageChangeCallback>)) {
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            // Scroll-state changes in mode 1 re-evaluate fragment lifecycles as well, so settling
            // after a drag updates them.
            1 -> (target as FragmentStateAdapter.FragmentMaxLifecycleEnforcer).updateFragmentMaxLifecycle(false)
            */
            else -> {
            }
        }
    }
}
