/*
 * Handles a pull on a list's refresh spinner by reloading the screen that kind names. For kind 16
 * the checked secondary button picks replies over comments, and any other kind is treated as the
 * category screen.
 */
package com.LorvoTia.WouldYouRather

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.CommentsFragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent

/**
 * Pull-to-refresh listener; kind picks the screen: 8 the category screen (loads the category
 * again), 16 the profile's notifications tab (loads the selected category of notifications again).
 */
class PullRefreshListener(@JvmField val owner: Any, @JvmField val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (kind == 16) {
            val fragment = owner as CommentsFragment
            if (fragment.binding.secondaryButton.isChecked) {
                fragment.loadReplies()
            } else {
                fragment.loadComments()
            }
            // The spinner is stopped at once, not when the reload finishes.
            fragment.binding.swipeRefreshLayout.isRefreshing = false
        } else {
            val fragment = owner as FragmentCategoryContent
            fragment.binding?.swipeRefreshLayout?.isRefreshing = false
            // A reload starts from the first page, so the rows shown so far go first.
            fragment.viewModel.contentList.clear()
            fragment.adapter?.notifyDataSetChanged()
            fragment.refreshIfVisible()
        }
    }
}
