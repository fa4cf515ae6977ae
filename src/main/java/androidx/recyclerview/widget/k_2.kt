package androidx.recyclerview.widget

import app.addquestion.CategoryContentLoadListener
import app.addquestion.SearchErrorListener
import app.addquestion.SearchResultContinuation
import app.addquestion.UserContentLoadListener
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent
import listeners.ErrorListener

/**
 * The lists' scroll pager, named by its compiled name in the code. Near the end of the list it
 * asks for the next page (at most one request at a time, and only once a first page gave a
 * cursor); the lists with pull-to-refresh allow it only while their first row is fully shown.
 * Kinds: 1 category, 2 most popular, 3 search results, 4 a user's questions.
 */
class k_2(@JvmField val owner: Any, @JvmField val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        val nearEnd = layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 2
        when (kind) {
            1 -> {
                val f = owner as FragmentCategoryContent
                f.binding?.swipeRefreshLayout?.isEnabled = atTop
                if (nearEnd && dy > 0 && !f.viewModel.isLoadingMore && f.viewModel.questionIdSnapshot != null) {
                    f.viewModel.isLoadingMore = true
                    f.buildQuery(false).get()
                        .addOnFailureListener(ErrorListener(1))
                        .addOnCompleteListener(CategoryContentLoadListener(f, 0))
                }
            }
            2 -> {
                val f = owner as FragmentMostPopular
                if (nearEnd && dy > 0) f.loadMoreQuestions()
            }
            3 -> {
                val f = owner as FragmentSearchContent
                if (nearEnd && dy > 0 && !f.viewModel.isLoading && f.viewModel.contentList.isNotEmpty()) {
                    f.viewModel.isLoading = true
                    f.viewModel.searchPage++
                    val data = hashMapOf<String, Any?>(
                        "search_query" to f.viewModel.searchQuery,
                        "search_query_page" to f.viewModel.searchPage
                    )
                    ActivityMain.functions!!.getHttpsCallable("searchForQuestions").call(data)
                        .continueWith(SearchResultContinuation(f, 1))
                        .addOnFailureListener(SearchErrorListener(f, 1))
                }
            }
            4 -> {
                val f = owner as FragmentUserContent
                f.binding?.swipeRefreshLayout?.isEnabled = atTop
                if (nearEnd && dy > 0 && !f.viewModel.hasMore && f.viewModel.questionId != null) {
                    f.viewModel.hasMore = true
                    f.buildQuery(false).get()
                        .addOnFailureListener(ErrorListener(1))
                        .addOnCompleteListener(UserContentLoadListener(f, 1))
                }
            }
        }
    }
}
