/*
 * Decides, on every scroll event of a list, whether to ask for the next page and whether
 * pull-to-refresh may be used. onScrolled first works out three position facts from the
 * LinearLayoutManager. It then casts owner to the screen that kind names and checks that screen's
 * busy flag and cursor before setting the flag and starting the request. Nothing here clears those
 * flags, so a list asks for no further page until something else does. owner must match kind, or
 * the cast throws.
 */
package com.LorvoTia.WouldYouRather

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addquestion.CategoryContentLoadListener
import app.addquestion.FreshFragment
import app.addquestion.RefreshListener
import app.addquestion.RisingFragment
import app.addquestion.SearchErrorListener
import app.addquestion.SearchResultContinuation
import app.addquestion.SwipeRefreshHelper
import app.addquestion.UserContentLoadListener
import app.profile.ProfileCommentsFragment
import app.profile.ProfileQuestionsFragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent
import listeners.ErrorListener

/**
 * The lists' scroll pager. Near the end of the list it asks for the next page (at most one request
 * at a time, and only once a first page gave a cursor); the lists with pull-to-refresh allow it
 * only while their first row is fully shown.
 * Kinds: 1 category, 2 most popular, 3 search results, 4 a user's questions, 5 the Fresh tab and
 * 6 the Rising tab (these two ask once the last row comes into view), 7 the profile's comments and
 * 8 the profile's questions (these two ask for PROFILE_PAGE_SIZE more rows).
 */
class PagingScrollListener(@JvmField val owner: Any, @JvmField val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A list without a LinearLayoutManager is ignored entirely, swipe state included.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        val last = layoutManager.findLastVisibleItemPosition()
        // Example: with 20 rows, nearEnd holds once row 18 or 19 is visible; atEnd holds only when
        // row 19 is visible and the scroll went downward.
        val nearEnd = last >= layoutManager.itemCount - 2
        val atEnd = dy > 0 && last >= layoutManager.itemCount - 1
        when (kind) {
            1 -> {
                val f = owner as FragmentCategoryContent
                f.binding?.swipeRefreshLayout?.isEnabled = atTop
                // The flag is set before the request starts, so the scroll events that follow many
                // times per fling don't start a second one; a null questionIdSnapshot means no
                // first page has given a cursor yet.
                if (nearEnd && dy > 0 && !f.viewModel.isLoadingMore && f.viewModel.questionIdSnapshot != null) {
                    f.viewModel.isLoadingMore = true
                    f.buildQuery(false).get()
                        .addOnFailureListener(ErrorListener(1))
                        .addOnCompleteListener(CategoryContentLoadListener(f, 0))
                }
            }
            2 -> {
                val f = owner as FragmentMostPopular
                // Kind 2 checks no flag or cursor here and leaves that to loadMoreQuestions.
                if (nearEnd && dy > 0) f.loadMoreQuestions()
            }
            3 -> {
                val f = owner as FragmentSearchContent
                if (nearEnd && dy > 0 && !f.viewModel.isLoading && f.viewModel.contentList.isNotEmpty()) {
                    // searchPage is raised before the call, so the request asks for the page after
                    // the last one shown; an empty contentList means no first page has arrived.
                    f.viewModel.isLoading = true
                    f.viewModel.searchPage++
                    val data = hashMapOf<String, Any?>(
                        "search_query" to f.viewModel.searchQuery,
                        "search_query_page" to f.viewModel.searchPage
                    )
                    // The !! throws if ActivityMain.functions has not been set.
                    ActivityMain.functions!!.getHttpsCallable("searchForQuestions").call(data)
                        .continueWith(SearchResultContinuation(f, 1))
                        .addOnFailureListener(SearchErrorListener(f, 1))
                }
            }
            4 -> {
                val f = owner as FragmentUserContent
                f.binding?.swipeRefreshLayout?.isEnabled = atTop
                // hasMore serves here as the busy flag, set to true while a page is being fetched.
                if (nearEnd && dy > 0 && !f.viewModel.hasMore && f.viewModel.questionId != null) {
                    f.viewModel.hasMore = true
                    f.buildQuery(false).get()
                        .addOnFailureListener(ErrorListener(1))
                        .addOnCompleteListener(UserContentLoadListener(f, 1))
                }
            }
            6 -> {
                val rising = owner as RisingFragment
                // Before the view or the view model exists nothing happens, not even the swipe
                // toggle.
                val binding = rising.binding ?: return
                val viewModel = rising.viewModel ?: return
                binding.swipeRefresh.isEnabled = atTop && viewModel.isLoaded
                if (atEnd && viewModel.isLoaded && !viewModel.hasVoted && viewModel.questionId != null) {
                    viewModel.hasVoted = true
                    // hasVoted serves as the busy flag. The buttons are disabled while the page
                    // loads, and the checked sort button's id goes into the query.
                    rising.setButtonsEnabled(false)
                    rising.buildQuery(binding.sortToggleGroup.checkedButtonId, false).get()
                        .addOnFailureListener(ErrorListener(1))
                        .addOnCompleteListener(RefreshListener(rising, 1))
                }
            }
            5 -> {
                val fresh = owner as FreshFragment
                val viewModel = fresh.viewModel ?: return
                // Pull-to-refresh is switched on only at the top while isRefreshing is set; every
                // other scroll event switches it off through SwipeRefreshHelper.
                if (atTop && viewModel.isRefreshing) {
                    fresh.binding?.swipeRefresh?.isEnabled = true
                } else {
                    SwipeRefreshHelper(fresh, 3).disableSwipeRefresh()
                }
                if (atEnd && viewModel.hasMore && !viewModel.isEmpty && viewModel.questionId != null) {
                    fresh.loadNextPage()
                }
            }
            7 -> {
                val f = owner as ProfileCommentsFragment
                // Kinds 7 and 8 measure against the view model's list size, not the adapter's
                // count: with 10 comments, a visible row 8 or later triggers.
                if (dy > 0 && !f.viewModel.loadingLocked && last >= f.viewModel.comments.size - 2) {
                    f.viewModel.loadingLocked = true
                    f.loadMoreComments(PROFILE_PAGE_SIZE)
                }
            }
            8 -> {
                val f = owner as ProfileQuestionsFragment
                if (dy > 0 && !f.viewModel.loading && last >= f.viewModel.content.size - 2) {
                    f.viewModel.loading = true
                    // The stored "profile_questions_category_time" choice, true when never set, is
                    // passed along with the page size.
                    f.loadQuestionsAfter(PROFILE_PAGE_SIZE, f.activity.sharedPreferences.getBoolean("profile_questions_category_time", true))
                }
            }
        }
    }

    companion object {
        /** Rows fetched per page after the first on the profile's lists (kinds 7 and 8). */
        const val PROFILE_PAGE_SIZE = 4
    }
}
