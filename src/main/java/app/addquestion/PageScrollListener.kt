package app.addquestion

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.ErrorListener

/**
 * Paging of the Rising (kind 6) and Fresh (kind 7) lists: pull-to-refresh works only at the top of
 * the list, and the next page is asked for when the last row comes into view and no page is
 * loading.
 */
class PageScrollListener(private val fragment: Fragment, private val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        val atEnd = dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
        if (kind == 6) {
            val rising = fragment as RisingFragment
            val binding = rising.binding ?: return
            val viewModel = rising.viewModel ?: return
            binding.swipeRefresh.isEnabled = atTop && viewModel.isLoaded
            if (atEnd && viewModel.isLoaded && !viewModel.hasVoted && viewModel.questionId != null) {
                viewModel.hasVoted = true
                rising.setButtonsEnabled(false)
                rising.buildQuery(binding.sortToggleGroup.checkedButtonId, false).get()
                    .addOnFailureListener(ErrorListener(1))
                    .addOnCompleteListener(RefreshListener(rising, 1))
            }
        } else {
            val fresh = fragment as FreshFragment
            val viewModel = fresh.viewModel ?: return
            if (atTop && viewModel.isRefreshing) {
                fresh.binding?.swipeRefresh?.isEnabled = true
            } else {
                SwipeRefreshHelper(fresh, 3).disableSwipeRefresh()
            }
            if (atEnd && viewModel.hasMore && !viewModel.isEmpty && viewModel.questionId != null) {
                fresh.loadNextPage()
            }
        }
    }
}
