/*
 * Shows one category's questions as a paged list and records the user's votes on them.
 * onCreateView binds the layout and reads the category from the arguments. onViewCreated wires the
 * adapter, the scroll and pull-to-refresh listeners, and loads the first page unless the view
 * model already holds content. buildQuery supplies both the first-page and the follow-on queries,
 * and their results return through the load listeners. deliver updates a question's local counts,
 * writes the user's vote document in a batch and hands the counter changes to
 * incrementShardedCounter. The list, category and paging cursor live in CategoryViewModel so they
 * outlive the view, and onStop copies them into its state.
 */
package com.LorvoTia.WouldYouRather.Fragments

import androidx.core.content.res.ResourcesCompat

import com.google.firebase.firestore.DocumentReference

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.LorvoTia.WouldYouRather.FragmentClickListener

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.R
import com.LorvoTia.WouldYouRather.CategoryViewModel
import com.LorvoTia.WouldYouRather.QuestionAdapter2
import com.LorvoTia.WouldYouRather.ContentCallback
import com.LorvoTia.WouldYouRather.CommentsHost
import com.google.android.gms.internal.ads.d_2

import java.util.HashMap

import layouts.ContentBinding

import app.addquestion.CategoryContentLoadListener
import app.addquestion.SearchTextHelper

import app.databinding.ListContentBinding

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.FieldValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.LorvoTia.WouldYouRather.PagingScrollListener
import com.LorvoTia.WouldYouRather.PullRefreshListener

open class FragmentCategoryContent : Fragment(), OnLoadListener, ContentCallback, CommentsHost {
    lateinit var activityMain: ActivityMain
    // The Java load and vote listeners read the activity under this name.
    @JvmField var activity: ActivityMain? = null
    lateinit var viewModel: CategoryViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can arrive later read
     * it with ?. so their view work is skipped once the view is gone.
     */
    @JvmField var binding: ListContentBinding? = null
    /**
     * Created in onViewCreated over viewModel.contentList and cleared in onDestroyView;
     * updateCommentCount dereferences it inside its try block, so a call with no view is logged
     * rather than thrown.
     */
    @JvmField var adapter: QuestionAdapter2? = null
    /**
     * Set in onViewCreated and passed only to the adapter; it does not change the query limits in
     * buildQuery.
     */
    @JvmField var pageSize = 0

    // Update the content
    override fun deliver(content: DataContent, isUserVotePage: Boolean, previousVote: String) {
        // Counting and writing happen only with a signed-in user, whose uid names the vote
        // document; without one the elvis branch at the end just logs and shows a toast.
        activityMain.user?.let { userSession ->
            activityMain.viewModel.incrementClicksForAd()

            // The click count is raised before this check. With clicksForAdMax of 5, the
            // interstitial shows only when the count is exactly 7, and the rewarded ad shows on
            // every vote from 9 on. A count of 8 shows nothing.
            when {
                activityMain.viewModel.clicksForAd == activityMain.clicksForAdMax + 2 -> activityMain.showInterstitialAd()
                activityMain.viewModel.clicksForAd >= activityMain.clicksForAdMax + 4 -> activityMain.showRewardedAd()
            }

            // Create the write batch and the set options
            val batch = activityMain.firestore.batch()
            // The merge options go only to the shard write; the batch below uses set and update
            // without them.
            val setOptions = SetOptions.merge()

            // Determine if it's initial vote or vote change
            if (isUserVotePage) {
                // Initial vote - increment counters and create vote document
                if (previousVote == "A") {
                    // User voted A
                    content.choice_a_votes++
                    incrementShardedCounter(
                        activityMain.firestore.collection("questions").document(content.question_id),
                        "choice_a_votes", 1.0,
                        "total_votes", 1.0,
                        setOptions
                    )
                } else {
                    // User voted B
                    content.choice_b_votes++
                    incrementShardedCounter(
                        activityMain.firestore.collection("questions").document(content.question_id),
                        "choice_b_votes", 1.0,
                        "total_votes", 1.0,
                        setOptions
                    )
                }

                // Only a first vote raises total_votes, both locally and in the shard write. Any
                // previousVote other than "A" is counted as B.
                content.total_votes++
                content.selected_choice = previousVote

                // Create vote document
                val votesData = HashMap<String, Any>()
                votesData["choice"] = previousVote
                // "Y" marks a vote document made by a first vote; the change path below writes "N"
                // instead.
                votesData["created"] = "Y"

                // The batch holds only this vote document; the counter increments are not added to
                // it but handed to incrementShardedCounter instead.
                batch.set(
                    activityMain.firestore.collection("questions").document(content.question_id)
                        .collection("votes").document(userSession.uid),
                    votesData
                )

            } else {
                // Vote change - update counters and vote document
                if (previousVote == "A") {
                    // Changed from B to A
                    content.choice_b_votes--
                    content.choice_a_votes++
                    incrementShardedCounter(
                        activityMain.firestore.collection("questions").document(content.question_id),
                        "choice_a_votes", 1.0,
                        "choice_b_votes", -1.0,
                        setOptions
                    )
                } else {
                    // Changed from A to B
                    content.choice_a_votes--
                    content.choice_b_votes++
                    incrementShardedCounter(
                        activityMain.firestore.collection("questions").document(content.question_id),
                        "choice_a_votes", -1.0,
                        "choice_b_votes", 1.0,
                        setOptions
                    )
                }

                // A change moves one vote between choices and leaves the total alone: switching
                // from B to A turns A 3 / B 5 into A 4 / B 4, total still 8.
                content.selected_choice = previousVote

                // Update vote document
                val votesData = HashMap<String, Any>()
                votesData["choice"] = previousVote
                votesData["created"] = "N"

                // update, unlike set above, requires the vote document to exist already, which the
                // first-vote path creates.
                batch.update(
                    activityMain.firestore.collection("questions").document(content.question_id)
                        .collection("votes").document(userSession.uid),
                    votesData
                )
            }

            // Commit batch
            batch.commit()

            // Replace the content in the view model
            if (viewModel.contentList.contains(content)) {
                // Existing content - replace by index
                viewModel.contentList[viewModel.contentList.indexOf(content)] = content
            } else {
                // Content not in the list - log it
                FirebaseCrashlytics.getInstance().log("User Content - DataContent: ${content.question_id} ArrayList Size: ${viewModel.contentList.size}")
            }

            // Add the configured coins in reward mode 2
            if (activityMain.userStatus == 2) {
                // In reward mode 2, every recorded vote adds the remote config value
                // coins_to_receive, read as a Long and narrowed to Int.
                activityMain.viewModel.incrementCounter(activityMain.remoteConfig.getLong("coins_to_receive").toInt())
            }

            // Runs for first votes and vote changes alike.
            activityMain.maybeRequestReviewAfterFifty()

        } ?: run {
        // Nothing is counted or written in this branch, so the question's local counts stay
        // unchanged.
        Log.i("CategoryContent", "Auth: Not signed in")
        Toast.makeText(activityMain, R.string.try_again_later, Toast.LENGTH_SHORT).show()
    }
    }

    // Increments two counter fields through a counter shard of the question document
    private fun incrementShardedCounter(
        documentRef: DocumentReference,
        firstField: String,
        firstIncrement: Double,
        secondField: String,
        secondIncrement: Double,
        setOptions: SetOptions
    ) {
        val shardId = d_2.j(documentRef.firestore, "doc.firestore", "randomUUID().toString()")
        val shardPaths = HashMap<String, Any>()
        // Every path key built below sits under this _counter_shards_ subcollection of the
        // question document.
        val shardsRef = documentRef.collection("_counter_shards_")
        val documentPath = documentRef.path
        val shardPath = SearchTextHelper.putAndFetch(shardPaths, documentPath, 0.0, shardsRef, shardId)
        // Each key placed in shardPaths here and in the next lines gets the value 0.0.
        shardPaths[shardPath] = 0.0
        shardPaths[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
            "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
        shardPaths[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
            "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
        shardPaths[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
            "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
        // The map returned by putDouble then receives both increments, so one map carries the two
        // counter changes to queryWhereEquals along with the shard id and the merge options.
        val update = SearchTextHelper.putDouble(0.0, shardPaths,
            d_2.k("\t\t\t\t", shardId[0], shardsRef,
                "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
        // FieldValue.increment is applied on the server, so concurrent votes add up instead of
        // overwriting each other; a negative value such as -1.0 subtracts.
        update[firstField] = FieldValue.increment(firstIncrement)
        update[secondField] = FieldValue.increment(secondIncrement)
        SearchTextHelper.queryWhereEquals(documentRef, "_counter_shards_", shardId, update, setOptions)
    }

    /**
     * Shows the error placeholder after a failed load: a generic error when errorType is false, a
     * network error when it is true.
     */
    override fun onSignInFailed(errorType: Boolean) {
        // Acts only while the fragment is visible, the activity is alive and the binding still
        // exists.
        if (isVisible) {
            if (!activityMain.isFinishing && !activityMain.isDestroyed) {
                binding?.let { binding ->
                    binding.progressBarCategoryContent.visibility = View.INVISIBLE
                    // Re-enabling pull-to-refresh lets the user retry by pulling the list.
                    binding.swipeRefreshLayout.isEnabled = true

                    // A ViewStub keeps a parent only until it is inflated. The first failure
                    // therefore inflates and fills the error view. Later failures only make it
                    // visible again, keeping the message chosen the first time.
                    if (binding.viewStubError.parent != null) {
                        val viewStubContent = ContentBinding.bind(binding.viewStubError.inflate())
                        val textView = viewStubContent.textView as TextView
                        val imageView = viewStubContent.imageView as ImageView

                        if (!errorType) {
                            imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_error, null))
                            textView.text = getString(R.string.error_text)
                        } else {
                            imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_error_network, null))
                            textView.text = getString(R.string.no_internet_text)
                        }

                        viewStubContent.rootView.setOnClickListener(FragmentClickListener(this, 3))
                    } else {
                        binding.viewStubError.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Adds value, which may be negative, to the comment count of the question at position and
     * redraws only that row.
     */
    override fun updateCommentCount(position: Int, value: Int) {
        try {
            val dataContent = viewModel.contentList[position] as DataContent
            dataContent.comments += value
            val field = DataContent::class.java.getDeclaredField("comments")
            // The comments Field is passed as the change payload, so the adapter's partial bind
            // receives it instead of an empty payload list.
            adapter!!.notifyItemChanged(position, field)
        } catch (e: Exception) {
            // A position outside the list, a null adapter or an element that is not DataContent
            // ends here and is only logged.
            Log.e("CategoryContent", "An error occurred", e)
        }
    }

    /**
     * Reloads the first page only while the fragment is visible; otherwise the call is ignored.
     */
    override fun refreshIfVisible() {
        if (isVisible) loadContent()
    }

    fun loadContent() {
        // Set before the first-page query is issued; this method does not clear it.
        viewModel.isLoadingMore = true
        // The progress bar is changed only while the activity is alive and the view exists.
        if (!activityMain.isFinishing && !activityMain.isDestroyed) binding?.progressBarCategoryContent?.visibility = View.VISIBLE

        // Create the initial database reference, then asynchronously retrieve the data
        buildQuery(true)
            .get()
            .addOnFailureListener(listeners.ErrorListener(1))
            .addOnCompleteListener(CategoryContentLoadListener(this, 1))
    }

    /**
     * With firstQuery true, returns the newest page of up to 10 questions. With false, returns up
     * to 6 more that start after the saved cursor.
     */
    fun buildQuery(firstQuery: Boolean): Query {
        val contentRef = activityMain.firestore.collection("questions")
            .whereEqualTo("category", viewModel.category)
            .whereEqualTo("shadow", false)
        val query = (if (activityMain.profanityFilter) contentRef.whereEqualTo("profanity", false) else { contentRef }) // Hide profane content when the filter is on
            .orderBy("timestamp", Query.Direction.DESCENDING)
        return if (firstQuery) {
            query.limit(10L)
        } else {
            // The follow-on page adds question_id as a second sort key, so questions sharing a
            // timestamp keep a fixed order. startAfter's two values match timestamp and
            // question_id in that order, so paging resumes just after the last question seen.
            query
                .orderBy("question_id")
                .startAfter(viewModel.timestampSnapshot, viewModel.questionIdSnapshot)
                .limit(6L)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both fields point at the same activity; the cast fails if any other activity hosts the
        // fragment.
        activityMain = getActivity() as ActivityMain
        activity = activityMain
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the list and cursor survive the view being destroyed and
        // recreated.
        viewModel = ViewModelProvider(this)[CategoryViewModel::class.java]

        val view: View = inflater.inflate(R.layout.fragment_category_content, container, false)
        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that view's resource.
        var id = R.id.progressBarCategoryContent
        val progressBar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
        if (progressBar != null) {
            id = R.id.recyclerViewCategoryContent
            val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.swipeRefreshLayout
                val swipeRefreshLayout = ViewBindings.findChildViewById<View>(view, id) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    id = R.id.viewStubCategoryContentNoContent
                    val noContentStub = ViewBindings.findChildViewById<View>(view, id) as ViewStub?
                    if (noContentStub != null) {
                        id = R.id.viewStubError
                        val errorStub = ViewBindings.findChildViewById<View>(view, id) as ViewStub?
                        if (errorStub != null) {
                            binding = ListContentBinding(view as FrameLayout, progressBar, recyclerView, swipeRefreshLayout, noContentStub, errorStub)
                            val bundle = arguments;
                            // Both arguments are required; without them the fragment pops itself
                            // off the back stack but still returns the root so onCreateView
                            // completes.
                            if (bundle != null && bundle.containsKey("category") && bundle.containsKey("category_title")) {
                                viewModel.category = bundle.getString("category")
                                activityMain.setTitle(bundle.getString("category_title"))
                            } else if (!activityMain.isFinishing && !activityMain.isDestroyed) {
                                activityMain.navController.popBackStack()
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Set up the RecyclerView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a normal screen pageSize is 15 and on a large one 10; the first query still fetches
        // 10 and later pages 6.
        pageSize = if (!ActivityMain.isLargeScreen) 15 else 10
        adapter = QuestionAdapter2(this, viewModel.contentList, this, pageSize)
        binding!!.recyclerViewCategoryContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerViewCategoryContent.adapter = adapter
        binding!!.recyclerViewCategoryContent.addOnScrollListener(PagingScrollListener(this, 1))
        // Pull-to-refresh starts disabled; onSignInFailed and the restored-list path below turn it
        // on.
        binding!!.swipeRefreshLayout.isEnabled = false
        binding!!.swipeRefreshLayout.setOnRefreshListener(PullRefreshListener(this, 8))

        // A null or empty list triggers a Firestore load; a retained list is shown again without a
        // query.
        if (viewModel.contentList.isNullOrEmpty()) loadContent()
        else {
            viewModel.isLoadingContent = true;
            // Refresh is enabled only when the restored list is at the top, with its first item
            // fully visible.
            val layoutManager: LinearLayoutManager? = binding!!.recyclerViewCategoryContent.getLayoutManager() as LinearLayoutManager?
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) binding!!.swipeRefreshLayout.isEnabled = true
        }
    }

    // Clean-up the RecyclerView
    override fun onDestroyView() {
        super.onDestroyView()
        // Views are detached before binding is cleared; afterwards, callbacks using binding?. skip
        // their view work, while onViewCreated's !! needs a new onCreateView first.
        adapter = null
        binding!!.recyclerViewCategoryContent.removeAllViews()
        binding!!.root.removeAllViews()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Marks this fragment as the activity's current one each time it comes back to the
        // foreground.
        activityMain.currentFragment = this
    }

    // Before leaving the fragment save relevant data
    override fun onStop() {
        super.onStop()
        // The category, list and both cursor values are copied into the view model's state under
        // fixed keys every time the fragment stops.
        viewModel.run {
            state["CATEGORY"] = category
            state["ARRAY_LIST_CONTENT"] = contentList
            state["DOCUMENT_SNAPSHOT_TIMESTAMP"] = timestampSnapshot
            state["DOCUMENT_SNAPSHOT_QUESTION_ID"] = questionIdSnapshot
        }
    }
}
