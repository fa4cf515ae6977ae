/*
 * Shows the signed-in user's favorite questions in a list, loading them from the Firestore
 * questions collection and recording votes on them. loadFavorites builds an in-filter query on
 * question_id from the host activity's favorites list and passes the result to a
 * TaskCompletionHandler. While no user is signed in, it re-posts itself on a secondary handler
 * every second. submitVote changes the DataContent counts in memory, sends counter updates through
 * SearchTextHelper and commits a batch holding the user's vote document. The items list lives in
 * an activity-scoped ItemsViewModel shared with the adapter, and binding exists only between
 * onCreateView and onDestroyView.
 */
package com.LorvoTia.WouldYouRather.Fragments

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
import com.google.firebase.firestore.Filter
import clicks.ClickHandler
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.AppHandlers
import com.LorvoTia.WouldYouRather.CommentsHost
import com.LorvoTia.WouldYouRather.ContentFeedAdapter
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.DrawableIds
import com.LorvoTia.WouldYouRather.ItemsViewModel
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.google.android.gms.internal.ads.d_2
import androidx.core.content.res.ResourcesCompat
import layouts.ContentBinding
import app.databinding.ListContentBinding as FragmentMyFavoritesBinding
import com.google.firebase.firestore.FieldPath
import refresh.RefreshHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import listeners.ErrorListener
import app.addquestion.SearchTextHelper
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import app.auth.TaskCompletionHandler

class FragmentMyFavorites : Fragment(), OnLoadListener, CommentsHost {

    /**
     * Stored in onAttach. Methods read it with !!, so calling them before attach throws.
     */
    @JvmField
    var context: Context? = null
    /**
     * Set in onAttach by casting the host, so a host that is not ActivityMain throws
     * ClassCastException there. The rest of the fragment reads user, favorites, firestore and ad
     * state from it.
     */
    @JvmField
    var activity: ActivityMain? = null
    /**
     * Taken from the activity's ViewModelProvider in onCreateView, so its items list outlives this
     * view and is cleared in onDestroyView.
     */
    lateinit var viewModel: ItemsViewModel
    /**
     * Built by hand in onCreateView and set to null in onDestroyView. Code that runs later and
     * uses binding!! throws NullPointerException, which showErrorState avoids by checking first.
     */
    @JvmField
    var binding: FragmentMyFavoritesBinding? = null

    /**
     * Created only when favorites exist and otherwise left null. In that case adapter!! in
     * updateCommentCount throws and the error is only logged.
     */
    @JvmField
    var adapter: ContentFeedAdapter? = null
    /**
     * A single instance is kept so that removeCallbacks in onDestroyView matches the runnable that
     * loadFavorites posted. A new lambda on each call could not be removed.
     */
    @JvmField
    val reloadRunnable = Runnable { loadFavorites() }


    /**
     * Adds increment, which may be negative, to the comment count of the item at position and
     * redraws only that row, passing the comments Field as the change payload. An out-of-range
     * position, a non-DataContent item, a null adapter or a missing field all land in the catch
     * and are only logged.
     */
    override fun updateCommentCount(position: Int, increment: Int) {
        try {
            val currentContent = viewModel.items[position] as DataContent
            currentContent.comments += increment
            adapter!!.notifyItemChanged(position, DataContent::class.java.getDeclaredField("comments"))
        } catch (e: Exception) {
            Log.e("ContentValues", "An error occurred", e)
        }
    }

    /**
     * Reloads only while the fragment is visible, so a hidden instance does not query Firestore.
     */
    override fun refreshIfVisible() {
        if (isVisible) {
            loadFavorites()
        }
    }

    fun loadFavorites() {
        // With no user, loading is retried through reloadRunnable every 1000 ms until one exists.
        // Each retry returns before touching any view.
        if(activity!!.user == null) {
            // not signed in yet, try again later
            AppHandlers.getSecondaryHandler().postDelayed(reloadRunnable, 1000L)
            return
        }

        binding!!.progressBar.visibility = View.VISIBLE
        //check if array list has more than 30 items
        if(activity!!.favorites!!.size > 30) {
            val favoriteIds = activity!!.favorites!!
            favoriteIds.subList(30, favoriteIds.size).clear() //keep only the first 30 items
        }
        // Matches questions whose question_id is in the trimmed favorites and sorts them by
        // total_votes, most first. onViewCreated only calls this when favorites is non-empty.
        val al = activity!!.firestore.collection("questions")
            .where(Filter.inArray(FieldPath.of("question_id"),
                    activity!!.favorites!!))
            .orderBy("total_votes", Query.Direction.DESCENDING)
            .get()

        // Failures also go to ErrorListener(1). Every completion, successful or not, goes to
        // TaskCompletionHandler with code 7, which is given this fragment.
        al.addOnFailureListener(ErrorListener(1))
            .addOnCompleteListener(TaskCompletionHandler<QuerySnapshot>(this, 7))
    }

    /**
     * Passes the flag unchanged to showErrorState.
     */
    override fun onSignInFailed(isComplete: Boolean) {
        showErrorState(isComplete)
    }

    fun showErrorState(isConnected: Boolean) {
        // Returns early when the fragment is hidden, the activity is finishing or destroyed, or
        // the view is gone, so a late callback cannot touch dead views.
        if (!isVisible || activity!!.isFinishing || activity!!.isDestroyed) return
        val bind = binding ?: return

        // Hides the spinner and turns pull-to-refresh on, so the user can retry from the error
        // screen.
        bind.progressBar.visibility = View.INVISIBLE
        bind.swipeRefreshLayout.isEnabled = true

        // A ViewStub has a parent only until its first inflate. The first error inflates the
        // layout, fills in the image and text, and binds the click handler. Later errors only make
        // the stub visible again and keep the first image and text, whatever isConnected is.
        if (bind.errorStub.parent != null) {
            val errorStubLayout = ContentBinding.bind(bind.errorStub.inflate())
            val errorTitle = errorStubLayout.errorText as TextView
            val errorImage = errorStubLayout.errorImage as ImageView

            if (!isConnected) {
                errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.ic_error, null))
                errorTitle.text = getString(StringResourceIds.error_text)
            } else {
                errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources,
                    DrawableIds.ic_error_network, null))
                // no internet connection
                errorTitle.text = getString(StringResourceIds.no_internet_text)
            }

            // A tap anywhere in the error layout goes to ClickHandler with code 6 for this
            // fragment.
            errorStubLayout.rootView.setOnClickListener(ClickHandler(this, 6))
        } else {
            bind.errorStub.visibility = View.VISIBLE
        }
    }

    /**
     * Records the user's choice on content. "A" means choice A, and any other value counts as B.
     * When shouldAdd is true, the chosen count and total_votes each rise by one and a new vote
     * document is set. When it is false, one vote moves from the other choice to the chosen one,
     * total_votes stays the same, and the existing vote document is updated. Local counts change
     * before any write is confirmed.
     */
    fun submitVote(content: DataContent, shouldAdd: Boolean, chosenChoice: String) {
        if(activity!!.user != null) {
            activity!!.viewModel.incrementClicksForAd()

            // Example: with clicksForAdMax 5, a counter value of 7 shows an interstitial and a
            // value of 9 or more shows a rewarded ad. Values 1 to 6 and 8 show neither.
            if(activity!!.viewModel.clicksForAd == activity!!.clicksForAdMax + 2) {
                activity!!.showInterstitialAd()
            } else if (activity!!.viewModel.clicksForAd >= activity!!.clicksForAdMax + 4) {
                activity!!.showRewardedAd()
            }

            // The batch carries only the user's vote document. The counter updates are not added
            // to it and go out separately through SearchTextHelper.queryWhereEquals.
            val bat = activity!!.firestore.batch()
            // Merge mode keeps fields already on the target documents that the update map does not
            // name.
            val writeMode = SetOptions.merge()

            //if shouldAdd is true, add the vote, else change the vote

            if (shouldAdd) {

                //if chosen choice is a, then add a vote to choice a, else add a vote to choice b

                if (chosenChoice == "A") {
                    content.choice_a_votes = content.choice_a_votes + 1

                    val document = activity!!.firestore.collection("questions").document(content.question_id)
                    // shardId comes from d_2.j and names the documents under _counter_shards_ that
                    // the map below points at.
                    val shardId = d_2.j(document.firestore, "doc.firestore", "randomUUID().toString()")
                    val map = HashMap<String, Any>()
                    val shardsRef = document.collection("_counter_shards_")
                    val docPath = document.getPath()
                    // Each shard path added to map gets the value 0.0. The increments are then put
                    // on the map returned by putDouble, which queryWhereEquals receives together
                    // with shardId and merge mode.
                    val shardPath = SearchTextHelper.putAndFetch(map, docPath, 0.0, shardsRef, shardId)
                    map[shardPath] = 0.0

                    // shard paths by prefixes of 4, 3, 2 and 1 characters
                    map[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
                    val updates = SearchTextHelper.putDouble(0.0, map,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))

                    // vote increments
                    updates["choice_a_votes"] = FieldValue.increment(1.0)
                    // Both fields use server-side increments, so votes from other users at the
                    // same time add up instead of overwriting each other.
                    updates["total_votes"] = FieldValue.increment(1.0)

                    SearchTextHelper.queryWhereEquals(document, "_counter_shards_", shardId, updates, writeMode)
                } else {
                    // Any chosenChoice other than "A" is counted as B.
                    content.choice_b_votes = content.choice_b_votes + 1

                    val document = activity!!.firestore.collection("questions").document(content.question_id)
                    val shardId = d_2.j(document.firestore, "doc.firestore", "randomUUID().toString()")
                    val map = HashMap<String, Any>()
                    val shardsRef = document.collection("_counter_shards_")
                    val docPath = document.getPath()
                    val shardPath = SearchTextHelper.putAndFetch(map, docPath, 0.0, shardsRef, shardId)
                    map[shardPath] = 0.0

                    // shard paths by prefixes of 4, 3, 2 and 1 characters
                    map[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
                    val updates = SearchTextHelper.putDouble(0.0, map,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))

                    // vote increments
                    updates["choice_b_votes"] = FieldValue.increment(1.0)
                    updates["total_votes"] = FieldValue.increment(1.0)

                    SearchTextHelper.queryWhereEquals(document, "_counter_shards_", shardId, updates, writeMode)
                }

                // total_votes rises only for a first vote. A changed vote leaves it as it is.
                content.total_votes = content.total_votes + 1
                content.selected_choice = chosenChoice

                // The vote document lives at questions/{question_id}/votes/{uid}, one per user.
                // created is "Y" for a first vote and "N" for a changed one.
                val user = hashMapOf<String, Any>(
                    "choice" to chosenChoice,
                    "created" to "Y"
                )
                //add vote to batch
                bat.set(activity!!.firestore.collection("questions").document(content.question_id).collection("votes")
                    .document(activity!!.user!!.uid), user)

                // Coins from the remote config value coins_to_receive are credited only for first
                // votes, and only when userStatus is 2. A changed vote earns none.
                if(activity!!.userStatus == 2) {
                    activity!!.viewModel.incrementCounter(activity!!.remoteConfig.getLong("coins_to_receive").toInt())
                }
            } else {
                //if the chosen choice is a, then move a vote from choice b to choice a, else from choice a to choice b
                if (chosenChoice == "A") {
                    // Moving a vote: the other choice loses one and the chosen one gains one. For
                    // example, A 10 and B 4 changed to A gives A 11 and B 3, with the total still
                    // 14.
                    content.choice_b_votes = content.choice_b_votes - 1
                    content.choice_a_votes = content.choice_a_votes + 1

                    val document = activity!!.firestore.collection("questions").document(content.question_id)
                    val shardId = d_2.j(document.firestore, "doc.firestore", "randomUUID().toString()")
                    val map = HashMap<String, Any>()
                    val shardsRef = document.collection("_counter_shards_")
                    val docPath = document.getPath()
                    val shardPath = SearchTextHelper.putAndFetch(map, docPath, 0.0, shardsRef, shardId)
                    map[shardPath] = 0.0

                    // shard paths by prefixes of 4, 3, 2 and 1 characters
                    map[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
                    val updates = SearchTextHelper.putDouble(0.0, map,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))

                    // vote increments
                    updates["choice_a_votes"] = FieldValue.increment(1.0)
                    // The net change to total_votes is zero, so that field is left out of this
                    // update.
                    updates["choice_b_votes"] = FieldValue.increment(-1.0)

                    SearchTextHelper.queryWhereEquals(document, "_counter_shards_", shardId, updates, writeMode)
                } else {
                    // Mirror of the A case: one vote moves from A to B.
                    content.choice_a_votes = content.choice_a_votes - 1
                    content.choice_b_votes = content.choice_b_votes + 1

                    val document = activity!!.firestore.collection("questions").document(content.question_id)
                    val shardId = d_2.j(document.firestore, "doc.firestore", "randomUUID().toString()")
                    val map = HashMap<String, Any>()
                    val shardsRef = document.collection("_counter_shards_")
                    val docPath = document.getPath()
                    val shardPath = SearchTextHelper.putAndFetch(map, docPath, 0.0, shardsRef, shardId)
                    map[shardPath] = 0.0

                    // shard paths by prefixes of 4, 3, 2 and 1 characters
                    map[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
                        "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
                    map[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                        "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
                    val updates = SearchTextHelper.putDouble(0.0, map,
                        d_2.k("\t\t\t\t", shardId[0], shardsRef,
                            "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))

                    // vote increments
                    updates["choice_a_votes"] = FieldValue.increment(-1.0)
                    updates["choice_b_votes"] = FieldValue.increment(1.0)

                    SearchTextHelper.queryWhereEquals(document, "_counter_shards_", shardId, updates, writeMode)
                }

                content.selected_choice = chosenChoice

                // Unlike set, update fails on the server when the vote document does not exist
                // yet. This path therefore relies on a vote recorded earlier by the shouldAdd
                // branch.
                val user = hashMapOf<String, Any>(
                    "choice" to chosenChoice,
                    "created" to "N"
                )
                //write changed vote to batch
                bat.update(activity!!.firestore.collection("questions").document(content.question_id).collection("votes")
                    .document(activity!!.user!!.uid), user)
            }

            // No listener is attached here, and this method does not roll back the local counts
            // changed above.
            bat.commit()

            // An item that is not in the shared list is only logged to Crashlytics, with its id
            // and the list size.
            if(!viewModel.items.contains(content)) {
                FirebaseCrashlytics.getInstance().log("My Favorites - DataContent: " + content.question_id + " ArrayList Size: " + viewModel.items.size)
            } else {
                viewModel.items[viewModel.items.indexOf(content)] = content
            }

            // Called after every vote made by a signed-in user.
            activity!!.maybeRequestReviewAfterFifty()
        } else {
            // Without a user nothing is written and a short try-again toast is shown. context!!
            // throws if no context was stored.
            Log.i("ContentValues", "Auth: Not signed in")
            Toast.makeText(context!!, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // Set the ActivityMain instance when the fragment is attached
        this.activity = getActivity() as ActivityMain
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so items survive this view and are shared with anything else
        // that uses the same activity's provider.
        viewModel = ViewModelProvider(requireActivity())[ItemsViewModel::class.java]
        activity!!.setTitle(getString(StringResourceIds.navigation_my_favorites))
        val root = inflater.inflate(LayoutIds.fragment_my_favorites, container, false)

        // Each required child is looked up by id. A missing one fails at once with a
        // NullPointerException naming its resource, before the binding is built.
        val progressBar = ViewBindings.findChildViewById<View>(
            root, ViewIdConstants.progressBarMyFavorites) as ProgressBar?

        if (progressBar == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                root.resources.getResourceName(ViewIdConstants.progressBarMyFavorites)
            )
            )
        }

        val recyclerView = ViewBindings.findChildViewById<View>(
            root, ViewIdConstants.recyclerView) as RecyclerView?

        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                root.resources.getResourceName(ViewIdConstants.recyclerView)
            )
            )
        }

        val swipeRefreshLayout = ViewBindings.findChildViewById<View>(
            root, ViewIdConstants.swipeRefreshLayout) as SwipeRefreshLayout?

        if (swipeRefreshLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                root.resources.getResourceName(ViewIdConstants.swipeRefreshLayout)
            )
            )
        }

        val errorStub = ViewBindings.findChildViewById<View>(
            root, ViewIdConstants.viewStubError) as ViewStub?

        if (errorStub == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                root.resources.getResourceName(ViewIdConstants.viewStubError)
            )
            )
        }

        val emptyStub = ViewBindings.findChildViewById<View>(
            root, ViewIdConstants.viewStubMyFavoritesEmpty) as ViewStub?

        if (emptyStub == null) {
            throw NullPointerException("Missing required view with ID: ".plus(
                root.resources.getResourceName(ViewIdConstants.viewStubMyFavoritesEmpty)
            )
            )
        }

        // The argument order follows the binding's constructor: root, progress bar, list, refresh
        // layout, empty stub and error stub.
        binding = FragmentMyFavoritesBinding(root as FrameLayout, progressBar, recyclerView, swipeRefreshLayout, emptyStub, errorStub)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending sign-in retry so it cannot call loadFavorites after binding is null.
        AppHandlers.getSecondaryHandler().removeCallbacks(reloadRunnable)

        // Clears the activity-scoped items so the next view of this screen starts from an empty
        // list.
        viewModel.items.clear()

        adapter = null
        binding!!.recyclerView.removeAllViews()

        binding!!.root.removeAllViews()

        // Set to null last, after the views that use it are cleared. Any later callback must check
        // for null, as showErrorState does.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Tells the activity which fragment is current each time this one resumes.
        activity!!.currentFragment = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // With no favorites (null or empty), refresh stays off and the empty-state stub is shown.
        // Like the error stub, it is inflated on first use and only made visible after that.
        if (activity!!.favorites.isNullOrEmpty()) {
            binding!!.swipeRefreshLayout.isEnabled = false

            if (binding!!.emptyStub.parent != null) {
                binding!!.emptyStub.inflate()
            } else {
                binding!!.emptyStub.visibility = View.VISIBLE
            }
        } else {
            // The adapter wraps the shared items list directly, so changes to viewModel.items are
            // what it shows after notify calls.
            adapter = ContentFeedAdapter(viewModel.items, this)

            binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerView.adapter = adapter

            // Pull-to-refresh starts disabled and is turned on by showErrorState. Its listener is
            // RefreshHandler with code 9.
            binding!!.swipeRefreshLayout.isEnabled = false
            binding!!.swipeRefreshLayout.setOnRefreshListener(RefreshHandler(this, 9))

            loadFavorites()
        }
    }
}
