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
import auth.ProfileUpdate
import authimpl.SignedInUser
import bars.BarNotice
import callbacks.BannerCallback
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.Attrs
import com.LorvoTia.WouldYouRather.Colors
import com.LorvoTia.WouldYouRather.CommentLikeListener
import com.LorvoTia.WouldYouRather.CommentsFragment
import com.LorvoTia.WouldYouRather.CommentsScrollListener
import com.LorvoTia.WouldYouRather.Drawables
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.Strings
import com.LorvoTia.WouldYouRather.UiUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.SnackbarContentLayout
import compat.ContextResources
import core.BoostBinding
import emission.EmitterSettings
import listeners.ClickAction
import models.BoostEntry
import app.model.Comment
import nl.dionsegijn.konfetti.xml.KonfettiView
import particles.PartyConfig
import particles.RelativePosition
import app.profile.ProfileFragment
import shared.BurstBuilder
import store.Document
import store.QueryDocument
import store.QueryResult
import uploads.UploadCallback
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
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
class QuestionWriteListener : OnCompleteListener<Any?> {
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

    override fun onComplete(task: Task<Any?>) {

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
                val binding = second as BoostBinding
                if (task.isSuccessful) {
                    // An empty result marks no card and shows no toast. The overlay is hidden
                    // after both outcomes.
                    if (!(task.result as QueryResult).isEmpty()) {
                        val iterator = (task.result as QueryResult).iterator()
                        while (iterator.hasNext()) {
                            val boost = (iterator.next() as QueryDocument).toObject(
                                BoostEntry::class.java
                            ) as BoostEntry


                            // Only ids 1 to 6 have cards. Any other id highlights nothing but is
                            // still recorded below. 2dp becomes pixels by density, so 2dp is 4px
                            // at density 2.0.
                            if (boost.getBoost_id() == 1) {
                                (binding.boostCard1 as MaterialCardView).strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 2) {
                                (binding.boostCard2 as MaterialCardView).strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 3) {
                                (binding.boostCard3 as MaterialCardView).strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 4) {
                                (binding.boostCard4 as MaterialCardView).strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 5) {
                                (binding.boostCard5 as MaterialCardView).strokeWidth = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    2F,
                                    activity.resources.displayMetrics
                                ).toInt()
                            } else if (boost.getBoost_id() == 6) {
                                (binding.boostCard6 as MaterialCardView).strokeWidth = TypedValue.applyDimension(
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
                    UiUtils.showToast(activity, Strings.content_boost_try_again, activity, 0)
                }
                (binding.loadingOverlay as FrameLayout).visibility =
                    View.INVISIBLE
            }
            4 -> {
                val fragment = first as CommentsFragment
                val questionId = second as String
                val commentsDocId = third as String
                // Paging is switched off first, before the lifecycle checks. A detached or
                // finishing screen therefore also stops further loads.
                fragment.state().canLoadMore = false
                if (!fragment.activityMain.isFinishing) {
                    if (!fragment.activityMain.isDestroyed && fragment.context != null) {
                        if (task.isSuccessful) {
                            val result = task.result as QueryResult
                            if (!fragment.shouldDisplay) {
                                fragment.allLoaded = true
                            } else {
                                if (!result.isEmpty()) {
                                    val lastDocumentRef = kotlin.jvm.internal.w_2(0)
                                    // The last document of this page becomes the cursor. Its
                                    // timestamp and comment_id are where the next query resumes.
                                    lastDocumentRef.b = UiUtils.lastDocument(result, 1, result.documents())
                                    fragment.state().lastTimestamp = (lastDocumentRef.b as Document).timestamp()
                                    fragment.state().lastCommentId = (lastDocumentRef.b as Document).getString("comment_id")
                                    val remainingRef = kotlin.jvm.internal.u_2(0)
                                    // The counter starts at the number of comments in this page.
                                    // The same holders are shared with every CommentLikeListener
                                    // and with the scroll listener.
                                    remainingRef.b = result.size()
                                    val pendingLikesRef = kotlin.jvm.internal.w_2(0)
                                    pendingLikesRef.b = AtomicInteger()
                                    val commentsRef = kotlin.jvm.internal.w_2(0)
                                    commentsRef.b = ArrayList<Comment>()
                                    val iterator = result.iterator()
                                    while (iterator.hasNext()) {
                                        val document = iterator.next() as QueryDocument
                                        val comment = document.toObject(Comment::class.java) as Comment
                                        fragment.activityMain.fetchUser(comment.getUser_id())
                                        comment.setDocument_id(document.id())
                                        comment.setQuestion_owner(fragment.state().questionOwner)
                                        comment.setDocument_question_id(fragment.state().documentQuestionId)
                                        (commentsRef.b as ArrayList<Comment>).add(comment)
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
                                            document.id()
                                        ).collection("question_comment_likes")
                                        likes.whereEquals(
                                            (fragment.activityMain.currentUser as SignedInUser).info.uid,
                                            "user_id"
                                        ).fetch()
                                            .addOnCompleteListener(
                                                CommentLikeListener(fragment, comment, commentsRef, pendingLikesRef, remainingRef, 1)
                                            )
                                    }
                                    val scrollListener = CommentsScrollListener(
                                        fragment, questionId, commentsDocId, remainingRef, commentsRef,
                                        lastDocumentRef, pendingLikesRef
                                    )
                                    (fragment.binding().mainView as RecyclerView).j(scrollListener)
                                    // Returning here skips the "all loaded" handling below. That
                                    // handling is reached only for an empty page or when the
                                    // fragment should not display.
                                    return
                                }
                                fragment.allLoaded = true
                                fragment.loading = false
                                // A ViewStub has a parent only until its first inflate. Later
                                // empty pages just make the already inflated view visible instead
                                // of inflating again.
                                if ((fragment.binding().stubView as ViewStub).parent != null) {
                                    (fragment.binding().stubView as ViewStub).inflate()
                                } else {
                                    (fragment.binding().stubView as ViewStub).visibility = View.VISIBLE
                                }
                                (fragment.binding().lowerView as ProgressBar).visibility =
                                    View.INVISIBLE
                            }
                        } else {
                            val ex: Exception? = task.exception
                            ex?.printStackTrace()
                            fragment.allLoaded = (true)
                            fragment.loading = (false)
                            (fragment.binding().lowerView as ProgressBar).setVisibility(
                                View.INVISIBLE
                            )
                            val activity = fragment.activityMain
                            Toast.makeText(
                                activity,
                                activity.resources.getString(
                                    Strings.commentLoadProblem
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
                        fragment.addQuestionState!!.questionAdded = true
                        // getNumber is truncated toward zero by toInt, so a configured 10.9 adds
                        // 10 coins.
                        fragment.activityMain.coins.add(
                            fragment.activityMain.remoteConfig.getNumber("coins_to_add_new_question").toInt())
                        val binding2 = fragment.binding!!
                        (binding2.mainView as EditText).setText("")
                        (binding2.middleView as EditText).setText("")
                        (binding2.lowerView as EditText).setText("")
                        (binding2.mainView as EditText).clearFocus()
                        (binding2.middleView as EditText).clearFocus()
                        (binding2.lowerView as EditText).clearFocus()
                        val snackbar =
                            BarNotice.make(
                                fragment.activityMain.mainBinding.rootView as DrawerLayout,
                                fragment.getString(
                                    Strings.add_a_new_question_success
                                ),
                                0
                            )
                        snackbar.setTextColor(
                            ContextResources.getColor(
                                fragment.activityMain,
                                Colors.black
                            )
                        )
                        snackbar.setBackgroundColor(
                            ContextResources.getColor(
                                fragment.activityMain,
                                Colors.success
                            )
                        )
                        snackbar.setAction(
                            fragment.getString(
                                Strings.share_share),
                            ClickAction(question, fragment, questionId, 15)
                        )
                        // The action text is set to black on the content layout's action view. The
                        // snackbar's own text colour does not cover that view.
                        val textColor = Color.parseColor("#000000")
                        (snackbar.layout.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(textColor)
                        snackbar.addCallback(BannerCallback(fragment, 1))
                        snackbar.show()
                        val unit = TimeUnit.MILLISECONDS
                        // initialise the emitter
                        val emitter = EmitterSettings()
                        // Converting into the same unit leaves 1500 ms unchanged.
                        emitter.duration = unit.convert(1500L, unit)
                        // 1/20 gives an interval of 0.05.
                        emitter.interval = 1.0f / 20
                        val leftBuilder = BurstBuilder(emitter)
                        val startColorA = FragmentAddANewQuestion.resolveColor(
                            Attrs.customizationGradientStartChoiceA,
                            fragment.requireContext())
                        val endColorA = FragmentAddANewQuestion.resolveColor(
                            Attrs.customizationGradientEndChoiceA,
                            fragment.requireContext())
                        val startColorB = FragmentAddANewQuestion.resolveColor(
                            Attrs.customizationGradientStartChoiceB,
                            fragment.requireContext())
                        val endColorB = FragmentAddANewQuestion.resolveColor(
                            Attrs.customizationGradientEndChoiceB,
                            fragment.requireContext())
                        leftBuilder.colors(listOf(startColorA, endColorA, startColorB, endColorB))
                        leftBuilder.angle(-45)
                        leftBuilder.withDefaultSpeed()
                        leftBuilder.withDefaultSize()
                        // The left burst starts at the left edge, 90% down the overlay.
                        leftBuilder.position(RelativePosition(0.0, 0.9))
                        val partyLeft = leftBuilder.party as PartyConfig
                        val rightBuilder = BurstBuilder(emitter)
                        rightBuilder.colors(listOf(startColorA, endColorA, startColorB, endColorB))
                        // 225 = 180 - (-45). This mirrors the left burst's angle across the
                        // vertical axis.
                        rightBuilder.angle(225)
                        rightBuilder.withDefaultSpeed()
                        rightBuilder.withDefaultSize()
                        // The right burst starts at the right edge, at the same 90% height as the
                        // left.
                        rightBuilder.position(RelativePosition(1.0, 0.9))
                        val partyRight = rightBuilder.party as PartyConfig
                        (binding2.overlayView as KonfettiView).a(partyLeft, partyRight)
                    } else {
                        val snackbar = BarNotice
                            .make(
                                fragment.activityMain.mainBinding.rootView as DrawerLayout,
                                fragment.getString(
                                    Strings.add_a_new_question_fail
                                ),
                                0
                            )
                        snackbar.setTextColor(
                            ContextResources.getColor(
                                fragment.activityMain,
                                Colors.black
                            )
                        )
                        snackbar.setBackgroundColor(
                            ContextResources.getColor(
                                fragment.activityMain,
                                Colors.fail
                            )
                        )
                        snackbar.show()
                    }
                    // Reset after both success and failure.
                    fragment.submitGuard!!.ready = (true)
                }
            }
            else ->{
                val profileFragment = (first as UploadCallback).owner as ProfileFragment
                // Skips all UI work once the host is finishing or destroyed, or the binding is
                // null. saveFinished then stays unset.
                if (!profileFragment.hostActivity.isFinishing && !profileFragment.hostActivity.isDestroyed && profileFragment.binding != null) {
                    if (task.isSuccessful) {
                        profileFragment.profileState.avatarDrawable = (second as Drawable)
                        try {
                            // A failure to close the stream is only logged; the profile update
                            // still goes ahead.
                            profileFragment.imageStream?.close()
                        } catch (e: IOException) {
                            Log.e("FragmentProfile", "An error occurred", e)
                        }
                        val uri = third as Uri?
                        val removePhoto = uri == null
                        val profile =
                            ProfileUpdate(null, uri?.toString(), false, removePhoto)
                        profileFragment.hostActivity.currentUser
                            .updateProfile(profile)
                        val snackbar = BarNotice.make(
                            profileFragment.hostActivity.mainBinding.rootView as DrawerLayout,
                            profileFragment.getString(Strings.profile_profile_image_changed),
                            -1
                        )
                        snackbar.setTextColor(ContextResources.getColor(profileFragment.hostActivity, Colors.black))
                        snackbar.setBackgroundColor(
                            ContextResources.getColor(profileFragment.hostActivity, Colors.success)
                        )
                        snackbar.show()
                    } else {
                        (profileFragment.binding.avatarView as ImageView).setImageDrawable(
                            ContextResources.getDrawable(
                                profileFragment.hostActivity,
                                Drawables.ic_account
                            )
                        )
                        val snackbar = BarNotice.make(
                            profileFragment.hostActivity.mainBinding.rootView as DrawerLayout,
                            profileFragment.getString(Strings.profile_profile_image_saving_problem),
                            -1
                        )
                        snackbar.setTextColor(ContextResources.getColor(profileFragment.hostActivity, Colors.black))
                        snackbar.setBackgroundColor(
                            ContextResources.getColor(profileFragment.hostActivity, Colors.fail)
                        )
                        snackbar.show()
                    }
                    (profileFragment.binding.progressView as ProgressBar).visibility =
                        View.GONE
                    // The progress view is hidden and saveFinished is set after both outcomes.
                    profileFragment.profileState.saveFinished = (true)
                }
            }
        }
    }
}
