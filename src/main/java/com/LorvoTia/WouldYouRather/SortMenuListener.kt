package com.LorvoTia.WouldYouRather

import android.view.MenuItem
import android.widget.PopupMenu

// Lambda implementing a functional interface (PopupMenu.OnMenuItemClickListener.onMenuItemClick).
// Stores the chosen comment order and reloads the comments only when the order changes.
class SortMenuListener(val owner: CommentSectionFragment) : PopupMenu.OnMenuItemClickListener {
    /**
     * The handler always returns false, whichever item was picked and whether or not the order
     * changed.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = owner
        if (menuItem.itemId == ViewIdConstants.menuItemSortCommentsTopComments) {
            // The preference defaults to true, so with nothing stored yet the list counts as
            // ordered by popularity and picking Top Comments does nothing.
            if (fragment.activityMain.sharedPreferences.getBoolean("order_comments_by_popularity", true)) {
                return false // Mesma ordenação, não faz nada
            }

            // The order is saved before reloading so that loadComments sees the new choice.
            putBooleanPreference(fragment.activityMain.sharedPreferences, "order_comments_by_popularity", true)

            // Reloads the comments for the question currently held by the view model.
            val questionId = fragment.viewModel.contentId
            fragment.loadComments(questionId)
            return false
        }

        if (menuItem.itemId == ViewIdConstants.menuItemSortCommentsNewestFirst) {
            // Newest First reloads only when the stored order, or the default, is popularity.
            if (!fragment.activityMain.sharedPreferences.getBoolean("order_comments_by_popularity", true)) {
                return false // Mesma ordenação, não faz nada
            }

            putBooleanPreference(fragment.activityMain.sharedPreferences, "order_comments_by_popularity", false)

            val questionId = fragment.viewModel.contentId
            fragment.loadComments(questionId)
        }
        // Menu items other than the two sort options fall through here without any change.
        return false
    }
}
