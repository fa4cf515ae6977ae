/*
 * The view model outlives the view. Its content list, its cursor (snapshotTimestamp and
 * questionId) and its flags carry the list across view recreation, and onStop copies them into
 * savedState. onViewCreated either reuses stored content or calls loadContent, which clears the
 * cursor and fetches the first page through buildQuery(true); later pages use buildQuery(false)
 * and start after that cursor. Votes arrive through deliver, which writes to Firestore and updates
 * the shown item together. onDestroyView drops the adapter, scroll listeners, pending retry and
 * binding, so code that runs later must check binding for null.
 */
package app.addquestion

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
import com.LorvoTia.WouldYouRather.PagingScrollListener
import app.databinding.FragmentWouldYouRatherFreshBinding
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.ContentViewModel2
import com.LorvoTia.WouldYouRather.AppHandlers
import com.LorvoTia.WouldYouRather.CommentsHost
import com.LorvoTia.WouldYouRather.ContentCallback
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.QuestionAdapter2
import com.LorvoTia.WouldYouRather.R
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import layouts.ContentBinding
import listeners.ErrorListener
import tasks.RetryTask
import java.util.UUID

/**
 * The Fresh tab: the newest questions, a page at a time, voted on in the list. Signed-in users
 * earn coins per vote (the bar on top explains it). The pages are loaded by QuestionsLoadListener
 * (kind 0 the first, 1 the next ones) and VoteUpdateListener.
 */
class FreshFragment : Fragment(), OnLoadListener, ContentCallback, CommentsHost {

    /**
     * Set in onAttach and never cleared. Most methods dereference it with !!, so they rely on the
     * fragment having been attached.
     */
    @JvmField var activity: ActivityMain? = null
    /**
     * Non-null only between onCreateView and onDestroyView; loadContent, showError and
     * refreshIfVisible check it before use.
     */
    @JvmField var binding: FragmentWouldYouRatherFreshBinding? = null
    @JvmField var viewModel: ContentViewModel2? = null
    @JvmField var adapter: QuestionAdapter2? = null
    /**
     * Handed to the adapter; onViewCreated sets it to 15, or to 10 on large screens.
     */
    @JvmField var pageSize: Int = 15

    /**
     * A single instance, so onDestroyView can remove exactly the callback that loadContent posted.
     */
    private val retryRunnable = RetryTask(this, 7)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as ActivityMain?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so the content survives while this fragment's view is destroyed
        // and recreated.
        viewModel = ViewModelProvider(requireActivity()).get(ContentViewModel2::class.java)
        binding = FragmentWouldYouRatherFreshBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        pageSize = if (!ActivityMain.isLargeScreen) 15 else 10
        adapter = QuestionAdapter2(this, viewModel!!.content, this, pageSize)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(PagingScrollListener(this, 5))
        // Pull-to-refresh stays off until stored content or an error is shown, and loadContent
        // turns it off again while a load runs.
        binding.swipeRefresh.isEnabled = false
        binding.swipeRefresh.setOnRefreshListener { ToolbarClickListener(this, 3).onClick(binding.swipeRefresh) }

        binding.coinsPerVoteText.text = getString(R.string.coins_per_vote_title) + ": " +
            activity!!.remoteConfig.getLong("coins_to_receive")
        binding.coinsPerVoteBar.setOnClickListener(ToolbarClickListener(this, 0))
        // The empty-state buttons exist only after the stub inflates, so their listeners are
        // attached in the inflate callback.
        binding.emptyStub.setOnInflateListener { _, inflated ->
            inflated.findViewById<View>(R.id.buttonFreshNoContentAddQuestion).setOnClickListener(ToolbarClickListener(this, 2))
            inflated.findViewById<View>(R.id.buttonFreshNoContentRefresh).setOnClickListener(ToolbarClickListener(this, 1))
        }

        // Content kept from an earlier view is shown as it is, with refresh enabled; a fetch
        // happens only when the list is empty.
        if (viewModel!!.content.isNotEmpty()) {
            viewModel!!.isRefreshing = true
            binding.swipeRefresh.isEnabled = true
        } else {
            loadContent()
        }
        viewModel!!.hasLoaded = true
    }

    override fun onResume() {
        // Ads follow the fragment's lifecycle: resumed here, paused in onPause and destroyed in
        // onDestroyView. currentFragment records this tab in the activity.
        adapter?.adViews?.forEach { (it as AdView).resume() }
        activity!!.currentFragment = this
        super.onResume()
    }

    override fun onPause() {
        adapter?.adViews?.forEach { (it as AdView).pause() }
        super.onPause()
    }

    override fun onStop() {
        val model = viewModel!!
        // Stores the list together with both cursor values; a list without its cursor could not be
        // paged further.
        model.savedState["ARRAY_LIST_CONTENT"] = model.content
        model.savedState["DOCUMENT_SNAPSHOT_TIMESTAMP"] = model.snapshotTimestamp
        model.savedState["DOCUMENT_SNAPSHOT_QUESTION_ID"] = model.questionId
        super.onStop()
    }

    override fun onDestroyView() {
        adapter?.destroyAds()
        // Cancels any retry that loadContent posted but that has not run yet.
        AppHandlers.getSecondaryHandler().removeCallbacks(retryRunnable)
        adapter = null
        // Clearing the scroll listeners stops PagingScrollListener from asking for pages once the
        // view is gone.
        binding!!.recyclerView.clearOnScrollListeners()
        binding = null
        super.onDestroyView()
    }

    /** The first page; without a signed-in user it tries again a second later. */
    fun loadContent() {
        val activity = activity!!
        // buildQuery dereferences user with !!, so this check has to come before any query.
        if (activity.user == null) {
            AppHandlers.getSecondaryHandler().postDelayed(retryRunnable, 1000L)
            return
        }
        val binding = binding
        // With no view, only the view model state is reset, and the query still runs.
        if (binding != null) {
            binding.swipeRefresh.isEnabled = false
            // A ViewStub has a parent only until it is inflated. After that, setting visibility on
            // the stub acts on the view it inflated.
            if (binding.loadingStub.parent != null) binding.loadingStub.inflate()
            else binding.loadingStub.visibility = View.VISIBLE
            binding.emptyStub.visibility = View.GONE
            binding.errorStateStub.visibility = View.GONE
        }
        // The cursor is cleared so that nothing from a previous list leaks into the first page.
        viewModel!!.isEmpty = true
        viewModel!!.isRefreshing = false
        viewModel!!.snapshotTimestamp = null
        viewModel!!.questionId = null
        // The complete listener runs on success and on failure, so QuestionsLoadListener sees
        // every outcome, and ErrorListener also runs when the query fails.
        buildQuery(true).get()
            .addOnFailureListener(ErrorListener(1))
            .addOnCompleteListener(QuestionsLoadListener(this, 0))
    }

    /** The page after the last loaded question. */
    fun loadNextPage() {
        // Unlike loadContent, this leaves the cursor in place, because buildQuery(false) pages
        // from it.
        viewModel!!.isEmpty = true
        buildQuery(false).get()
            .addOnFailureListener(ErrorListener(1))
            .addOnCompleteListener(QuestionsLoadListener(this, 1))
    }

    /**
     * The newest questions (timestamp, then question_id, descending from the last page's cursor)
     * that are not hidden, in the user's language filter, of the chosen categories, plus the user's
     * own questions.
     */
    fun buildQuery(firstPage: Boolean): Query {
        val activity = activity!!
        val uid = activity.user!!.uid
        var query: Query = activity.firestore.collection("questions")
        val categories = activity.viewModel.categories
        // A null or empty category list adds no category condition at all.
        if (!categories.isNullOrEmpty()) {
            query = query.where(Filter.inArray(FieldPath.of("category"), categories))
        }
        // Only English with translations off is restricted to English. Every other case also
        // admits the app language and anything marked translated. Example: app language en with
        // translations on admits language en or translated true.
        val language = if (ActivityMain.appLanguage == "en" && !activity.displayTranslatedQuestions)
            Filter.equalTo("language", "en")
        else Filter.or(
            Filter.equalTo("language", "en"),
            Filter.equalTo("language", ActivityMain.appLanguage),
            Filter.equalTo("translated", true)
        )
        // Shadowed questions are always left out of visible; profane ones are left out only while
        // the filter is on.
        val visible = if (activity.profanityFilter)
            Filter.and(Filter.equalTo("shadow", false), Filter.equalTo("profanity", false), language)
        else Filter.and(Filter.equalTo("shadow", false), language)
        // The user's own questions match through the or even when hidden or in another language.
        // question_id breaks ties between equal timestamps, so the two-value cursor marks a single
        // position.
        query = query.where(Filter.or(visible, Filter.equalTo("user_id", uid)))
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .orderBy("question_id")
        // The first page takes 10 questions and later pages 8. startAfter takes the last timestamp
        // and question_id in the same order as the orderBy calls.
        return if (firstPage) query.limit(10)
        else query.startAfter(viewModel!!.snapshotTimestamp, viewModel!!.questionId).limit(8)
    }

    /**
     * A vote from the list: the chosen side (and, for a changed vote, the other side) is counted on
     * a new counter shard, and the user's vote is stored in questions/{id}/votes/{uid}. Signed-in
     * users with a verified account earn coins_to_receive coins per vote.
     */
    override fun deliver(content: DataContent, isNewVote: Boolean, choice: String) {
        val activity = activity!!
        val user = activity.user
        // Without a user nothing is written, counted or charged toward ads.
        if (user == null) {
            Log.i("ContentValues", "Auth: Not signed in")
            Toast.makeText(activity, R.string.try_again_later, Toast.LENGTH_SHORT).show()
            return
        }
        activity.viewModel.incrementClicksForAd()
        val progress = activity.viewModel.clicksForAd
        val threshold = activity.clicksForAdMax
        when {
            // The count is read after the increment. Example: with clicksForAdMax 10, a count of
            // 14 shows an interstitial, 15 shows nothing, and every count of 16 or more asks for a
            // rewarded ad.
            progress == threshold + 4 -> activity.showInterstitialAd()
            progress >= threshold + 6 -> activity.showRewardedAd()
        }
        val questionRef = activity.firestore.collection("questions").document(content.question_id)
        val shard = HashMap<String, Any>()
        // Example: switching from B to A writes +1 to choice_a_votes and -1 to choice_b_votes with
        // no change to the total; a first vote for A writes +1 to choice_a_votes and to
        // total_votes.
        if (choice == "A") {
            shard["choice_a_votes"] = FieldValue.increment(1.0)
            if (isNewVote) shard["total_votes"] = FieldValue.increment(1.0)
            else shard["choice_b_votes"] = FieldValue.increment(-1.0)
            // The local item changes at once, without waiting for the write, so the row shows the
            // new counts right away.
            content.choice_a_votes++
            if (!isNewVote) content.choice_b_votes--
        } else {
            shard["choice_b_votes"] = FieldValue.increment(1.0)
            if (isNewVote) shard["total_votes"] = FieldValue.increment(1.0)
            else shard["choice_a_votes"] = FieldValue.increment(-1.0)
            content.choice_b_votes++
            if (!isNewVote) content.choice_a_votes--
        }
        // Each vote writes its own shard under a random id, so votes do not write to one shared
        // counter document.
        questionRef.collection("_counter_shards_").document(UUID.randomUUID().toString())
            .set(shard, SetOptions.merge())
        if (isNewVote) content.total_votes++
        content.selected_choice = choice

        val vote = HashMap<String, Any>()
        vote["choice"] = choice
        // created is Y for a first vote and N for a changed one.
        vote["created"] = if (isNewVote) "Y" else "N"
        val voteRef = questionRef.collection("votes").document(user.uid)
        val batch = activity.firestore.batch()
        // A first vote creates the vote document with set. A change uses update, which expects
        // that document to exist already.
        if (isNewVote) batch.set(voteRef, vote) else batch.update(voteRef, vote)
        batch.commit()

        // indexOf relies on DataContent equality; if the item is not found, the list is left as it
        // is.
        val index = viewModel!!.content.indexOf(content)
        if (index >= 0) viewModel!!.content[index] = content
        // Coins are added only when userStatus is 2; the amount is the coins_to_receive remote
        // value.
        if (activity.userStatus == 2) {
            activity.viewModel.incrementCounter(activity.remoteConfig.getLong("coins_to_receive").toInt())
        }
        activity.maybeRequestReviewAfterFifty()
    }

    override fun onSignInFailed(noConnection: Boolean) {
        showError(noConnection)
    }

    override fun refreshIfVisible() {
        // A hidden or torn-down tab is not reloaded; otherwise it runs the same path as
        // ToolbarClickListener kind 1.
        if (isVisible && binding != null) ToolbarClickListener(this, 1).onClick(binding!!.root)
    }

    override fun updateCommentCount(position: Int, countChange: Int) {
        // An out-of-range position returns without any change. Example: a change of -1 on a count
        // of 3 leaves 2 and redraws that row.
        val item = viewModel!!.content.getOrNull(position) as DataContent? ?: return
        item.comments += countChange
        adapter?.notifyItemChanged(position)
    }

    /** The error view, with the no-internet text when the connection is missing; a tap retries. */
    fun showError(networkError: Boolean) {
        // Nothing is shown for a hidden tab or a finishing or destroyed activity; activity!!
        // assumes the fragment is still attached.
        if (!isVisible || activity!!.isFinishing || activity!!.isDestroyed) return
        val binding = binding ?: return
        binding.loadingStub.visibility = View.GONE
        binding.swipeRefresh.isEnabled = true
        // The first error inflates the stub and sets its icon, its text and the tap-to-retry
        // listener. Later calls only make the view visible again and leave its icon and text as
        // they were first set.
        if (binding.errorStateStub.parent != null) {
            val error = ContentBinding.bind(binding.errorStateStub.inflate())
            if (networkError) {
                error.iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_error_network, null))
                error.messageView.text = getString(R.string.no_internet_text)
            } else {
                error.iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_error, null))
                error.messageView.text = getString(R.string.error_text)
            }
            error.rootView.setOnClickListener(ToolbarClickListener(this, 1))
        } else {
            binding.errorStateStub.visibility = View.VISIBLE
        }
    }
}
