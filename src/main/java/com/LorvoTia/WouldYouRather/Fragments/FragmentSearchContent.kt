/*
 * Runs a question search screen: it reads a query from a text field, calls the
 * "searchForQuestions" callable function, and lists the results in a RecyclerView whose adapter
 * also holds ad views. The view model's content list is the shared state, because the adapter is
 * built on that same list instance and every change to it is followed by an adapter notification.
 * Lifecycle order matters: onAttach stores the activity, onCreateView builds the binding that
 * onViewCreated and later methods use, and onStop copies the view model fields into its saved
 * state. Votes update the in-memory question at once and write the counter shards and the user's
 * vote document to Firestore.
 */
package com.LorvoTia.WouldYouRather.Fragments

import androidx.viewbinding.ViewBindings

import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.DrawableIds
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.MultiTextWatcher
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.QuestionAdapter
import com.LorvoTia.WouldYouRather.SearchViewModel
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.LorvoTia.WouldYouRather.CommentsHost
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.ads.d_2
import layouts.AddQuestionBinding
import app.model.Question
import addquestion.CounterPaths
import app.addquestion.SearchClickListener
import app.addquestion.SearchResultContinuation
import app.addquestion.SearchErrorListener
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FieldValue
import editor.SearchEditorActionListener
import layouts.ContentBinding
import com.google.firebase.firestore.SetOptions
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.PagingScrollListener
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the OnLoadListener and CommentsHost of the activity and adapter, which call
 * refreshIfVisible, onSignInFailed and updateCommentCount on it.
 */
class FragmentSearchContent : Fragment(), OnLoadListener, CommentsHost {
	
	/**
	 * Created in onCreateView and scoped to this fragment, so it keeps content, searchQuery,
	 * searchPage and the user fields while the view is destroyed and rebuilt.
	 */
	lateinit var viewModel: SearchViewModel
	/**
	 * Set in onViewCreated and set to null in onDestroyView, so lifecycle methods reach it through
	 * ?. and have no effect while no view exists.
	 */
	@JvmField var adapter: QuestionAdapter? = null
	lateinit var binding: AddQuestionBinding
	/**
	 * Set in onAttach; if the host activity is not an ActivityMain, the cast throws
	 * ClassCastException.
	 */
	lateinit var _activity: ActivityMain
	// The Java load and vote listeners read the activity under this name.
	@JvmField var activity: ActivityMain? = null
	
	/**
	 * Runs before onCreateView, which is why onCreateView can already set the activity title.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		_activity = getActivity() as ActivityMain
		activity = _activity
	}
	
	/**
	 * Each required child is looked up in turn, and missingId always holds the id of the last
	 * lookup, so the first null lookup falls through to the exception with that id. For example, a
	 * layout with no recycler view fails with missingId equal to recyclerViewSearchQuestions.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
		val view = inflater.inflate(LayoutIds.fragment_search_content, container, false)
		var missingId = ViewIdConstants.editTextSearch
		val editText = ViewBindings.findChildViewById<View>(view, missingId) as EditText?
		if (editText != null) {
			missingId = ViewIdConstants.frameLayoutSearch
			val frameLayout = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout?
			if (frameLayout != null) {
				missingId = ViewIdConstants.imageViewSearch
				val imageViewSearch = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
				if (imageViewSearch != null) {
					missingId = ViewIdConstants.imageViewWYR
					val imageViewWYR = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
					if (imageViewWYR != null) {
						missingId = ViewIdConstants.progressBarSearchQuestions
						val progressBar = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar?
						if (progressBar != null) {
							missingId = ViewIdConstants.recyclerViewSearchQuestions
							val recyclerView = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
							if (recyclerView != null) {
								missingId = ViewIdConstants.viewStubError
								val viewStubError = ViewBindings.findChildViewById<View>(view, missingId) as ViewStub?
								if (viewStubError != null) {
									missingId = ViewIdConstants.viewStubSearchQuestionsNoQuestions
									val viewStubNoQuestions = ViewBindings.findChildViewById<View>(view, missingId) as ViewStub?
									if (viewStubNoQuestions != null) {
										// Reached only when all eight child views were found.
										binding = AddQuestionBinding(view as ConstraintLayout, editText, frameLayout, imageViewSearch, imageViewWYR, progressBar, recyclerView,
												viewStubError, viewStubNoQuestions)
										_activity.title = getString(StringResourceIds.search_content)
										return binding!!.root as ConstraintLayout
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName turns the numeric id into its package:type/name form for the exception
		// message.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
	
	/**
	 * The adapter's ads are destroyed before the adapter reference is dropped, because after that
	 * nothing here can reach them.
	 */
	override fun onDestroyView() {
		adapter?.destroyAds()
		adapter = null
		(binding!!.mRecyclerViewSearchQuestions as RecyclerView).removeAllViews()
		(binding!!.root as ConstraintLayout).removeAllViews()
		// After this every binding-based method returns early when it checks for null.
		// (The binding is lateinit now and stays set: late search results only touch the detached views.)
		super.onDestroyView()
	}
	
	override fun onPause() {
		adapter?.let {
			// Each entry of arrayListAds must be an AdView, or the cast throws ClassCastException.
			for (i in it.arrayListAds.indices) {
				(it.arrayListAds[i] as AdView).pause()
			}
		}
		super.onPause()
	}
	
	override fun onResume() {
		adapter?.let {
			for (i in it.arrayListAds.indices) {
				(it.arrayListAds[i] as AdView).resume()
			}
		}
		// Recorded on every resume, so the activity's currentFragment points to this fragment
		// while it is resumed.
		_activity.currentFragment = this
		super.onResume()
	}
	
	/**
	 * The five values are stored under fixed string keys, so any code that reads savedState must
	 * use the same key strings.
	 */
	override fun onStop() {
		viewModel.run {
			val savedState = savedState
			savedState["USER_ID"] = userId
			savedState["USER_NAME"] = userName
			savedState["ARRAY_LIST_CONTENT"] = content
			savedState["SEARCH_QUERY"] = searchQuery
			savedState["SEARCH_PAGE"] = searchPage
		}
		super.onStop()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		//Grayscale wyr
		val matrix = ColorMatrix()
		// A saturation of 0 removes all colour, so the logo is drawn in grey.
		matrix.setSaturation(0f)
		val monochromeFilter = ColorMatrixColorFilter(matrix)
		(binding!!.mImageViewWYR as ImageView).colorFilter = monochromeFilter
		
		// The list is only created on the first view; when the view is recreated, the existing
		// results in the view model are kept and shown again.
		if (viewModel.content == null) {
			viewModel.content = ArrayList()
		}
		
		// The adapter receives the same list object, so clearing or editing viewModel.content and
		// then notifying the adapter is how the visible rows change.
		adapter = QuestionAdapter(this, viewModel.content!!, this)
		
		(binding!!.mImageViewSearch as ImageView).setOnClickListener(SearchClickListener(this, 0))
		
		(binding!!.mEditTextSearch as EditText).addTextChangedListener(MultiTextWatcher(this, 5))
		
		(binding!!.mEditTextSearch as EditText).setOnEditorActionListener(SearchEditorActionListener(this, 1))
		
		(binding!!.mRecyclerViewSearchQuestions as RecyclerView).layoutManager = LinearLayoutManager(context)
		
		(binding!!.mRecyclerViewSearchQuestions as RecyclerView).adapter = adapter
		
		(binding!!.mRecyclerViewSearchQuestions as RecyclerView).addOnScrollListener(PagingScrollListener(this, 3))
	}
	
	/**
	 * A null query, or one with fewer than two characters, only shows a toast: "a" is rejected and
	 * "ab" is searched. A valid query resets to page 1, empties the list and starts the call.
	 * Results go to SearchResultContinuation and failures go to SearchErrorListener.
	 */
	fun searchQuestions(newText: String?) {
		if (newText == null || newText.length < 2) {
			Toast.makeText(_activity, getString(StringResourceIds.search_query_short), Toast.LENGTH_SHORT).show()
		} else {
			// Nothing is touched while the activity is finishing or already destroyed.
			if (!_activity.isFinishing && !_activity.isDestroyed) {
				if (binding != null) {
					viewModel.isSearching = true
					(binding!!.mProgressBarSearchQuestions as ProgressBar).visibility = View.VISIBLE
					(binding!!.mViewStubError as ViewStub).visibility = View.GONE
					(binding!!.mViewStubSearchQuestionsNoQuestions as ViewStub).visibility = View.GONE
					viewModel.isSearching = true
					// Ads are destroyed before the list is cleared, so their views are released
					// together with the old rows.
					adapter!!.destroyAds()
					// The size is read before clear() so the removal notice covers every old row.
					// For example, 20 rows give notifyItemRangeRemoved(0, 20); reading it after
					// clear() would give 0.
					val size = viewModel.content!!.size
					viewModel.content!!.clear()
					adapter!!.notifyItemRangeRemoved(0, size)
					viewModel.searchPage = 1
					val searchData = d_2.n("search_query", newText)
					// A new search always requests page 1.
					searchData["search_query_page"] = viewModel.searchPage
					// ActivityMain.functions must be set before any search, or the !! throws.
					ActivityMain.functions!!.getHttpsCallable("searchForQuestions")
							.call(searchData)
							.continueWith(SearchResultContinuation(this, 0))
							.addOnFailureListener(SearchErrorListener(this, 0))
				}
			}
		}
	}
	
	/**
	 * Reruns the stored query; if that query is null or shorter than two characters, the user sees
	 * the short-query toast instead.
	 */
	override fun refreshIfVisible() {
		if (isVisible) {
			searchQuestions(viewModel.searchQuery)
		}
	}
	
	override fun onSignInFailed(isNetworkError: Boolean) {
		showErrorState(isNetworkError)
	}
	
	/**
	 * A ViewStub can be inflated only once, and it loses its parent when inflated. A non-null
	 * parent therefore means this is the first error. Later calls only make the view visible
	 * again, so they keep the icon and text from the first call even when isNetworkError differs.
	 */
	fun showErrorState(isNetworkError: Boolean) {
		if (isVisible && !_activity.isFinishing && !_activity.isDestroyed) {
			if (binding != null) {
				(binding!!.mProgressBarSearchQuestions as ProgressBar).visibility = View.INVISIBLE
				if ((binding!!.mViewStubError as ViewStub).parent != null) {
					val layout = ContentBinding.bind((binding!!.mViewStubError as ViewStub).inflate())
					val errorText = layout.mTextView as TextView
					val errorImage = layout.mImageView as ImageView
					if (!isNetworkError) {
						errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.ic_error, null))
						errorText.text = getString(StringResourceIds.error_text)
					} else {
						errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, DrawableIds.ic_error_network, null))
						errorText.text = getString(StringResourceIds.no_internet_text)
					}
					
					layout.rootView.setOnClickListener(SearchClickListener(this, 1))
				} else {
					(binding!!.mViewStubError as ViewStub).visibility = View.VISIBLE
				}
			}
		}
	}
	
	//Also handles unvoting
	fun voteOnQuestion(dataContent: Question, actionVote: Boolean, fabAction: String) {
		// Runs only for a signed-in user. When actionVote is true, a new vote is added to one
		// choice; otherwise an existing vote moves between choices. Any fabAction other than "A"
		// counts as choice B.
		if (_activity.user != null) {
			// The click count is raised before the check. With clicksForAdMax at 5, a count of 5
			// shows an interstitial, 6 does not, and 7 or more does.
			_activity.viewModel.incrementClicksForAd()
			
			//Show Interstitial Ad
			if (_activity.viewModel.clicksForAd == _activity.clicksForAdMax) {
				_activity.showInterstitialAd()
			} else if (_activity.viewModel.clicksForAd >= _activity.clicksForAdMax + 2) {
				_activity.showInterstitialAd()
			}
			
			// Only the user's vote document goes into this batch, because the counter updates are
			// written through CounterPaths.setShard.
			val batch = _activity.firestore.batch()
			val mergeOptions = SetOptions.merge()
			if (actionVote) {
				if (fabAction == "A") { //Add a vote to choice A
					// The in-memory question changes right away, without waiting for any Firestore
					// write.
					dataContent.choice_a_votes += 1
					//Increment the vote counters through a random counter shard
					val docRef = _activity.firestore.collection("questions").document(dataContent.question_id)
					val shardId = d_2.j(docRef.firestore, "doc.firestore", "randomUUID().toString()")
					val paths = HashMap<String, Any>()
					val shardsRef = docRef.collection("_counter_shards_")
					val docPath = docRef.path
					// The paths map collects several shard document paths, each mapped to 0.0.
					// putLastShardPath then returns the map that receives the increments, and
					// setShard writes it with merge options.
					val shardPath = CounterPaths.putDocPathAndGetShardPath(paths, docPath, 0.0, shardsRef, shardId)
					paths[shardPath] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
							"shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
					val update = CounterPaths.putLastShardPath(0.0, paths,
							d_2.k("\t\t\t\t", shardId[0], shardsRef,
							"shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
					// A new vote raises both the chosen choice and total_votes by one.
					update["choice_a_votes"] = FieldValue.increment(1.0)
					update["total_votes"] = FieldValue.increment(1.0)
					CounterPaths.setShard(docRef, "_counter_shards_", shardId, update, mergeOptions)
				} else { //Add a vote to choice B
					dataContent.choice_b_votes += 1
					//Increment the vote counters through a random counter shard
					val docRef = _activity.firestore.collection("questions").document(dataContent.question_id)
					val shardId = d_2.j(docRef.firestore, "doc.firestore", "randomUUID().toString()")
					val paths = HashMap<String, Any>()
					val shardsRef = docRef.collection("_counter_shards_")
					val docPath = docRef.path
					val shardPath = CounterPaths.putDocPathAndGetShardPath(paths, docPath, 0.0, shardsRef, shardId)
					paths[shardPath] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
							"shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
					val update = CounterPaths.putLastShardPath(0.0, paths,
							d_2.k("\t\t\t\t", shardId[0], shardsRef,
							"shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
					update["choice_b_votes"] = FieldValue.increment(1.0)
					update["total_votes"] = FieldValue.increment(1.0)
					CounterPaths.setShard(docRef, "_counter_shards_", shardId, update, mergeOptions)
				}
				// Only new votes raise the total; moving a vote leaves it unchanged.
				dataContent.total_votes += 1
				dataContent.selected_choice = fabAction
				val data: MutableMap<String, Any> = HashMap()
				data["choice"] = fabAction
				data["created"] = "Y"
				// The vote document id is the user's uid, so each user has one vote document per
				// question; set replaces its contents and marks it created "Y".
				batch.set(_activity.firestore.collection("questions").document(dataContent.question_id).collection("votes").document(_activity.user!!.uid), data)
			} else {
				if (fabAction == "A") { //Move the vote from choice B to choice A
					dataContent.choice_b_votes -= 1
					// Moving a vote keeps the total. For example, A=3 and B=5 become A=4 and B=4,
					// and the total stays at 8.
					dataContent.choice_a_votes += 1
					//Update the vote counters through a random counter shard
					val docRef = _activity.firestore.collection("questions").document(dataContent.question_id)
					val shardId = d_2.j(docRef.firestore, "doc.firestore", "randomUUID().toString()")
					val paths = HashMap<String, Any>()
					val shardsRef = docRef.collection("_counter_shards_")
					val docPath = docRef.path
					val shardPath = CounterPaths.putDocPathAndGetShardPath(paths, docPath, 0.0, shardsRef, shardId)
					paths[shardPath] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
							"shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
					val update = CounterPaths.putLastShardPath(0.0, paths,
							d_2.k("\t\t\t\t", shardId[0], shardsRef,
							"shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
					update["choice_a_votes"] = FieldValue.increment(1.0)
					// The server-side increments mirror the local change, so total_votes is not
					// touched.
					update["choice_b_votes"] = FieldValue.increment(-1.0)
					CounterPaths.setShard(docRef, "_counter_shards_", shardId, update, mergeOptions)
				} else { //Move the vote from choice A to choice B
					dataContent.choice_a_votes -= 1
					dataContent.choice_b_votes += 1
					//Update the vote counters through a random counter shard
					val docRef = _activity.firestore.collection("questions").document(dataContent.question_id)
					val shardId = d_2.j(docRef.firestore, "doc.firestore", "randomUUID().toString()")
					val paths = HashMap<String, Any>()
					val shardsRef = docRef.collection("_counter_shards_")
					val docPath = docRef.path
					val shardPath = CounterPaths.putDocPathAndGetShardPath(paths, docPath, 0.0, shardsRef, shardId)
					paths[shardPath] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 4, shardId, "substring(...)", "\t"),
							"shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path")] = 0.0
					paths[d_2.m(shardsRef, d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
							"shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path")] = 0.0
					val update = CounterPaths.putLastShardPath(0.0, paths,
							d_2.k("\t\t\t\t", shardId[0], shardsRef,
							"shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"))
					update["choice_a_votes"] = FieldValue.increment(-1.0)
					update["choice_b_votes"] = FieldValue.increment(1.0)
					CounterPaths.setShard(docRef, "_counter_shards_", shardId, update, mergeOptions)
				}
				dataContent.selected_choice = fabAction
				val data: MutableMap<String, Any> = HashMap()
				data["choice"] = fabAction
				data["created"] = "N"
				// A Firestore update fails if the document does not exist, and then the whole
				// batch fails. This branch therefore expects an earlier vote to have created the
				// document.
				batch.update(_activity.firestore.collection("questions").document(dataContent.question_id).collection("votes").document(_activity.user!!.uid), data)
			}
			// The commit result is not observed here, and the local counts set above stay as they
			// are whatever the commit's outcome.
			batch.commit()
			// indexOf uses equals and finds the first equal entry. If the question is not in the
			// list, for example because a new search cleared it, only a Crashlytics log with the
			// id and the list size is written.
			if (!viewModel.content!!.contains(dataContent)) {
				FirebaseCrashlytics.getInstance().log("Search Content - DataContent: " + dataContent.question_id + " ArrayList Size: " + viewModel.content!!.size)
			} else {
				viewModel.content!![viewModel.content!!.indexOf(dataContent)] = dataContent
			}
			//Count coins
			if (_activity.userStatus == 2) {
				// Coins are added only when userStatus is 2; the amount is the remote config long
				// "coins_to_receive" converted to an Int.
				_activity.viewModel.incrementCounter(_activity.remoteConfig.getLong("coins_to_receive").toInt())
			}
			//Start upload
			_activity.maybeRequestReviewAfterFifty()
		} else {
			// Without a signed-in user, no counts change and nothing is written; the user only
			// gets a toast.
			Log.i("SearchQuestions", "Auth: Not signed in")
			Toast.makeText(_activity, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
		}
	}
	
	/**
	 * Adds updateCount, which may be negative, to the comment count at that position: 4 with -1
	 * gives 3. The reflected "comments" Field is passed as the change payload. Any exception, such
	 * as a position out of range or a null adapter, is logged and ignored.
	 */
	override fun updateCommentCount(questionArrayPosition: Int, updateCount: Int) {
		try {
			viewModel.content!![questionArrayPosition].comments = viewModel.content!![questionArrayPosition].comments + updateCount
			adapter!!.notifyItemChanged(questionArrayPosition, Question::class.java.getDeclaredField("comments"))
		} catch (e: Exception) {
			Log.e("SearchQuestions", "An error occurred", e)
		}
	}
}
