/*
 * Shows a paged, sortable list of questions marked rising from the Firestore questions collection
 * and records the signed-in user's votes on them. ResultsViewModel is taken from the activity, so
 * it holds the loaded list and the paging cursor fields across view recreation, and onViewCreated
 * queries only when that list is empty. loadQuestions clears the list and runs the first-page
 * query from buildQuery; later pages come from buildQuery with firstPage false, which continues
 * after the stored cursor values. deliver receives a vote, changes the local counts, writes
 * increments to a new counter shard document and writes the user's vote record in a batch. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.addquestion

import actions.ClickAction
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.AddPostBinding
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.AppHandlers
import com.LorvoTia.WouldYouRather.CommentsHost
import com.LorvoTia.WouldYouRather.ContentCallback
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.DrawableIds
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.QuestionAdapter2
import com.LorvoTia.WouldYouRather.ResultsViewModel
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import layouts.ContentBinding
import refresh.RefreshAction
import tasks.RetryTask
import java.util.UUID
import listeners.ErrorListener
import com.LorvoTia.WouldYouRather.PagingScrollListener

/**
 * Passes itself, with a numeric code, to each helper it creates (RetryTask, PagingScrollListener,
 * RefreshAction, SortButtonListener, RefreshListener, ClickAction), so those helpers call back
 * into this instance.
 */
class RisingFragment : Fragment(), OnLoadListener, ContentCallback, CommentsHost {

    /**
     * Set in onAttach by casting the host, so the host must be ActivityMain or that cast throws;
     * almost every method then dereferences it with !!.
     */
    @JvmField var activity : ActivityMain? = null
    @JvmField var adapter: QuestionAdapter2? = null
    @JvmField var binding: AddPostBinding? = null
    @JvmField var viewModel: ResultsViewModel? = null
    /**
     * Items per adapter page: 15 on regular screens and 10 when ActivityMain.isLargeScreen is
     * true, set in onViewCreated before the adapter is built.
     */
    @JvmField var pageSize: Int = 0

    /**
     * Posted by loadQuestions while no user is signed in; onDestroyView removes any pending post
     * of it.
     */
    private val retryRunnable = RetryTask(this, 6)

    override fun onAttach(context: Context){
        super.onAttach(context)
        activity = getActivity() as ActivityMain?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity rather than the fragment, so the content list and cursors outlive
        // this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(ResultsViewModel::class.java)

        val view = inflater.inflate(LayoutIds.fragment_would_you_rather_rising, container,false)
        binding = AddPostBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // Ads are destroyed while adapter is still set; the next line drops the only reference
        // this fragment keeps to it.
        adapter?.destroyAds()
        AppHandlers.getSecondaryHandler().removeCallbacks(retryRunnable)
        adapter = null
        // These steps all dereference binding, so they must run before it is set to null.
        binding!!.recyclerView.clearOnScrollListeners()
        binding!!.recyclerView.removeAllViews()
        binding!!.root.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    override fun onPause(){
        // Each entry of adViews is cast to AdView, so a non-AdView entry would throw
        // ClassCastException here and in onResume.
        adapter?.let{ adapter ->
            adapter.adViews.forEach { adView ->
                (adView as AdView).pause()
            }
        }
        super.onPause()
    }

    override fun onResume(){
        adapter?.let{ adapter ->
            adapter.adViews.forEach { adView ->
                (adView as AdView).resume()
            }
        }
        // Registers this fragment with the activity each time it comes to the foreground.
        activity!!.currentFragment = this
        super.onResume()
    }

    override fun onStop() {
        // Copies the list and the three paging cursor values into the view model's saved state
        // under fixed string keys; the cursors may be null right after loadQuestions resets them.
        val arrayListContent = viewModel!!.content
        val savedStateHandle = viewModel!!.savedState
        savedStateHandle["ARRAY_LIST_CONTENT"] = arrayListContent
        savedStateHandle["DOCUMENT_SNAPSHOT_TOTAL_VOTES"] = viewModel!!.totalVotes
        savedStateHandle["DOCUMENT_SNAPSHOT_TIMESTAMP"] = viewModel!!.snapshotTimestamp
        savedStateHandle["DOCUMENT_SNAPSHOT_QUESTION_ID"] = viewModel!!.questionId
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: a regular phone gets pageSize 15, a large screen gets 10; the Firestore page
        // limits in buildQuery are set separately.
        pageSize = if(!ActivityMain.isLargeScreen) 15 else 10
        adapter = QuestionAdapter2(this, viewModel!!.content, this,pageSize)

        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Scrolling drives loading of further pages through PagingScrollListener, which holds this
        // fragment.
        recyclerView.addOnScrollListener(PagingScrollListener(this, 6))
        // Pull-to-refresh starts disabled and is turned on only when the list is at its top or
        // after an error.
        binding!!.swipeRefresh.isEnabled = false
        binding!!.swipeRefresh.setOnRefreshListener(RefreshAction(this, 12))

        // A non-empty list means the view was recreated with data still in the activity-scoped
        // view model, so no query runs; refresh is enabled only if item 0 is fully visible.
        if(!viewModel!!.content.isNullOrEmpty()){
            viewModel!!.isLoaded = true
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) binding!!.swipeRefresh.isEnabled = true
        }else loadQuestions(binding!!.sortToggleGroup.checkedButtonId)

        // Each sort button gets its own listener with a distinct code, 0, 1 or 2.
        binding!!.newestButton.addOnCheckedChangeListener(SortButtonListener(this, 0))
        binding!!.oldestButton.addOnCheckedChangeListener(SortButtonListener(this, 1))
        binding!!.popularityButton.addOnCheckedChangeListener(SortButtonListener(this, 2))
    }

    /**
     * Handles a vote from the list: counts a click toward ads, updates the item's counts and
     * selected_choice locally, and writes the vote to Firestore; it does nothing but show a toast
     * when no user is signed in.
     */
    override fun deliver(content: DataContent, isNewVote: Boolean, choice: String) {
        if(activity!!.user != null) {
            activity!!.viewModel.incrementClicksForAd()
            val progress = activity!!.viewModel.clicksForAd

            val threshold = activity!!.clicksForAdMax
            // Example with clicksForAdMax 10: progress 14 shows an interstitial, 15 shows nothing,
            // and 16 or more shows a rewarded ad.
            when {
                progress == threshold + 4 -> activity!!.showInterstitialAd()
                progress >= threshold + 6 -> activity!!.showRewardedAd()
            }

            // The batch carries only the user's vote document; the shard increments below are
            // written by their own set calls.
            val batch = activity!!.firestore.batch()
            // A first vote adds one to the chosen side and to total_votes.
            if (isNewVote) {
                if (choice == "A") {
                    val docRef = activity!!.firestore.collection("questions").document(content.question_id)
                    // Each vote writes its increments to a new shard document named by a random
                    // UUID under _counter_shards_; merge lets the set create that document.
                    val shardId = UUID.randomUUID().toString()
                    val shards = hashMapOf<String, Any>()
                    val shardCollectionRef: CollectionReference = docRef.collection("_counter_shards_")
                    shards[docRef.path] = 0.toDouble()
                    val counterShardRef = StringBuilder()
                        .append(docRef.path).append("/_counter_shards_/").append(shardId)
                        .toString()
                    shards[counterShardRef] = 0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t").append(shardId.substring(0, 4)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t").append(shardId.substring(0, 3)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t").append(shardId.substring(0, 2)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t\t").append(shardId[0]).toString()).path] =
                        0.toDouble()
                    val contentUpdates = hashMapOf<String, Any>()
                    contentUpdates["choice_a_votes"] = FieldValue.increment(1.toDouble())
                    contentUpdates["total_votes"] = FieldValue.increment(1.toDouble())
                    shardCollectionRef.document(shardId).set(contentUpdates, SetOptions.merge())
                    // The local counts follow the same change as the shard, so the row shows the
                    // new totals before any reload.
                    content.choice_a_votes++
                } else {
                    val docRef = activity!!.firestore.collection("questions").document(content.question_id)
                    val shardId = UUID.randomUUID().toString()
                    val shards = hashMapOf<String, Any>()
                    val shardCollectionRef: CollectionReference = docRef.collection("_counter_shards_")
                    shards[docRef.path] = 0.toDouble()
                    val counterShardRef = StringBuilder()
                        .append(docRef.path).append("/_counter_shards_/").append(shardId)
                        .toString()
                    shards[counterShardRef] = 0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t").append(shardId.substring(0, 4)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t").append(shardId.substring(0, 3)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t").append(shardId.substring(0, 2)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t\t").append(shardId[0]).toString()).path] =
                        0.toDouble()
                    val contentUpdates = hashMapOf<String, Any>()
                    contentUpdates["choice_b_votes"] = FieldValue.increment(1.toDouble())
                    contentUpdates["total_votes"] = FieldValue.increment(1.toDouble())
                    shardCollectionRef.document(shardId).set(contentUpdates, SetOptions.merge())
                    content.choice_b_votes++
                }

                content.total_votes++
                content.selected_choice = choice

                val data = HashMap<String, Any>()
                data["choice"] = choice
                data["created"] = "Y"
                // The vote document is keyed by the user's uid, so each user has one vote record
                // per question; created is "Y" for a first vote.
                batch.set(activity!!.firestore.collection("questions").document(content.question_id)
                    .collection("votes").document(activity!!.user!!.uid), data)
            } else {
                // A changed vote moves one count from the other side to the chosen side and leaves
                // total_votes alone. Example: A 3 and B 5, switching to A, gives A 4 and B 4,
                // total still 8.
                if (choice == "A") {
                    val docRef = activity!!.firestore.collection("questions").document(content.question_id)
                    val shardId = UUID.randomUUID().toString()
                    val shards = hashMapOf<String, Any>()
                    val shardCollectionRef: CollectionReference = docRef.collection("_counter_shards_")
                    shards[docRef.path] = 0.toDouble()
                    val counterShardRef = StringBuilder()
                        .append(docRef.path).append("/_counter_shards_/").append(shardId)
                        .toString()
                    shards[counterShardRef] = 0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t").append(shardId.substring(0, 4)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t").append(shardId.substring(0, 3)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t").append(shardId.substring(0, 2)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t\t").append(shardId[0]).toString()).path] =
                        0.toDouble()
                    val contentUpdates = hashMapOf<String, Any>()
                    contentUpdates["choice_a_votes"] = FieldValue.increment(1.toDouble())
                    contentUpdates["choice_b_votes"] = FieldValue.increment(-1.toDouble())
                    shardCollectionRef.document(shardId).set(contentUpdates, SetOptions.merge())
                    content.choice_b_votes--
                    content.choice_a_votes++
                } else {
                    val docRef = activity!!.firestore.collection("questions").document(content.question_id)
                    val shardId = UUID.randomUUID().toString()
                    val shards = hashMapOf<String, Any>()
                    val shardCollectionRef: CollectionReference = docRef.collection("_counter_shards_")
                    shards[docRef.path] = 0.toDouble()
                    val counterShardRef = StringBuilder()
                        .append(docRef.path).append("/_counter_shards_/").append(shardId)
                        .toString()
                    shards[counterShardRef] = 0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t").append(shardId.substring(0, 4)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t").append(shardId.substring(0, 3)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t").append(shardId.substring(0, 2)).toString()).path] =
                        0.toDouble()
                    shards[shardCollectionRef.document(StringBuilder().append("\t\t\t\t").append(shardId[0]).toString()).path] =
                        0.toDouble()
                    val contentUpdates = hashMapOf<String, Any>()
                    contentUpdates["choice_a_votes"] = FieldValue.increment(-1.toDouble())
                    contentUpdates["choice_b_votes"] = FieldValue.increment(1.toDouble())
                    shardCollectionRef.document(shardId).set(contentUpdates, SetOptions.merge())
                    content.choice_a_votes--
                    content.choice_b_votes++
                }

                content.selected_choice = choice

                val data = HashMap<String, Any>()
                data["choice"] = choice
                data["created"] = "N"
                // Uses update rather than set, so it needs the vote document from an earlier first
                // vote; Firestore rejects an update of a missing document.
                batch.update(activity!!.firestore.collection("questions").document(content.question_id)
                    .collection("votes").document(activity!!.user!!.uid), data)
            }

            batch.commit()
            // indexOf and contains match by equals; when the item is not in the list, a
            // Crashlytics breadcrumb with its id and the list size is logged instead.
            if(!viewModel!!.content.contains(content))  FirebaseCrashlytics.getInstance().log("Rising - DataContent: ${content.question_id} ArrayList Size: ${viewModel!!.content.size}")
            else viewModel!!.content[viewModel!!.content.indexOf(content)] = content
            // Only when userStatus is 2 does a vote award coins, using the coins_to_receive value
            // from remote config.
            if (activity!!.userStatus == 2) activity!!.viewModel.incrementCounter(activity!!.remoteConfig.getLong("coins_to_receive").toInt())
            activity!!.maybeRequestReviewAfterFifty()
        }else{
            Log.i("ContentValues", "Auth: Not signed in")
            Toast.makeText(activity, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSignInFailed(networkError: Boolean) {
        showError(networkError)
    }

    /**
     * Adds delta to the comment count of the item at position and asks the adapter to redraw only
     * that row.
     */
    override fun updateCommentCount(position: Int, delta: Int) {
        // Update the model
        try{
            viewModel!!.content[position].comments += delta
            // The payload is the reflected field "comments" of DataContent, so the adapter can do a
            // partial rebind. A missing field, or a position outside the list, ends in the catch
            // block and leaves the count unchanged on screen.
            adapter!!.notifyItemChanged(position, DataContent::class.java.getDeclaredField("comments"))
        }catch(e: Exception){
            Log.e("ContentValues", "An error occurred", e)
        }
    }

    /**
     * Reloads with the currently checked sort button, but only while the fragment is visible.
     */
    override fun refreshIfVisible() {
        if(isVisible) loadQuestions(binding!!.sortToggleGroup.checkedButtonId)
    }

    /**
     * loadQuestions turns the sort buttons off so the order cannot change while a query is
     * pending.
     */
    fun setButtonsEnabled(isEnabled: Boolean){
        binding!!.newestButton.isEnabled = isEnabled
        binding!!.oldestButton.isEnabled = isEnabled
        binding!!.popularityButton.isEnabled = isEnabled
    }

    /**
     * Resets the list and cursors, then fetches the first page for the sort chosen by buttonId.
     */
    fun loadQuestions(buttonId: Int){
        if(activity!!.user == null) {
            // With no user yet, the load is retried through retryRunnable one second later instead
            // of querying.
            AppHandlers.getSecondaryHandler().postDelayed(retryRunnable, 1000L)
            return
        }
        viewModel!!.hasVoted = true

        // UI changes are skipped when the activity is finishing or the view is gone; the data
        // reset and query below still run.
        if(!activity!!.isFinishing && !activity!!.isDestroyed && binding != null) {
            setButtonsEnabled(false)
            // A ViewStub loses its parent once inflated, so it is inflated the first time and only
            // made visible afterwards.
            if (binding!!.progressStub.parent != null) binding!!.progressStub.inflate()
            else binding!!.progressStub.visibility = View.VISIBLE
            binding!!.swipeRefresh.isEnabled = false
            viewModel!!.isLoaded = false

            binding!!.errorStub.visibility = View.GONE
            binding!!.emptyStub.visibility = View.GONE
        }

        // Ads are destroyed and the removal is reported as one range before the list is cleared
        // and refilled.
        if (viewModel!!.content.isNotEmpty()) {
            viewModel!!.hasVoted = true

            adapter!!.destroyAds()
            val size = viewModel!!.content.size
            viewModel!!.content.clear()
            adapter!!.notifyItemRangeRemoved(0, size)
        }
        // Clears the paging cursors; buildQuery reads them back for every page after the first, so
        // they must hold the last loaded document's values by then.
        viewModel!!.totalVotes = null
        viewModel!!.snapshotTimestamp = null
        viewModel!!.questionId = null
        // A failed query goes to ErrorListener; RefreshListener runs on completion, success or
        // failure.
        val query = buildQuery(buttonId, true)
        query.get()
            .addOnFailureListener(ErrorListener(1))
            .addOnCompleteListener(RefreshListener(this, 0))
    }

    /**
     * Builds the rising-questions query with category, language and moderation filters, a sort
     * order, and either a first-page limit or a cursor for the next page.
     */
    fun buildQuery(buttonId: Int, firstPage: Boolean): Query {
        val uid = activity!!.user!!.uid

        var query: Query = activity!!
            .firestore
            .collection("questions")
            .whereEqualTo("rising", true)

        val categories = activity!!.viewModel.categories

        // The category filter applies only when the user has picked at least one category.
        if (!categories.isNullOrEmpty()) {
            val fieldPath = FieldPath.of("category")
            query = query.where(Filter.inArray(fieldPath, categories))
        }

        // Every branch ORs in the user's own questions by user_id, so they pass the shadow,
        // profanity and language filters. With app language en and no translated questions, only
        // language en passes.
        if(ActivityMain.appLanguage == "en" && !activity!!.displayTranslatedQuestions){
            query = if(activity!!.profanityFilter){
                query.where(Filter.or(Filter.and(Filter.equalTo("shadow", false), Filter.equalTo("profanity", false), Filter.equalTo("language", "en")), Filter.equalTo("user_id", uid)))
            }else{
                query.where(Filter.or(Filter.and(Filter.equalTo("shadow", false), Filter.equalTo("language", "en")), Filter.equalTo("user_id", uid)))
            }
        }else if(activity!!.profanityFilter){
            // Outside that case, language en, the app language, or translated true all pass; the
            // profanity filter adds profanity false to the shadow check.
            query = query.where(Filter.or(Filter.and(Filter.equalTo("shadow", false), Filter.equalTo("profanity", false),
                Filter.or(Filter.equalTo("language", "en"), Filter.equalTo("language", ActivityMain.appLanguage), Filter.equalTo("translated", true))), Filter.equalTo("user_id", uid)))
        }else{
            query = query.where(Filter.or(Filter.and(Filter.equalTo("shadow", false),
                Filter.or(Filter.equalTo("language", "en"), Filter.equalTo("language", ActivityMain.appLanguage), Filter.equalTo("translated", true))), Filter.equalTo("user_id", uid)))
        }

        // Newest and oldest sort on timestamp; any other button id sorts by total_votes then
        // timestamp. question_id is always the last order field.
        query = when {
                buttonId == ViewIdConstants.materialButtonRisingNewest -> query.orderBy("timestamp", Query.Direction.DESCENDING)
                buttonId == ViewIdConstants.materialButtonRisingOldest -> query.orderBy("timestamp", Query.Direction.ASCENDING)
                else -> query.orderBy("total_votes", Query.Direction.ASCENDING).orderBy("timestamp", Query.Direction.ASCENDING)
            }.orderBy("question_id")
        // The first page is 10 documents; later pages are 8 and start after the stored cursor.
        return if (firstPage) query.limit(10) else {
            if(buttonId != ViewIdConstants.materialButtonRisingNewest && buttonId != ViewIdConstants.materialButtonRisingOldest)
            // The cursor values must match the orderBy fields in order: three (total_votes,
            // timestamp, question_id) for the popularity sort, two (timestamp, question_id) for
            // the timestamp sorts.
            query.startAfter(viewModel!!.totalVotes, viewModel!!.snapshotTimestamp, viewModel!!.questionId).limit(8) else query.startAfter(  viewModel!!.snapshotTimestamp, viewModel!!.questionId).limit(8)
        }
    }

    /**
     * Replaces the loading state with an error view; returns early when the fragment is hidden,
     * the activity is going away, or the binding is gone.
     */
    fun showError(networkError: Boolean) {
        if (!isVisible || activity!!.isFinishing || activity!!.isDestroyed) return
        if(binding == null) return
        binding!!.progressStub.visibility = View.GONE
        // Turning refresh on gives the user a way to retry besides tapping the error view.
        binding!!.swipeRefresh.isEnabled = true

        // Load error stub
        if (binding!!.errorStub.parent != null) {
            // Icon and text are chosen only here, when the stub is first inflated; later calls
            // just show the stub again.
            val contentBinding = ContentBinding.bind(binding!!.errorStub.inflate())
            val errorText = contentBinding.messageView
            val errorIcon = contentBinding.iconView

            if (!networkError) {
                errorIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.ic_error, null))
                errorText.text = getString(StringResourceIds.error_text)
            } else {
                errorIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.ic_error_network, null))
                errorText.text = getString(StringResourceIds.no_internet_text)
            }

            val retryLayout = contentBinding.rootView
            // Tapping anywhere on the error layout triggers ClickAction with this fragment.
            retryLayout.setOnClickListener(ClickAction(this, 9))
        } else binding!!.errorStub.visibility = View.VISIBLE
    }
}
