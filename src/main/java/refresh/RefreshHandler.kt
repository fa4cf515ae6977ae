/*
 * The spinner is stopped right away when the binding exists, and refreshIfVisible runs even when
 * the binding is already gone.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites

/** Pull-to-refresh on My Favorites (kind 9): loads the favorites again. */
class RefreshHandler(@JvmField val fragment: FragmentMyFavorites, @JvmField val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
        fragment.refreshIfVisible()
    }
}
