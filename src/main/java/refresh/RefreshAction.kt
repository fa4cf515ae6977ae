/*
 * Stops the pull spinner at once and reloads using whichever sort button is checked, so a refresh
 * keeps the chosen order. With no binding, nothing happens.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addquestion.RisingFragment

/**
 * Pull-to-refresh of the Rising tab (kind 12): the list loads again from its first page.
 */
class RefreshAction(@JvmField val fragment: RisingFragment, @JvmField val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val binding = fragment.binding ?: return
        binding.swipeRefresh.isRefreshing = false
        fragment.loadQuestions(binding.sortToggleGroup.checkedButtonId)
    }
}
