package app.tasks2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.DocumentSnapshot
import com.google.android.material.snackbar.Snackbar
import app.addquestion.SwipeRefreshHelper
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.AttrIds
import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.CommentLoadListener
import com.LorvoTia.WouldYouRather.CommentSectionFragment
import com.LorvoTia.WouldYouRather.CommentScrollListener
import com.LorvoTia.WouldYouRather.DrawableIds
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.showToastWithResource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.SnackbarContentLayout
import androidx.core.content.ContextCompat
import app.ui.QuestionBoostCallback
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import app.click.ClickDispatcher
import app.model.BoostRequest
import app.model.Comment
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.Position
import app.profile.ProfileFragment
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.models.Size
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import uploads.UploadCallback
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import android.view.ViewGroup
/* Imports of the library code left out below (README).
import android.app.Application
import api.ApiUnavailableException
import auth.SignInResult
import authstate.SignedOutException
import codes.StatusCodes
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import core.ContextLock
import core.FirebaseErrors
import core.HeaderMap
import core.RemoteCall
import credentials.CredentialViewModel
import dispatch.QueuedAction
import resource.Outcome
import resource.UserInfo
import shared.AgentSource
import status.DefaultStatusSource
import streams.CallObserver
import support.ApplicationHelper
import transport.CallResult
import transport.RequestCallback
import util.Preconditions2
import viewmodels.SignInViewModel
*/

// One listener for several task completions; `kind` selects the handler that runs.
class QuestionWriteListener<T> : OnCompleteListener<T> {
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val third: Any?
    @JvmField
    val second: Any?

    /* Firestore's own FirestoreCallCredentials constructor (Task, RequestCallback, Task -> kind 0), not reached by the app: left out of the build (README).
    constructor(first: Task<*>, callback: RequestCallback, appCheckTask: Task<*>) {
        // This constructor always selects kind 0 and stores the callback in third and the App
        // Check task in second. The onComplete handler reads them from those slots.
        kind = 0
        this.first = first
        third = callback
        second = appCheckTask
    }
    */


    /**
     * The argument types must match the casts of the handler chosen by kind, or onComplete throws
     * ClassCastException. Any kind above 7 falls to the profile-image handler.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int){

        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun onComplete(task: Task<T>) {

        when (kind){
            /* Firestore's own call-credentials code (kind 0: FirestoreCallCredentials, auth and App Check headers) and gRPC call-header code (kind 1: GrpcCallProvider), not reached by the app: left out of the build (README).
            0 -> {
                val authHeadersMap = HeaderMap()
                val authTokenTask = first as Task<*>
                val callback = third as RequestCallback
                if (authTokenTask.isSuccessful) {
                    val accessToken =
                        authTokenTask.result as String?

                    android.support.v4.media.session.a_2.T(
                        "FirestoreCallCredentials",
                        "Successfully fetched auth token.", 1
                    )
                    // A successful task with a null token sends no authorization header, but the
                    // call still goes ahead.
                    if (accessToken != null) {
                        val prefixedToken = "Bearer $accessToken"
                        authHeadersMap.put(
                            TokenCallCredentials.authorizationHeader,
                            prefixedToken
                        )
                    }
                } else {
                    val exception = authTokenTask.exception
                    // An unavailable Auth API or a signed-out user is not an error. The call
                    // continues unauthenticated and App Check is still consulted.
                    if (exception is ApiUnavailableException) {
                        android.support.v4.media.session.a_2.T(
                            "FirestoreCallCredentials",
                            "Firebase Auth API not available, not using authentication.",
                            1
                        )
                    } else if (exception is SignedOutException) {
                        android.support.v4.media.session.a_2.T(
                            "FirestoreCallCredentials",
                            "No user signed in, not using authentication.",
                            1
                        )
                    } else {
                        // Any other token failure ends the call here, and App Check is never
                        // examined.
                        android.support.v4.media.session.a_2.T(
                            "FirestoreCallCredentials",
                            "Failed to get auth token: %s.",
                            2,
                            exception
                        )
                        callback.fail(FirebaseErrors.unauthenticated.withCause(exception))
                        return
                    }
                }
                val appCheckTask = second as Task<*>
                if (appCheckTask.isSuccessful) {
                    val token =
                        appCheckTask.result as String?
                    if (token != null && !token.isEmpty()) {
                        android.support.v4.media.session.a_2.T(
                            "FirestoreCallCredentials",
                            "Successfully fetched AppCheck token.",
                            1
                        )
                        authHeadersMap.put(
                            TokenCallCredentials.appCheckHeader,
                            token
                        )
                    }
                } else {
                    val exception = appCheckTask.exception
                    if (exception is ApiUnavailableException) {
                        android.support.v4.media.session.a_2.T(
                            "FirestoreCallCredentials",
                            "Firebase AppCheck API not available.",
                            1
                        )
                    } else {
                        android.support.v4.media.session.a_2.T(
                            "FirestoreCallCredentials",
                            "Failed to get AppCheck token: %s.",
                            2,
                            exception
                        )
                        callback.fail(FirebaseErrors.unauthenticated.withCause(exception))
                        return
                    }
                }
                // Auth headers are merged only after both token tasks have been handled. A failure
                // other than "unavailable" or "signed out" has already called fail() and returned,
                // so this check must come after those returns.
                Preconditions2.checkState("apply() or fail() already called", !callback.finalized)
                val extraHeaders: HeaderMap = callback.headers
                extraHeaders.merge(authHeadersMap)
                val lock: ContextLock = callback.context
                val token = lock.attach()
                val result: CallResult
                result = try {
                    callback.transport
                        .newStream(
                            callback.method,
                            extraHeaders,
                            callback.callOptions,
                            callback.tracers
                        )
                } finally {
                    // Detaching in finally restores the context even when newStream throws. In
                    // that case finish() is never reached and the exception propagates.
                    lock.detach(token)
                }
                callback.finish(
                    result
                )
            }
            1 -> {
                val channel = first as CallChannel
                val calls = second as Array<RemoteCall>
                val observer = third as CallObserver
                val call = task.result as RemoteCall
                // The call is stored in the shared array before the listener is built, because the
                // listener is handed that same array.
                calls[0] = call
                val listener = CallListener(channel, observer, calls)
                val headers = HeaderMap()
                headers.put(CallChannel.apiClientHeader, CallChannel.clientLanguage + " fire/25.1.1 grpc/")
                headers.put(CallChannel.resourcePrefixHeader, channel.resourcePrefix)
                // Both headers carry the same resource prefix.
                headers.put(CallChannel.requestParamsHeader, channel.resourcePrefix)
                val provider = channel.metadataProvider
                if (provider != null) {
                    val statusSource = provider.statusProvider
                    // Status and agent headers are added only when both sources are present. If
                    // either is missing, neither header is sent.
                    if (statusSource.get() != null) {
                        val agentSource = provider.agentProvider
                        if (agentSource.get() != null) {
                            val code = StatusCodes.codeOf((statusSource.get() as DefaultStatusSource).current())
                            // A status code of 0 adds no header.
                            if (code != 0) {
                                headers.put(MetadataProvider.statusCodeHeader, Integer.toString(code))
                            }
                            headers.put(MetadataProvider.agentHeader, (agentSource.get() as AgentSource).agent())
                            val options = provider.appOptions
                            if (options != null) {
                                val appId = options.appId
                                if (appId.length != 0) {
                                    headers.put(MetadataProvider.appIdHeader, appId)
                                }
                            }
                        }
                    }
                }
                // Headers are sent on start, so all of them must be added above. One message is
                // requested only after the call has started and the queued action is enqueued.
                call.start(listener, headers)
                val action = QueuedAction(observer, 5)
                (observer.executor as WorkQueue).enqueue(action)
                calls[0].request(1)
            }
            */
            /* FirebaseUI-Auth's own CheckEmailHandler credential code (kind 2), not reached by the app: left out of the build (README).
            2 -> {
                val viewModel = first as CredentialViewModel
                if (task.isSuccessful) {
                    // The task result fills the first UserInfo field, and the string passed in
                    // second fills the next one. The name and picture come from the credential.
                    val taskResult = task.result as String?
                    val credential = third as Credential
                    val name = credential.name
                    val profilePictureUri = credential.profilePictureUri
                    viewModel.setResult(
                        Outcome.success(UserInfo(taskResult, second as String?, null, name, profilePictureUri))
                    )
                } else {
                    viewModel.setResult(Outcome.failure(task.exception))
                }
            }
            */
            3 -> {
                val activity = first as ActivityMain
                val binding = second as QuestionBoostCallback
                if (task.isSuccessful) {
                    // An empty result marks no card and shows no toast. The overlay is hidden
                    // after both outcomes.
                    if (!(task.result as QuerySnapshot).isEmpty()) {
                        val iterator = (task.result as QuerySnapshot).iterator()
                        while (iterator.hasNext()) {
                            val boost = (iterator.next() as QueryDocumentSnapshot).toObject(
                                BoostRequest::class.java
                            ) as BoostRequest


                            // Only ids 1 to 6 have cards. Any other id highlights nothing but is
                            // still recorded below. 2dp becomes pixels by density, so 2dp is 4px
                            // at density 2.0.
                            if (boost.getBoost_id() == 1) {
                                binding.a.strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 2) {
                                binding.b.strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 3) {
                                binding.c.strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 4) {
                                binding.d.strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 5) {
                                binding.e.strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 6) {
                                binding.f.strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            }
                            //Keep record of the boost
                            (third as IntArray)[0] =
                                boost.getBoost_id()
                        }
                    }
                } else {
                    // The toast is shown only when the query itself failed.
                    showToastWithResource(activity, StringResourceIds.content_boost_try_again, activity, 0)
                }
                binding.g.visibility =
                    View.INVISIBLE
            }
            4 -> {
                val fragment = first as CommentSectionFragment
                val questionId = second as String
                val commentsDocId = third as String
                // Paging is switched off first, before the lifecycle checks. A detached or
                // finishing screen therefore also stops further loads.
                fragment.viewModel.isLoadingReplies = false
                if (!fragment.activityMain.isFinishing) {
                    if (!fragment.activityMain.isDestroyed && fragment.context != null) {
                        if (task.isSuccessful) {
                            val result = task.result as QuerySnapshot
                            if (!fragment.isShowingReplies) {
                                fragment.isNewCommentEnabled = true
                            } else {
                                if (!result.isEmpty()) {
                                    val lastDocumentRef = Ref.ObjectRef<Any>()
                                    // The last document of this page becomes the cursor. Its
                                    // timestamp and comment_id are where the next query resumes.
                                    lastDocumentRef.element = result.documents[result.size() - 1]
                                    fragment.viewModel.repliesTimestampSnapshot = (lastDocumentRef.element as DocumentSnapshot).getTimestamp("timestamp")
                                    fragment.viewModel.repliesCommentIdSnapshot = (lastDocumentRef.element as DocumentSnapshot).getString("comment_id")
                                    val remainingRef = Ref.IntRef()
                                    // The counter starts at the number of comments in this page.
                                    // The same holders are shared with every CommentLikeListener
                                    // and with the scroll listener.
                                    remainingRef.element = result.size()
                                    val pendingLikesRef = Ref.ObjectRef<AtomicInteger>()
                                    pendingLikesRef.element = AtomicInteger()
                                    val commentsRef = Ref.ObjectRef<ArrayList<Comment>>()
                                    commentsRef.element = ArrayList<Comment>()
                                    val iterator = result.iterator()
                                    while (iterator.hasNext()) {
                                        val document = iterator.next() as QueryDocumentSnapshot
                                        val comment = document.toObject(Comment::class.java) as Comment
                                        fragment.activityMain.preloadUserProfilePhoto(comment.getUser_id())
                                        comment.setDocument_id(document.id)
                                        comment.setQuestion_owner(fragment.viewModel.contentUserId)
                                        comment.setDocument_question_id(fragment.viewModel.contentId)
                                        commentsRef.element.add(comment)
                                        // Likes live at
                                        // questions/{questionId}/question_comments/{commentsDocId}/question_comments/{commentId}/question_comment_likes.
                                        // The query is narrowed to the signed-in user's uid under
                                        // user_id. It casts currentUser to SignedInUser, so it
                                        // needs a signed-in user.
                                        val likes = fragment.firestore.collection("questions").document(
                                            questionId
                                        ).collection("question_comments").document(
                                            commentsDocId
                                        ).collection("question_comments").document(
                                            document.id
                                        ).collection("question_comment_likes")
                                        likes.whereEqualTo(
                                            "user_id",
                                            fragment.activityMain.user!!.uid
                                        ).get()
                                            .addOnCompleteListener(
                                                CommentLoadListener(fragment, comment, commentsRef, pendingLikesRef, remainingRef, 1)
                                            )
                                    }
                                    val scrollListener = CommentScrollListener(
                                        fragment, questionId, commentsDocId, remainingRef, commentsRef,
                                        lastDocumentRef, pendingLikesRef
                                    )
                                    fragment.viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.addOnScrollListener(scrollListener)
                                    // Returning here skips the "all loaded" handling below. That
                                    // handling is reached only for an empty page or when the
                                    // fragment should not display.
                                    return
                                }
                                fragment.isNewCommentEnabled = true
                                fragment.hasReplies = false
                                // A ViewStub has a parent only until its first inflate. Later
                                // empty pages just make the already inflated view visible instead
                                // of inflating again.
                                if (fragment.viewstubCommentSectionRepliesBinding.viewStubNoReplies.parent != null) {
                                    fragment.viewstubCommentSectionRepliesBinding.viewStubNoReplies.inflate()
                                } else {
                                    fragment.viewstubCommentSectionRepliesBinding.viewStubNoReplies.visibility = View.VISIBLE
                                }
                                fragment.viewstubCommentSectionRepliesBinding.progressBarCommentReplies.visibility =
                                    View.INVISIBLE
                            }
                        } else {
                            val ex: Exception? = task.exception
                            ex?.printStackTrace()
                            fragment.isNewCommentEnabled = (true)
                            fragment.hasReplies = (false)
                            fragment.viewstubCommentSectionRepliesBinding.progressBarCommentReplies.setVisibility(
                                View.INVISIBLE
                            )
                            val activity = fragment.activityMain
                            Toast.makeText(
                                activity,
                                activity.resources.getString(
                                    StringResourceIds.commentLoadProblem
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            /* Firebase Storage's own StorageTask continueWith code (kind 5), not reached by the app: left out of the build (README).
            5 -> {
                val continuation = second as Continuation<Any?, Any?>
                val source = third as TaskCompletionSource<Any?>
                val storageTask = first as com.google.firebase.storage.k_2
                val x: Any?
                x = try {
                    continuation.then(
                        storageTask as Task<Any?>
                    )
                } catch (e: RuntimeExecutionException) {
                    // Unwrapping gives the source the underlying failure rather than the wrapper.
                    // The wrapper itself is kept only when its cause is not an Exception.
                    if (e.cause is Exception) {
                        source.setException(
                            (
                                    e.cause as Exception)
                        )
                        return
                    }
                    source.setException(e)
                    return
                } catch (e: Exception) {
                    source.setException(e)
                    return
                }
                // The continuation may already have completed the source itself. Calling setResult
                // on a completed source throws, so the value is set only while it is still open.
                if (!source.task.isComplete) {
                    source.setResult(x)
                }
            }
            */
            /* FirebaseUI-Auth's own sign-in handler code (kind 6), not reached by the app: left out of the build (README).
            6 -> {
                val viewModel = first as SignInViewModel
                val application = viewModel.getApplication<Application>()
                // Runs before either outcome is delivered, so it happens on failure as well.
                ApplicationHelper.update(application)
                if (task.isSuccessful) {
                    viewModel.handleSuccess((third as SignInResult))
                } else {
                    viewModel.setResult(
                        Outcome.failure(task.exception)
                    )
                }
            }
            */
            7 -> {
                val fragment = first as FragmentAddANewQuestion
                val question = second as HashMap<*, *>
                val questionId = third as String
                // Nothing runs if the activity is finishing or the view is gone. In that case
                // submitGuard is not reset either.
                if (!fragment.activityMain.isFinishing && fragment.binding != null) {
                    if (task.isSuccessful) {
                        fragment.contentViewModel!!.hasLoaded = true
                        // getNumber is truncated toward zero by toInt, so a configured 10.9 adds
                        // 10 coins.
                        fragment.activityMain.viewModel.decrementCounter(
                            fragment.activityMain.remoteConfig.getLong("coins_to_add_new_question").toInt())
                        val binding2 = fragment.binding!!
                        binding2.editTextNewQuestionOptionalTitle.setText("")
                        binding2.editTextNewQuestionChoiceA.setText("")
                        binding2.editTextNewQuestionChoiceB.setText("")
                        binding2.editTextNewQuestionOptionalTitle.clearFocus()
                        binding2.editTextNewQuestionChoiceA.clearFocus()
                        binding2.editTextNewQuestionChoiceB.clearFocus()
                        val snackbar =
                            Snackbar.make(
                                fragment.activityMain.binding.drawerLayout,
                                fragment.getString(
                                    StringResourceIds.add_a_new_question_success
                                ),
                                0
                            )
                        snackbar.setTextColor(
                            ContextCompat.getColor(
                                fragment.activityMain,
                                ColorIds.black
                            )
                        )
                        snackbar.setBackgroundTint(
                            ContextCompat.getColor(
                                fragment.activityMain,
                                ColorIds.success
                            )
                        )
                        snackbar.setAction(
                            fragment.getString(
                                StringResourceIds.share_share),
                            ClickDispatcher(question, fragment, questionId, 15)
                        )
                        // The action text is set to black on the content layout's action view. The
                        // snackbar's own text colour does not cover that view.
                        val textColor = Color.parseColor("#000000")
                        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(textColor)
                        snackbar.addCallback(SwipeRefreshHelper(fragment, 1))
                        snackbar.show()
                        val unit = TimeUnit.MILLISECONDS
                        // initialise the emitter
                        val emitter = EmitterConfig(Emitter(1500L, unit))
                        // Converting into the same unit leaves 1500 ms unchanged.
                        emitter.emittingTime = unit.convert(1500L, unit)
                        // 1/20 gives an interval of 0.05.
                        emitter.amountPerMs = 1.0f / 20
                        val leftBuilder = PartyFactory(emitter)
                        val startColorA = FragmentAddANewQuestion.resolveColor(
                            AttrIds.customizationGradientStartChoiceA,
                            fragment.requireContext())
                        val endColorA = FragmentAddANewQuestion.resolveColor(
                            AttrIds.customizationGradientEndChoiceA,
                            fragment.requireContext())
                        val startColorB = FragmentAddANewQuestion.resolveColor(
                            AttrIds.customizationGradientStartChoiceB,
                            fragment.requireContext())
                        val endColorB = FragmentAddANewQuestion.resolveColor(
                            AttrIds.customizationGradientEndChoiceB,
                            fragment.requireContext())
                        leftBuilder.colors(listOf(startColorA, endColorA, startColorB, endColorB))
                        leftBuilder.angle(-45)
                        leftBuilder.spread(45).setSpeedBetween(10f, 30f)
                        leftBuilder.sizes(Size.SMALL, Size.MEDIUM, Size.LARGE)
                        // The left burst starts at the left edge, 90% down the overlay.
                        leftBuilder.position(Position.Relative(0.0, 0.9))
                        val partyLeft = leftBuilder.build()
                        val rightBuilder = PartyFactory(emitter)
                        rightBuilder.colors(listOf(startColorA, endColorA, startColorB, endColorB))
                        // 225 = 180 - (-45). This mirrors the left burst's angle across the
                        // vertical axis.
                        rightBuilder.angle(225)
                        rightBuilder.spread(45).setSpeedBetween(10f, 30f)
                        rightBuilder.sizes(Size.SMALL, Size.MEDIUM, Size.LARGE)
                        // The right burst starts at the right edge, at the same 90% height as the
                        // left.
                        rightBuilder.position(Position.Relative(1.0, 0.9))
                        val partyRight = rightBuilder.build()
                        binding2.konfettiView.start(partyLeft, partyRight)
                    } else {
                        val snackbar = Snackbar
                            .make(
                                fragment.activityMain.binding.drawerLayout,
                                fragment.getString(
                                    StringResourceIds.add_a_new_question_fail
                                ),
                                0
                            )
                        snackbar.setTextColor(
                            ContextCompat.getColor(
                                fragment.activityMain,
                                ColorIds.black
                            )
                        )
                        snackbar.setBackgroundTint(
                            ContextCompat.getColor(
                                fragment.activityMain,
                                ColorIds.fail
                            )
                        )
                        snackbar.show()
                    }
                    // Reset after both success and failure.
                    fragment.newQuestionViewModel!!.pending = (false)
                }
            }
            else ->{
                val profileFragment = (first as UploadCallback).owner as ProfileFragment
                // Skips all UI work once the host is finishing or destroyed, or the binding is
                // null. saveFinished then stays unset.
                if (!profileFragment.activity.isFinishing && !profileFragment.activity.isDestroyed && profileFragment.binding != null) {
                    if (task.isSuccessful) {
                        profileFragment.parentFragment.profileDrawable = (second as Drawable)
                        try {
                            // A failure to close the stream is only logged; the profile update
                            // still goes ahead.
                            profileFragment.stream?.close()
                        } catch (e: IOException) {
                            Log.e("FragmentProfile", "An error occurred", e)
                        }
                        val uri = third as Uri?
                        val removePhoto = uri == null
                        val profile =
                            UserProfileChangeRequest.Builder().setPhotoUri(uri).build()
                        profileFragment.activity.user!!
                            .updateProfile(profile)
                        val snackbar = Snackbar.make(
                            profileFragment.activity.binding.drawerLayout,
                            profileFragment.getString(StringResourceIds.profile_profile_image_changed),
                            -1
                        )
                        snackbar.setTextColor(ContextCompat.getColor(profileFragment.activity, ColorIds.black))
                        snackbar.setBackgroundTint(
                            ContextCompat.getColor(profileFragment.activity, ColorIds.success)
                        )
                        snackbar.show()
                    } else {
                        profileFragment.binding.profileImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                profileFragment.activity,
                                DrawableIds.ic_account
                            )
                        )
                        val snackbar = Snackbar.make(
                            profileFragment.activity.binding.drawerLayout,
                            profileFragment.getString(StringResourceIds.profile_profile_image_saving_problem),
                            -1
                        )
                        snackbar.setTextColor(ContextCompat.getColor(profileFragment.activity, ColorIds.black))
                        snackbar.setBackgroundTint(
                            ContextCompat.getColor(profileFragment.activity, ColorIds.fail)
                        )
                        snackbar.show()
                    }
                    profileFragment.binding.progressBar.visibility =
                        View.GONE
                    // The progress view is hidden and saveFinished is set after both outcomes.
                    profileFragment.parentFragment.isSaving = (true)
                }
            }
        }
    }
}
