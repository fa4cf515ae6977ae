/*
 * Shows the questions posted by one user, whose id and name come from the fragment arguments, as a
 * paged list, and records the signed-in user's votes on them. onCreateView builds the binding and
 * reads the arguments. onViewCreated wires the adapter, scroll paging and pull-to-refresh.
 * loadContent and later pages run buildQuery against Firestore and hand the results to external
 * listeners that call back into this fragment. The view model holds the shared state (loaded
 * content, paging cursor, user id and name), which onStop copies into its saved state. deliver
 * applies a vote both locally and in Firestore, then updates ad, coin and review counters on the
 * activity.
 */
package com.LorvoTia.WouldYouRather.Fragments

import androidx.viewbinding.ViewBindings

import app.addquestion.UserContentLoadListener


import callbacks.EventCallback


import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.databinding.ListContentBinding

import layouts.ContentBinding

import listeners.ClickCallback

import com.google.firebase.crashlytics.FirebaseCrashlytics
import listeners.ErrorListener

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.CommentsHost
import com.LorvoTia.WouldYouRather.ContentCallback
import com.LorvoTia.WouldYouRather.DrawableIds
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.QuestionListViewModel
import com.LorvoTia.WouldYouRather.QuestionAdapter2
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.LorvoTia.WouldYouRather.Data.DataContent

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions

import java.util.UUID
import com.LorvoTia.WouldYouRather.PagingScrollListener

class FragmentUserContent : Fragment(), OnLoadListener, ContentCallback, CommentsHost {

    /**
     * Scoped to this fragment by ViewModelProvider(this). It keeps the loaded list, the user id
     * and name, the paging cursor and the loading flags across view recreation.
     */
    lateinit var viewModel: QuestionListViewModel

    /**
     * Assigned in onAttach, so it must not be read before the fragment is attached.
     */
    lateinit var activityMain: ActivityMain
    // The Java load and vote listeners read the activity under this name.
    @JvmField var activity: ActivityMain? = null
    /**
     * Non-null only from onCreateView until onDestroyView. Code that may run outside that window
     * uses binding?. instead of requireBinding.
     */
    @JvmField var binding: ListContentBinding? = null

    // Adapters
    @JvmField var adapter: QuestionAdapter2? = null

    // Variables
    @JvmField var pageSize = 0

    /**
     * The cast throws if the host activity is not an ActivityMain.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityMain = getActivity() as ActivityMain
        activity = activityMain
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[QuestionListViewModel::class.java]

        val view = inflater.inflate(LayoutIds.fragment_user_content, container, false)

        // id always holds the last view looked up, so the exception at the end names the first
        // required view that was missing.
        var id = ViewIdConstants.progressBarUserContent
        val progressBar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
        if (progressBar != null) {
            id = ViewIdConstants.recyclerViewUserContent
            val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
            if (recyclerView != null) {
                id = ViewIdConstants.swipeRefreshLayout
                val swipeRefreshLayout = ViewBindings.findChildViewById<View>(view, id) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    id = ViewIdConstants.viewStubError
                    val errorStub = ViewBindings.findChildViewById<View>(view, id) as ViewStub?
                    if (errorStub != null) {
                        id = ViewIdConstants.viewStubUserContentNoContent
                        val noContentStub = ViewBindings.findChildViewById<View>(view, id) as ViewStub?
                        if (noContentStub != null) {
                            binding = ListContentBinding(
                                view as FrameLayout, progressBar, recyclerView,
                                swipeRefreshLayout, errorStub, noContentStub
                            )

                            // Without both keys there is no user to query, so the fragment pops
                            // itself off the back stack. It still returns its root, because
                            // onCreateView must return a view.
                            val b = arguments

                            if (b != null && b.containsKey("user_id") && b.containsKey("user_name")) {
                                viewModel.userId = b.getString("user_id")
                                viewModel.userName = b.getString("user_name")

                                activityMain.setTitle(getString(StringResourceIds.user_content, viewModel.userName))
                            } else {
                                // Popping the back stack is skipped while the activity is
                                // finishing or destroyed.
                                if (!activityMain.isFinishing && !activityMain.isDestroyed) {
                                    activityMain.navController.popBackStack()
                                }
                            }

                            return requireBinding().root
                        }
                    }
                }
            }
        }

        // Reached only when one of the five child lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Drops the adapter and binding so the destroyed view hierarchy is not kept alive. Children
     * are removed before the binding is cleared, because requireBinding throws afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        adapter = null

        requireBinding().recyclerView.removeAllViews()
        requireBinding().root.removeAllViews()

        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Registers this fragment as the activity's current one each time it returns to the
        // foreground.
        activityMain.currentFragment = this
    }

    override fun onStop() {
        super.onStop()

        // Copies the list and paging cursor into the view model's saved state every time the
        // fragment stops.
        saveState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Normal screens use 15 and large screens use 10; the value is handed to the adapter.
        pageSize = if (!ActivityMain.isLargeScreen) 15 else 10
        // The adapter shares the view model's content list, so entries replaced in
        // viewModel.content are what it shows.
        adapter = QuestionAdapter2(this, viewModel.content, this, pageSize)

        requireBinding().apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            // Scroll-driven paging goes through PagingScrollListener, which receives this
            // fragment.
            recyclerView.addOnScrollListener(PagingScrollListener(this@FragmentUserContent, 4))

            // Refresh starts disabled. It is enabled later by onSignInFailed, or by the branch
            // below when the restored list sits at its top.
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.setOnRefreshListener(EventCallback(this@FragmentUserContent, 10))
        }

        // A fresh view model loads the first page. Content that survived a view recreation is
        // reused instead. In that case refresh is re-enabled only when item 0 is fully visible, as
        // on returning to a list scrolled to its top.
        if (viewModel.content.isNullOrEmpty()) {
            loadContent()
        } else {
            viewModel.isLoading = true

            (requireBinding().recyclerView.layoutManager as LinearLayoutManager?)?.let {
                if (it.findFirstCompletelyVisibleItemPosition() == 0) {
                    requireBinding().swipeRefreshLayout.isEnabled = true
                }
            }
        }
    }

    /**
     * Records a vote for choice. isNew true means a first vote; false means switching from the
     * other choice. Any choice other than "A" counts as B, and a null choice throws at the !!
     * check. Without a signed-in user nothing is written and a toast is shown.
     */
    override fun deliver(content: DataContent, isNew: Boolean, choice: String?) {
        activityMain.user?.let {
            // Example with clicksForAdMax 5: a count of 7 shows an interstitial, 8 shows nothing,
            // and 9 or more shows a rewarded ad on every vote.
            activityMain.viewModel.incrementClicksForAd()

            when (activityMain.viewModel.clicksForAd) {
                activityMain.clicksForAdMax + 2 -> {
                    activityMain.showInterstitialAd()
                }
                in (activityMain.clicksForAdMax + 4..Int.MAX_VALUE) -> {
                    activityMain.showRewardedAd()
                }
            }

            // The batch carries only the per-user vote document. The counter increments below are
            // written separately by set on a shard document, so they neither wait for the batch
            // nor fail with it.
            val batch = activityMain.firestore.batch()

            if (isNew) {
                if (choice!! == "A") {
                    // Local counts change at once, so the list can reflect the vote before
                    // Firestore answers.
                    content.choice_a_votes = content.choice_a_votes + 1

                    activityMain.firestore.collection("questions").document(content.question_id).apply {
                        // Each vote writes to a new random shard document under the question, so
                        // concurrent voters do not update the same document. Setting with merge
                        // and FieldValue.increment creates the shard and adds to its fields.
                        val shard = UUID.randomUUID().toString()
                        val shards: MutableMap<String, Any> = HashMap()
                        val shardsRef = collection("_counter_shards_")

                        // Paths of the counter document and its shards
                        shards[path] = 0.0
                        shards[shardsRef.document(shard).path] = 0.0
                        shards[shardsRef.document("\t" + shard.substring(0, 4)).path] = 0.0
                        shards[shardsRef.document("\t\t" + shard.substring(0, 3)).path] = 0.0
                        shards[shardsRef.document("\t\t\t" + shard.substring(0, 2)).path] = 0.0
                        shards[shardsRef.document("\t\t\t\t" + shard[0]).path] = 0.0

                        val updateData: MutableMap<String, Any> = HashMap()

                        updateData["choice_a_votes"] = FieldValue.increment(1.0)
                        updateData["total_votes"] = FieldValue.increment(1.0)

                        collection("_counter_shards_").document(shard).set(updateData, SetOptions.merge())
                    }
                } else {
                    content.choice_b_votes = content.choice_b_votes + 1

                    activityMain.firestore.collection("questions").document(content.question_id).apply {
                        val shard = UUID.randomUUID().toString()
                        val shards: MutableMap<String, Any> = HashMap()
                        val shardsRef = collection("_counter_shards_")

                        // Paths of the counter document and its shards
                        shards[path] = 0.0
                        shards[shardsRef.document(shard).path] = 0.0
                        shards[shardsRef.document("\t" + shard.substring(0, 4)).path] = 0.0
                        shards[shardsRef.document("\t\t" + shard.substring(0, 3)).path] = 0.0
                        shards[shardsRef.document("\t\t\t" + shard.substring(0, 2)).path] = 0.0
                        shards[shardsRef.document("\t\t\t\t" + shard[0]).path] = 0.0

                        val updateData: MutableMap<String, Any> = HashMap()

                        updateData["choice_b_votes"] = FieldValue.increment(1.0)
                        updateData["total_votes"] = FieldValue.increment(1.0)

                        collection("_counter_shards_").document(shard).set(updateData, SetOptions.merge())
                    }
                }

                // total_votes rises only on a first vote. A switch moves one vote between the
                // choices and leaves the total unchanged.
                content.total_votes = content.total_votes + 1
                content.selected_choice = choice

                val c: MutableMap<String, String> = HashMap()
                c["choice"] = choice!!
                c["created"] = "Y"

                // set creates or overwrites the user's vote document, keyed by uid. created "Y"
                // marks it as a first vote.
                batch.set(
                    activityMain.firestore.collection("questions").document(content.question_id).collection("votes")
                        .document(activityMain.user!!.uid),
                    c
                )
            } else {
                if (choice!! == "A") {
                    // Switching to A takes one from B and adds one to A, both in the local counts
                    // and in the shard increments (+1 A, -1 B).
                    content.choice_b_votes = content.choice_b_votes - 1
                    content.choice_a_votes = content.choice_a_votes + 1

                    activityMain.firestore.collection("questions").document(content.question_id).apply {
                        val shard = UUID.randomUUID().toString()
                        val shards: MutableMap<String, Any> = HashMap()
                        val shardsRef = collection("_counter_shards_")

                        // Paths of the counter document and its shards
                        shards[path] = 0.0
                        shards[shardsRef.document(shard).path] = 0.0
                        shards[shardsRef.document("\t" + shard.substring(0, 4)).path] = 0.0
                        shards[shardsRef.document("\t\t" + shard.substring(0, 3)).path] = 0.0
                        shards[shardsRef.document("\t\t\t" + shard.substring(0, 2)).path] = 0.0
                        shards[shardsRef.document("\t\t\t\t" + shard[0]).path] = 0.0

                        val updateData: MutableMap<String, Any> = HashMap()

                        updateData["choice_a_votes"] = FieldValue.increment(1.0)
                        updateData["choice_b_votes"] = FieldValue.increment(-1.0)

                        collection("_counter_shards_").document(shard).set(updateData, SetOptions.merge())
                    }
                } else {
                    // Switching to B mirrors the A case: one from A, one to B, locally and in the
                    // shard.
                    content.choice_a_votes = content.choice_a_votes - 1
                    content.choice_b_votes = content.choice_b_votes + 1

                    activityMain.firestore.collection("questions").document(content.question_id).apply {
                        val shard = UUID.randomUUID().toString()
                        val shards: MutableMap<String, Any> = HashMap()
                        val shardsRef = collection("_counter_shards_")

                        // Paths of the counter document and its shards
                        shards[path] = 0.0
                        shards[shardsRef.document(shard).path] = 0.0
                        shards[shardsRef.document("\t" + shard.substring(0, 4)).path] = 0.0
                        shards[shardsRef.document("\t\t" + shard.substring(0, 3)).path] = 0.0
                        shards[shardsRef.document("\t\t\t" + shard.substring(0, 2)).path] = 0.0
                        shards[shardsRef.document("\t\t\t\t" + shard[0]).path] = 0.0

                        val updateData: MutableMap<String, Any> = HashMap()

                        updateData["choice_a_votes"] = FieldValue.increment(-1.0)
                        updateData["choice_b_votes"] = FieldValue.increment(1.0)

                        collection("_counter_shards_").document(shard).set(updateData, SetOptions.merge())
                    }
                }

                content.selected_choice = choice

                val c: MutableMap<String, Any> = HashMap()
                c["choice"] = choice!!
                c["created"] = "N"

                // update needs the vote document to exist already, as written by an earlier first
                // vote. If it is absent, the batch commit fails.
                batch.update(
                    activityMain.firestore.collection("questions").document(content.question_id).collection("votes")
                        .document(activityMain.user!!.uid),
                    c
                )
            }

            // The commit's result is not observed here.
            batch.commit()

            // Lookup relies on DataContent equality. When the item is not in the list, for example
            // after a reload replaced it, only a Crashlytics log entry is written.
            if (!viewModel.content.contains(content)) {
                FirebaseCrashlytics.getInstance().log("User Content - DataContent: ${content.question_id} ArrayList Size: ${viewModel.content.size}")
            } else {
                viewModel.content[viewModel.content.indexOf(content)] = content
            }

            // Coins are added only when userStatus is 2. The amount is read from the remote config
            // key coins_to_receive.
            if (activityMain.userStatus == 2) {
                val coins = activityMain.remoteConfig.getLong("coins_to_receive").toInt()

                activityMain.viewModel.incrementCounter(coins)
            }

            activityMain.maybeRequestReviewAfterFifty()
        } ?: run {
            Log.i("UserContent", "Auth: Not signed in")

            Toast.makeText(activityMain, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Adds delta to the comment count of the item at position, then asks for a partial rebind with
     * the comments field as payload. A bad position, a non-DataContent item, a null adapter or a
     * missing field all end in the catch, where they are only logged.
     */
    override fun updateCommentCount(position: Int, delta: Int) {
        try {
            (viewModel.content[position] as DataContent).apply {
                comments += delta
            }

            adapter!!.notifyItemChanged(position, DataContent::class.java.getDeclaredField("comments"))
        } catch (e: Exception) {
            Log.e("UserContent", "An error occurred", e)
        }
    }

    /**
     * Reloads only while the fragment is visible, so hidden instances ignore the request.
     */
    override fun refreshIfVisible() {
        if (isVisible) {
            loadContent()
        }
    }

    /**
     * Always restarts from the first page. It resets hasMore, shows the progress bar if the view
     * exists and the activity is alive, and sends the result to UserContentLoadListener. Failures
     * also reach ErrorListener.
     */
    fun loadContent() {
        viewModel.hasMore = true

        if (!activityMain.isFinishing && !activityMain.isDestroyed) {
            binding?.let { it.progressBar.visibility = ProgressBar.VISIBLE }
        }

        buildQuery(true).get().addOnFailureListener(ErrorListener(1))
            .addOnCompleteListener(
                UserContentLoadListener(this, 0)
            )
    }

    /**
     * Matches the user's questions that are not shadowed and, with the profanity filter on, not
     * flagged. The first page is the newest 10 by timestamp. Later pages add question_id as a
     * second sort key and fetch 6 starting after the cursor pair. The values passed to startAfter
     * must follow the same order as the orderBy calls: timestamp first, then question id.
     */
    fun buildQuery(firstPage: Boolean): Query {
        var query = activityMain.firestore.collection("questions")
            .whereEqualTo("user_id", viewModel.userId)
            .whereEqualTo("shadow", false)

        if (activityMain.profanityFilter) {
            query = query.whereEqualTo("profanity", false)
        }
        if (firstPage) {
            return query.orderBy("timestamp", Query.Direction.DESCENDING).limit(10L)
        } else {
            return query.orderBy("timestamp", Query.Direction.DESCENDING).orderBy("question_id")
                .startAfter(viewModel.snapshotTimestamp, viewModel.questionId).limit(6L)
        }
    }

    /**
     * Replaces the list with the message view, but only while the fragment is visible and the
     * activity is alive. binding?.run skips it when no view exists.
     */
    override fun onSignInFailed(hasConnection: Boolean) {
        if (isVisible && !activityMain.isFinishing && !activityMain.isDestroyed) {
            binding?.run {
                progressBar.visibility = View.INVISIBLE

                // Enabling refresh lets the user retry by pulling down.
                swipeRefreshLayout.isEnabled = true

                // A ViewStub has a parent only until it is inflated. So the message view is built
                // and configured once, and later calls just make it visible again.
                if (emptyStub.parent != null) {
                    ContentBinding.bind(emptyStub.inflate()).run {
                        // Icon and message are chosen by hasConnection.
                        if (!hasConnection) {
                            ic.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_error, null))

                            text.text = getString(StringResourceIds.error_text)
                        } else {
                            ic.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_error_network, null))

                            text.text = getString(StringResourceIds.no_internet_text)
                        }

                        // Tapping the message is routed to ClickCallback with this fragment.
                        rootView.setOnClickListener(ClickCallback(this@FragmentUserContent, 7))
                    }
                } else {
                    emptyStub.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The cursor values stored here are the same fields buildQuery passes to startAfter.
     */
    private fun saveState() {
        viewModel.apply {
            savedState["USER_ID"] = userId
            savedState["USER_NAME"] = userName

            savedState["ARRAY_LIST_CONTENT"] = content
            savedState["DOCUMENT_SNAPSHOT_TIMESTAMP"] = snapshotTimestamp
            savedState["DOCUMENT_SNAPSHOT_QUESTION_ID"] = questionId
        }
    }

    /**
     * Throws a NullPointerException if called before onCreateView sets the binding or after
     * onDestroyView clears it.
     */
    private fun requireBinding(): ListContentBinding {
        return binding!!
    }
}
