/*
 * Shows a paged list of questions from the Firestore "questions" collection, ordered by vote total
 * and limited to questions that are not shadowed plus the signed-in user's own. loadQuestions
 * fetches the first 12 and loadMoreQuestions fetches the next 12 after a cursor kept in the
 * VotesViewModel; each result goes to a MostPopularLoadListener. applyVote updates the in-memory
 * counts, writes counter increments and the user's vote document, and advances the activity's ad
 * and coin counters. The binding, adapter and native ads exist only between onCreateView and
 * onDestroyView, while the content list and cursor live in the activity-scoped view model and are
 * saved to its SavedStateHandle in onStop.
 */
package com.LorvoTia.WouldYouRather.Fragments

import androidx.viewbinding.ViewBindings

import com.google.firebase.firestore.Filter


import android.content.ContentValues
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

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.PagingScrollListener

import handlers.RetryClickListener

import com.google.firebase.crashlytics.FirebaseCrashlytics
import listeners.ErrorListener

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.AppHandlers
import com.LorvoTia.WouldYouRather.CommentsHost
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.DrawableIds
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.MostPopularAdapter
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.LorvoTia.WouldYouRather.VotesViewModel
import com.google.android.gms.internal.ads.d_2
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions

import viewholders.CategoriesViewHolder

import tasks.RetryRunnable

import java.util.HashMap

import layouts.ContentBinding

import app.addquestion.MostPopularLoadListener
import app.addquestion.SearchTextHelper

import com.google.firebase.firestore.Query

/**
 * The host calls onSignInFailed, refreshIfVisible and updateCommentCount on this fragment through
 * the OnLoadListener and CommentsHost interfaces.
 */
class FragmentMostPopular : Fragment(), OnLoadListener, CommentsHost {
    /**
     * Set in onAttach. Every method that reads it assumes the fragment is already attached.
     */
    lateinit var mainActivity: ActivityMain
    /**
     * Non-null only from onCreateView until onDestroyView. showError and showLoading check for
     * null, while the other methods use !! and so must run while the view exists.
     */
    @JvmField var binding: CategoriesViewHolder? = null
    /**
     * Created in onViewCreated over vm.contentList and set back to null in onDestroyView, after
     * its native ads are destroyed.
     */
    @JvmField var adapter: MostPopularAdapter? = null
    /**
     * Set to 10 on large screens and 15 otherwise in onViewCreated.
     */
    @JvmField var adInterval = 0
    lateinit var vm: VotesViewModel
    /**
     * loadQuestions posts this while no user is signed in, and onDestroyView removes it so a
     * pending retry does not run after the view is gone.
     */
    val retryRunnable = RetryRunnable(this, 3)
    // The Java load and vote listeners read the activity and the view model under these names.
    @JvmField var activity: ActivityMain? = null
    /**
     * Assigned the same instance as vm in onCreateView.
     */
    @JvmField var viewModel: VotesViewModel? = null

    /**
     * A failed sign-in shows the error view, with the network variant when noConnection is true.
     */
    override fun onSignInFailed(noConnection: Boolean) {
        showError(noConnection)
    }

    /**
     * position indexes vm.contentList, so an index out of range or a null adapter throws, and the
     * exception is logged instead of crashing. For example, position 3 with increment -1 lowers
     * that item's comment count by one. The reflected "comments" field is passed as the change
     * payload for a partial rebind.
     */
    override fun updateCommentCount(position: Int, increment: Int) {
        try {
            vm.contentList[position].comments += increment
            adapter!!.notifyItemChanged(position, DataContent::class.java.getDeclaredField("comments"))
        } catch (e: Exception) {
            Log.e(
                ContentValues.TAG, "An error occurred",
                e
            )
        }
    }

    /**
     * A hidden fragment keeps its current list until it is refreshed while visible.
     */
    override fun refreshIfVisible() {
        if (isVisible) {
            loadQuestions()
        }
    }

    /**
     * Fetches the first page with no cursor and no isLoadingVotes guard. The query matches shadow
     * == false OR user_id == current uid, sorts by total_votes descending and returns 12. Failures
     * also reach ErrorListener(1), and the completion listener of kind 0 runs on both success and
     * failure.
     */
    fun loadQuestions() {
        // Not signed in yet: try again a second later
        if (mainActivity.user == null) {
            // Posting again each time keeps retrying once per second for as long as the user stays
            // null.
            AppHandlers.getSecondaryHandler().postDelayed(retryRunnable, 1000L)
            return
        }
        // Uses binding!!, so calling this after onDestroyView throws.
        binding!!.progressBar.visibility = View.VISIBLE
        mainActivity.firestore.collection("questions").where(
            Filter.or(
                Filter.equalTo("shadow", false),
                Filter.equalTo("user_id", mainActivity.user!!.uid)
            )
        )
            .orderBy("total_votes", Query.Direction.DESCENDING)
            .limit(12L).get()
            .addOnFailureListener(
                ErrorListener(1)
            )
            .addOnCompleteListener(
                MostPopularLoadListener(this, 0)
            )
    }

    /**
     * The next page after the last loaded question, in the same order (the scroll pager PagingScrollListener kind 2
     * calls it near the end of the list; MostPopularLoadListener kind 1 adds the page).
     */
    fun loadMoreQuestions() {
        // Returns early when signed out, when a page is already loading, or when no earlier page
        // has set the cursor.
        if (mainActivity.user == null || vm.isLoadingVotes || vm.totalVotesSnapshot == null) return
        // Set before the query so repeated scroll events cannot start duplicate pages. Until it is
        // cleared again, every later call returns at once.
        vm.isLoadingVotes = true
        // The second sort on question_id breaks ties between equal totals, so the two-value cursor
        // points at one position. If the last loaded item had 40 votes and id "q9", the next page
        // begins with totals below 40, or with 40 and an id after "q9".
        mainActivity.firestore.collection("questions").where(
            Filter.or(
                Filter.equalTo("shadow", false),
                Filter.equalTo("user_id", mainActivity.user!!.uid)
            )
        )
            .orderBy("total_votes", Query.Direction.DESCENDING).orderBy("question_id")
            .startAfter(vm.totalVotesSnapshot, vm.questionId)
            .limit(12L).get()
            .addOnFailureListener(ErrorListener(1))
            .addOnCompleteListener(MostPopularLoadListener(this, 1))
    }

    /** Shows or hides the list's progress bar. */
    fun showLoading(show: Boolean) {
        // Does nothing when the binding is null, for example after onDestroyView.
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun showError(noConnection: Boolean) {
        // Skipped when the fragment is hidden or the activity is finishing or destroyed, because
        // inflating views and reading resources need a live fragment.
        if (!isVisible || mainActivity.isFinishing || mainActivity.isDestroyed) return

        if (binding != null) {
            binding!!.progressBar.visibility = View.INVISIBLE
            // A ViewStub loses its parent once inflated, so only the first error inflates and
            // fills the error view. Later errors only make the already inflated view visible
            // again.
            if (binding!!.viewStubError.parent != null) {
                val b = ContentBinding.bind(binding!!.viewStubError.inflate())
                val txtError = b.errorText as TextView
                val imgError = b.errorImage as ImageView
                // A general failure shows the generic error image and text, and a missing
                // connection shows the network variant.
                if (!noConnection) {
                    imgError.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            DrawableIds.ic_error, null
                        )
                    )
                    txtError.text = getString(StringResourceIds.error_text)
                } else {
                    imgError.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            DrawableIds.ic_error_network, null
                        )
                    )
                    txtError.text = getString(StringResourceIds.no_internet_text)
                }

                // Tapping anywhere on the inflated error view runs RetryClickListener of kind 5.
                b.rootView.setOnClickListener(RetryClickListener(this, 5)
                )
            } else {
                binding!!.viewStubError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On a first vote the chosen option and the total each go up by one. On a changed vote one
     * count moves from the other option to the chosen one and the total stays the same. Any vote
     * other than "A" counts as B. For example, A=10, B=5, total 15: a first vote "B" gives 10, 6,
     * 16, and then switching to "A" gives 11, 5, 16.
     */
    fun applyVote(data: DataContent, isFirstVote: Boolean, vote: String) {
        if (mainActivity.user != null) {
            // Each signed-in vote advances the ad counter. With clicksForAdMax 5, the 7th click
            // shows an interstitial and a count of 9 or more shows a rewarded ad.
            mainActivity.viewModel.incrementClicksForAd()
            if (mainActivity.viewModel.clicksForAd == mainActivity.clicksForAdMax + 2) mainActivity.showInterstitialAd()
            else if (mainActivity.viewModel.clicksForAd >= mainActivity.clicksForAdMax + 4) mainActivity.showRewardedAd()
            // The batch holds only the vote document write. The counter increments are written
            // separately through queryWhereEquals.
            val batch = mainActivity.firestore.batch()
            // Merge writes change only the listed fields and keep the rest of the target document.
            val options = SetOptions.merge()
            if (isFirstVote) {
                if (vote == "A") {
                    data.choice_a_votes++
                    // Counter increments are written to a random shard of the question document
                    val doc = mainActivity.firestore.collection("questions").document(data.question_id)
                    val shardId = d_2.j(doc.firestore, "doc.firestore", "randomUUID().toString()")
                    // refs collects the question path and several paths under shardsRef, each
                    // mapped to 0.0. putDouble then returns the map that receives the counter
                    // increments.
                    val refs = HashMap<String, Any>()
                    val shardsRef = doc.collection("_counter_shards_")
                    val docPath = doc.path
                    val shardPath = SearchTextHelper.putAndFetch(refs, docPath, 0.0, shardsRef, shardId)
                    refs.put(shardPath, 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path"), 0.0)
                    val update = SearchTextHelper.putDouble(0.0, refs,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
                    // A first vote for A adds one to both choice_a_votes and total_votes in the
                    // same write.
                    update.put("choice_a_votes", FieldValue.increment(1.0))
                    update.put("total_votes", FieldValue.increment(1.0))
                    SearchTextHelper.queryWhereEquals(doc, "_counter_shards_", shardId, update, options)

                } else {
                    data.choice_b_votes++
                    val doc = mainActivity.firestore.collection("questions").document(data.question_id)
                    val shardId = d_2.j(doc.firestore, "doc.firestore", "randomUUID().toString()")
                    val refs = HashMap<String, Any>()
                    val shardsRef = doc.collection("_counter_shards_")
                    val docPath = doc.path
                    val shardPath = SearchTextHelper.putAndFetch(refs, docPath, 0.0, shardsRef, shardId)
                    refs.put(shardPath, 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path"), 0.0)
                    val update = SearchTextHelper.putDouble(0.0, refs,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
                    update.put("choice_b_votes", FieldValue.increment(1.0))
                    update.put("total_votes", FieldValue.increment(1.0))
                    SearchTextHelper.queryWhereEquals(doc, "_counter_shards_", shardId, update, options)
                }
                // The local total grows only on a first vote, in line with the total_votes
                // increment written for that case.
                data.total_votes++
                data.selected_choice = vote
                val voteUpdate = HashMap<String, Any>()
                voteUpdate["choice"] = vote
                voteUpdate["created"] = "Y"
                // set creates the vote document if it does not exist yet, which a first vote
                // needs. It is keyed by the user's uid, so each user has one vote per question.
                batch.set(
                    mainActivity.firestore.collection("questions").document(data.question_id).collection("votes")
                        .document(mainActivity.user!!.uid),
                    voteUpdate
                )
                // Only users with userStatus 2 earn coins per first vote. The amount comes from
                // the remote config key "coins_to_receive", narrowed to Int.
                if (mainActivity.userStatus == 2) {
                    mainActivity.viewModel.incrementCounter(mainActivity.remoteConfig.getLong("coins_to_receive").toInt())
                }
            } else {
                if (vote == "A") {
                    // A changed vote moves one local count from B to A.
                    data.choice_b_votes--
                    data.choice_a_votes++
                    val doc = mainActivity.firestore.collection("questions").document(data.question_id)
                    val shardId = d_2.j(doc.firestore, "doc.firestore", "randomUUID().toString()")
                    val refs = HashMap<String, Any>()
                    val shardsRef = doc.collection("_counter_shards_")
                    val docPath = doc.path
                    val shardPath = SearchTextHelper.putAndFetch(refs, docPath, 0.0, shardsRef, shardId)
                    refs.put(shardPath, 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path"), 0.0)
                    val update = SearchTextHelper.putDouble(0.0, refs,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
                    // Only the two option counts change, by +1 and -1, so total_votes stays as it
                    // was.
                    update.put("choice_a_votes", FieldValue.increment(1.0))
                    update.put("choice_b_votes", FieldValue.increment(-1.0))
                    SearchTextHelper.queryWhereEquals(doc, "_counter_shards_", shardId, update, options)
                } else {
                    // A changed vote to B moves one local count from A to B.
                    data.choice_a_votes--
                    data.choice_b_votes++
                    val doc = mainActivity.firestore.collection("questions").document(data.question_id)
                    val shardId = d_2.j(doc.firestore, "doc.firestore", "randomUUID().toString()")
                    val refs = HashMap<String, Any>()
                    val shardsRef = doc.collection("_counter_shards_")
                    val docPath = doc.path
                    val shardPath = SearchTextHelper.putAndFetch(refs, docPath, 0.0, shardsRef, shardId)
                    refs.put(shardPath, 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path"), 0.0)
                    refs.put(d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path"), 0.0)
                    val update = SearchTextHelper.putDouble(0.0, refs,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
                    // This mirrors the A case with the signs swapped.
                    update.put("choice_a_votes", FieldValue.increment(-1.0))
                    update.put("choice_b_votes", FieldValue.increment(1.0))
                    SearchTextHelper.queryWhereEquals(doc, "_counter_shards_", shardId, update, options)
                }
                data.selected_choice = vote
                val voteUpdate = HashMap<String, Any>()
                voteUpdate["choice"] = vote
                voteUpdate["created"] = "N"
                // A Firestore batch update fails if the document is missing, so this path relies
                // on a vote document written by an earlier first vote.
                batch.update(
                    mainActivity.firestore.collection("questions").document(data.question_id).collection("votes")
                        .document(mainActivity.user!!.uid),
                    voteUpdate
                )
            }
            // The commit's result is not observed here, while the local counts have already
            // changed.
            batch.commit()
            // When the item is no longer in the list, for example because the list was reloaded,
            // only a Crashlytics breadcrumb with the id and list size is recorded. indexOf matches
            // with equals.
            if (!vm.contentList.contains(data)) {
                FirebaseCrashlytics.getInstance().log(
                    "Most Popular - DataContent: " + data.question_id + " ArrayList Size: "
                            + vm.contentList.size
                )
            } else {
                vm.contentList[vm.contentList.indexOf(data)] = data
            }

            // Runs after every signed-in vote.
            mainActivity.maybeRequestReviewAfterFifty()

        } else {
            Log.i(
                ContentValues.TAG,
                "Auth: Not signed in"
            )
            // When signed out, no counts or writes change and only a short toast is shown.
            val text = "Please try again later."
            val duration = Toast.LENGTH_SHORT
            val toast: Toast = Toast.makeText(mainActivity, text, duration)
            toast.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity is not ActivityMain.
        mainActivity = getActivity() as ActivityMain
        activity = mainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping the view model to the activity lets the list and cursor outlive this fragment's
        // view.
        vm = ViewModelProvider(requireActivity()).get(
            VotesViewModel::class.java
        )
        viewModel = vm
        mainActivity.setTitle(getString((StringResourceIds.navigation_most_popular)))
        val view = inflater.inflate(LayoutIds.fragment_most_popular, container, false)
        // id always holds the last id looked up, so the exception below names the view that was
        // missing.
        var id: Int = ViewIdConstants.progressBarMostPopular
        val progressBarMostPopular = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
        if (progressBarMostPopular != null) {
            id = ViewIdConstants.recyclerView
            val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
            if (recyclerView != null) {
                id = ViewIdConstants.viewStubError
                val viewStubError = ViewBindings.findChildViewById<View>(view, id) as ViewStub?
                if (viewStubError != null) {
                    // The binding is built only when all three child views are found.
                    binding = CategoriesViewHolder(
                        view as FrameLayout,
                        progressBarMostPopular, recyclerView, viewStubError
                    )
                    return view
                }
            }
        }
        // Reached when any of the three lookups returns null. The resource name of that id goes
        // into the message.
        val missingId: String = view.getResources().getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: "
                .plus(missingId)
        )
    }

    /**
     * Native ads are destroyed and the pending retry cancelled before the adapter and binding are
     * dropped, and both references are set to null before super runs.
     */
    override fun onDestroyView() {
        if (adapter != null) {
            for (nativeAd in adapter!!.arrayListAds) {
                nativeAd.destroy()
            }
            adapter!!.arrayListAds.clear()
        }
        AppHandlers.getSecondaryHandler().removeCallbacks(retryRunnable)
        adapter = null
        binding!!.recyclerView.removeAllViews()
        binding!!.root.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    /**
     * Pauses each native ad along with the fragment.
     */
    override fun onPause() {
        if (adapter != null) {
            for (nativeAd in adapter!!.arrayListAds) {
                nativeAd.pause()
            }
        }
        super.onPause()
    }

    /**
     * Resumes each native ad along with the fragment.
     */
    override fun onResume() {
        if (adapter != null) {
            for (nativeAd in adapter!!.arrayListAds) {
                nativeAd.resume()
            }
        }
        // Registers this fragment as the activity's current one each time it resumes.
        mainActivity.currentFragment = this
        super.onResume()
    }

    override fun onStop() {
        // Saves the list and both cursor values under fixed keys in the view model's
        // SavedStateHandle.
        val state: SavedStateHandle = vm.state
        state.set("ARRAY_LIST_CONTENT", vm.contentList)
        state.set("DOCUMENT_SNAPSHOT_TOTAL_VOTES", vm.totalVotesSnapshot)
        state.set("DOCUMENT_SNAPSHOT_QUESTION_ID", vm.questionId)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the ad spacing: 10 on large screens, 15 otherwise.
        adInterval = if (ActivityMain.isLargeScreen) 10 else 15
        adapter = MostPopularAdapter(
            vm.contentList, this
        )
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        // The scroll listener is added after the adapter so that paging starts from a bound list.
        binding!!.recyclerView.addOnScrollListener(PagingScrollListener(this, 2))
        // isNullOrEmpty covers both null and empty. A list kept in the view model is reused
        // without a new query when the view is recreated.
        if (vm.contentList.isNullOrEmpty()) {
            loadQuestions()
        }
    }
}
