/*
 * Shows one two-choice question at a time from the Firestore "questions" collection, records the
 * user's vote and then reveals how the votes split. On startup onViewCreated either redraws state
 * already held in the activity-scoped VotingViewModel or calls loadQuestion. loadQuestion fetches
 * a shared question, the remembered current id, or a random pick from buildQuery, and hands the
 * result to the attached completion listeners. showQuestion draws the choices, moves
 * viewModel.preloadedContent into place and prefetches the next question. submitVote writes the
 * counters and showResults draws the percentages. binding is valid only between onCreateView and
 * onDestroyView, and inflateUserInfo must run before userInfoBinding is touched.
 */
package app.addquestion

import androidx.viewbinding.ViewBindings

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import bindings.UserInfoBinding
import app.tasks.DismissHandler
import app.tasks.CompletionDispatcher
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.CommentsHost
import com.LorvoTia.WouldYouRather.CustomWYROverlayView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.DialogButtonListener
import com.LorvoTia.WouldYouRather.FadeInListener
import com.LorvoTia.WouldYouRather.AppHandlers
import com.LorvoTia.WouldYouRather.OnLoadListener
import com.LorvoTia.WouldYouRather.VotingViewModel
import com.LorvoTia.WouldYouRather.R
import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView
import app.databinding.QuestionBinding
import dialogs.DismissClickListener
import com.bumptech.glide.signature.ObjectKey
import interpolators.CustomInterpolator
import listeners.ErrorListener
import app.util.TimeFormatter as ViewUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

class QuestionFragment : Fragment(), OnLoadListener, CommentsHost {
    /**
     * Set in onAttach and used as the context for dialogs, toasts and touch listeners; it stays
     * null until the fragment is attached.
     */
    @JvmField
    var context: Context? = null
    /**
     * Host activity cast in onAttach. Nearly every method dereferences it with !!, so those
     * methods must only run while the fragment is attached.
     */
    @JvmField
    var activity: ActivityMain? = null
    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's view and keeps
     * content, ids and flags across view recreation. onStop copies its fields into its saved
     * state.
     */
    @JvmField
    var viewModel: VotingViewModel? = null
    /**
     * Built by hand in onCreateView and set to null in onDestroyView. Callbacks that may arrive
     * after the view is gone check it for null first; the others assume it with !!.
     */
    @JvmField
    var binding: QuestionBinding? = null
    /**
     * Created lazily by inflateUserInfo the first time the bottom ViewStub of the current view is
     * inflated. onDestroyView does not clear it; it is replaced once inflateUserInfo inflates the
     * stub of a new view.
     */
    @JvmField
    var userInfoBinding: UserInfoBinding? = null
    /**
     * Rolling list of "choice A + space + choice B" strings added in showQuestion. The oldest
     * entry is dropped once the size reaches 10 after an add, so it never holds more than 9: with
     * 9 entries, an add makes 10 and the removal brings it back to 9.
     */
    @JvmField
    var recentQuestions: ArrayList<String>? = null
    /**
     * Cached value of the "guide_swipe_shown" preference. null means the preference has not been
     * read yet; showResults reads it once and then reuses this copy.
     */
    @JvmField
    var guideSwipeShown: Boolean? = null
    /**
     * Posted on AppHandlers.delayedHandler 400 ms after showResults starts its reveal. It is one
     * shared instance, so onDestroyView can cancel it with removeCallbacks.
     */
    @JvmField
    val resultsRunnable = ShowButtonsRunnable(this, 0)
    /**
     * Posted on the secondary handler one second after loadQuestion finds no signed-in user.
     * onDestroyView cancels it on that same handler.
     */
    @JvmField
    val retryRunnable = ShowButtonsRunnable(this, 1)

    /**
     * OnLoadListener callback for a failed sign-in. It replaces the loading spinner with the
     * refresh icon, re-enables pull-to-refresh and, if the fragment is visible, shows a retry
     * dialog. noInternet selects the no-internet title and text; otherwise the generic error text
     * is used.
     */
    override fun onSignInFailed(noInternet: Boolean) {
        // A finishing or destroyed activity cannot host a dialog, so it returns before touching
        // any view. activity itself must still be non-null here.
        if (activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        if (binding != null) {
            val overlayView = binding!!.customWYROverlayView
            // The refresh icon wired in onViewCreated becomes the only control left on the
            // overlay, and the "or" text between the choices is hidden while no question is
            // loaded.
            overlayView.progressBar.visibility = View.GONE
            overlayView.imageViewRefresh.visibility = View.VISIBLE
            overlayView.textViewOr.visibility = View.GONE

            // Pull-to-refresh is enabled so the user can retry with a swipe as well as through the
            // dialog.
            binding!!.swipeRefreshLayout.isEnabled = true

            // The dialog needs a visible fragment and a live activity window. The inner binding
            // check repeats the outer one because the dialog is built on the same pass.
            if (isVisible && !activity!!.isFinishing && !activity!!.isDestroyed) {
                if (binding != null) {
                    if (noInternet) {
                        val builder = MaterialAlertDialogBuilder(
                            context!!,
                            R.style.MaterialAlertDialogStyle
                        )
                        val title = getString(R.string.no_internet_title)
                        /* AppCompat's own AlertDialog.Builder AlertParams fields (setTitle/setMessage inlined here): replaced by the public calls below, left out of the build (README).
                        val params = builder.d as g.d_2
                        params.d = title
                        params.f = getString(R.string.no_internet_text)
                        */
                        builder.setTitle(title)
                        builder.setMessage(getString(R.string.no_internet_text))
                        // Retry uses RetryDialogClickListener mode 0. The negative button has a
                        // null listener, so it only dismisses the dialog.
                        builder.setPositiveButton(getString(R.string.no_internet_dialog_button_retry), RetryDialogClickListener(this, 0))
                        builder.setNegativeButton(getString(R.string.no_internet_dialog_button_close), null)
                        builder.show()
                    } else {
                        val builder = MaterialAlertDialogBuilder(
                            context!!,
                            R.style.MaterialAlertDialogStyle
                        )
                        val title = getString(R.string.error)
                        /* AppCompat's own AlertDialog.Builder AlertParams fields (setTitle/setMessage inlined here): replaced by the public calls below, left out of the build (README).
                        val params = builder.d as g.d_2
                        params.d = title
                        params.f = getString(R.string.error_dialog_text)
                        */
                        builder.setTitle(title)
                        builder.setMessage(getString(R.string.error_dialog_text))
                        // Same layout as the no-internet dialog, but retry uses mode 1 so the
                        // listener can tell a generic failure from a missing connection.
                        builder.setPositiveButton(getString(R.string.no_internet_dialog_button_retry), RetryDialogClickListener(this, 1))
                        builder.setNegativeButton(getString(R.string.no_internet_dialog_button_close), null)
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * Changes the cached comment count by change and redraws the badge, but only while results are
     * on screen, because the badge belongs to the results view. The badge shows nothing for 0, the
     * digit for 1 to 9 and "9+" above that; for example, 9 plus a change of 1 gives 10, which
     * shows "9+".
     */
    override fun updateCommentCount(position: Int, change: Int) {
        val model = viewModel!!
        val content = model.content
        if (content != null && model.resultsShown && binding != null) {
            val comments = content.comments + change
            // Written back into the view model so that showResults and onStop later see the
            // adjusted count.
            viewModel!!.content!!.comments = comments
            if (comments == 0) {
                binding!!.textViewComments.text = ""
                binding!!.textViewComments.visibility = View.INVISIBLE
            } else if (comments <= 9) {
                binding!!.textViewComments.text = comments.toString()
                binding!!.textViewComments.visibility = View.VISIBLE
            } else {
                binding!!.textViewComments.text = "9+"
                binding!!.textViewComments.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reloads only while the fragment is visible, so a hidden fragment does not start Firestore
     * reads.
     */
    override fun refreshIfVisible() {
        if (isVisible) {
            loadQuestion()
        }
    }

    /**
     * Keeps the context and host activity for the rest of the lifecycle.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // getActivity() is cast to ActivityMain?, so a host of any other type throws
        // ClassCastException here.
        activity = getActivity() as ActivityMain?
    }

    /**
     * Inflates the question layout and looks up each child by id instead of calling a generated
     * inflate. Any required id that is absent throws a NullPointerException that names the
     * resource. The root ConstraintLayout is returned as the fragment's view.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Scoped to the activity rather than to the fragment, so a new view after rotation or back
        // navigation finds the same question state.
        viewModel = ViewModelProvider(requireActivity()).get(
            VotingViewModel::class.java
        )
        val inflate = layoutInflater.inflate(R.layout.fragment_would_you_rather, viewGroup, false)
        // Builds the exception message from the resource name, for example "Missing required view
        // with ID: <package>:id/textViewComments", so a broken layout is easy to trace.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: ".plus(inflate.resources.getResourceName(id))
        )
        val constraintLayout = ViewBindings.findChildViewById<View>(inflate, R.id.constraintLayoutChoiceA) as ConstraintLayout?
            ?: throw missingView(R.id.constraintLayoutChoiceA)
        val constraintLayout2 =
            ViewBindings.findChildViewById<View>(inflate, R.id.constraintLayoutChoiceB) as ConstraintLayout?
                ?: throw missingView(R.id.constraintLayoutChoiceB)
        // The inflated root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val constraintLayout3 = inflate as ConstraintLayout
        val customWYROverlayView =
            ViewBindings.findChildViewById<View>(inflate, R.id.customWYROverlayView) as CustomWYROverlayView?
                ?: throw missingView(R.id.customWYROverlayView)
        val constraintLayout4 =
            ViewBindings.findChildViewById<View>(inflate, R.id.frameLayoutBottom) as ConstraintLayout?
                ?: throw missingView(R.id.frameLayoutBottom)
        val frameLayout = ViewBindings.findChildViewById<View>(inflate, R.id.frameLayoutInformation) as FrameLayout?
            ?: throw missingView(R.id.frameLayoutInformation)
        val frameLayout2 =
            ViewBindings.findChildViewById<View>(inflate, R.id.frameLayoutProgressBar) as FrameLayout?
                ?: throw missingView(R.id.frameLayoutProgressBar)
        val imageView = ViewBindings.findChildViewById<View>(inflate, R.id.imageViewCheckmarkChoiceA) as ImageView?
            ?: throw missingView(R.id.imageViewCheckmarkChoiceA)
        val imageView2 =
            ViewBindings.findChildViewById<View>(inflate, R.id.imageViewCheckmarkChoiceB) as ImageView?
                ?: throw missingView(R.id.imageViewCheckmarkChoiceB)
        val imageView3 = ViewBindings.findChildViewById<View>(inflate, R.id.imageViewComments) as ImageView?
            ?: throw missingView(R.id.imageViewComments)
        val imageView4 = ViewBindings.findChildViewById<View>(inflate, R.id.imageViewFavorite) as ImageView?
            ?: throw missingView(R.id.imageViewFavorite)
        val imageView5 = ViewBindings.findChildViewById<View>(inflate, R.id.imageViewInformation) as ImageView?
            ?: throw missingView(R.id.imageViewInformation)
        // This result container is only checked for presence and is not passed into the binding.
        if ((ViewBindings.findChildViewById<View>(inflate, R.id.linearLayoutChoiceAResult) as LinearLayout?) == null) {
            throw missingView(R.id.linearLayoutChoiceAResult)
        }
        val linearLayout2 = ViewBindings.findChildViewById<View>(inflate, R.id.linearLayoutMoreEnd) as LinearLayout?
            ?: throw missingView(R.id.linearLayoutMoreEnd)
        val linearLayout3 =
            ViewBindings.findChildViewById<View>(inflate, R.id.linearLayoutMoreStart) as LinearLayout?
                ?: throw missingView(R.id.linearLayoutMoreStart)
        val scrollView = ViewBindings.findChildViewById<View>(inflate, R.id.scrollViewChoiceAResult) as ScrollView?
            ?: throw missingView(R.id.scrollViewChoiceAResult)
        val scrollView2 =
            ViewBindings.findChildViewById<View>(inflate, R.id.scrollViewChoiceBResult) as ScrollView?
                ?: throw missingView(R.id.scrollViewChoiceBResult)
        val smallBangView = ViewBindings.findChildViewById<View>(inflate, R.id.smallBangViewFavorite) as SmallBangView?
            ?: throw missingView(R.id.smallBangViewFavorite)
        val swipeRefreshLayout =
            ViewBindings.findChildViewById<View>(inflate, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                ?: throw missingView(R.id.swipeRefreshLayout)
        val textView = ViewBindings.findChildViewById<View>(inflate, R.id.textViewComments) as TextView?
            ?: throw missingView(R.id.textViewComments)
        val textView2 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewPercentageChoiceA) as TextView?
                ?: throw missingView(R.id.textViewPercentageChoiceA)
        val textView3 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewPercentageChoiceB) as TextView?
                ?: throw missingView(R.id.textViewPercentageChoiceB)
        val textView4 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewTextChoiceA) as TextView?
                ?: throw missingView(R.id.textViewTextChoiceA)
        val textView5 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewTextChoiceAResult) as TextView?
                ?: throw missingView(R.id.textViewTextChoiceAResult)
        val textView6 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewTextChoiceB) as TextView?
                ?: throw missingView(R.id.textViewTextChoiceB)
        val textView7 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewTextChoiceBResult) as TextView?
                ?: throw missingView(R.id.textViewTextChoiceBResult)
        val textView8 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewVotesChoiceA) as TextView?
                ?: throw missingView(R.id.textViewVotesChoiceA)
        val textView9 =
            ViewBindings.findChildViewById<View>(inflate, R.id.textViewVotesChoiceB) as TextView?
                ?: throw missingView(R.id.textViewVotesChoiceB)
        val viewStub = ViewBindings.findChildViewById<View>(inflate, R.id.viewStubWYRBottomLayout) as ViewStub?
            ?: throw missingView(R.id.viewStubWYRBottomLayout)
        // The arguments are positional and must follow the QuestionBinding constructor order. The
        // root layout is passed in both the first and the fourth position, so the root view and
        // the container used for slide-animation widths and the background touch listener are the
        // same view.
        binding = QuestionBinding(
            constraintLayout3,
            constraintLayout,
            constraintLayout2,
            constraintLayout3,
            customWYROverlayView,
            constraintLayout4,
            frameLayout,
            frameLayout2,
            imageView,
            imageView2,
            imageView3,
            imageView4,
            imageView5,
            linearLayout2,
            linearLayout3,
            scrollView,
            scrollView2,
            smallBangView,
            swipeRefreshLayout,
            textView,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6,
            textView7,
            textView8,
            textView9,
            viewStub
        )
        // Returning the root is what makes getView() and onViewCreated receive this layout.
        return constraintLayout3
    }

    /**
     * Cancels the pending delayed runnables so they cannot run against a binding that is about to
     * be nulled, then empties the root and drops the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The shared delayed handler is created lazily on the main looper, because removeCallbacks
        // needs an instance. showResults uses the same guard before posting.
        if (AppHandlers.delayedHandler == null) {
            AppHandlers.delayedHandler = Handler(Looper.getMainLooper())
        }
        AppHandlers.delayedHandler.removeCallbacks(resultsRunnable)
        // retryRunnable was posted on the secondary handler, so it has to be removed from that
        // handler.
        AppHandlers.getSecondaryHandler().removeCallbacks(retryRunnable)
        // Must run before binding is set to null, since it dereferences the binding.
        binding!!.rootView.removeAllViews()
        binding = null
    }

    /**
     * Reapplies the bottom panel rule on every resume, because the preference or the orientation
     * may have changed while paused, then registers this fragment as the activity's current one.
     */
    override fun onResume() {
        super.onResume()

        if (binding != null) {
            // The bottom panel is shown only in portrait and only when
            // "additional_info_popular_category" is true, which is its default when unset. In
            // landscape it is always hidden.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && activity!!.sharedPreferences!!.getBoolean(
                    "additional_info_popular_category",
                    true
                )
            ) {
                binding!!.frameLayoutBottom.visibility = View.VISIBLE
            } else {
                binding!!.frameLayoutBottom.visibility = View.GONE
            }
        }

        // Lets the activity route its callbacks to this fragment instance.
        activity!!.currentFragment = this
    }

    /**
     * Copies every view-model field that describes the screen into the saved-state handle under
     * fixed keys, so the state can be rebuilt after the process is killed. Each stored value must
     * be a type a Bundle can hold.
     */
    override fun onStop() {
        super.onStop()

        val model = viewModel!!
        val string = model.currentId
        val savedStateHandle = model.savedState
        savedStateHandle["CURRENT_ID"] = string
        savedStateHandle["DATA_CONTENT"] = model.content
        savedStateHandle["DATA_CONTENT_PRELOADED"] = model.preloadedContent
        savedStateHandle["RESULTS_SHOWN"] = model.resultsShown
        savedStateHandle["SELECTED_ITEM"] = model.selectedItem
        savedStateHandle["LOCK"] = model.locked
        savedStateHandle["CAN_SWIPE"] = model.canSwipe
        savedStateHandle["TOTAL_VOTE_COUNT"] = model.totalVoteCount
    }

    /**
     * Resets the lock, shows the loading overlay and picks the data source: a shared link loads
     * that question, an empty view model loads the id remembered in preferences, and existing
     * content is redrawn without a network call. It then wires every listener and reads the stored
     * vote count.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Each new view starts unlocked, whatever the locked state of the previous view was.
        viewModel!!.locked = false

        binding!!.customWYROverlayView.showProgress()

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && activity!!.sharedPreferences!!.getBoolean(
                "additional_info_popular_category",
                true
            )
        ) {
            binding!!.frameLayoutBottom.visibility = View.VISIBLE
        } else {
            binding!!.frameLayoutBottom.visibility = View.GONE
        }

        // A question opened from a share link takes priority over any remembered or cached
        // question.
        if (null != activity!!.sharedQuestionId && activity!!.sharedQuestionId!!
                .isNotEmpty()
        ) {
            loadQuestion()
        } else {
            val model = viewModel!!
            if (model.content == null) {
                // If "current_question" is absent, currentId becomes null and loadQuestion falls
                // through to a random pick.
                model.currentId = activity!!.sharedPreferences!!.getString("current_question", null)
                loadQuestion()
            } else {
                if (!model.resultsShown) {
                    // initial = true takes the branch that sets the choice texts directly instead
                    // of the fade transition that expects preloaded content.
                    showQuestion(true, model.content)
                } else {
                    // keepTexts is false, so the language selection and bindContent run again for
                    // the new view.
                    showResults(false, model.content!!)
                }
                // Nothing is loading on this path, so the overlay switches from the spinner to the
                // "or" text and the progress frame is hidden.
                binding!!.customWYROverlayView.showOrText()
                binding!!.frameLayoutProgressBar.visibility = View.INVISIBLE
            }
        }

        // VoteDialogAction gets index 0 for choice A and 1 for choice B. The container, both
        // result scroll views and the bottom frame share DialogCallbacks touch handling.
        binding!!.constraintLayoutChoiceA.setOnTouchListener(VoteDialogAction(this, context!!, 0))
        binding!!.constraintLayoutChoiceB.setOnTouchListener(VoteDialogAction(this, context!!, 1))
        binding!!.constraintLayoutContainer.setOnTouchListener(DialogCallbacks(this, activity!!))
        binding!!.scrollViewChoiceAResult.setOnTouchListener(DialogCallbacks(this, activity!!))
        binding!!.scrollViewChoiceBResult.setOnTouchListener(DialogCallbacks(this, activity!!))
        binding!!.frameLayoutBottom.setOnTouchListener(DialogCallbacks(this, activity!!))
        // OptionClickListener modes used in this class: 0 translation label, 2 question title, 3
        // close button, 4 refresh icon, 5 information, 6 favorite, 7 comments.
        binding!!.customWYROverlayView.imageViewRefresh.setOnClickListener(OptionClickListener(this, 4))
        // Pull-to-refresh is handled by TranslationLoader.
        binding!!.swipeRefreshLayout.setOnRefreshListener(TranslationLoader(this))
        binding!!.imageViewInformation.setOnClickListener(OptionClickListener(this, 5))
        binding!!.imageViewFavorite.setOnClickListener(OptionClickListener(this, 6))
        binding!!.imageViewComments.setOnClickListener(OptionClickListener(this, 7))

        // The count read from preferences decides which priority tiers buildQuery allows, and
        // showQuestion increments it.
        viewModel!!.totalVoteCount = activity!!.sharedPreferences!!.getInt("total_vote_count", 0)
    }

    /**
     * Fills the user-info panel: the title line in the app language, the author's name and avatar,
     * the question's age and the click targets. dataContent must be non-null; the author and
     * timestamp come from viewModel.content, which must also be set.
     */
    fun bindContent(dataContent: DataContent?) {
        inflateUserInfo()

        // A null or blank title falls back to the generic heading. The trim treats every character
        // up to and including a space as whitespace.
        if (dataContent!!.title != null && dataContent.title!!.trim { it <= ' ' }
                .isNotEmpty()) {
            // The original title is the default; the language branches below override it only when
            // they have a better match.
            userInfoBinding!!.textViewQuestion.text = getString(R.string.translation_title, dataContent.title)
            // For de, fr, es, it and pt, the translated title is used only when the question's
            // language equals the app language and that translation exists; otherwise the original
            // stays. For example, app "fr" with a question in "fr" and title_fr set shows
            // title_fr, while a question in "de" keeps the original.
            when (ActivityMain.appLanguage) {
                "de" -> if (dataContent.language != null && ActivityMain.appLanguage == dataContent.language) {
                    if (dataContent.title_de != null) {
                        userInfoBinding!!.textViewQuestion.setText(
                            getString(
                                R.string.translation_title,
                                dataContent.title_de
                            )
                        )
                    } else {
                        userInfoBinding!!.textViewQuestion.text =
                            getString(R.string.translation_title, dataContent.title)
                    }
                }

                "fr" -> if (dataContent.language != null && ActivityMain.appLanguage == dataContent.language) {
                    if (dataContent.title_fr != null) {
                        userInfoBinding!!.textViewQuestion.setText(
                            getString(
                                R.string.translation_title,
                                dataContent.title_fr
                            )
                        )
                    } else {
                        userInfoBinding!!.textViewQuestion.text =
                            getString(R.string.translation_title, dataContent.title)
                    }
                }

                "es" -> if (dataContent.language != null && ActivityMain.appLanguage == dataContent.language) {
                    if (dataContent.title_es != null) {
                        userInfoBinding!!.textViewQuestion.setText(
                            getString(
                                R.string.translation_title,
                                dataContent.title_es
                            )
                        )
                    } else {
                        userInfoBinding!!.textViewQuestion.text =
                            getString(R.string.translation_title, dataContent.title)
                    }
                }

                "it" -> if (dataContent.language != null && ActivityMain.appLanguage == dataContent.language) {
                    if (dataContent.title_it != null) {
                        userInfoBinding!!.textViewQuestion.setText(
                            getString(
                                R.string.translation_title,
                                dataContent.title_it
                            )
                        )
                    } else {
                        userInfoBinding!!.textViewQuestion.text =
                            getString(R.string.translation_title, dataContent.title)
                    }
                }

                "pt" -> if (dataContent.language != null && ActivityMain.appLanguage == dataContent.language) {
                    if (dataContent.title_pt != null) {
                        userInfoBinding!!.textViewQuestion.setText(
                            getString(
                                R.string.translation_title,
                                dataContent.title_pt
                            )
                        )
                    } else {
                        userInfoBinding!!.textViewQuestion.text =
                            getString(R.string.translation_title, dataContent.title)
                    }
                }

                else -> if (dataContent.language != null && "en" == ActivityMain.appLanguage && dataContent.isTranslated && dataContent.title_en != null) {
                    userInfoBinding!!.textViewQuestion.setText(
                        getString(
                            R.string.translation_title,
                            dataContent.title_en
                        )
                    )
                } else {
                    userInfoBinding!!.textViewQuestion.text =
                        getString(R.string.translation_title, dataContent.title)
                }
            }
        } else {
            userInfoBinding!!.textViewQuestion.text = getString(R.string.translation_title_wyr)
        }

        // A TextView set to ellipsize as a marquee only scrolls while it is selected.
        userInfoBinding!!.textViewQuestion.isSelected = true
        userInfoBinding!!.textViewQuestion.setOnClickListener(OptionClickListener(this, 2))

        // With no author id or name the panel shows the default label and the login icon.
        if (viewModel!!.content == null || viewModel!!.content!!.user_name == null || viewModel!!.content!!.user_id == null) {
            userInfoBinding!!.textViewWouldYouRatherUser.setText(R.string.would_you_rather_default)
            Glide.with(activity!!).load(R.drawable.login_icon).circleCrop()
                .placeholder(R.drawable.ic_account).into(userInfoBinding!!.imageViewUserImage)
        } else {
            userInfoBinding!!.textViewWouldYouRatherUser.text = viewModel!!.content!!.user_name
            // For the signed-in user's own question, the avatar is read from their storage
            // reference. The ObjectKey built from timestampProfilePhotoChange becomes part of
            // Glide's cache key, so a photo change forces a fresh load.
            if (activity!!.user != null && viewModel!!.content!!.user_id == activity!!.user!!.uid) {
                userInfoBinding!!.textViewWouldYouRatherUser.text =
                    getString(R.string.contentOwn, viewModel!!.content!!.user_name)

                val requestManager = Glide.with(activity!!)
                val mainActivity = activity
                requestManager.load(mainActivity!!.getUserStorageReference(mainActivity.user!!.uid))
                    .signature(ObjectKey(activity!!.timestampProfilePhotoChange)).circleCrop()
                    .placeholder(R.drawable.ic_account)
                    .into(userInfoBinding!!.imageViewUserImage)
            } else {
                // For other authors, savedSignature plays the same cache-key role for the image
                // path.
                Glide.with(activity!!)
                    .load(activity!!.getUserImagePath(viewModel!!.content!!.user_id))
                    .signature(ObjectKey(activity!!.savedSignature)).circleCrop()
                    .placeholder(R.drawable.ic_account)
                    .into(userInfoBinding!!.imageViewUserImage)
            }
        }

        // The age passed to the formatter is the current time minus the post time in milliseconds.
        // For example, a question posted 90,000 ms ago is passed as 90000; a missing timestamp
        // shows the "sometime ago" text.
        if (viewModel!!.content!!.timestamp != null) {
            userInfoBinding!!.textViewTime.text =
                getString(
                    R.string.time_user,
                    ViewUtils.formatTimeAgo(
                        context,
                        Date().time - viewModel!!.content!!.timestamp!!.time
                    )
                )
        } else {
            userInfoBinding!!.textViewTime.text =
                getString(R.string.time_user, getString(R.string.sometime_ago))
        }

        // Avatar and name open the author's profile, with modes 0 and 1 and the current content.
        userInfoBinding!!.imageViewUserImage.setOnClickListener(ProfileClickListener(this, dataContent, 0))
        userInfoBinding!!.textViewWouldYouRatherUser.setOnClickListener(ProfileClickListener(this, dataContent, 1))
        userInfoBinding!!.frameLayoutClose.setOnClickListener(OptionClickListener(this, 3))
    }

    /**
     * Builds a one-document query over hot questions. It excludes shadowed ones, optionally
     * excludes profanity, applies the language rule, and restricts either to the selected
     * categories or to the priority tiers. It then takes the first id at or above startId, or the
     * last id below it, so a random startId picks a random document.
     */
    fun buildQuery(startId: String?, descending: Boolean): Query {
        val priorityFilter: Filter

        // The tiers widen with totalVoteCount: up to 140 allows priority 5 only; 141–200 allows 5
        // and 4; 201–280 allows 5 to 3; 281–380 allows 5 to 2; anything higher allows 1 to 5. For
        // example, 250 allows 5, 4 and 3.
        if (viewModel!!.totalVoteCount <= 140) {
            priorityFilter = Filter.equalTo(
                "priority",
                5
            )
        } else if (viewModel!!.totalVoteCount > 140 && viewModel!!.totalVoteCount <= 200) {
            priorityFilter = Filter.or(
                Filter.equalTo("priority", 5),
                Filter.equalTo("priority", 4)
            )
        } else if (viewModel!!.totalVoteCount > 200 && viewModel!!.totalVoteCount <= 280) {
            priorityFilter = Filter.or(
                Filter.equalTo("priority", 5),
                Filter.equalTo("priority", 4),
                Filter.equalTo("priority", 3)
            )
        } else if (viewModel!!.totalVoteCount > 280 && viewModel!!.totalVoteCount <= 380) {
            priorityFilter = Filter.or(
                Filter.equalTo("priority", 5),
                Filter.equalTo("priority", 4),
                Filter.equalTo("priority", 3),
                Filter.equalTo("priority", 2)
            )
        } else {
            priorityFilter = Filter.or(
                Filter.equalTo("priority", 5),
                Filter.equalTo("priority", 4),
                Filter.equalTo("priority", 3),
                Filter.equalTo("priority", 2),
                Filter.equalTo("priority", 1)
            )
        }

        val languageFilter: Filter
        // English users who turned off translated questions see only "en" questions. Everyone else
        // sees English, their app language or anything marked translated; for example, app "de"
        // matches "en" or "de" or translated = true.
        if ("en" == ActivityMain.appLanguage && !activity!!.displayTranslatedQuestions) {
            languageFilter = Filter.equalTo("language", "en")
        } else {
            languageFilter = Filter.or(
                Filter.equalTo("language", "en"),
                Filter.equalTo("language", ActivityMain.appLanguage),
                Filter.equalTo("translated", java.lang.Boolean.TRUE)
            )
        }

        // Every variant starts from hot == true, so questions that are not hot are never returned.
        val hotQuery = activity!!.firestore.collection("questions")
            .whereEqualTo("hot", java.lang.Boolean.TRUE)

        val filteredQuery: Query
        // A non-empty category selection replaces the priority tiers: that branch never applies
        // priorityFilter.
        if (activity!!.viewModel.categories != null && activity!!.viewModel.categories
                .isNotEmpty()
        ) {
            val categories = activity!!.viewModel.categories
            /* Firestore's own FieldFilter (IN) internals, inlined here: replaced by the public call below, left out of the build (README).
            val categoryQuery = hotQuery.l(
                z4.t_2(
                    z4.l_2.a("category"),
                    B4.k_2.IN,
                    categories
                )
            )
            */
            val categoryQuery = hotQuery.where(Filter.inArray(FieldPath.of("category"), categories))
            // With the profanity filter on, profanity == false is added next to the shadow and
            // language conditions.
            filteredQuery =
                if (activity!!.profanityFilter) {
                    categoryQuery.where(
                        Filter.and(
                            Filter.equalTo("shadow", java.lang.Boolean.FALSE),
                            Filter.equalTo(
                                "profanity",
                                java.lang.Boolean.FALSE
                            ), languageFilter
                        )
                    )
                } else {
                    categoryQuery.where(
                        Filter.and(
                            Filter.equalTo("shadow", java.lang.Boolean.FALSE),
                            languageFilter
                        )
                    )
                }
        } else if (activity!!.profanityFilter) {
            filteredQuery = hotQuery.where(
                Filter.and(
                    Filter.equalTo("shadow", java.lang.Boolean.FALSE),
                    Filter.equalTo("profanity", java.lang.Boolean.FALSE),
                    languageFilter, priorityFilter
                )
            )
        } else {
            filteredQuery = hotQuery.where(
                Filter.and(
                    Filter.equalTo("shadow", java.lang.Boolean.FALSE),
                    languageFilter, priorityFilter
                )
            )
        }

        /* Firestore's own Query.where(FieldFilter)/orderBy(FieldPath) internals, inlined here: replaced by the public calls below, left out of the build (README).
        val documentId = z4.l_2.c
        return if (!descending) {
            val rangeQuery = filteredQuery.l(
                z4.t_2(
                    documentId,
                    B4.k_2.GREATER_THAN_OR_EQUAL,
                    startId
                )
            )
            com.bumptech.glide.d_2.f(documentId, "Provided field path must not be null.")
            rangeQuery.e(1, documentId.a).d(1L)
        } else {
            val rangeQuery = filteredQuery.l(z4.t_2(documentId, B4.k_2.LESS_THAN, startId))
            com.bumptech.glide.d_2.f(documentId, "Provided field path must not be null.")
            rangeQuery.e(2, documentId.a).d(1L)
        }
        */
        val documentId = FieldPath.documentId()
        // Ascending includes startId itself; descending excludes it and runs from below. Together
        // the two directions cover every id on either side of startId, and limit(1) makes each
        // return at most one document.
        return if (!descending) {
            filteredQuery.where(Filter.greaterThanOrEqualTo(documentId, startId))
                .orderBy(documentId, Query.Direction.ASCENDING).limit(1L)
        } else {
            filteredQuery.where(Filter.lessThan(documentId, startId))
                .orderBy(documentId, Query.Direction.DESCENDING).limit(1L)
        }
    }

    /**
     * True only when the author id is present and appears in the activity's blocked-user id list;
     * a null author id always gives false.
     */
    fun isFollowedUser(dataContent: DataContent): Boolean {
        return dataContent.user_id != null && activity!!.viewModel.getBlockedUserIds().contains(dataContent.user_id)
    }

    /**
     * Posts ShowButtonsRunnable mode 2 with no delay on the secondary handler; showQuestion calls
     * this first.
     */
    fun scheduleRefresh() {
        AppHandlers.getSecondaryHandler().post(ShowButtonsRunnable(this, 2))
    }

    /**
     * Vote submission is static and takes the fragment explicitly.
     */
    companion object {
        @JvmStatic
        fun submitVote(fragment: QuestionFragment) {
            // Verhindere Mehrfach-Voting für geteilte Fragen
            if (fragment.activity!!.sharedQuestionId != null && !fragment.activity!!.sharedQuestionId!!
                    .isEmpty()
            ) {
                if (fragment.viewModel!!.content != null && fragment.viewModel!!.content!!.question_id != null) {
                    if (fragment.activity!!.sharedPreferences!!
                            .getString("last_shared_question", "")
                        == fragment.activity!!.sharedQuestionId
                    ) {
                        Toast.makeText(
                            fragment.context, R.string.share_a_question_vote_already_voted,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    fragment.activity!!.sharedPreferences!!.edit().putString(
                        "last_shared_question",
                        fragment.activity!!.sharedQuestionId
                    ).apply()
                }
                // Also reached when content has no id yet, so the shared link is consumed in that
                // case too.
                fragment.activity!!.sharedQuestionId = null
            }
            // Verhindere doppeltes Voting für dieselbe aktuelle Frage
            if (fragment.viewModel!!.content == null || fragment.viewModel!!.content!!.question_id == null || fragment.viewModel!!.votedQuestionId == fragment.viewModel!!.content!!.question_id) {
                return
            }
            // Becomes the signed-in user's vote document.
            val map: MutableMap<String?, Any?> = HashMap()
            // Merge keeps fields of the target documents that these writes do not name.
            val setOptions = SetOptions.merge()
            // selectedItem 0 is choice A; any other value counts as choice B.
            if (fragment.viewModel!!.selectedItem == 0) {
                val documentReference = fragment.activity!!
                    .firestore.collection("questions")
                    .document(fragment.viewModel!!.content!!.question_id)
                // A per-vote id and several paths in the question's "_counter_shards_"
                // subcollection are collected into shardPaths, each mapped to 0.0, and then passed
                // to SearchTextHelper together with the increments.
                val shardId = com.google.android.gms.internal.ads.d_2.j(
                    documentReference.firestore, "doc.firestore",
                    "randomUUID().toString()"
                )
                val shardPaths = HashMap<Any?, Any?>()
                val shardsRef = documentReference.collection("_counter_shards_")
                val documentPath = documentReference.path
                val shardPath = SearchTextHelper.putAndFetch(shardPaths, documentPath, 0.0, shardsRef, shardId)
                shardPaths[shardPath] = 0.0
                shardPaths[com.google.android.gms.internal.ads.d_2.m(
                    shardsRef,
                    com.google.android.gms.internal.ads.d_2.h(0, 4, shardId, "substring(...)", "\t"),
                    "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path"
                )] = 0.0
                shardPaths[com.google.android.gms.internal.ads.d_2.m(
                    shardsRef,
                    com.google.android.gms.internal.ads.d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                    "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path"
                )] = 0.0
                shardPaths[com.google.android.gms.internal.ads.d_2.m(
                    shardsRef,
                    com.google.android.gms.internal.ads.d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                    "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path"
                )] = 0.0
                val updates = SearchTextHelper.putDouble(
                    0.0, shardPaths,
                    com.google.android.gms.internal.ads.d_2.k(
                        "\t\t\t\t", shardId[0], shardsRef,
                        "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"
                    )
                )
                // FieldValue.increment adds on the server, so votes from several devices at once
                // do not overwrite each other. total_votes rises together with the chosen side.
                updates["choice_a_votes"] = FieldValue.increment(1.0)
                updates["total_votes"] = FieldValue.increment(1.0)
                // Hands the question reference, subcollection name, vote id, update map and merge
                // option to SearchTextHelper.queryWhereEquals.
                SearchTextHelper.queryWhereEquals(documentReference, "_counter_shards_", shardId, updates, setOptions)
                map["choice"] = "A"
            } else {
                // Same steps as choice A, but the increment goes to choice_b_votes.
                val documentReference = fragment.activity!!
                    .firestore.collection("questions")
                    .document(fragment.viewModel!!.content!!.question_id)
                val shardId = com.google.android.gms.internal.ads.d_2.j(
                    documentReference.firestore, "doc.firestore",
                    "randomUUID().toString()"
                )
                val shardPaths = HashMap<Any?, Any?>()
                val shardsRef = documentReference.collection("_counter_shards_")
                val documentPath = documentReference.path
                val shardPath = SearchTextHelper.putAndFetch(shardPaths, documentPath, 0.0, shardsRef, shardId)
                shardPaths[shardPath] = 0.0
                shardPaths[com.google.android.gms.internal.ads.d_2.m(
                    shardsRef,
                    com.google.android.gms.internal.ads.d_2.h(0, 4, shardId, "substring(...)", "\t"),
                    "shardsRef.document(\"\\t\" \u2026dId.substring(0, 4)).path"
                )] = 0.0
                shardPaths[com.google.android.gms.internal.ads.d_2.m(
                    shardsRef,
                    com.google.android.gms.internal.ads.d_2.h(0, 3, shardId, "substring(...)", "\t\t"),
                    "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 3)).path"
                )] = 0.0
                shardPaths[com.google.android.gms.internal.ads.d_2.m(
                    shardsRef,
                    com.google.android.gms.internal.ads.d_2.h(0, 2, shardId, "substring(...)", "\t\t\t"),
                    "shardsRef.document(\"\\t\\t\u2026dId.substring(0, 2)).path"
                )] = 0.0
                val updates = SearchTextHelper.putDouble(
                    0.0, shardPaths,
                    com.google.android.gms.internal.ads.d_2.k(
                        "\t\t\t\t", shardId[0], shardsRef,
                        "shardsRef.document(\"\\t\\t\\t\\t\" + shardId[0]).path"
                    )
                )
                updates["choice_b_votes"] = FieldValue.increment(1.0)
                updates["total_votes"] = FieldValue.increment(1.0)
                SearchTextHelper.queryWhereEquals(documentReference, "_counter_shards_", shardId, updates, setOptions)
                map["choice"] = "B"
            }

            // Every vote document carries "created" = "Y" next to the choice letter.
            map["created"] = "Y"
            // The vote document at questions/{id}/votes/{uid} is written only for a signed-in
            // user, through a one-operation batch.
            if (fragment.activity!!.user != null) {
                val batch = fragment.activity!!
                    .firestore.batch()
                batch.set(
                    fragment.activity!!
                        .firestore.collection("questions")
                        .document(fragment.viewModel!!.content!!.question_id)
                        .collection("votes")
                        .document(fragment.activity!!.user!!.uid), map
                )
                batch.commit()
            }
            // Set even when no user is signed in, so the same question cannot be counted again
            // from this view model.
            fragment.viewModel!!.votedQuestionId = fragment.viewModel!!.content!!.question_id

            // Users with status 2 receive the "coins_to_receive" remote-config value, narrowed
            // from Long to Int.
            if (fragment.activity!!.userStatus == 2) {
                fragment.activity!!.viewModel.incrementCounter(
                    fragment.activity!!.remoteConfig.getLong("coins_to_receive")
                        .toInt()
                )
            }
            // Each accepted vote adds to the ad counter that showQuestion compares with
            // clicksForAdMax.
            fragment.activity!!.viewModel.incrementClicksForAd()
        }
    }

    /**
     * Posts ShowButtonsRunnable mode 1 with no delay on the secondary handler.
     */
    fun scheduleRetry() {
        AppHandlers.getSecondaryHandler().post(ShowButtonsRunnable(this, 1))
    }

    /**
     * Starts loading a question and disables pull-to-refresh until a result arrives. Without a
     * signed-in user it retries after one second. The source is chosen in this order: share-link
     * id, random pick when no current id, then the current id.
     */
    fun loadQuestion() {
        if (binding != null) {
            binding!!.swipeRefreshLayout.isEnabled = false
        }
        if (activity!!.user == null) {
            // No network read starts here; retryRunnable comes back later and can be cancelled in
            // onDestroyView.
            AppHandlers.getSecondaryHandler().postDelayed(retryRunnable, 1000)
            return
        }

        // Frage aus Teilen-Link wird geladen, falls vorhanden
        if (null != activity!!.sharedQuestionId && activity!!.sharedQuestionId!!
                .isNotEmpty()
        ) {
            // ShareQuestionListener mode 0 handles the shared document.
            activity!!
                .firestore.collection("questions")
                .document(activity!!.sharedQuestionId!!)
                .get()
                .addOnCompleteListener(ShareQuestionListener(this, 0))
        } else if (viewModel!!.currentId == null) {
            // Neue zufällige Frage laden
            val randomId = activity!!
                .firestore.collection("questions")
                .document().id
            buildQuery(randomId, false).get()
                .addOnFailureListener(ErrorListener(1))
                .addOnCompleteListener(CompletionDispatcher(9, this, randomId))
        } else {
            // A remembered id is read directly, with ShareQuestionListener mode 1.
            activity!!
                .firestore.collection("questions")
                .document(
                    viewModel!!.currentId
                )
                .get()
                .addOnCompleteListener(ShareQuestionListener(this, 1))
        }
    }

    /**
     * Writes the app-language translation into both the question and the result choice views and
     * the title, then sets the label to "original". Languages other than de, fr, es, it and pt
     * leave the texts as they are. A null translation field leaves that TextView empty, and the
     * title is replaced only when its translation exists.
     */
    fun applyOriginalTexts() {
        inflateUserInfo()

        when (ActivityMain.appLanguage) {
            "de" -> {
                if (binding != null) {
                    binding!!.textViewTextChoiceA.text = viewModel!!.content!!.choice_a_text_de
                    binding!!.textViewTextChoiceB.text = viewModel!!.content!!.choice_b_text_de
                    binding!!.textViewTextChoiceAResult.text = viewModel!!.content!!.choice_a_text_de
                    binding!!.textViewTextChoiceBResult.text = viewModel!!.content!!.choice_b_text_de
                    if (viewModel!!.content!!.title_de != null) {
                        userInfoBinding!!.textViewQuestion.text = viewModel!!.content!!.title_de
                    }
                }
            }

            "fr" -> {
                if (binding != null) {
                    binding!!.textViewTextChoiceA.text = viewModel!!.content!!.choice_a_text_fr
                    binding!!.textViewTextChoiceB.text = viewModel!!.content!!.choice_b_text_fr
                    binding!!.textViewTextChoiceAResult.text = viewModel!!.content!!.choice_a_text_fr
                    binding!!.textViewTextChoiceBResult.text = viewModel!!.content!!.choice_b_text_fr
                    if (viewModel!!.content!!.title_fr != null) {
                        userInfoBinding!!.textViewQuestion.text = viewModel!!.content!!.title_fr
                    }
                }
            }

            "es" -> {
                if (binding != null) {
                    binding!!.textViewTextChoiceA.text = viewModel!!.content!!.choice_a_text_es
                    binding!!.textViewTextChoiceB.text = viewModel!!.content!!.choice_b_text_es
                    binding!!.textViewTextChoiceAResult.text = viewModel!!.content!!.choice_a_text_es
                    binding!!.textViewTextChoiceBResult.text = viewModel!!.content!!.choice_b_text_es
                    if (viewModel!!.content!!.title_es != null) {
                        userInfoBinding!!.textViewQuestion.text = viewModel!!.content!!.title_es
                    }
                }
            }

            "it" -> {
                if (binding != null) {
                    binding!!.textViewTextChoiceA.text = viewModel!!.content!!.choice_a_text_it
                    binding!!.textViewTextChoiceB.text = viewModel!!.content!!.choice_b_text_it
                    binding!!.textViewTextChoiceAResult.text = viewModel!!.content!!.choice_a_text_it
                    binding!!.textViewTextChoiceBResult.text = viewModel!!.content!!.choice_b_text_it
                    if (viewModel!!.content!!.title_it != null) {
                        userInfoBinding!!.textViewQuestion.text = viewModel!!.content!!.title_it
                    }
                }
            }

            "pt" -> {
                if (binding != null) {
                    binding!!.textViewTextChoiceA.text = viewModel!!.content!!.choice_a_text_pt
                    binding!!.textViewTextChoiceB.text = viewModel!!.content!!.choice_b_text_pt
                    binding!!.textViewTextChoiceAResult.text = viewModel!!.content!!.choice_a_text_pt
                    binding!!.textViewTextChoiceBResult.text = viewModel!!.content!!.choice_b_text_pt
                    if (viewModel!!.content!!.title_pt != null) {
                        userInfoBinding!!.textViewQuestion.text = viewModel!!.content!!.title_pt
                    }
                }
            }
        }
        // The label is updated only once the panel binding exists.
        if (userInfoBinding != null) {
            userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
        }
    }

    /**
     * With useEnglish, puts the trimmed English choice texts in place when both exist; otherwise
     * SearchTextHelper fills in the defaults. In every case the translation label is made visible
     * and clickable with mode 0.
     */
    fun showTranslationStatus(useEnglish: Boolean) {
        if (useEnglish) {
            if (viewModel!!.content!!.choice_a_text_en != null && viewModel!!.content!!.choice_b_text_en != null) {
                binding!!.textViewTextChoiceA.text = viewModel!!.content!!.choice_a_text_en!!.trim()
                binding!!.textViewTextChoiceB.text = viewModel!!.content!!.choice_b_text_en!!.trim()
            } else {
                SearchTextHelper.setChoiceA(viewModel!!.content, binding!!.textViewTextChoiceA)
                SearchTextHelper.setChoiceB(viewModel!!.content, binding!!.textViewTextChoiceB)
            }
        }
        inflateUserInfo()
        userInfoBinding!!.textViewTranslation.visibility = View.VISIBLE
        userInfoBinding!!.textViewTranslation.setOnClickListener(OptionClickListener(this, 0))
    }

    /**
     * Shows a loaded question. initial = true sets the texts directly; false means the previous
     * results are on screen, so it swaps in preloadedContent, slides the side panels away and
     * fades the result views out. It then updates the recent list, prefetches the next question,
     * checks ad thresholds, counts, saves the current id and fills the user panel. Content without
     * an id shows the spinner and fetches a random question to display.
     */
    fun showQuestion(initial: Boolean, dataContent: DataContent?) {
        if (activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        if (binding == null) {
            return
        }

        // The runnable is posted before anything else in this method changes the screen.
        scheduleRefresh()

        inflateUserInfo()
        // The default label offers a translation; the language branches below may change or hide
        // it.
        userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_translate)

        if (dataContent != null && dataContent.question_id != null) {
            // Records the id and re-enables the choices and pull-to-refresh that showResults
            // disabled.
            viewModel!!.currentId = dataContent.question_id
            binding!!.constraintLayoutChoiceA.isEnabled = true
            binding!!.constraintLayoutChoiceB.isEnabled = true
            binding!!.swipeRefreshLayout.isEnabled = true
            viewModel!!.resultsShown = false
            if (!initial) {
                // The transition path shows the prefetched question, so preloadedContent has to be
                // set by then.
                viewModel!!.content = viewModel!!.preloadedContent
                // The "Portrait" tag comes from the layout variant. In portrait the panels slide
                // out sideways: the start panel to minus its width, the end panel to the container
                // width. In the other layout they slide vertically, in 200 ms to match the fades.
                if (binding!!.linearLayoutMoreEnd.tag == "Portrait") {
                    binding!!.linearLayoutMoreStart.animate()
                        .x(-binding!!.linearLayoutMoreStart.width.toFloat()).setDuration(200).start()
                    binding!!.linearLayoutMoreEnd.animate()
                        .x(binding!!.constraintLayoutContainer.width.toFloat()).setDuration(200).start()
                } else {
                    binding!!.linearLayoutMoreStart.animate()
                        .y(-binding!!.linearLayoutMoreStart.height.toFloat()).setDuration(200).start()
                    binding!!.linearLayoutMoreEnd.animate()
                        .y(binding!!.constraintLayoutContainer.height.toFloat()).setDuration(200).start()
                }

                // Hides the question texts during the transition; TextFadeInListener receives
                // dataContent when the result views fade out.
                binding!!.textViewTextChoiceA.visibility = View.INVISIBLE
                binding!!.textViewTextChoiceB.visibility = View.INVISIBLE
                animateFade(binding!!.scrollViewChoiceAResult, false, 200, dataContent)
                animateFade(binding!!.scrollViewChoiceBResult, false, 200, dataContent)
                // Only the checkmark of the previously selected choice is faded out.
                if (viewModel!!.selectedItem == 0) {
                    animateFade(binding!!.imageViewCheckmarkChoiceA, false, 200, dataContent)
                } else {
                    animateFade(binding!!.imageViewCheckmarkChoiceB, false, 200, dataContent)
                }
            } else {
                binding!!.customWYROverlayView.showOrText()
                // For de, fr, es, it and pt: if the app language code contains the question's
                // language, the original texts are shown and the label is hidden. Otherwise, if
                // both translations exist, they are shown trimmed with the label reading
                // "original". Otherwise showTranslationStatus(true) falls back to English.
                if (dataContent.choice_a_text != null && dataContent.choice_b_text != null) {
                    when (ActivityMain.appLanguage) {
                        "de" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                                dataContent.language!!
                            )
                        ) {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        } else if (dataContent.choice_a_text_de != null && dataContent.choice_b_text_de != null) {
                            binding!!.textViewTextChoiceA.text = dataContent.choice_a_text_de!!.trim()
                            binding!!.textViewTextChoiceB.text = dataContent.choice_b_text_de!!.trim()
                            if (userInfoBinding != null) {
                                userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                            }
                            showTranslationStatus(false)
                        } else {
                            showTranslationStatus(true)
                        }

                        "fr" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                                dataContent.language!!
                            )
                        ) {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        } else if (dataContent.choice_a_text_fr != null && dataContent.choice_b_text_fr != null) {
                            binding!!.textViewTextChoiceA.text = dataContent.choice_a_text_fr!!.trim()
                            binding!!.textViewTextChoiceB.text = dataContent.choice_b_text_fr!!.trim()
                            if (userInfoBinding != null) {
                                userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                            }
                            showTranslationStatus(false)
                        } else {
                            showTranslationStatus(true)
                        }

                        "es" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                                dataContent.language!!
                            )
                        ) {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        } else if (dataContent.choice_a_text_es != null && dataContent.choice_b_text_es != null) {
                            binding!!.textViewTextChoiceA.text = dataContent.choice_a_text_es!!.trim()
                            binding!!.textViewTextChoiceB.text = dataContent.choice_b_text_es!!.trim()
                            if (userInfoBinding != null) {
                                userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                            }
                            showTranslationStatus(false)
                        } else {
                            showTranslationStatus(true)
                        }

                        "it" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                                dataContent.language!!
                            )
                        ) {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        } else if (dataContent.choice_a_text_it != null && dataContent.choice_b_text_it != null) {
                            binding!!.textViewTextChoiceA.text = dataContent.choice_a_text_it!!.trim()
                            binding!!.textViewTextChoiceB.text = dataContent.choice_b_text_it!!.trim()
                            if (userInfoBinding != null) {
                                userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                            }
                            showTranslationStatus(false)
                        } else {
                            showTranslationStatus(true)
                        }

                        "pt" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                                dataContent.language!!
                            )
                        ) {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        } else if (dataContent.choice_a_text_pt != null && dataContent.choice_b_text_pt != null) {
                            binding!!.textViewTextChoiceA.text = dataContent.choice_a_text_pt!!.trim()
                            binding!!.textViewTextChoiceB.text = dataContent.choice_b_text_pt!!.trim()
                            if (userInfoBinding != null) {
                                userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                            }
                            showTranslationStatus(false)
                        } else {
                            showTranslationStatus(true)
                        }

                        else -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                                dataContent.language!!
                            )
                        ) {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        } else if (dataContent.choice_a_text_en != null && dataContent.choice_b_text_en != null) {
                            binding!!.textViewTextChoiceA.text = dataContent.choice_a_text_en!!.trim()
                            binding!!.textViewTextChoiceB.text = dataContent.choice_b_text_en!!.trim()
                            if (!ActivityMain.appLanguage.contains("en")) {
                                if (userInfoBinding != null) {
                                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                                }
                            } else {
                                if (userInfoBinding != null) {
                                    userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                                }
                            }
                        } else {
                            SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceA)
                            SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceB)
                            if (!ActivityMain.appLanguage.contains("en")) {
                                if (userInfoBinding != null) {
                                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                                }
                            } else {
                                if (userInfoBinding != null) {
                                    userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_translate)
                                }
                            }
                        }
                    }
                } else {
                    // Without both choice texts, generic placeholders are shown and no translation
                    // is offered.
                    binding!!.textViewTextChoiceA.setText(R.string.choose_this)
                    binding!!.textViewTextChoiceB.setText(R.string.choose_that)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                }
                if (binding != null) {
                    binding!!.frameLayoutProgressBar.visibility = View.INVISIBLE
                }
            }
            // The !! on the choice texts throws when either is null. The catch logs the error and
            // skips only the recent-list update.
            try {
                if (recentQuestions == null) {
                    recentQuestions = ArrayList()
                }
                recentQuestions!!.add(dataContent.choice_a_text!!.trim { it <= ' ' } + " " + dataContent.choice_b_text!!.trim { it <= ' ' })
                if (recentQuestions!!.size >= 10) {
                    recentQuestions!!.removeAt(0)
                }
            } catch (e: Exception) {
                Log.e("FragmentWouldYouRather", "An error occurred", e)
            }

            // Clears the used prefetch, then fetches the next question in the background without
            // showing it.
            viewModel!!.preloadedContent = null
            fetchRandomQuestion(false)

            // Exactly one over clicksForAdMax shows an interstitial; two or more over shows a
            // rewarded ad. For example, with a maximum of 5, a count of 6 gives an interstitial
            // and 7 or more gives a rewarded ad.
            if (activity!!.viewModel.clicksForAd == activity!!.clicksForAdMax + 1) {
                activity!!.showInterstitialAd()
            } else if (activity!!.viewModel.clicksForAd >= activity!!.clicksForAdMax + 2) {
                activity!!.showRewardedAd()
            }

            // Counts questions shown, capped at 1000: 999 becomes 1000, and 1000 stays 1000.
            if (viewModel!!.totalVoteCount < 1000) {
                viewModel!!.totalVoteCount += 1
            }

            // Saving the id lets a restart reopen this question. showResults removes it again once
            // the question is answered.
            activity!!.sharedPreferences!!.edit()
                .putString("current_question", viewModel!!.currentId)
                .putInt("total_vote_count", viewModel!!.totalVoteCount).apply()
            // Runs last, after currentId and content have their new values.
            bindContent(dataContent)
        } else {
            // Kein Inhalt, neue Frage wird geladen
            binding!!.customWYROverlayView.showProgress()
            fetchRandomQuestion(true)
        }
    }

    /**
     * Fades a view in or out over duration milliseconds. Fading in first sets alpha to 0 and makes
     * the view visible, and uses FadeInListener mode 4. Fading out passes the view and content to
     * TextFadeInListener. view.animate() returns the same animator for a view each time, so the
     * listener set here stays attached to later animations on that view until it is replaced.
     */
    fun animateFade(
        view: View,
        show: Boolean,
        duration: Int,
        dataContent: DataContent?
    ) {
        if (show) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(duration.toLong())
                .setListener(FadeInListener(this, 4))
        } else {
            view.animate().alpha(0f).setDuration(duration.toLong())
                .setListener(TextFadeInListener(this, view, dataContent))
        }
    }

    /**
     * Starts a random pick from buildQuery and returns without a query when no user is signed in.
     * showWhenLoaded tells QuestionFetchListener whether to display the result or keep it as the
     * prefetch.
     */
    fun fetchRandomQuestion(showWhenLoaded: Boolean) {
        if (activity!!.user == null) {
            return
        }

        val randomId = activity!!.firestore.collection("questions").document().id
        buildQuery(randomId, false).get().addOnCompleteListener(QuestionFetchListener(this, showWhenLoaded, randomId))
            .addOnFailureListener(ErrorListener(1))
    }

    /**
     * Reveals the results of the current vote. It disables pull-to-refresh and the choices,
     * updates the comment badge and favorite icon, and slides the panels in. It computes the
     * percentages including the user's vote, shows the checkmark and counts, fades in the result
     * views, and shows the swipe guide on first use. keepTexts = true skips the language selection
     * and bindContent at the end.
     */
    fun showResults(keepTexts: Boolean, dataContent: DataContent) {
        binding!!.swipeRefreshLayout.isEnabled = false

        // Kommentaranzeige
        if (dataContent.comments > 0) {
            if (dataContent.comments <= 9) {
                binding!!.textViewComments.text = dataContent.comments.toString()
            } else {
                binding!!.textViewComments.text = "9+"
            }
            binding!!.textViewComments.visibility = View.VISIBLE
        } else {
            binding!!.textViewComments.visibility = View.INVISIBLE
        }

        // Favoritenspezieller Herzenssymbol-Status
        if (activity!!.favorites != null) {
            // A filled heart means currentId is in the activity's favorites; with no favorites
            // list the icon is left unchanged.
            if (activity!!.favorites!!.contains(viewModel!!.currentId)) {
                binding!!.imageViewFavorite.setImageResource(R.drawable.ic_favorite_filled)
                binding!!.imageViewFavorite.contentDescription =
                    getString(R.string.my_favorites_add)
            } else {
                binding!!.imageViewFavorite.setImageResource(R.drawable.ic_favorite_outline)
                binding!!.imageViewFavorite.contentDescription =
                    getString(R.string.my_favorites_remove_item)
            }
        }

        // A first reveal animates the panels into place over 500 ms. When resultsShown is already
        // true, for example when redrawing after view recreation, they are placed immediately.
        if (!viewModel!!.resultsShown) {
            if (binding!!.linearLayoutMoreEnd.tag == "Portrait") {
                binding!!.linearLayoutMoreStart.animate().x(0f).setDuration(500).start()
                binding!!.linearLayoutMoreEnd.animate()
                    .x((binding!!.constraintLayoutContainer.width - binding!!.linearLayoutMoreEnd.width).toFloat())
                    .setDuration(500).start()
            } else {
                binding!!.linearLayoutMoreStart.animate().y(0f).setDuration(500).start()
                binding!!.linearLayoutMoreEnd.animate()
                    .y((binding!!.constraintLayoutContainer.height - binding!!.linearLayoutMoreEnd.height).toFloat()).setDuration(500)
                    .start()
            }
        } else {
            if (binding!!.linearLayoutMoreEnd.tag == "Portrait") {
                binding!!.linearLayoutMoreStart.x = 0f
                binding!!.linearLayoutMoreEnd.x =
                    (binding!!.constraintLayoutContainer.width - binding!!.linearLayoutMoreEnd.width).toFloat()
            } else {
                binding!!.linearLayoutMoreStart.y = 0f
                binding!!.linearLayoutMoreEnd.y =
                    (binding!!.constraintLayoutContainer.height - binding!!.linearLayoutMoreEnd.height).toFloat()
            }
        }
        // duration stays 0 when redrawing, so the fades complete at once; a first reveal uses 400.
        var duration = 0
        // The user's vote is added locally, because this content was read before the increment.
        // For example, total 9, A 6, B 3 with choice A gives A 7 of 10, which is 70% and 30%.
        val totalVotes =
            dataContent.total_votes + 1
        var votesA = dataContent.choice_a_votes
        var votesB = dataContent.choice_b_votes
        if (viewModel!!.selectedItem == 0) {
            votesA++
        } else {
            votesB++
        }
        // Prozentanteile der Stimmen A/B
        val percentageA = votesA * 100 / totalVotes.toDouble()
        // Each side is rounded on its own, so the two can add up to 101. For example, total 7 with
        // A 1 and B 6 before the vote, then a vote for B, gives 1 and 7 of 8: 12.5 rounds to 13
        // and 87.5 to 88.
        val percentageB = votesB * 100 / totalVotes.toDouble()
        binding!!.textViewPercentageChoiceA.text =
            getString(R.string.percentage, Math.round(percentageA).toString())
        binding!!.textViewPercentageChoiceB.text =
            getString(R.string.percentage, Math.round(percentageB).toString())
        if (!viewModel!!.resultsShown) {
            duration = 400
            // On a first reveal both percentages count up from 0 over 500 ms through
            // PercentageAnimationListener, index 0 for A and 1 for B.
            val ofInt = ValueAnimator.ofInt(0, Math.round(percentageA).toInt())
            ofInt.setDuration(500)
            ofInt.addUpdateListener(PercentageAnimationListener(this, 0))
            ofInt.start()

            val ofInt2 = ValueAnimator.ofInt(0, Math.round(percentageB).toInt())
            ofInt2.setDuration(500)
            ofInt2.addUpdateListener(PercentageAnimationListener(this, 1))
            ofInt2.start()
        } else {
            binding!!.textViewPercentageChoiceA.text =
                getString(R.string.percentage, Math.round(percentageA).toString())
            binding!!.textViewPercentageChoiceB.text =
                getString(R.string.percentage, Math.round(percentageB).toString())
        }
        // The chosen side gets the "agree" text and the other side "disagree". %,d groups digits
        // for the default locale, so 12345 shows as 12,345 in English and 12.345 in German.
        if (viewModel!!.selectedItem == 0) {
            animateFade(binding!!.imageViewCheckmarkChoiceA, true, duration, null)
            binding!!.textViewVotesChoiceA.text = getString(
                R.string.votes_agree,
                String.format(Locale.getDefault(), "%,d", votesA)
            )
            binding!!.textViewVotesChoiceB.text = getString(
                R.string.votes_disagree,
                String.format(Locale.getDefault(), "%,d", votesB)
            )
        } else {
            animateFade(binding!!.imageViewCheckmarkChoiceB, true, duration, null)
            binding!!.textViewVotesChoiceA.text = getString(
                R.string.votes_disagree,
                String.format(Locale.getDefault(), "%,d", votesA)
            )
            binding!!.textViewVotesChoiceB.text = getString(
                R.string.votes_agree,
                String.format(Locale.getDefault(), "%,d", votesB)
            )
        }
        inflateUserInfo()
        if (dataContent.choice_a_text != null && dataContent.choice_b_text != null) {
            // Compares against the localized "original" string. A match means a translation is on
            // screen, so the result views get the same app-language translation when both texts
            // exist.
            if (userInfoBinding!!.textViewTranslation.text.toString() == getString(R.string.translation_status_original)) {
                if (ActivityMain.appLanguage == "en" && dataContent.isTranslated && dataContent.choice_a_text_en != null && dataContent.choice_b_text_en != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_en!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_en!!.trim()
                } else if (ActivityMain.appLanguage == "de" && dataContent.choice_a_text_de != null && dataContent.choice_b_text_de != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_de!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_de!!.trim()
                } else if (ActivityMain.appLanguage == "fr" && dataContent.choice_a_text_fr != null && dataContent.choice_b_text_fr != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_fr!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_fr!!.trim()
                } else if (ActivityMain.appLanguage == "es" && dataContent.choice_a_text_es != null && dataContent.choice_b_text_es != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_es!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_es!!.trim()
                } else if (ActivityMain.appLanguage == "it" && dataContent.choice_a_text_it != null && dataContent.choice_b_text_it != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_it!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_it!!.trim()
                } else if (ActivityMain.appLanguage == "pt" && dataContent.choice_a_text_pt != null && dataContent.choice_b_text_pt != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_pt!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_pt!!.trim()
                } else {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                }
            } else {
                SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
            }
        } else {
            binding!!.textViewTextChoiceAResult.setText(R.string.choose_this)
            binding!!.textViewTextChoiceBResult.setText(R.string.choose_that)
        }

        binding!!.textViewTextChoiceA.visibility = View.INVISIBLE
        binding!!.textViewTextChoiceB.visibility = View.INVISIBLE

        animateFade(binding!!.scrollViewChoiceAResult, true, duration, null)
        animateFade(binding!!.scrollViewChoiceBResult, true, duration, null)

        // resultsRunnable runs 400 ms later, when a first reveal's fades have finished.
        if (AppHandlers.delayedHandler == null) {
            AppHandlers.delayedHandler = Handler(Looper.getMainLooper())
        }
        AppHandlers.delayedHandler.postDelayed(resultsRunnable, 400)

        // The guide dialog appears while the stored flag is false. It has a transparent window
        // with 0.75 dim and closes on an outside touch. Its text pulses to 1.01 scale over 800 ms,
        // reversing endlessly, and DismissHandler mode 2 handles the dismissal.
        if (guideSwipeShown == null) {
            guideSwipeShown = activity!!.sharedPreferences!!.getBoolean("guide_swipe_shown", false)
        }
        if (!guideSwipeShown!!) {
            val dialog = Dialog(context!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.dialog_guide_swipe)
            if (dialog.window != null) {
                dialog.window!!.setDimAmount(0.75f)
            }
            dialog.setCanceledOnTouchOutside(true)
            val guideTextView = dialog.findViewById<TextView>(R.id.textViewDialogGuideSwipe)
            val ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(
                guideTextView,
                PropertyValuesHolder.ofFloat("scaleX", 1.01f),
                PropertyValuesHolder.ofFloat("scaleY", 1.01f)
            )
            ofPropertyValuesHolder.setDuration(800)
            ofPropertyValuesHolder.interpolator = CustomInterpolator(1)
            ofPropertyValuesHolder.repeatCount = ValueAnimator.INFINITE
            ofPropertyValuesHolder.repeatMode = ValueAnimator.REVERSE
            ofPropertyValuesHolder.start()
            dialog.setOnDismissListener(DismissHandler(this, 2))
            guideTextView.setOnTouchListener(DialogCallbacks(context!!, dialog))
            guideTextView.setOnClickListener(DismissClickListener(dialog, 8))
            dialog.show()
        }

        // Disabling the choices stops a second vote from the UI. Removing "current_question" means
        // a restart loads a new question instead of reopening this one.
        binding!!.constraintLayoutChoiceA.isEnabled = false
        binding!!.constraintLayoutChoiceB.isEnabled = false
        viewModel!!.resultsShown = true
        activity!!.sharedPreferences!!.edit().remove("current_question").apply()
        // With keepTexts, the result texts and user panel already drawn above are kept.
        if (keepTexts) {
            return
        }
        // Same language rules as the initial branch of showQuestion, applied to the result views.
        if (dataContent.choice_a_text != null && dataContent.choice_b_text != null) {
            when (ActivityMain.appLanguage) {
                "de" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                        dataContent.language!!
                    )
                ) {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                } else if (dataContent.choice_a_text_de != null && dataContent.choice_b_text_de != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_de!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_de!!.trim()
                    if (userInfoBinding != null) {
                        userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                    }
                    showTranslationStatus(false)
                } else {
                    showTranslationStatus(true)
                }

                "fr" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                        dataContent.language!!
                    )
                ) {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                } else if (dataContent.choice_a_text_fr != null && dataContent.choice_b_text_fr != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_fr!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_fr!!.trim()
                    if (userInfoBinding != null) {
                        userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                    }
                    showTranslationStatus(false)
                } else {
                    showTranslationStatus(true)
                }

                "es" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                        dataContent.language!!
                    )
                ) {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                } else if (dataContent.choice_a_text_es != null && dataContent.choice_b_text_es != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_es!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_es!!.trim()
                    if (userInfoBinding != null) {
                        userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                    }
                    showTranslationStatus(false)
                } else {
                    showTranslationStatus(true)
                }

                "it" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                        dataContent.language!!
                    )
                ) {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                } else if (dataContent.choice_a_text_it != null && dataContent.choice_b_text_it != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_it!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_it!!.trim()
                    if (userInfoBinding != null) {
                        userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                    }
                    showTranslationStatus(false)
                } else {
                    showTranslationStatus(true)
                }

                "pt" -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                        dataContent.language!!
                    )
                ) {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                } else if (dataContent.choice_a_text_pt != null && dataContent.choice_b_text_pt != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_pt!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_pt!!.trim()
                    if (userInfoBinding != null) {
                        userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                    }
                    showTranslationStatus(false)
                } else {
                    showTranslationStatus(true)
                }

                else -> if (dataContent.language != null && ActivityMain.appLanguage.contains(
                        dataContent.language!!
                    )
                ) {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    userInfoBinding!!.textViewTranslation.visibility = View.GONE
                } else if (dataContent.choice_a_text_en != null && dataContent.choice_b_text_en != null) {
                    binding!!.textViewTextChoiceAResult.text = dataContent.choice_a_text_en!!.trim()
                    binding!!.textViewTextChoiceBResult.text = dataContent.choice_b_text_en!!.trim()
                    if (!ActivityMain.appLanguage.contains("en")) {
                        if (userInfoBinding != null) {
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        }
                    } else {
                        if (userInfoBinding != null) {
                            userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_original)
                        }
                    }
                } else {
                    SearchTextHelper.setChoiceA(dataContent, binding!!.textViewTextChoiceAResult)
                    SearchTextHelper.setChoiceB(dataContent, binding!!.textViewTextChoiceBResult)
                    if (!ActivityMain.appLanguage.contains("en")) {
                        if (userInfoBinding != null) {
                            userInfoBinding!!.textViewTranslation.visibility = View.GONE
                        }
                    } else {
                        if (userInfoBinding != null) {
                            userInfoBinding!!.textViewTranslation.setText(R.string.translation_status_translate)
                        }
                    }
                }
            }
        } else {
            binding!!.textViewTextChoiceAResult.setText(R.string.choose_this)
            binding!!.textViewTextChoiceBResult.setText(R.string.choose_that)
        }
        // Refreshes the user panel for this content after the result texts are set.
        bindContent(dataContent)
    }

    /**
     * Inflates the bottom ViewStub the first time and binds its children. Once inflated, a
     * ViewStub removes itself from the hierarchy and its parent becomes null, so later calls do
     * nothing and keep the existing userInfoBinding.
     */
    fun inflateUserInfo() {
        if (binding!!.viewStubWYRBottomLayout.parent != null) {
            val inflate = binding!!.viewStubWYRBottomLayout.inflate() as ConstraintLayout
            // missingId follows the lookup chain, so the exception below names the first view that
            // was not found. The outer user-info container is only checked and is not stored.
            var missingId = R.id.constraintLayoutWouldYouRatherUserInfo
            if ((ViewBindings.findChildViewById<View>(inflate, missingId) as ConstraintLayout?) != null) {
                missingId = R.id.frameLayoutClose
                val frameLayout = ViewBindings.findChildViewById<View>(inflate, missingId) as FrameLayout?
                if (frameLayout != null) {
                    missingId = R.id.imageViewUserImage
                    val imageView = ViewBindings.findChildViewById<View>(inflate, missingId) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.textViewQuestion
                        val textView = ViewBindings.findChildViewById<View>(inflate, missingId) as TextView?
                        if (textView != null) {
                            missingId = R.id.textViewTime
                            val textView2 = ViewBindings.findChildViewById<View>(inflate, missingId) as TextView?
                            if (textView2 != null) {
                                missingId = R.id.textViewTranslation
                                val textView3 = ViewBindings.findChildViewById<View>(inflate, missingId) as TextView?
                                if (textView3 != null) {
                                    missingId = R.id.textViewWouldYouRatherUser
                                    val textView4 = ViewBindings.findChildViewById<View>(inflate, missingId) as TextView?
                                    if (textView4 != null) {
                                        userInfoBinding = UserInfoBinding(
                                            frameLayout,
                                            imageView,
                                            textView,
                                            textView2,
                                            textView3,
                                            textView4
                                        )
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups returned null.
            throw NullPointerException("Missing required view with ID: ".plus(
                inflate.resources.getResourceName(missingId)
            ))
        }
    }
}
