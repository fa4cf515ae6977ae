package com.LorvoTia.WouldYouRather.Fragments

import J.i_2

import Z3.e_2

import Z5.q_2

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

import b2.b_2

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

import l5.ContentBinding

import app.addquestion.l_2
import app.addquestion.m_2

import app.databinding.ListContentBinding

import z4.C_2
import z4.H_2
import z4.h
import z4.r_2

open class FragmentCategoryContent : Fragment(), OnLoadListener, ContentCallback, CommentsHost {
    lateinit var activityMain: ActivityMain
    lateinit var viewModel: CategoryViewModel

    var binding: ListContentBinding? = null
    var adapter: QuestionAdapter2? = null
    var pageSize = 0

    // Update the content
    override fun deliver(content: DataContent, isUserVotePage: Boolean, previousVote: String) {
        activityMain.userSession?.let { userSession ->
            activityMain.rewardManager.recordVote()

            when {
                // Equality check on the milestone, so it fires only when the count lands exactly
                // on threshold + 2; a count that skips past it never triggers the milestone.
                activityMain.rewardManager.voteCount == activityMain.threshold + 2 -> activityMain.handleVoteMilestone()
                // From threshold + 4 upward this branch runs on every vote, not once; counts of
                // threshold + 3 fall through both branches.
                activityMain.rewardManager.voteCount >= activityMain.threshold + 4 -> activityMain.handleVoteLimit()
            }

            // Create the write batch and the set options
            val batch = activityMain.firestore.a()
            val setOptions = H_2.c

            // Determine if it's initial vote or vote change
            if (isUserVotePage) {
                // Initial vote - increment counters and create vote document
                if (previousVote == "A") {
                    // User voted A
                    content.choice_a_votes++
                    incrementShardedCounter(
                        activityMain.firestore.b("questions").o(content.question_id),
                        "choice_a_votes", 1.0,
                        "total_votes", 1.0,
                        setOptions
                    )
                } else {
                    // User voted B
                    content.choice_b_votes++
                    incrementShardedCounter(
                        activityMain.firestore.b("questions").o(content.question_id),
                        "choice_b_votes", 1.0,
                        "total_votes", 1.0,
                        setOptions
                    )
                }

                // Total is bumped only for a first vote; a vote change moves one vote between A
                // and B, so the total stays the same.
                content.total_votes++
                content.selected_choice = previousVote

                // Create vote document
                val votesData = HashMap<String, Any>()
                // The vote document stores the current choice, and every value other than "A"
                // counts as B in the branches above.
                votesData["choice"] = previousVote
                votesData["created"] = "Y"

                // A first vote writes the whole vote document with "created" = "Y"; a vote change
                // below goes through r instead and marks it "N".
                batch.m(
                    activityMain.firestore.b("questions").o(content.question_id)
                        .a("votes").o((userSession as e_2).c.b),
                    votesData
                )

            } else {
                // Vote change - update counters and vote document
                if (previousVote == "A") {
                    // Changed from B to A
                    content.choice_b_votes--
                    content.choice_a_votes++
                    incrementShardedCounter(
                        activityMain.firestore.b("questions").o(content.question_id),
                        "choice_a_votes", 1.0,
                        "choice_b_votes", -1.0,
                        setOptions
                    )
                } else {
                    // Changed from A to B
                    content.choice_a_votes--
                    content.choice_b_votes++
                    incrementShardedCounter(
                        activityMain.firestore.b("questions").o(content.question_id),
                        "choice_a_votes", -1.0,
                        "choice_b_votes", 1.0,
                        setOptions
                    )
                }

                // Local counters are adjusted before the batch is committed, so the shown numbers
                // change even if the write later fails.
                content.selected_choice = previousVote

                // Update vote document
                val votesData = HashMap<String, Any>()
                votesData["choice"] = previousVote
                votesData["created"] = "N"

                batch.r(
                    activityMain.firestore.b("questions").o(content.question_id)
                        .a("votes").o((userSession as e_2).c.b),
                    votesData
                )
            }

            // Commit batch
            batch.g()

            // Replace the content in the view model
            if (viewModel.contentList.contains(content)) {
                // Existing content - replace by index
                viewModel.contentList[viewModel.contentList.indexOf(content)] = content
            } else {
                // Content not in the list - log it
                c4.d_2.a().b("User Content - DataContent: ${content.question_id} ArrayList Size: ${viewModel.contentList.size}")
            }

            // Add the configured coins in reward mode 2
            if (activityMain.rewardMode == 2) {
                // The remote config value is truncated to an Int, so a configured 2.9 awards 2
                // coins.
                activityMain.rewardManager.addCoins(activityMain.remoteConfig.d("coins_to_receive").toInt())
            }

            activityMain.updateAfterVote()

        } ?: run {
        Log.i("CategoryContent", "Auth: Not signed in")
        // With no session no counter or vote document is touched; the user only sees a toast.
        Toast.makeText(activityMain, R.string.try_again_later, Toast.LENGTH_SHORT).show()
    }
    }

    // Increments two counter fields through a counter shard of the question document
    private fun incrementShardedCounter(
        documentRef: h,
        firstField: String,
        firstIncrement: Double,
        secondField: String,
        secondIncrement: Double,
        setOptions: H_2
    ) {
        // A fresh id per call spreads increments across shard documents under _counter_shards_
        // instead of writing one hot document.
        val shardId = d_2.j(documentRef.b, "doc.firestore", "randomUUID().toString()")
        val shardPaths = HashMap<String, Any>()
        val shardsRef = documentRef.a("_counter_shards_")
        val documentPath = documentRef.g()
        val shardPath = m_2.h(shardPaths, documentPath, 0.0, shardsRef, shardId)
        // The shard path and its prefixes (first 4, 3 and 2 characters of the id, plus the first
        // character) are all registered with 0.0, so a shard is reachable at several prefix
        // lengths.
        shardPaths[shardPath] = 0.0
        shardPaths[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
            "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
        shardPaths[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
            "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
        shardPaths[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
            "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
        val update = m_2.k(0.0, shardPaths,
            d_2.k("\t\t\t\t", shardId[0], shardsRef,
                "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
        // Increments are written into the shard document, not the question document itself;
        // readers have to add up the shards to get the totals.
        update[firstField] = r_2.b(firstIncrement)
        update[secondField] = r_2.b(secondIncrement)
        // setOptions is passed through, so the shard is created if it is missing rather than
        // failing as an update would.
        m_2.p(documentRef, "_counter_shards_", shardId, update, setOptions)
    }

    override fun showError(errorType: Boolean) {
        if (isVisible) {
            if (!activityMain.isFinishing && !activityMain.isDestroyed) {
                binding?.let { binding ->
                    binding.progressBarCategoryContent.visibility = View.INVISIBLE
                    binding.swipeRefreshLayout.isEnabled = true

                    // A ViewStub has a parent only until its first inflate, so the error layout is
                    // built once and later errors only make it visible again.
                    if (binding.viewStubError.parent != null) {
                        val viewStubContent = ContentBinding.bind(binding.viewStubError.inflate())
                        val textView = viewStubContent.textView as TextView
                        val imageView = viewStubContent.imageView as ImageView

                        if (!errorType) {
                            imageView.setImageDrawable(i_2.a(resources, R.drawable.ic_error, null))
                            textView.text = getString(R.string.error_text)
                        } else {
                            imageView.setImageDrawable(i_2.a(resources, R.drawable.ic_error_network, null))
                            textView.text = getString(R.string.no_internet_text)
                        }

                        // The error content and the click listener are set only on first
                        // inflation, so a later call with a different errorType keeps the first
                        // message.
                        binding.viewStubError.setOnClickListener(b_2(this, 3))
                    } else {
                        binding.viewStubError.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun updateComments(position: Int, value: Int) {
        try {
            val dataContent = viewModel.contentList[position] as DataContent
            dataContent.comments += value
            // Throws if DataContent has no field named "f"; the catch then logs the error and
            // skips the item refresh, although the comment count was already changed.
            val field = DataContent::class.java.getDeclaredField("f")
            adapter!!.notifyItemChanged(position, field)
        } catch (e: Exception) {
            Log.e("CategoryContent", "An error occurred", e)
        }
    }

    override fun onRefresh() {
        if (isVisible) loadContent()
    }

    fun loadContent() {
        viewModel.loading = true
        // The loading flag is set even when the activity is finishing, but the spinner is shown
        // only while it is alive.
        if (!activityMain.isFinishing && !activityMain.isDestroyed) binding?.progressBarCategoryContent?.visibility = View.VISIBLE

        // Create the initial database reference, then asynchronously retrieve the data
        buildQuery(true)
            .c()
            .addOnFailureListener(c4.c_2(1))
            .addOnCompleteListener(l_2(this, 1))
    }

    fun buildQuery(firstQuery: Boolean): C_2 {
        val contentRef = activityMain.firestore.b("questions")
            .m(viewModel.category, "category")
            .m(false, "shadow")
        // Ordered by timestamp with direction 2, which the first page and later pages share.
        val query = (if (activityMain.profanityFilter) contentRef.m(false, "profanity") else { contentRef }) // Hide profane content when the filter is on
            .f(2, "timestamp")
        return if (firstQuery) {
            // The first page takes 10 items; later pages take 6 after the saved cursor of
            // timestamp and question_id.
            query.d(10L)
        } else {
            query
                .g("question_id")
                .j(viewModel.lastTimestamp, viewModel.lastQuestionId)
                .d(6L)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is hosted by anything other than ActivityMain.
        activityMain = activity as ActivityMain
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[CategoryViewModel::class.java]

        val view: View = inflater.inflate(R.layout.fragment_category_content, container, false)
        // id tracks the last looked-up view so the exception below names the first one that is
        // missing.
        var id = R.id.progressBarCategoryContent
        val progressBar = q_2.f(id, view) as ProgressBar?
        if (progressBar != null) {
            id = R.id.recyclerViewCategoryContent
            val recyclerView = q_2.f(id, view) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.swipeRefreshLayout
                val swipeRefreshLayout = q_2.f(id, view) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    id = R.id.viewStubCategoryContentNoContent
                    val noContentStub = q_2.f(id, view) as ViewStub?
                    if (noContentStub != null) {
                        id = R.id.viewStubError
                        val errorStub = q_2.f(id, view) as ViewStub?
                        if (errorStub != null) {
                            binding = ListContentBinding(view as FrameLayout, progressBar, recyclerView, swipeRefreshLayout, noContentStub, errorStub)
                            val bundle = arguments;
                            if (bundle != null && bundle.containsKey("category") && bundle.containsKey("category_title")) {
                                viewModel.category = bundle.getString("category")
                                activityMain.setTitle(bundle.getString("category_title"))
                            } else if (!activityMain.isFinishing && !activityMain.isDestroyed) {
                                // Without both category arguments there is nothing to query, so
                                // the fragment is left through the navigator.
                                activityMain.navigator.o()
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
        // Large screens use 10 as the page size, otherwise 15.
        pageSize = if (!ActivityMain.isLargeScreen) 15 else 10
        adapter = QuestionAdapter2(this, viewModel.contentList, this, pageSize)
        binding!!.recyclerViewCategoryContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerViewCategoryContent.adapter = adapter
        binding!!.recyclerViewCategoryContent.j(androidx.recyclerview.widget.k_2(this, 1))
        // Pull-to-refresh stays off until content is known; it is re-enabled once the list is
        // scrolled to the top or after an error.
        binding!!.swipeRefreshLayout.isEnabled = false
        binding!!.swipeRefreshLayout.setOnRefreshListener(d4.d_2(this, 8))

        // The view model outlives the view, so a recreated view reuses the loaded list instead of
        // querying again.
        if (viewModel.contentList.isNullOrEmpty()) loadContent()
        else {
            viewModel.contentLoaded = true;
            val layoutManager: LinearLayoutManager? = binding!!.recyclerViewCategoryContent.getLayoutManager() as LinearLayoutManager?
            if (layoutManager != null && layoutManager.L0() == 0) binding!!.swipeRefreshLayout.isEnabled = true
        }
    }

    // Clean-up the RecyclerView
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        // Assumes the view was created; binding!! throws if onDestroyView runs with no binding.
        binding!!.recyclerViewCategoryContent.removeAllViews()
        binding!!.root.removeAllViews()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Registers this fragment with the activity each time it resumes, so the activity reaches
        // the visible instance.
        activityMain.categoryFragment = this
    }

    // Before leaving the fragment save relevant data
    override fun onStop() {
        super.onStop()
        viewModel.run {
            // Saves the list and the paging cursor so a recreated process can resume from the same
            // point.
            savedStateHandle["CATEGORY"] = category
            savedStateHandle["ARRAY_LIST_CONTENT"] = contentList
            savedStateHandle["DOCUMENT_SNAPSHOT_TIMESTAMP"] = lastTimestamp
            savedStateHandle["DOCUMENT_SNAPSHOT_QUESTION_ID"] = lastQuestionId
        }
    }
}
