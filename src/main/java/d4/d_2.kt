package d4

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent

/**
 * Pull-to-refresh listener the code names by its compiled name: on the category screen (kind 8)
 * it loads the category again.
 */
class d_2(@JvmField val fragment: FragmentCategoryContent, @JvmField val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
        // A reload starts from the first page, so the rows shown so far go first.
        fragment.viewModel.contentList.clear()
        fragment.adapter?.notifyDataSetChanged()
        fragment.refreshIfVisible()
    }
}
