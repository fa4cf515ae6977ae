/*
 * One object serves as either a refresh listener or a tab naming strategy, depending on which
 * interface method its caller uses. Each method casts target to the type it needs. Pairing the
 * wrong target with a use therefore fails with a ClassCastException when the callback fires, not
 * when the object is built.
 */
package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent
import com.LorvoTia.WouldYouRather.ProfilePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Callback shared by two screens; kind picks the target's type: 10 is the pull-to-refresh on a
 * user's questions (FragmentUserContent: loads the list again), 13 names the selector's tabs from
 * its ProfilePagerAdapter's titles (Popular, Rising, Fresh).
 */
class EventCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy {

    override fun onRefresh() {
        val fragment = target as FragmentUserContent
        // The spinner stops straight away, before the reload is even requested, and the binding is
        // read null-safely in case the view is gone.
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
        // A reload starts from the first page, so the rows shown so far go first.
        fragment.viewModel.content.clear()
        // Tells the adapter that the list is now empty, so it does not bind rows that were just
        // removed before the new rows arrive.
        fragment.adapter?.notifyDataSetChanged()
        fragment.refreshIfVisible()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes titles directly, so titles must have at least as many entries as the
        // pager has pages.
        tab.text = (target as ProfilePagerAdapter).titles[position]
    }
}
