/*
 * The app's main screen: it hosts the navigation drawer, the toolbar and the navigation host, and
 * it holds the shared state and helpers that fragments and listener classes call, such as ads,
 * billing, sign-in, reviews, bottom sheets and image paths. onCreate applies the stored theme
 * before anything is inflated. It then builds the bindings by hand, connects Firebase, restores
 * favorites and blocked users, sets up navigation, handles the pending launch intent and starts
 * the ads. onStart reloads the user and re-reads the display preferences, onStop saves view-model
 * values and syncs favorites, and onDestroy undoes the registrations onCreate made. Much of the
 * state sits in public @JvmField fields and companion statics that listener objects such as
 * MainActivityTask and MainCallbacks read and write, so the order in which these lifecycle methods
 * set them matters.
 */
package com.LorvoTia.WouldYouRather

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
/* FirebaseUI's own Google sign-in options, used only by the left-out sign-in internals (README).
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
*/
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging

import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings
import app.click.ClickDispatcher
import app.tasks2.QuestionWriteListener
import app.trace.MenuSheetBinding
import app.ui.QuestionBoostCallback
import app.util.ClickThrottle
import com.LorvoTia.WouldYouRather.databinding.ActivityMainBinding
import com.LorvoTia.WouldYouRather.databinding.AppBarMainBinding
import com.LorvoTia.WouldYouRather.databinding.BottomSheetCustomizationBinding
import com.LorvoTia.WouldYouRather.databinding.BottomSheetNotificationImagePostPopularBinding
import com.LorvoTia.WouldYouRather.databinding.BottomSheetNotificationQuestionPopularBinding
import com.LorvoTia.WouldYouRather.databinding.CoinsBinding
import com.LorvoTia.WouldYouRather.databinding.ContentMainBinding
import com.LorvoTia.WouldYouRather.databinding.DialogExitAppBinding
import com.LorvoTia.WouldYouRather.databinding.NavigationViewHeaderBinding
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import holders.ActivityHolder
import listeners.ErrorListener
import android.content.res.Configuration
import layouts.ChoiceViewBinding

import org.json.JSONObject

/**
 * The suppression covers the generic casts this class makes: the MainCallbacks objects cast to
 * typed ActivityResultCallback and the Gson results cast to MutableList<String> or ArrayList.
 * Because of type erasure, none of these casts can be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
class ActivityMain : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, ActivityLink {

    /**
     * These are three of the five purchase slots; removeAdsPurchase1 and removeAdsPurchase2 are
     * declared further down. Once purchasesChecked is true, updateAdsVisibility treats any
     * non-null slot as proof that ads are removed. setUpBillingClient and onDestroy clear all five
     * slots together with the client.
     */
    @JvmField
    var removeAdsPurchase3: Purchase? = null
    @JvmField
    var removeAdsPurchase4: Purchase? = null
    @JvmField
    var removeAdsPurchase5: Purchase? = null
    /**
     * onCreate creates, sizes and adds this banner to the ad container. updateAdsVisibility loads
     * it, onPause and onResume pause and resume it, and onDestroy destroys it.
     */
    @JvmField
    var bannerAdView: AdView? = null
    /**
     * loadExitAd fills this once, at the end of onCreate. showExitDialog moves this same view into
     * each new exit dialog instead of creating another ad.
     */
    @JvmField
    var exitAdView: AdView? = null
    /**
     * showInterstitialAd shows this when it is set and otherwise only starts a load, so null here
     * just means no interstitial is ready yet.
     */
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var rewardedAd: RewardedAd? = null
    /**
     * loadRewardedAd starts a load only while this is false, and it sets the flag to true before
     * calling RewardedAd.load. A further load therefore waits until the flag has been set back to
     * false.
     */
    @JvmField
    var isRewardedAdLoading: Boolean = false
    /**
     * Set in onCreate. onStart, clearUserSession and onDestroy use it, so nothing that runs before
     * onCreate may touch it.
     */
    lateinit var auth: FirebaseAuth
    /**
     * Taken from auth.currentUser in onCreate and again in every onStart. A null value means there
     * is no Firebase user at all, and onStart answers that with clearUserSession, which starts an
     * anonymous sign-in.
     */
    @JvmField
    var user: FirebaseUser? = null
    lateinit var firestore: FirebaseFirestore
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * These are the three Firestore listener handles. clearUserSession and onDestroy call remove()
     * on each one that is non-null, so the listeners stop when the session is cleared or the
     * activity ends.
     */
    @JvmField
    var firstListenerRegistration: ListenerRegistration? = null
    @JvmField
    var secondListenerRegistration: ListenerRegistration? = null
    @JvmField
    var thirdListenerRegistration: ListenerRegistration? = null
    @JvmField
    var isSetUp: Boolean = false
    @JvmField
    var authStateListener: UserAuthStateListener? = null
    @JvmField
    var idTokenListener: UserIdTokenListener? = null
    /**
     * The first maybeRequestReview* call reads this lazily from the "locked_rating" preference,
     * and it is then kept for the life of this instance. A later change to the preference is not
     * seen until the activity is created again.
     */
    @JvmField
    var isRatingLocked: Boolean? = null
    lateinit var binding: ActivityMainBinding
    lateinit var headerBinding: NavigationViewHeaderBinding
    /**
     * Holds the delayed drawer navigation from onNavigationItemSelected. It is kept so that
     * onDestroy can remove it from AppHandlers.delayedHandler if the 360 ms delay has not yet
     * passed.
     */
    @JvmField
    var navigationRunnable: DrawerNavigationRunnable? = null
    lateinit var viewModel: QuestionViewModel
    lateinit var appBarConfiguration: AppBarConfiguration
    @JvmField
    var navHostFragment: NavHostFragment? = null
    /**
     * Set together with commentSectionParent in showCommentSection and cleared with it in
     * onCommentSectionDismissed, so a non-null value means a comment section was opened and not
     * yet reported dismissed.
     */
    @JvmField
    var commentSectionFragment: CommentSectionFragment? = null
    lateinit var navController: NavController
    /**
     * onCreate sets this from the "question" query parameter of the launch intent's data URI and
     * does nothing else with the link.
     */
    @JvmField
    var sharedQuestionId: String? = null
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Starts false and is loaded from the "remove_ads" preference in every onStart.
     * updateAdsVisibility overwrites it from the purchase slots once the purchases were checked.
     * The banner and interstitial paths and showExitDialog all read it.
     */
    @JvmField
    var removeAds: Boolean = false
    @JvmField
    var profanityFilter: Boolean = false
    lateinit var gson: Gson
    /**
     * The live list of favorite ids. onStop compares it by content with savedFavorites, the copy
     * parsed from the same preference in onCreate, and writes it to Firestore only when the two
     * differ.
     */
    @JvmField
    var favorites: MutableList<String> = ArrayList()
    @JvmField
    var savedFavorites: MutableList<String>? = null
    @JvmField
    var reviewManager: ReviewManager? = null
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    var removeAdsPurchase1: Purchase? = null
    @JvmField
    var removeAdsPurchase2: Purchase? = null
    /**
     * onCreate sets this to true only when a comment notification ("CommentReply" or
     * "QuestionComment") opened the profile screen for a signed-in user.
     */
    @JvmField
    var openedFromNotification: Boolean = false
    /**
     * Set to true when the launch action is the "fresh" app shortcut. That is the only shortcut
     * onCreate does not turn into a drawer navigation at once.
     */
    @JvmField
    var openFresh: Boolean = false
    /**
     * Loaded in onStart from the "clicks_for_ad_max" preference. The Remote Config value of the
     * same name is used only when the preference is absent.
     */
    @JvmField
    var clicksForAdMax: Int = 0
    /**
     * The Glide cache signature, loaded from "saved_signature" in onStart. Every profile and
     * question image load or preload here keys on it, so a new value makes Glide fetch fresh
     * copies instead of reusing cached ones.
     */
    @JvmField
    var savedSignature: Long = 0L
    /**
     * Loaded in onStart from "timestamp_user_profile_photo_change". clearUserSession removes that
     * preference, so after a sign-out the next onStart reads 0.
     */
    @JvmField
    var timestampProfilePhotoChange: Long = 0L
    /**
     * Loaded in onStart from "display_translated_questions". Its default is true, so translated
     * questions are shown until the preference says otherwise.
     */
    @JvmField
    var displayTranslatedQuestions: Boolean = true
    /**
     * purchasesChecked gates the purchase half of updateAdsVisibility. Until it is true, five
     * empty purchase slots do not reset the stored remove_ads value to false.
     */
    @JvmField
    var purchaseCount: Int = 0
    @JvmField
    var purchasesChecked: Boolean = false
    /**
     * updateAdsVisibility loads the banner only when this is true, so with ads on the banner stays
     * unloaded until this flag has been set.
     */
    @JvmField
    var adsInitialized: Boolean = false
    /**
     * Defaults to true and is replaced in onCreate by isGooglePlayServicesAvailable. When it is
     * false, sign-in leaves out the Google provider, reviews and free coins are not offered, the
     * remove-ads drawer item is hidden and purchases are not reconciled with remove_ads.
     */
    @JvmField
    var isGooglePlayAvailable: Boolean = true
    /**
     * clearUserSession starts an anonymous sign-in only while this is 0, and it sets the value to
     * 1 first. Repeated calls therefore start at most one sign-in until something sets the value
     * back to 0.
     */
    @JvmField
    var signOutState: Int = 0

    // 0: signed out, 1: signed in but not verified, 2: verified
    @JvmField
    var userStatus: Int = 0
    /**
     * These are per-instance call counters for the three maybeRequestReview* methods. They are
     * null until first used and are never stored, so they restart from zero whenever the activity
     * is recreated.
     */
    @JvmField
    var reviewCounterTwo: Int? = null
    @JvmField
    var reviewCounterThree: Int? = null
    @JvmField
    var reviewCounterFifty: Int? = null
    /* R8-merged lambdas (tags 14 and 23) whose bodies are not in the source: left out of the build (README).
    val pendingCallback: E.a_2 = E.a_2(this, 14)
    val periodicRunnable: C5.n_2 = C5.n_2(this, 23)
    */
    @JvmField
    val onBackPressedCallback: ExitBackPressedCallback = ExitBackPressedCallback(this)
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. launchSignIn launches it, and the FirebaseUI result is
     * delivered to MainCallbacks(this, 0).
     */
    @JvmField
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(FirebaseAuthUIActivityResultContract(), MainCallbacks(this, 0) as ActivityResultCallback<FirebaseAuthUIAuthenticationResult>)
    /**
     * The same timing rule applies here. requestNotificationPermission launches this with the
     * POST_NOTIFICATIONS permission, and the granted Boolean is delivered to MainCallbacks(this,
     * 1).
     */
    @JvmField
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainCallbacks(this, 1) as ActivityResultCallback<Boolean>)
    /**
     * The fragment that opened the current comment section. showCommentSection sets it, and
     * onCommentSectionDismissed clears it.
     */
    @JvmField
    var commentSectionParent: Fragment? = null

    /**
     * Looks up a child view by id under root and turns a missing view into a NullPointerException
     * that names the resource. A layout without an expected id therefore fails at the lookup, not
     * later at first use. Several calls below keep only this check and ignore the result.
     */
    private fun <T : View> findRequiredView(root: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Counts calls and asks for a review from the second call on. Call 1 sets the counter to 1 and
     * requests nothing; call 2 sets it to 2 and requests; call 3 sets it to 3 and requests again,
     * because the test is >= 2 and nothing here resets the counter. A locked rating stops the
     * counting altogether. Without Play services the counter still rises, but no review is
     * requested.
     */
    fun maybeRequestReviewAfterTwo() {
        if (isRatingLocked == null) {
            isRatingLocked = sharedPreferences!!.getBoolean("locked_rating", false)
        }
        if (!isRatingLocked!!) {
            if (reviewCounterTwo == null) {
                reviewCounterTwo = 0
            }
            reviewCounterTwo = reviewCounterTwo!! + 1
            if (reviewCounterTwo!! >= 2 && isGooglePlayAvailable) {
                requestInAppReview()
            }
        }
    }

    /**
     * Same rule as maybeRequestReviewAfterTwo with a threshold of 50. The 50th call in this
     * activity instance is the first one that reaches requestInAppReview, and every later call
     * reaches it too.
     */
    fun maybeRequestReviewAfterFifty() {
        if (isRatingLocked == null) {
            isRatingLocked = sharedPreferences!!.getBoolean("locked_rating", false)
        }
        if (!isRatingLocked!!) {
            if (reviewCounterFifty == null) {
                reviewCounterFifty = 0
            }
            val count = reviewCounterFifty!! + 1
            reviewCounterFifty = count
            if (count >= 50 && isGooglePlayAvailable) {
                requestInAppReview()
            }
        }
    }

    fun isProfanityFilterEnabled(): Boolean {
        return profanityFilter
    }

    /**
     * Starts an interstitial load with the interstitial ad unit unless ads are removed. The load
     * result goes to InterstitialLoadCallback(this, 0). No in-flight flag is checked here, unlike
     * loadRewardedAd.
     */
    fun loadInterstitialAd() {
        if (!removeAds) {
            val request = AdRequest.Builder().build()
            InterstitialAd.load(this, getString(R.string.admob_interstitial_ad), request, InterstitialLoadCallback(this, 0))
        }
    }

    /**
     * Loads at most one rewarded ad at a time: it returns without a request while an ad is held or
     * a load is running. This load ignores removeAds. showBottomSheetCoinsDescription calls it
     * before it offers the watch-video button.
     */
    fun loadRewardedAd() {
        if (rewardedAd == null && !isRewardedAdLoading) {
            isRewardedAdLoading = true
            val request = AdRequest.Builder().build()
            RewardedAd.load(this, getString(R.string.admob_rewarded_ad), request, RewardedLoadCallback(this, 0))
        }
    }

    /**
     * Search navigates at once. Add-new opens a bottom sheet with three content types, but returns
     * early when ClickThrottle.isThrottled(400) reports true, so a quick second tap does not open
     * a second sheet. Any other item id is ignored.
     */
    fun onToolbarMenuItemSelected(itemId: Int) {
        if (itemId == R.id.menuItemSearch) {
            navController.navigate(R.id.navigationSearchQuestions, null, null)
        } else if (itemId == R.id.menuItemAddANewQuestion) {
            if (ClickThrottle.isThrottled(400)) {
                return
            }
            val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
            val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add_new_content_type, null, false)
            val imageViewClose = findRequiredView<ImageView>(view, R.id.imageViewClose)
            val linearLayoutImages = findRequiredView<LinearLayout>(view, R.id.linearLayoutAddANewQuestionImages)
            val linearLayoutText = findRequiredView<LinearLayout>(view, R.id.linearLayoutAddANewQuestionText)
            val linearLayoutImagePost = findRequiredView<LinearLayout>(view, R.id.linearLayoutAddNewImagePost)
            findRequiredView<TextView>(view, R.id.textViewAddANewQuestion)
            dialog.setContentView(view as NestedScrollView)
            // The three rows get MainMenuClickListener with tags 4 (text), 0 (images) and 1 (image
            // post), and each listener also receives the dialog. The close icon dismisses through
            // DialogDismissListener tag 0.
            linearLayoutText.setOnClickListener(MainMenuClickListener(this, dialog, 4))
            linearLayoutImages.setOnClickListener(MainMenuClickListener(this, dialog, 0))
            linearLayoutImagePost.setOnClickListener(MainMenuClickListener(this, dialog, 1))
            imageViewClose.setOnClickListener(DialogDismissListener(dialog, 0))
            dialog.show()
        }
    }

    /**
     * The work is posted to the header's root view instead of being run here, so DeferredAction2
     * runs on the main thread when that view's queue reaches it. onStart passes the negation of
     * "last_notification_seen"; that preference defaults to true, so by default no dot is shown.
     */
    fun showNotificationDot(show: Boolean) {
        (headerBinding.a as ConstraintLayout).post(DeferredAction2(0, this, show))
    }

    /**
     * Sets one app-bar view to INVISIBLE when the flag is true and to VISIBLE when it is false. It
     * then forgets both the comment-section fragment and its parent, so the next
     * showCommentSection starts from empty fields.
     */
    fun onCommentSectionDismissed(hideBackground: Boolean) {
        if (hideBackground) {
            ((binding.c as AppBarMainBinding).f as View).visibility = View.INVISIBLE
        } else {
            ((binding.c as AppBarMainBinding).f as View).visibility = View.VISIBLE
        }
        commentSectionFragment = null
        commentSectionParent = null
    }

    /**
     * For any id other than the signed-in user's, or when nobody is signed in, this opens a
     * profile sheet with the photo, name, a questions button, a report row and a block row. For
     * the user's own id it navigates to the profile screen instead, unless that screen is already
     * the current destination.
     */
    fun showBottomSheetProfileActions(
        userID: String, userName: String?,
        answerA: String?, answerB: String?, questionID: String?
    ) {
        val currentUser = user
        /* FirebaseUser's own implementation fields (uid, e-mail, verified), inlined: replaced by the public getters below (README).
        if (currentUser == null || userID != (currentUser as Z3.e_2).c.b) {
        */
        if (currentUser == null || userID != currentUser.uid) {
            val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
            val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_profile, null, false)
            findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
            val buttonUserQuestions = findRequiredView<Button>(view, R.id.buttonUserWYRQuestions)
            val imageViewProfileBlock = findRequiredView<ImageView>(view, R.id.imageViewProfileBlock)
            val imageViewProfilePhoto = findRequiredView<ImageView>(view, R.id.imageViewProfilePhoto)
            val linearLayoutProfileBlock = findRequiredView<LinearLayout>(view, R.id.linearLayoutProfileBlock)
            val linearLayoutProfileReport = findRequiredView<LinearLayout>(view, R.id.linearLayoutProfileReport)
            val textViewProfileBlock = findRequiredView<TextView>(view, R.id.textViewProfileBlock)
            val textViewProfileName = findRequiredView<TextView>(view, R.id.textViewProfileName)
            findRequiredView<View>(view, R.id.viewLine)
            dialog.setContentView(view as NestedScrollView)
            // The photo uses the same savedSignature key as preloadUserProfilePhoto, so a photo
            // preloaded there is served from Glide's cache. The account icon is shown until the
            // load finishes or when it fails.
            Glide.with(this).load(getUserImagePath(userID))
                .signature(ObjectKey(savedSignature)).circleCrop()
                .placeholder(R.drawable.ic_account).into(imageViewProfilePhoto)
            textViewProfileName.text = userName
            buttonUserQuestions.setOnClickListener(FavoriteClickListener2(this, dialog, userID, userName, 0))
            linearLayoutProfileReport.setOnClickListener(
                ReportClickListener2(this, dialog, userName, userID, answerA, answerB, questionID)
            )
            // The block row's dialog text and button label depend on whether userID is in the view
            // model's blocked ids. A blocked user gets the unblock strings and a row tinted in the
            // success color, and BlockClickListener receives whichever pair was chosen.
            var blockText = getString(R.string.userBlockDialogText)
            var blockPositive = getString(R.string.userBlockDialogPositive)
            // Check if the profile is already blocked
            if (viewModel.getBlockedUserIds().contains(userID)) {
                blockText = getString(R.string.userUnblockDialogText)
                blockPositive = getString(R.string.userUnblockDialogPositive)
                textViewProfileBlock.text = getString(R.string.userUnblockDialogPositive)
                textViewProfileBlock.setTextColor(ContextCompat.getColor(this, R.color.success))
                imageViewProfileBlock.setColorFilter(ContextCompat.getColor(this, R.color.success), PorterDuff.Mode.SRC_IN)
            }
            linearLayoutProfileBlock.setOnClickListener(
                BlockClickListener(this, dialog, userName, blockText, blockPositive, userID)
            )
            dialog.show()
            return
        }
        // For the user's own profile it navigates only when a current destination exists and is
        // not the profile screen, so the profile is not pushed onto the back stack a second time.
        if (navController.currentDestination != null && navController.currentDestination!!.id != R.id.navigationUserProfile) {
            navController.navigate(ViewIdConstants.actionNavigationWouldYouRatherToNavigationUserProfile, null, null)
        }
    }

    /**
     * Opens this app's store page in the store that installed it. An installer name containing
     * "samsung" or "amazon" selects that store's page, and any other installer, or none, selects
     * Google Play. Each branch first targets the store app's own package. If that start throws,
     * for example because the store app is not installed, it retries the same URI without a
     * package so any handler can open it.
     */
    fun openAppStorePage() {
        val installerPackageName = packageManager.getInstallerPackageName(packageName)
        if (installerPackageName != null) {
            if (installerPackageName.contains("samsung")) {
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=$packageName"))
                            .setPackage("com.sec.android.app.samsungapps")
                    )
                } catch (ex: Exception) {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=$packageName"))
                    )
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            } else if (installerPackageName.contains("amazon")) {
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$packageName"))
                            .setPackage("com.amazon.venezia")
                    )
                } catch (ex: Exception) {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$packageName"))
                    )
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            } else {
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                            .setPackage("com.android.vending")
                    )
                } catch (ex: Exception) {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    )
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            }
        } else {
            try {
                startActivity(
                    Intent("android.intent.action.VIEW")
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        .setPackage("com.android.vending")
                )
            } catch (ex: Exception) {
                startActivity(
                    Intent("android.intent.action.VIEW")
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
                Log.e("ActivityMain", "An error occurred", ex)
            }
        }
    }

    /**
     * Creates a new CommentSectionFragment on every call and passes it the question index, the id
     * and, when known, the author id as arguments. It then shows the fragment as a dialog. A null
     * questionId only shows a try-again toast and leaves the fields unchanged.
     */
    fun showCommentSection(parent: Fragment?, questionIndex: Int, questionId: String?, questionUserId: String?) {
        if (questionId != null) {
            commentSectionFragment = CommentSectionFragment()
            // Pass the question index, id and author to the comment section
            val bundle = Bundle()
            bundle.putInt("questionIndex", questionIndex)
            bundle.putString("questionId", questionId)
            if (questionUserId != null) {
                bundle.putString("questionUserId", questionUserId)
            }
            // The arguments are attached before show(), while the fragment has not yet been added,
            // so they are in place when it is created.
            commentSectionFragment!!.arguments = bundle
            val fragment = commentSectionFragment!!
            // The parent must implement CommentsHost, otherwise this cast throws.
            val listener = parent as CommentsHost
            // The parent receives the comment callbacks as CommentsHost and is remembered in
            // commentSectionParent until onCommentSectionDismissed clears it.
            fragment.commentListener = listener
            commentSectionParent = parent
            commentSectionFragment!!.show(supportFragmentManager, null)
        } else {
            showToastWithResource(this, R.string.try_again_later, this, 0)
        }
    }

    /**
     * Opens the theme picker with eight color combinations and two layouts. The current choice is
     * read from the same two preferences that onCreate uses to pick the theme. It is held in
     * one-element arrays that the color listeners, the layout toggles and the apply button's
     * ClickDispatcher all share, so a tap handled by one listener is seen by the others.
     */
    fun showBottomSheetCustomization() {
        val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_customization, null, false)
        findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
        val button = findRequiredView<Button>(view, R.id.buttonCustomizationApply)
        val button1 = findRequiredView<Button>(view, R.id.buttonCustomizationCancel)
        val imageView1 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_1)
        val imageView2 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_2)
        val imageView3 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_3)
        val imageView4 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_4)
        val imageView5 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_5)
        val imageView6 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_6)
        val imageView7 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_7)
        val imageView8 = findRequiredView<ImageView>(view, R.id.imageViewColorCombinationActive_8)
        findRequiredView<LinearLayout>(view, R.id.linearLayoutCustomizationColors)
        findRequiredView<LinearLayout>(view, R.id.linearLayoutCustomizationColors_1)
        val materialButtonClassic = findRequiredView<MaterialButton>(view, R.id.materialButtonClassic)
        val materialButtonDefault = findRequiredView<MaterialButton>(view, R.id.materialButtonDefault)
        findRequiredView<MaterialButtonToggleGroup>(view, R.id.materialButtonToggleGroupCustomizationLayout)
        findRequiredView<RelativeLayout>(view, R.id.relativeLayoutCustomizationLayout)
        findRequiredView<TextView>(view, R.id.textViewCustomization)
        findRequiredView<TextView>(view, R.id.textViewCustomizationColors)
        findRequiredView<TextView>(view, R.id.textViewCustomizationLayout)
        val view9 = findRequiredView<View>(view, R.id.viewColorCombination_1)
        val view10 = findRequiredView<View>(view, R.id.viewColorCombination_2)
        val view11 = findRequiredView<View>(view, R.id.viewColorCombination_3)
        val view12 = findRequiredView<View>(view, R.id.viewColorCombination_4)
        val view13 = findRequiredView<View>(view, R.id.viewColorCombination_5)
        val view14 = findRequiredView<View>(view, R.id.viewColorCombination_6)
        val view15 = findRequiredView<View>(view, R.id.viewColorCombination_7)
        val view16 = findRequiredView<View>(view, R.id.viewColorCombination_8)
        val root = view as NestedScrollView
        // The binding object is assembled by hand from the views looked up above, in the order its
        // constructor expects. The listeners below receive this object rather than the separate
        // views.
        val customizationBinding = BottomSheetCustomizationBinding(
            root, button, button1,
            imageView1, imageView2, imageView3, imageView4, imageView5,
            imageView6, imageView7, imageView8, materialButtonClassic, materialButtonDefault,
            view9, view10, view11, view12, view13,
            view14, view15, view16
        )
        dialog.setContentView(root)
        // A one-element array serves as a mutable cell that the listener objects can write into. A
        // plain local value could not be changed from inside them.
        val selectedColor = IntArray(1)
        val savedColor = sharedPreferences!!.getInt("selected_customization_color_number", 1)
        selectedColor[0] = savedColor
        val savedLayout = sharedPreferences!!.getInt("selected_customization_layout_number", 1)
        val selectedLayout = intArrayOf(savedLayout)
        // Layout 1 is the default layout and checks the default button. Any other stored value
        // checks the classic button, matching the theme choice in onCreate.
        val isDefaultLayout = selectedLayout[0] == 1
        materialButtonDefault.isChecked = isDefaultLayout
        materialButtonClassic.isChecked = !isDefaultLayout
        // indicatorIds[i] is the check mark of combination i + 1, and the loop below shows only
        // the one whose number equals selectedColor[0]. For example, a stored color of 3 shows
        // index 2. A stored value outside 1..8 shows no mark at all, even though onCreate then
        // applies combination 8.
        val indicatorIds = intArrayOf(
            imageView1.id, imageView2.id,
            imageView3.id, imageView4.id,
            imageView5.id, imageView6.id,
            imageView7.id, imageView8.id
        )
        // Show the check mark only on the selected color combination
        for (index in 0 until 8) {
            (customizationBinding.scrollView as NestedScrollView).findViewById<View>(indicatorIds[index])
                .visibility = if (selectedColor[0] == index + 1) View.VISIBLE else View.INVISIBLE
        }
        (customizationBinding.f as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 0)
        )
        (customizationBinding.g as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 1)
        )
        (customizationBinding.h_2 as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 2)
        )
        (customizationBinding.i as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 3)
        )
        (customizationBinding.j as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 4)
        )
        (customizationBinding.k as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 5)
        )
        (customizationBinding.l as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 6)
        )
        (customizationBinding.m as View).setOnClickListener(
            ScheduledRunnable(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 7)
        )
        (customizationBinding.e as MaterialButton).addOnCheckedChangeListener(
            VoteToggleListener(selectedLayout, customizationBinding, savedColor, selectedColor, savedLayout, 0)
        )
        (customizationBinding.d as MaterialButton).addOnCheckedChangeListener(
            VoteToggleListener(selectedLayout, customizationBinding, savedColor, selectedColor, savedLayout, 1)
        )
        (customizationBinding.confirmButton as Button).setOnClickListener(ClickDispatcher(this, selectedColor, customizationBinding, 1))
        (customizationBinding.c as Button).setOnClickListener(DialogDismissListener(dialog, 1))
        dialog.show()
    }

    /**
     * With a user whose userStatus is above 0, verified or not, this navigates to the profile and
     * passes "questions" = true when showQuestions asks for the question list; nothing happens if
     * the profile is already on screen. A null user, or a user with status 0, starts sign-in
     * instead.
     */
    fun openUserProfile(showQuestions: Boolean) {
        if (user != null && userStatus > 0) {
            if (navController.currentDestination != null && navController.currentDestination!!.id != R.id.navigationUserProfile) {
                if (!showQuestions) {
                    navController.navigate(ViewIdConstants.actionNavigationWouldYouRatherToNavigationUserProfile, null, null)
                } else {
                    // Open the profile screen directly showing the user questions
                    val bundle = Bundle()
                    bundle.putBoolean("questions", true)
                    navController.navigate(ViewIdConstants.actionNavigationWouldYouRatherToNavigationUserProfile, bundle, null)
                }
            }
        } else {
            launchSignIn()
        }
    }

    /**
     * Opens the boost sheet for one question. Six packages take their price and vote count from
     * the Remote Config keys question_boost_coins_1..6 and question_boost_votes_1..6, shown as
     * plain numbers. Two shared cells feed the six click listeners: coins, handed to
     * CoinsObserver, and activeBoosts, filled when the Firestore query completes.
     */
    fun showBottomSheetContentBoost(questionID: String) {
        val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_content_boost, null, false)
        findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
        val cardViewBoost1 = findRequiredView<MaterialCardView>(view, R.id.cardViewBoost_1)
        val cardViewBoost2 = findRequiredView<MaterialCardView>(view, R.id.cardViewBoost_2)
        val cardViewBoost3 = findRequiredView<MaterialCardView>(view, R.id.cardViewBoost_3)
        val cardViewBoost4 = findRequiredView<MaterialCardView>(view, R.id.cardViewBoost_4)
        val cardViewBoost5 = findRequiredView<MaterialCardView>(view, R.id.cardViewBoost_5)
        val cardViewBoost6 = findRequiredView<MaterialCardView>(view, R.id.cardViewBoost_6)
        val frameLayoutProgressBar = findRequiredView<FrameLayout>(view, R.id.frameLayoutProgressBar)
        val layoutCoins = findRequiredView<View>(view, R.id.layoutCoins)
        val coinsBinding = CoinsBinding.bind(layoutCoins)
        val textViewBoostCoins1 = findRequiredView<TextView>(view, R.id.textViewBoostCoins_1)
        val textViewBoostCoins2 = findRequiredView<TextView>(view, R.id.textViewBoostCoins_2)
        val textViewBoostCoins3 = findRequiredView<TextView>(view, R.id.textViewBoostCoins_3)
        val textViewBoostCoins4 = findRequiredView<TextView>(view, R.id.textViewBoostCoins_4)
        val textViewBoostCoins5 = findRequiredView<TextView>(view, R.id.textViewBoostCoins_5)
        val textViewBoostCoins6 = findRequiredView<TextView>(view, R.id.textViewBoostCoins_6)
        val textViewBoostVotes1 = findRequiredView<TextView>(view, R.id.textViewBoostVotes_1)
        val textViewBoostVotes2 = findRequiredView<TextView>(view, R.id.textViewBoostVotes_2)
        val textViewBoostVotes3 = findRequiredView<TextView>(view, R.id.textViewBoostVotes_3)
        val textViewBoostVotes4 = findRequiredView<TextView>(view, R.id.textViewBoostVotes_4)
        val textViewBoostVotes5 = findRequiredView<TextView>(view, R.id.textViewBoostVotes_5)
        val textViewBoostVotes6 = findRequiredView<TextView>(view, R.id.textViewBoostVotes_6)
        val root = view as LinearLayout
        // The six cards, the progress frame and the coins binding go into one
        // QuestionBoostCallback, so the observer, the query listener and every card listener work
        // on the same view objects.
        val boostViews = QuestionBoostCallback()
        boostViews.a = cardViewBoost1
        boostViews.b = cardViewBoost2
        boostViews.c = cardViewBoost3
        boostViews.d = cardViewBoost4
        boostViews.e = cardViewBoost5
        boostViews.f = cardViewBoost6
        boostViews.g = frameLayoutProgressBar
        boostViews.h = coinsBinding
        dialog.setContentView(root)
        // coins starts at 0. The click listeners read this same AtomicInteger, so they see
        // whatever value it holds at the moment of the tap, including 0 if the counter has not yet
        // been observed.
        val coins = AtomicInteger()
        viewModel.getCounter().observe(this, CoinsObserver(this, coins, boostViews))

        // Prices and votes of every boost package
        textViewBoostCoins1.text = remoteConfig.getLong("question_boost_coins_1").toString()
        textViewBoostVotes1.text = remoteConfig.getLong("question_boost_votes_1").toString()
        textViewBoostCoins2.text = remoteConfig.getLong("question_boost_coins_2").toString()
        textViewBoostVotes2.text = remoteConfig.getLong("question_boost_votes_2").toString()
        textViewBoostCoins3.text = remoteConfig.getLong("question_boost_coins_3").toString()
        textViewBoostVotes3.text = remoteConfig.getLong("question_boost_votes_3").toString()
        textViewBoostCoins4.text = remoteConfig.getLong("question_boost_coins_4").toString()
        textViewBoostVotes4.text = remoteConfig.getLong("question_boost_votes_4").toString()
        textViewBoostCoins5.text = remoteConfig.getLong("question_boost_coins_5").toString()
        textViewBoostVotes5.text = remoteConfig.getLong("question_boost_votes_5").toString()
        textViewBoostCoins6.text = remoteConfig.getLong("question_boost_coins_6").toString()
        textViewBoostVotes6.text = remoteConfig.getLong("question_boost_votes_6").toString()

        // Number of boosts still running on this question
        val activeBoosts = intArrayOf(0)
        // Only whether at least one enabled boost exists matters, so the query fetches at most one
        // document. Its result reaches activeBoosts through QuestionWriteListener with tag 3;
        // until then a tap sees activeBoosts as 0.
        firestore
            .collection("questions")
            .document(questionID)
            .collection("question_boosts")
            .whereEqualTo("enabled", java.lang.Boolean.TRUE)
            .limit(1L)
            .get()
            .addOnCompleteListener(QuestionWriteListener(this, boostViews, activeBoosts, 3))
        // Card n gets index n - 1, so BoostClickListener can match the tapped card to the Remote
        // Config keys with the same number.
        cardViewBoost1.setOnClickListener(BoostClickListener(this, questionID, coins, activeBoosts, boostViews, 0))
        cardViewBoost2.setOnClickListener(BoostClickListener(this, questionID, coins, activeBoosts, boostViews, 1))
        cardViewBoost3.setOnClickListener(BoostClickListener(this, questionID, coins, activeBoosts, boostViews, 2))
        cardViewBoost4.setOnClickListener(BoostClickListener(this, questionID, coins, activeBoosts, boostViews, 3))
        cardViewBoost5.setOnClickListener(BoostClickListener(this, questionID, coins, activeBoosts, boostViews, 4))
        cardViewBoost6.setOnClickListener(BoostClickListener(this, questionID, coins, activeBoosts, boostViews, 5))
        dialog.show()
    }

    /**
     * Creates a new AdView on each call, with a fixed 300 x 250 size and the exit ad unit, and
     * starts its load at once. removeAds is not checked here; showExitDialog leaves the ad out
     * when ads are removed.
     */
    fun loadExitAd() {
        // Exit Ad
        exitAdView = AdView(this)
        exitAdView!!.setAdSize(AdSize(300, 250))
        exitAdView!!.adUnitId = getString(R.string.admob_exit_ad)
        exitAdView!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * Entry point of a boost tap. The checks run in this order: the 400 ms throttle, then missing
     * views (try-again toast), then whether a boost may start. A boost may start only if
     * activeBoosts is 0 or less and none of the six cards has a stroke; otherwise the
     * wait-to-finish toast is shown. boostCoins must be non-null on that path.
     */
    fun donateForQuestionBoost(
        questionID: String?, userCoins: Int, boostCoins: Long?, boostVotes: Long?,
        boostIndex: Int, activeBoosts: Int, boostViews: QuestionBoostCallback?
    ) {
        if (ClickThrottle.isThrottled(400)) {
            return
        }
        if (boostViews == null) {
            showToastWithResource(this, R.string.content_boost_try_again, this, 0)
            return
        }
        if (activeBoosts <= 0 && (boostViews.a as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.b as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.c as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.d as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.e as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.f as MaterialCardView).strokeWidth <= 0
        ) {
            // Check that the user has enough coins
            if (boostCoins!! > userCoins) {
                // The coin check compares the price to the coins the caller passed. For example, a
                // price of 150 with 100 coins stops here, while a price equal to the coins passes.
                // The coins are spent only if the user confirms, through BoostConfirmListener.
                showToastWithResource(this, R.string.content_boost_confirmation_not_enough_coins, this, 0)
                return
            }
            // Ask the user for confirmation for buying a specific boost
            val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialogStyle)
            val title = getString(R.string.content_boost_confirmation_title)
            /* AlertController.AlertParams fields of the dialog builder (library internals): replaced by the public setters below (README).
            val params = builder.d as g.d_2
            params.d = title
            params.f = getString(R.string.content_boost_confirmation_text, boostCoins, boostVotes)
            */
            builder.setTitle(title)
            // The confirmation text gets the price and the vote count as its two format arguments.
            // The cancel button only dismisses, through DismissDialogListener tag 0.
            builder.setMessage(getString(R.string.content_boost_confirmation_text, boostCoins, boostVotes))
            builder.setPositiveButton(
                getString(R.string.content_boost_buy),
                BoostConfirmListener(this, userCoins, boostCoins, boostViews, questionID, boostIndex)
            )
            builder.setNegativeButton(getString(R.string.content_boost_cancel), DismissDialogListener(0))
            builder.show()
        } else {
            // A boost is still running
            showToastWithResource(this, R.string.content_boost_wait_to_finish, this, 0)
        }
    }

    /**
     * Requires a signed-in user: user!! throws when user is null. A verification mail is sent only
     * to an account that has an email and is not yet verified. An account without an email also
     * gets the already-verified toast, just like a verified one.
     */
    fun sendVerificationEmail() {
        val currentUser = user
        /* FirebaseUser's own implementation fields (uid, e-mail, verified), inlined: replaced by the public getters below (README).
        val userInfo = (currentUser as Z3.e_2).c
        */
        val userInfo = currentUser!!
        /* FirebaseUser's own implementation fields (uid, e-mail, verified), inlined: replaced by the public getters below (README).
        if (userInfo.h != null && !userInfo.j) {
        */
        if (userInfo.email != null && !userInfo.isEmailVerified) {
            // The send runs asynchronously, and its outcome, success or failure, goes to
            // ActionCompleteListener(this, 5).
            currentUser.sendEmailVerification().addOnCompleteListener(ActionCompleteListener(this, 5))
        } else {
            showToastWithResource(this, R.string.profile_verify_email_already_verified, this, 0)
        }
    }

    /**
     * Starts a rewarded ad load first, then shows one of two sheets. With showFreeCoins it shows
     * the free-coins sheet with a watch-video button (MainMenuClickListener tag 2). Otherwise it
     * shows the coins sheet, whose free-coins button uses tag 3. Both buttons are hidden when
     * there is no user, when userStatus is 0 or when Play services are missing.
     */
    fun showBottomSheetCoinsDescription(showFreeCoins: Boolean) {
        loadRewardedAd()
        val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
        if (showFreeCoins) {
            val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_coins_description, null, false)
            findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
            val buttonWatchVideo = findRequiredView<Button>(view, R.id.buttonWatchVideo)
            dialog.setContentView(view as LinearLayout)
            // The rewarded video is only available to signed in users
            if (user == null || userStatus <= 0 || !isGooglePlayAvailable) {
                buttonWatchVideo.visibility = View.GONE
            }
            buttonWatchVideo.setOnClickListener(MainMenuClickListener(this, dialog, 2))
            dialog.show()
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_coins_description, null, false)
        findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
        val buttonFreeCoins = findRequiredView<Button>(view, R.id.buttonFreeCoins)
        dialog.setContentView(view as LinearLayout)
        if (user == null || userStatus <= 0 || !isGooglePlayAvailable) {
            buttonFreeCoins.visibility = View.GONE
        }
        buttonFreeCoins.setOnClickListener(MainMenuClickListener(this, dialog, 3))
        dialog.show()
    }

    /**
     * Shows the loaded interstitial, or starts a load when none is loaded yet. That call then
     * shows nothing, and a later call can show the ad once the load has succeeded. With ads
     * removed it does nothing at all.
     */
    fun showInterstitialAd() {
        if (!removeAds) {
            val ad = interstitialAd
            if (ad != null) {
                ad.show(this)
            } else {
                loadInterstitialAd()
            }
        }
    }

    /**
     * The photo work is posted to the main handler with the given timestamp and runs after this
     * call returns. Without a user nothing is posted.
     */
    fun loadProfilePhoto(timestamp: Long) {
        if (user != null) {
            AppHandlers.mainHandler.post(DeferredTask(this, timestamp, 0))
        }
    }

    /**
     * Builds the FirebaseUI sign-in intent with the providers in this order: Google (only with
     * Play services), Twitter, Yahoo, then email. The theme, the logo and the terms and privacy
     * links are fixed.
     */
    fun launchSignIn() {
        /* FirebaseUI's own sign-in intent builder internals (providers, Google sign-in options, builder fields), inlined: replaced by the public calls below (README).
        val authUi = U1.f_2.a(N3.g_2.d())
        val intent: Intent
        if (isGooglePlayAvailable) {
            val builder = U1.e_2(authUi)
            val googleBundle = Bundle()
            // Each provider has to be one of the known providers, otherwise sign-in fails with an
            // exception.
            if (!U1.f_2.c.contains("google.com") && !U1.f_2.d.contains("google.com")) {
                throw IllegalArgumentException("Unknown provider: google.com")
            }
            if (!googleBundle.containsKey("extra_google_sign_in_options")) {
                U1.c_2.L()
                val scopes = Collections.emptyList<String>()
                val optionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                for (scope in scopes) {
                    optionsBuilder.requestScopes(Scope(scope))
                }
                val options = optionsBuilder.build()
                if (googleBundle.containsKey("extra_google_sign_in_options")) {
                    throw IllegalStateException("Cannot overwrite previously set sign-in options.")
                }
                val idTokenBuilder = GoogleSignInOptions.Builder(options)
                var serverClientId = options.serverClientId
                if (serverClientId == null) {
                    U1.c_2.L()
                    serverClientId = U1.f_2.g.getString(U1.u_2.default_web_client_id)
                }
                val iterator = options.scopes.iterator()
                do {
                    if (!iterator.hasNext()) {
                        Log.w(
                            "AuthUI",
                            "The GoogleSignInOptions passed to setSignInOptions does not request the 'email' scope. In most cases this is a mistake! Call requestEmail() on the GoogleSignInOptions object."
                        )
                        break
                    }
                } while ("email" != iterator.next().scopeUri)
                idTokenBuilder.requestIdToken(serverClientId)
                googleBundle.putParcelable("extra_google_sign_in_options", idTokenBuilder.build())
            }
            val googleProvider = U1.d_2("google.com", googleBundle)
            val twitterBundle = Bundle()
            if (!U1.f_2.c.contains("twitter.com") && !U1.f_2.d.contains("twitter.com")) {
                throw IllegalArgumentException("Unknown provider: twitter.com")
            }
            twitterBundle.putString("generic_oauth_provider_id", "twitter.com")
            twitterBundle.putString("generic_oauth_provider_name", "Twitter")
            twitterBundle.putInt("generic_oauth_button_id", U1.s_2.fui_idp_button_twitter)
            val twitterProvider = U1.d_2("twitter.com", twitterBundle)
            val yahooBundle = Bundle()
            if (!U1.f_2.c.contains("yahoo.com") && !U1.f_2.d.contains("yahoo.com")) {
                throw IllegalArgumentException("Unknown provider: yahoo.com")
            }
            yahooBundle.putString("generic_oauth_provider_id", "yahoo.com")
            yahooBundle.putString("generic_oauth_provider_name", "Yahoo")
            yahooBundle.putInt("generic_oauth_button_id", U1.s_2.fui_idp_button_yahoo)
            val yahooProvider = U1.d_2("yahoo.com", yahooBundle)
            val passwordBundle = Bundle()
            if (!U1.f_2.c.contains("password") && !U1.f_2.d.contains("password")) {
                throw IllegalArgumentException("Unknown provider: password")
            }
            builder.b(Arrays.asList(googleProvider, twitterProvider, yahooProvider, U1.d_2("password", passwordBundle)))
            builder.c(R.style.LoginTheme)
            builder.b = R.drawable.login_icon
            builder.d = "https://studio.example/privacy-policy"
            builder.e = "https://studio.example/privacy-policy"
            intent = builder.a()
        } else {
            // Without Google Play services the Google provider is left out
            val builder = U1.e_2(authUi)
            builder.f = false
            builder.g = false
            val twitterBundle = Bundle()
            if (!U1.f_2.c.contains("twitter.com") && !U1.f_2.d.contains("twitter.com")) {
                throw IllegalArgumentException("Unknown provider: twitter.com")
            }
            twitterBundle.putString("generic_oauth_provider_id", "twitter.com")
            twitterBundle.putString("generic_oauth_provider_name", "Twitter")
            twitterBundle.putInt("generic_oauth_button_id", U1.s_2.fui_idp_button_twitter)
            val twitterProvider = U1.d_2("twitter.com", twitterBundle)
            val yahooBundle = Bundle()
            if (!U1.f_2.c.contains("yahoo.com") && !U1.f_2.d.contains("yahoo.com")) {
                throw IllegalArgumentException("Unknown provider: yahoo.com")
            }
            yahooBundle.putString("generic_oauth_provider_id", "yahoo.com")
            yahooBundle.putString("generic_oauth_provider_name", "Yahoo")
            yahooBundle.putInt("generic_oauth_button_id", U1.s_2.fui_idp_button_yahoo)
            val yahooProvider = U1.d_2("yahoo.com", yahooBundle)
            val passwordBundle = Bundle()
            if (!U1.f_2.c.contains("password") && !U1.f_2.d.contains("password")) {
                throw IllegalArgumentException("Unknown provider: password")
            }
            builder.b(Arrays.asList(twitterProvider, yahooProvider, U1.d_2("password", passwordBundle)))
            builder.c(R.style.LoginTheme)
            builder.b = R.drawable.login_icon
            builder.d = "https://studio.example/privacy-policy"
            builder.e = "https://studio.example/privacy-policy"
            intent = builder.a()
        }
        signInLauncher.a(intent)
        */
        // Google sign-in needs Google Play services; without them the Google provider is left out
        // and the account picker hints are off.
        val providers = ArrayList<AuthUI.IdpConfig>()
        if (isGooglePlayAvailable) {
            providers.add(AuthUI.IdpConfig.GoogleBuilder().build())
        }
        providers.add(AuthUI.IdpConfig.TwitterBuilder().build())
        providers.add(AuthUI.IdpConfig.YahooBuilder().build())
        providers.add(AuthUI.IdpConfig.EmailBuilder().build())
        val signInIntentBuilder = AuthUI.getInstance().createSignInIntentBuilder()
            .setAvailableProviders(providers)
            .setTheme(R.style.LoginTheme)
            .setLogo(R.drawable.login_icon)
            .setTosAndPrivacyPolicyUrls("https://studio.example/privacy-policy", "https://studio.example/privacy-policy")
        if (!isGooglePlayAvailable) {
            signInIntentBuilder.setIsSmartLockEnabled(false, false)
        }
        // launch returns at once, and the outcome reaches MainCallbacks(this, 0), the callback
        // registered with signInLauncher.
        signInLauncher.launch(signInIntentBuilder.build())
    }

    /**
     * Resets everything tied to the signed-in account. It stops the Firestore listeners, starts
     * one anonymous sign-in (guarded by signOutState), clears the user name, sets userStatus to 0,
     * resets the header to the login text with "0" coins at 60% opacity, removes the stored name
     * and the two change timestamps, and hides the notification dot.
     */
    fun clearUserSession() {
        thirdListenerRegistration?.remove()
        firstListenerRegistration?.remove()
        secondListenerRegistration?.remove()
        if (signOutState == 0) {
            signOutState = 1
            // Failures are also reported to ErrorListener(1), and every completion goes to
            // ActionCompleteListener(this, 4). The sign-in finishes asynchronously, after this
            // method has returned.
            auth.signInAnonymously().addOnFailureListener(ErrorListener(1)).addOnCompleteListener(ActionCompleteListener(this, 4))
        }
        viewModel.userName = null
        userStatus = 0
        (headerBinding.f as TextView).text = getString(R.string.profile_login_register)
        (headerBinding.e as TextView).text = "0"
        (headerBinding.d as ConstraintLayout).alpha = 0.6f
        // MainActivityTask 12 is posted to the main handler, so it runs after the rest of this
        // method, including the preference removal below.
        AppHandlers.mainHandler.post(MainActivityTask(this, 12))
        firstListenerRegistration?.remove()
        secondListenerRegistration?.remove()
        val preferences = sharedPreferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.remove("user_name")
            editor.remove("timestamp_user_name_change")
            editor.remove("timestamp_user_profile_photo_change")
            editor.apply()
        }
        showNotificationDot(false)
    }

    /**
     * Drawer clicks split in two. The four top-level screens are navigated to after the drawer has
     * closed. Every other item starts an activity, opens the contact dialog or opens an outside
     * link at once, without closing the drawer. The method returns true in every case, including a
     * throttled click.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Prevent rapid clicking
        if (ClickThrottle.isThrottled(100)) {
            return true
        }
        val itemId = item.itemId
        if (itemId != R.id.navigationWouldYouRatherSelector && itemId != R.id.navigationMostPopular &&
            itemId != R.id.navigationMyFavorites && itemId != R.id.navigationInviteAFriend
        ) {
            if (itemId == R.id.navigationSettings) {
                startActivity(Intent(this, ActivitySettings::class.java))
            } else if (itemId == R.id.navigationRemoveAds) {
                startActivity(Intent(this, ActivityRemoveAds::class.java))
            } else if (itemId == R.id.navigationRate) {
                openAppStorePage()
            } else if (itemId == R.id.navigationSuggestAFeature) {
                // The third argument is a type tag that showContactDialog passes on to
                // DialogButtonClickListener together with the typed message.
                showContactDialog(
                    getString(R.string.contact_title_suggest_a_feature),
                    getString(R.string.contact_description_suggest_a_feature), "SUGGEST_A_FEATURE"
                )
            } else if (itemId == R.id.navigationReportAProblem) {
                showContactDialog(
                    getString(R.string.contact_title_problem), getString(R.string.contact_description_problem),
                    "REPORT_A_PROBLEM"
                )
            } else if (itemId == R.id.navigationSocialFacebook) {
                // Each social item first tries the service's own app by its package. When that
                // start throws, for example because the app is not installed, it opens the web
                // page. A toast reports when neither can be opened.
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("fb://page/100000000000000")).setPackage("com.facebook.katana")
                    )
                } catch (_: Exception) {
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleApp")))
                    } catch (ex: Exception) {
                        Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                        Log.e("ActivityMain", "An error occurred", ex)
                    }
                }
            } else if (itemId == R.id.navigationSocialX) {
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("twitter://user?user_id=1000000000000000000"))
                            .setPackage("com.twitter.android")
                    )
                } catch (_: Exception) {
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/ExampleApp")))
                    } catch (ex: Exception) {
                        Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                        Log.e("ActivityMain", "An error occurred", ex)
                    }
                }
            } else if (itemId == R.id.navigationSocialInstagram) {
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("http://instagram.com/_u/ExampleApp"))
                            .setPackage("com.instagram.android")
                    )
                } catch (_: Exception) {
                    try {
                        startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://instagram.com/ExampleApp")))
                    } catch (ex: Exception) {
                        Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                        Log.e("ActivityMain", "An error occurred", ex)
                    }
                }
            } else if (itemId == R.id.navigationSocialYouTube) {
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("https://www.youtube.com/channel/UCexamplechannel"))
                            .setPackage("com.google.android.youtube")
                    )
                } catch (_: Exception) {
                    try {
                        startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/UCexamplechannel"))
                        )
                    } catch (ex: Exception) {
                        Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                        Log.e("ActivityMain", "An error occurred", ex)
                    }
                }
            } else if (itemId == R.id.navigationWebsite) {
                // The website has no app to try, so there is a single attempt, and a failure shows
                // the same toast.
                try {
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://studio.example/would-you-rather")))
                } catch (ex: Exception) {
                    Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            } else if (itemId == R.id.navigationUpdate) {
                // Unlike openAppStorePage, the update item always goes to Google Play, whatever
                // the installer was, with a package-less retry as the fallback.
                try {
                    startActivity(
                        Intent("android.intent.action.VIEW")
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                            .setPackage("com.android.vending")
                    )
                } catch (_: Exception) {
                    try {
                        startActivity(
                            Intent("android.intent.action.VIEW")
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        )
                    } catch (ex: Exception) {
                        Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                        Log.e("ActivityMain", "An error occurred", ex)
                    }
                }
            }
        } else {
            // Delay navigation to avoid laggy feeling while the drawer closes
            navigationRunnable = DrawerNavigationRunnable(item, navController)
            // The shared handler is created lazily on the main looper, so the navigation runs on
            // the main thread 360 ms later while the drawer closes. The runnable stays in
            // navigationRunnable so that onDestroy can cancel it.
            if (AppHandlers.delayedHandler == null) {
                AppHandlers.delayedHandler = Handler(Looper.getMainLooper())
            }
            AppHandlers.delayedHandler!!.postDelayed(navigationRunnable!!, 360L)
            (binding.drawerLayout as DrawerLayout).closeDrawers()
        }
        return true
    }

    /**
     * On one of the four top-level destinations, NavigationUI opens the drawer set as openable in
     * appBarConfiguration. Elsewhere it navigates up, and the default handling runs only when that
     * returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        /* NavigationUI's own navigateUp body (AppBarConfiguration openable, DrawerLayout internals), inlined: replaced by the public call below (README).
        val controller = navController
        val configuration = appBarConfiguration
        val destination = controller.g()
        val openable = configuration.d as d0.d_2?
        val handled: Boolean
        // On top-level screens the up button opens the start drawer. Gravity 8388611 is START.
        if (openable != null && destination != null && configuration.o(destination)) {
            // Open the drawer instead of navigating up on top level destinations
            val layout = openable as DrawerLayout
            val drawer = layout.e(8388611)
                ?: throw IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(8388611))
            layout.o(drawer)
            handled = true
        } else {
            handled = controller.o()
        }
        return handled || super.k()
        */
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Runs in two steps. First the banner: with ads on, it loads only if the banner exists, ads
     * are marked initialized and the container is not VISIBLE. With ads removed and the container
     * visible, MainActivityTask 13 is posted. Second, once purchases were checked with Play
     * services, removeAds and "remove_ads" are set from the five slots. The banner step uses the
     * removeAds value from before the second step, so a change made there affects the banner only
     * on the next call.
     */
    fun updateAdsVisibility() {
        val adContainer = ((binding.c as AppBarMainBinding).c as ContentMainBinding).c as FrameLayout
        if (!removeAds) {
            if (bannerAdView != null && adContainer.visibility != View.VISIBLE && adsInitialized) {
                val request = AdRequest.Builder().build()
                // WrappedAdListener is attached right after loadAd is called. The load is
                // asynchronous, so the listener is in place before its result comes back.
                bannerAdView!!.loadAd(request)
                bannerAdView!!.setAdListener(WrappedAdListener(this, 0))
            }
        } else if (bannerAdView != null && adContainer.visibility == View.VISIBLE) {
            AppHandlers.mainHandler.post(MainActivityTask(this, 13))
        }
        if (isGooglePlayAvailable && purchasesChecked) {
            // Any one purchase slot set is enough. Only when all five are null are the ads
            // switched back on and stored as false.
            if (removeAdsPurchase1 == null && removeAdsPurchase2 == null && removeAdsPurchase3 == null &&
                removeAdsPurchase4 == null && removeAdsPurchase5 == null
            ) {
                putBooleanPreference(sharedPreferences!!, "remove_ads", false)
                removeAds = false
            } else {
                putBooleanPreference(sharedPreferences!!, "remove_ads", true)
                removeAds = true
            }
        }
    }

    /**
     * Status 0 starts sign-in, status 1 shows a snackbar with a verify action, and any other
     * value, such as 2 for a verified user, does nothing.
     */
    fun handleUserStatus() {
        val status = userStatus
        if (status == 0) {
            launchSignIn()
        } else if (status == 1) {
            // A duration of 0 is Snackbar.LENGTH_LONG. The verify action goes to MainClickListener
            // tag 1.
            val snackbar = Snackbar.make(binding.drawerLayout as DrawerLayout, getString(R.string.profile_profile_not_verified), 0)
            snackbar.setAction(getString(R.string.profile_verify), MainClickListener(this, 1))
            snackbar.show()
        }
    }

    /**
     * Runs only on API 33 and above, where POST_NOTIFICATIONS is a run-time permission. It also
     * runs only while the "ask_notification_permission" key is absent, whatever value it would
     * hold. A granted permission is only logged. Otherwise, the explanation sheet is shown when
     * the system says a rationale is due and showRationale is true; in every other case the system
     * request is launched directly.
     */
    fun requestNotificationPermission(showRationale: Boolean) {
        if (Build.VERSION.SDK_INT >= 33) {
            val preferences = sharedPreferences
            if (preferences != null && !preferences.contains("ask_notification_permission")) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                    Log.d("ActivityMain", "Notifications - Permission already granted.")
                } else {
                    if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS") && showRationale) {
                        val bottomSheet = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
                        val view = LayoutInflater.from(this)
                            .inflate(R.layout.bottom_sheet_notification_request, null, false)
                        findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
                        val buttonOk = findRequiredView<Button>(view, R.id.buttonNotificationOk)
                        val buttonSkip = findRequiredView<Button>(view, R.id.buttonNotificationSkip)
                        findRequiredView<ImageView>(view, R.id.imageViewNotification)
                        findRequiredView<TextView>(view, R.id.textViewText)
                        findRequiredView<TextView>(view, R.id.textViewTitle)
                        bottomSheet.setContentView(view as NestedScrollView)
                        // One AtomicBoolean is shared by both button listeners and the cancel
                        // listener, so a change made by one of them is visible to the others when
                        // the sheet closes.
                        val isDialogAlreadyCancelled = AtomicBoolean(false)
                        buttonSkip.setOnClickListener(DialogChoiceClickListener(isDialogAlreadyCancelled, bottomSheet, 0))
                        buttonOk.setOnClickListener(DialogChoiceClickListener(isDialogAlreadyCancelled, bottomSheet, 1))
                        bottomSheet.setOnCancelListener(NotificationCancelListener(this, isDialogAlreadyCancelled))
                        bottomSheet.show()
                        return
                    }
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
    }

    /**
     * Does nothing until onCreate has created reviewManager. The review-flow request is
     * asynchronous, and its task completes into ActionCompleteListener(this, 3).
     */
    fun requestInAppReview() {
        val manager = reviewManager
        if (manager != null) {
            /* Play Review's own requestReviewFlow internals (zzi service, logger, error maps), inlined: replaced by the public call below (README).
            val review = manager.c as A3.h
            val args = arrayOf<Any?>(review.b)
            val logger = A3.h.c
            logger.a("requestInAppReview (%s)", *args)
            val service = review.a
            val task: Task<Any?>
            // Without the review service, the task fails with error code -1 and no review is
            // shown.
            if (service == null) {
                val noArgs = arrayOfNulls<Any>(0)
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e(
                        "PlayCore",
                        B3.f_2.c(logger.c, "Play Store app is either not installed or not the official version", *noArgs)
                    )
                }
                val locale = Locale.getDefault()
                val errorCode: Int = -1
                val errorMessages = C3.a_2.a as HashMap<Any?, Any?>
                val message = String.format(
                    locale, "Review Error(%d): %s", errorCode,
                    if (!errorMessages.containsKey(errorCode)) ""
                    else S0.a_2.i(
                        errorMessages[errorCode] as String,
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                        (C3.a_2.b as HashMap<Any?, Any?>)[errorCode] as String, ")"
                    )
                )
                val status = Status(-1, message)
                task = Tasks.forException(A3.a_2(status))
            } else {
                val source = TaskCompletionSource<Any?>()
                val request = A3.f_2(review, source, source)
                val post = B3.j_2(service, source, source, request)
                service.a().post(post)
                task = source.task
            }
            */
            val task = manager.requestReviewFlow()
            task.addOnCompleteListener(ActionCompleteListener(this, 3))
        }
    }

    /**
     * Order matters here. The theme is applied before super.onCreate and before any view is
     * inflated, because views take their styling when they are inflated. Firebase, the favorites
     * and the auth listeners are set up before navigation and the launch intent are handled,
     * because those branches read user, navController and the bindings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sharedPreferences = AppPreferences.getInstance(applicationContext).preferences as SharedPreferences
        val colorNumber = sharedPreferences!!.getInt("selected_customization_color_number", 1)
        val layoutNumber = sharedPreferences!!.getInt("selected_customization_layout_number", 1)
        // Colors 1 to 7 with layout 1 pick CustomizationColorCombination_n; with any other layout
        // they pick the Classic variant. Every other color number, including 8 and out-of-range
        // values, picks combination 8. For example, color 3 with layout 2 gives
        // CustomizationClassicColorCombination_3.
        val theme = when (colorNumber) {
            1 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_1 else R.style.CustomizationClassicColorCombination_1
            2 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_2 else R.style.CustomizationClassicColorCombination_2
            3 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_3 else R.style.CustomizationClassicColorCombination_3
            4 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_4 else R.style.CustomizationClassicColorCombination_4
            5 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_5 else R.style.CustomizationClassicColorCombination_5
            6 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_6 else R.style.CustomizationClassicColorCombination_6
            7 -> if (layoutNumber == 1) R.style.CustomizationColorCombination_7 else R.style.CustomizationClassicColorCombination_7
            else -> if (layoutNumber == 1) R.style.CustomizationColorCombination_8 else R.style.CustomizationClassicColorCombination_8
        }
        setTheme(theme)
        super.onCreate(savedInstanceState)
        // Sizes at or above SCREENLAYOUT_SIZE_LARGE count as large, so xlarge screens are
        // included.
        isLargeScreen = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        // appLanguage starts as the device language, for example "de". If the app's locale list
        // does not mention it, the first app locale wins when one is set; with none set, a device
        // language missing from R.array.language_codes falls back to "en". If the list mentions
        // it, the first app locale is used.
        appLanguage = Locale.getDefault().language
        /* AppCompat's own LocaleListCompat field (mImpl), inlined: replaced by the public call below (README).
        if (!g.n_2.b().a.toString().contains(language)) {
        */
        if (!AppCompatDelegate.getApplicationLocales().toString().contains(appLanguage)) {
            // Get list of language codes supported by the app
            val languageCodes = Arrays.asList(*resources.getStringArray(R.array.language_codes))
            val supportedLanguages = HashSet(languageCodes)
            /* AppCompat's own LocaleListCompat field (mImpl), inlined: replaced by the public call below (README).
            if (g.n_2.b().a.get(0) != null && !g.n_2.b().a.toString().isEmpty()) {
                val appLocale: Any? = g.n_2.b().a.get(0)
            */
            if (AppCompatDelegate.getApplicationLocales().get(0) != null && !AppCompatDelegate.getApplicationLocales().toString().isEmpty()) {
                val appLocale: Any? = AppCompatDelegate.getApplicationLocales().get(0)
                appLanguage = appLocale.toString()
            } else if (!supportedLanguages.contains(appLanguage)) {
                appLanguage = "en"
            }
        } else {
            /* AppCompat's own LocaleListCompat field (mImpl), inlined: replaced by the public call below (README).
            val appLocale: Any? = g.n_2.b().a.get(0)
            */
            val appLocale: Any? = AppCompatDelegate.getApplicationLocales().get(0)
            appLanguage = appLocale.toString()
        }
        var preferredLanguage = appLanguage
        // Locale strings have the form language_COUNTRY, so "pt_BR" splits into two parts and
        // becomes "pt". A plain "en" has one part and is kept. A string with three parts is also
        // kept whole.
        val parts = preferredLanguage.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size == 2) {
            preferredLanguage = parts[0]
        }
        val editor = sharedPreferences!!.edit()
        // preferred_language is written only when it is missing or different; the comparison uses
        // "en" as the read default. "appearance" is set to "dark" only when that key does not
        // exist yet. Both changes go through one editor and one apply.
        if (!sharedPreferences!!.contains("preferred_language") ||
            sharedPreferences!!.getString("preferred_language", "en") != preferredLanguage
        ) {
            editor.putString("preferred_language", preferredLanguage)
        }
        if (!sharedPreferences!!.contains("appearance")) {
            editor.putString("appearance", "dark")
        }
        editor.apply()
        // ViewModelProvider returns the same QuestionViewModel across configuration changes of
        // this activity, so values such as userName and clicksForAd survive a rotation.
        viewModel = ViewModelProvider(this).get(QuestionViewModel::class.java)
        // The layout is inflated without a parent, and the bindings are built by hand from
        // required lookups. appBarMain sits under the root; the app bar layout, content, toolbar
        // and comment background sit under appBarMain; and the fragment container and ad container
        // sit under content. A missing id throws before setContentView.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val appBarMainView = findRequiredView<View>(view, R.id.appBarMain)
        val appBarLayout = findRequiredView<AppBarLayout>(appBarMainView, R.id.appBarLayout)
        val contentMainView = findRequiredView<View>(appBarMainView, R.id.contentMain)
        findRequiredView<FragmentContainerView>(contentMainView, R.id.fragmentContainerView)
        val adContainer = findRequiredView<FrameLayout>(contentMainView, R.id.frameLayoutAdContainerView)
        val contentMainBinding = ContentMainBinding(contentMainView, adContainer)
        val materialToolbar = findRequiredView<MaterialToolbar>(appBarMainView, R.id.toolbar)
        val commentSectionBackground = findRequiredView<View>(appBarMainView, R.id.viewCommentSectionBackground)
        val appBarMainBinding = AppBarMainBinding(appBarMainView, appBarLayout, contentMainBinding, materialToolbar, commentSectionBackground)
        val drawerLayout = view as DrawerLayout
        val navigationView = findRequiredView<NavigationView>(view, R.id.navigationView)
        binding = ActivityMainBinding(drawerLayout, appBarMainBinding, drawerLayout, navigationView)
        /* NavigationView's own presenter field (header layout), inlined: replaced by the public call below (README).
        val headerView = navigationView.k.c.getChildAt(0)
        */
        val headerView = navigationView.getHeaderView(0)
        val ivHeaderProfilePhoto = findRequiredView<ImageView>(headerView, R.id.imageViewHeaderAccountProfilePhoto)
        val ivHeaderCustomize = findRequiredView<ImageView>(headerView, R.id.imageViewHeaderCustomize)
        val llHeaderUserCoins = findRequiredView<ConstraintLayout>(headerView, R.id.linear_layout_header_user_coins)
        val tvHeaderCoins = findRequiredView<TextView>(headerView, R.id.textViewCoins)
        val tvHeaderUser = findRequiredView<TextView>(headerView, R.id.textViewHeaderUser)
        val vsHeaderCoinsMax = findRequiredView<ViewStub>(headerView, R.id.viewStubCoinsMax)
        val vsHeaderNotificationDot =
            findRequiredView<ViewStub>(headerView, R.id.viewStubHeaderAccountProfilePhotoNotificationDot)
        // The header binding is built from the first header view of the NavigationView. The
        // header's click listeners are attached later in this method, after navigation is set up.
        headerBinding = NavigationViewHeaderBinding(
            headerView as ConstraintLayout, ivHeaderProfilePhoto, ivHeaderCustomize, llHeaderUserCoins,
            tvHeaderCoins, tvHeaderUser, vsHeaderCoinsMax, vsHeaderNotificationDot
        )
        setContentView(binding.b as DrawerLayout)
        // Registering with this activity as the lifecycle owner ties the back callback to the
        // activity's lifecycle, so it is removed automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // MainActivityTask 6 runs on a new single-thread executor, off the main thread, while the
        // rest of onCreate continues.
        Executors.newSingleThreadExecutor().execute(MainActivityTask(this, 6))

        // Initialize the Firebase Auth instance
        auth = FirebaseAuth.getInstance()
        /* FirebaseAuth's own current-user field, inlined: replaced by the public getter below (README).
        user = FirebaseAuth.getInstance().f
        */
        user = FirebaseAuth.getInstance().currentUser
        // Set the Firestore instance
        firestore = FirebaseFirestore.getInstance()
        FirebaseAnalytics.getInstance(this)
        /* FirebaseApp's own component lookup of Remote Config, inlined: replaced by the public call below (README).
        remoteConfig = (N3.g_2.d().b(B5.o_2::class.java) as B5.o_2).b("firebase")
        */
        remoteConfig = FirebaseRemoteConfig.getInstance()
        /* Firebase Functions' own component lookup and per-region instance cache, inlined: replaced by the public call below (README).
        val firebaseApp = N3.g_2.d()
        Preconditions.checkNotNull(firebaseApp, "You must call FirebaseApp.initializeApp first.")
        Preconditions.checkNotNull("us-central1")
        val functionsComponent = firebaseApp.b(J4.i_2::class.java) as J4.i_2
        Preconditions.checkNotNull(functionsComponent, "Functions component does not exist.")
        // The functions instance is cached per region under a lock, so concurrent callers share
        // one instance.
        val functionsInstance = synchronized(functionsComponent) {
            val instances = functionsComponent.b as MutableMap<Any?, Any?>
            var instance = instances["us-central1"] as J4.e_2?
            if (instance == null) {
                instance = functionsComponent.a.a() as J4.e_2
                instances["us-central1"] = instance
            }
            instance
        }
        */
        val functionsInstance = FirebaseFunctions.getInstance("us-central1")
        // The Functions instance is kept in a companion field, so code without a reference to this
        // activity can reach it statically.
        functions = functionsInstance
        /* Remote Config's own settings builder and executor call, inlined: replaced by the public call below (README).
        val settingsBuilder = B5.i_2()
        // The remote config settings use an interval of 3600 seconds. The in-app defaults are set
        // before activation, so reads never come back empty of a key.
        settingsBuilder.a(3600L)
        val settings = B5.i_2(settingsBuilder)
        val config = remoteConfig
        Tasks.call(config.c, B5.a_2(0, config, settings))
        */
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build())
        // Remote Config allows a fetch at most once per 3600 seconds, registers the XML defaults
        // and starts a fetch-and-activate. All three calls are asynchronous and are not chained to
        // each other here.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
        if (removeAds) {
            adContainer.visibility = View.GONE
        }
        isGooglePlayAvailable = isGooglePlayServicesAvailable()

        // Use the toolbar as the support action bar
        val toolbar: Toolbar = (binding.c as AppBarMainBinding).d as MaterialToolbar
        /* AppCompat's own setSupportActionBar body (AppCompatDelegateImpl, ToolbarActionBar), inlined: replaced by the public call below (README).
        val delegate = h() as g.x_2
        if (delegate.l is Activity) {
            delegate.H()
            val actionBar = delegate.q
            if (actionBar is g.I_2) {
                throw IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.")
            }
            delegate.r = null
            actionBar?.c0()
            delegate.q = null
            val host = delegate.l
            val title: CharSequence? = if (host is Activity) host.title else delegate.s
            val toolbarActionBar = g.E_2(toolbar, title, delegate.o)
            delegate.q = toolbarActionBar
            delegate.o.c = toolbarActionBar.c
            toolbar.setBackInvokedCallbackEnabled(true)
            delegate.f()
        }
        */
        setSupportActionBar(toolbar)

        // Gson uses lower_case_with_underscores naming. The three stored lists are JSON string
        // arrays read through StringListTypeToken. An absent key gives "" as input, for which Gson
        // returns null: favorites then falls back to an empty list, blockedUsers stays null and
        // savedFavorites is replaced just below. Malformed JSON throws, and the catch resets both
        // favorite lists and stores an empty list.
        gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val type: Type = StringListTypeToken().type
        try {
            favorites = gson.fromJson<Any>(sharedPreferences!!.getString("my_favorites", ""), type) as MutableList<String>? ?: ArrayList()
            savedFavorites = gson.fromJson<Any>(sharedPreferences!!.getString("my_favorites", ""), type) as MutableList<String>?
            viewModel.blockedUsers =
                gson.fromJson<Any>(sharedPreferences!!.getString("blocked_users", ""), type) as ArrayList<Any?>?
        } catch (ex: Exception) {
            favorites = ArrayList()
            savedFavorites = ArrayList()
            val favoritesEditor = sharedPreferences!!.edit()
            saveListToPreferences(gson, favorites, favoritesEditor, "my_favorites")
            Log.e("ActivityMain", "An error occurred", ex)
        }
        if (favorites == null) {
            favorites = ArrayList()
        }
        if (savedFavorites == null) {
            savedFavorites = ArrayList()
        }
        // CoinsObserver2 is bound to this activity's lifecycle, so it receives the view model's
        // counter only while the activity is at least started.
        viewModel.getCounter().observe(this, CoinsObserver2(this))

        // Listen for authentication state changes
        authStateListener = UserAuthStateListener(this)
        // Both auth listeners are kept in fields because onDestroy must remove these same
        // instances.
        val authInstance = auth
        /* FirebaseAuth's own listener list and executor, inlined: replaced by the public call below (README).
        authInstance.d.add(authStateListener)
        authInstance.y.execute(G.g_2(authInstance, false, authStateListener, 13))
        */
        authInstance.addAuthStateListener(authStateListener!!)
        // Listen for ID token changes
        idTokenListener = UserIdTokenListener(this)
        val tokenAuthInstance = auth
        /* FirebaseAuth's own listener list and executor, inlined: replaced by the public call below (README).
        tokenAuthInstance.b.add(idTokenListener)
        tokenAuthInstance.y.execute(G.g_2(tokenAuthInstance, false, idTokenListener, 11))
        */
        tokenAuthInstance.addIdTokenListener(idTokenListener!!)

        // These four destinations count as top level. On them, the up button opens the drawer, and
        // onNavigationItemSelected delays navigation until the drawer closes.
        val topLevelIds = intArrayOf(
            R.id.navigationWouldYouRatherSelector,
            R.id.navigationMostPopular,
            R.id.navigationMyFavorites,
            R.id.navigationInviteAFriend
        )
        val topLevelDestinations = HashSet<Int>()
        for (index in 0 until 4) {
            topLevelDestinations.add(topLevelIds[index])
        }
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(binding.drawerLayout as DrawerLayout).build()
        // The NavHostFragment is looked up in the container. If that lookup returns null, the
        // controller is looked up from the activity's view instead.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment?
        navHostFragment = fragment
        navController = if (fragment != null) {
            /* NavHostFragment's own navHostController delegate, inlined: replaced by the public property below (README).
            fragment.b.value as u0.I_2
            */
            fragment.navController
        } else {
            Navigation.findNavController(this, R.id.fragmentContainerView)
        }
        // After this, the toolbar title and up button follow the destination, and drawer item
        // selection goes through the nav controller. onNavigationItemSelected in this class is not
        // installed here as the drawer's listener.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(binding.f as NavigationView, navController)

        // The pending launch intent is taken from ActivityStart.pendingIntent and the holder is
        // cleared at once. Each stored intent is therefore handled by one onCreate only, even if
        // the activity is recreated later.
        val launchIntent = ActivityStart.pendingIntent
        ActivityStart.pendingIntent = null
        // Ignore intents relaunched from the recent apps list
        if (launchIntent != null && (launchIntent.flags and 0x100000) == 0) {
            // With a "type" extra the intent comes from a notification; without one it is a deep
            // link or an app shortcut. Comment notifications open the profile with "notification"
            // = true, but only for a signed-in user.
            val notificationType = launchIntent.getStringExtra("type")
            if (notificationType != null) {
                try {
                    if ((notificationType == "CommentReply" || notificationType == "QuestionComment") && user != null) {
                        openedFromNotification = true
                        val bundle = Bundle()
                        bundle.putBoolean("notification", true)
                        bundle.putString("type", launchIntent.getStringExtra("type"))
                        navController.navigate(ViewIdConstants.actionNavigationWouldYouRatherToNavigationUserProfile, bundle, null)
                    } else if (notificationType == "Question100Votes") {
                        val choiceAText = launchIntent.getStringExtra("choice_a_text")
                        val choiceBText = launchIntent.getStringExtra("choice_b_text")
                        val choiceAVotes = launchIntent.getStringExtra("choice_a_votes")
                        val choiceBVotes = launchIntent.getStringExtra("choice_b_votes")
                        // The result sheet appears only when all four extras exist and at least
                        // one count is above zero. That also keeps the division below from
                        // dividing by zero. A count that is not a number throws
                        // NumberFormatException; the catch below logs it, and no sheet is shown.
                        if (choiceAText != null && choiceBText != null && choiceAVotes != null && choiceBVotes != null &&
                            (Integer.parseInt(choiceAVotes) > 0 || Integer.parseInt(choiceBVotes) > 0)
                        ) {
                            val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
                            val resultBinding = BottomSheetNotificationQuestionPopularBinding.inflate(LayoutInflater.from(this))
                            val textViewTitle = resultBinding.j as TextView
                            val frameLayoutB = resultBinding.c as FrameLayout
                            val frameLayoutA = resultBinding.b as FrameLayout
                            // The popular-question sheet takes its root view from the inflated
                            // binding. Its title is shown only when the notification carried a
                            // "title" extra.
                            dialog.setContentView(resultBinding.a as NestedScrollView)
                            val notificationTitle = launchIntent.getStringExtra("title")
                            if (notificationTitle != null) {
                                textViewTitle.text = notificationTitle.trim { it <= ' ' }
                                textViewTitle.visibility = View.VISIBLE
                            }
                            val imageStatus = launchIntent.getStringExtra("question_image_status")
                            val questionId = launchIntent.getStringExtra("question_id")
                            // The choice images are loaded only when question_image_status parses
                            // to exactly 2. They use the question id with "_a" and "_b" appended,
                            // and both answer texts then get a minimum height of 80 dp in pixels
                            // (unit 1 is dip), for example 240 px at density 3.
                            if (questionId != null && imageStatus != null && Integer.parseInt(imageStatus) == 2) {
                                val progress = CircularProgressDrawable(this)
                                progress.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
                                progress.setStyle(CircularProgressDrawable.LARGE)
                                progress.strokeWidth = 10.0f
                                progress.start()
                                Glide.with(this).load(getQuestionImagePath(questionId + "_a")).placeholder(progress)
                                        .into(resultBinding.d as ShapeableImageView)
                                Glide.with(this).load(getQuestionImagePath(questionId + "_b")).placeholder(progress)
                                        .into(resultBinding.e as ShapeableImageView)
                                (resultBinding.d as ShapeableImageView).visibility = View.VISIBLE
                                (resultBinding.e as ShapeableImageView).visibility = View.VISIBLE
                                (resultBinding.f as TextView).minHeight =
                                    TypedValue.applyDimension(1, 80.0f, resources.displayMetrics).toInt()
                                (resultBinding.h as TextView).minHeight =
                                    TypedValue.applyDimension(1, 80.0f, resources.displayMetrics).toInt()
                            }
                            (resultBinding.f as TextView).text = choiceAText.trim { it <= ' ' }
                            (resultBinding.h as TextView).text = choiceBText.trim { it <= ' ' }
                            // Worked example: 30 and 10 votes give a total of 40, with percentageA
                            // = 3000 / 40 = 75.0 and percentageB = 1000 / 40 = 25.0. The labels
                            // show "75" and "25", and the bars take 0.75 and 0.25 of the width.
                            // With 1 and 2 votes, the labels round 33.3 and 66.7 to "33" and "67".
                            val totalVotes = Integer.parseInt(choiceAVotes) + Integer.parseInt(choiceBVotes)
                            val votesA = (Integer.parseInt(choiceAVotes) * 100).toDouble()
                            val total = totalVotes.toDouble()
                            val percentageA = votesA / total
                            val percentageB = Integer.parseInt(choiceBVotes) * 100 / total
                            (resultBinding.g as TextView).text =
                                getString(R.string.percentage, Math.round(percentageA).toString())
                            (resultBinding.i as TextView).text =
                                getString(R.string.percentage, Math.round(percentageB).toString())
                            (frameLayoutA.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = (percentageA / 100.0).toFloat()
                            frameLayoutA.requestLayout()
                            (frameLayoutB.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = (percentageB / 100.0).toFloat()
                            frameLayoutB.requestLayout()
                            // A side with 0% is hidden rather than drawn with zero width, so a
                            // one-sided result shows a single bar.
                            frameLayoutA.visibility = if (percentageA <= 0.0) View.INVISIBLE else View.VISIBLE
                            frameLayoutB.visibility = if (percentageB <= 0.0) View.INVISIBLE else View.VISIBLE
                            dialog.show()
                        }
                        // The extras, action, data and flags of this Intent object are wiped after
                        // handling. Any code that later reads the same object finds no
                        // notification data.
                        launchIntent.replaceExtras(Bundle())
                        launchIntent.setAction("")
                        launchIntent.setData(null)
                        launchIntent.setFlags(0)
                    } else if (notificationType == "ImagePost100Votes") {
                        // An image post needs only choice_a_votes above zero. The votes text shows
                        // the parsed number, so an extra of "007" is shown as 7.
                        val choiceAVotes = launchIntent.getStringExtra("choice_a_votes")
                        if (choiceAVotes != null && Integer.parseInt(choiceAVotes) > 0) {
                            val dialog = BottomSheetDialog(this, R.style.ModalBottomSheetDialog)
                            val postBinding = BottomSheetNotificationImagePostPopularBinding.inflate(LayoutInflater.from(this))
                            dialog.setContentView(postBinding.root)
                            val notificationTitle = launchIntent.getStringExtra("title")
                            if (notificationTitle != null) {
                                (postBinding.f as TextView).text = notificationTitle.trim { it <= ' ' }
                                (postBinding.f as TextView).visibility = View.VISIBLE
                            }
                            val imageStatus = launchIntent.getStringExtra("question_image_status")
                            val questionId = launchIntent.getStringExtra("question_id")
                            val postContent = postBinding.d as ChoiceViewBinding
                            if (questionId != null) {
                                // A status above 2 shows the removed notice instead of the image.
                                // A ViewStub keeps a parent only until it is inflated, so the
                                // first time it is inflated and given its text; after that, making
                                // it VISIBLE is enough. Any other status, or none, loads the
                                // single image, and ImageLoadListener receives the load result.
                                if (imageStatus != null && Integer.parseInt(imageStatus) > 2) {
                                    // The image post was removed
                                    if ((postContent.removedStub as ViewStub).parent != null) {
                                        (MenuSheetBinding.bind((postContent.removedStub as ViewStub).inflate()).trace as TextView).text =
                                            resources.getString(R.string.image_post_removed_contact)
                                    } else {
                                        (postContent.removedStub as ViewStub).visibility = View.VISIBLE
                                    }
                                } else {
                                    val progress = CircularProgressDrawable(this)
                                    progress.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
                                    progress.setStyle(CircularProgressDrawable.LARGE)
                                    progress.strokeWidth = 10.0f
                                    progress.start()
                                    Glide.with(this).load(getQuestionImagePath(questionId))
                                        .listener(ImageLoadListener(this, postBinding, progress)).placeholder(progress)
                                            .into(postContent.image as ShapeableImageView)
                                }
                            }
                            (postContent.choiceAFrame as FrameLayout).setBackgroundResource(R.drawable.choice_unselected)
                            (postContent.choiceBFrame as FrameLayout).setBackgroundResource(R.drawable.choice_unselected)
                            (postContent.votesText as TextView).text = Integer.parseInt(choiceAVotes).toString()
                            dialog.show()
                        }
                        launchIntent.replaceExtras(Bundle())
                        launchIntent.setAction("")
                        launchIntent.setData(null)
                        launchIntent.setFlags(0)
                    }
                } catch (ex: Exception) {
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            } else {
                // A data URI with a "question" parameter only stores that id in sharedQuestionId
                // here. Otherwise the action selects an app shortcut; a null action becomes the
                // string "null" through toString() and matches no shortcut.
                val data = launchIntent.data
                if (data != null && data.getQueryParameter("question") != null) {
                    sharedQuestionId = data.getQueryParameter("question")
                } else {
                    // App shortcuts
                    if (launchIntent.action.toString() == "android.intent.action.SHORTCUT_MOST_POPULAR") {
                        NavigationUI.onNavDestinationSelected(
                            (binding.f as NavigationView).menu.findItem(R.id.navigationMostPopular),
                            navController
                        )
                    } else if (launchIntent.action.toString() == "android.intent.action.SHORTCUT_MY_FAVORITES") {
                        NavigationUI.onNavDestinationSelected(
                            (binding.f as NavigationView).menu.findItem(R.id.navigationMyFavorites),
                            navController
                        )
                    } else if (launchIntent.action.toString() == "android.intent.action.SHORTCUT_WOULD_YOU_RATHER_FRESH") {
                        openFresh = true
                    }
                    launchIntent.removeExtra(launchIntent.action)
                }
            }
        }
        val mainHandler = AppHandlers.mainHandler
        mainHandler.post(MainActivityTask(this, 9))
        // reviewManager is created here, so requestInAppReview does nothing when it is called
        // before this line.
        reviewManager = ReviewManagerFactory.create(this)
        (headerBinding.b as ImageView).setOnClickListener(MainClickListener(this, 2))
        (headerBinding.f as TextView).setOnClickListener(MainClickListener(this, 3))
        (headerBinding.e as TextView).setOnClickListener(MainClickListener(this, 4))
        (headerBinding.c as ImageView).setOnClickListener(MainClickListener(this, 5))

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(applicationContext, AdsInitListener(this))
        // The banner is created and sized here and added to the container below, but it is not
        // loaded in onCreate; updateAdsVisibility loads it later.
        bannerAdView = AdView(this)
        bannerAdView!!.adUnitId = getString(R.string.admob_main_ad)
        // Layout parameters of -2 mean WRAP_CONTENT in both directions, and gravity 81 is BOTTOM |
        // CENTER_HORIZONTAL, which keeps the banner centered at the container's bottom.
        val params = FrameLayout.LayoutParams(-2, -2, 81)
        // Orientation 1 is portrait: the banner gets the adaptive size, and the container reserves
        // a minimum height. Orientation 2 is landscape, with a fixed 320 x 50 size. Any other
        // value leaves the banner without a size.
        if (resources.configuration.orientation == 1) {
            bannerAdView!!.setAdSize(AdSizeHelper.getAdaptiveBannerSize(this))
            // Reuse the saved banner height if it is plausible
            val bannerHeight = sharedPreferences!!.getInt("PORTRAIT_BANNER_HEIGHT", 0)
            // The saved height is reused only if it is positive and below 14% of the screen
            // height. On a 2400 px screen the limit is 336 px, so a saved 150 is used, while 0 or
            // 400 falls back to 50 dp, for example 137 px at density 2.75.
            if (bannerHeight > 0 && bannerHeight < Resources.getSystem().displayMetrics.heightPixels * 14 / 100) {
                (((binding.c as AppBarMainBinding).c as ContentMainBinding).c as FrameLayout).minimumHeight = bannerHeight
            } else {
                (((binding.c as AppBarMainBinding).c as ContentMainBinding).c as FrameLayout).minimumHeight =
                    (Resources.getSystem().displayMetrics.density * 50.0f).toInt()
            }
        } else if (resources.configuration.orientation == 2) {
            bannerAdView!!.setAdSize(AdSize(320, 50))
        }
        (((binding.c as AppBarMainBinding).c as ContentMainBinding).c as FrameLayout).addView(bannerAdView, params)
        (((binding.c as AppBarMainBinding).c as ContentMainBinding).c as FrameLayout).viewTreeObserver
            .addOnGlobalLayoutListener(LayoutReadyListener(this))
        // Without Play services, purchases cannot be made through Google Play billing, so the
        // remove-ads entry is hidden from the drawer.
        if (!isGooglePlayAvailable) {
            (binding.f as NavigationView).menu.findItem(R.id.navigationRemoveAds).isVisible = false
        }
        // Task 7 is posted to run on the main thread after onCreate returns, and task 8 runs at
        // once on its own background thread, so the order between the two is not fixed.
        mainHandler.post(MainActivityTask(this, 7))
        Executors.newSingleThreadExecutor().execute(MainActivityTask(this, 8))
        // This is the stored visit count plus one, with the view model's value as the default. The
        // permission is requested without a rationale on visits 4, 8, 12 and so on. The >= 2 test
        // rules out a count of 0.
        val visits = sharedPreferences.getInt("visits", viewModel.visits) + 1
        if (visits % 4 == 0 && visits >= 2) {
            requestNotificationPermission(false)
        }
        // The exit ad is loaded last, so it has the whole session to finish before showExitDialog
        // needs it.
        loadExitAd()
    }

    /**
     * A result of 0 is ConnectionResult.SUCCESS. Any other result, including one that calls for an
     * update, counts as unavailable, and so does an exception thrown by the check.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        return try {
            val apiAvailability = GoogleApiAvailabilityLight.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
            if (resultCode == 0) {
                Log.i("CheckGoogleServices", "Google Play services: Installed!")
                true
            } else {
                // Google Play services is not available.
                Log.i("CheckGoogleServices", "Google Play services: Not installed!")
                false
            }
        } catch (e: Exception) {
            Log.e("CheckGoogleServices", "Google Play services: Not installed!", e)
            false
        }
    }

    /**
     * Undoes what onCreate and later calls registered: both auth listeners, which are non-null
     * because onCreate set them; the Firestore listeners; the billing connection together with the
     * purchase slots; the pending drawer navigation; and both ad views.
     */
    override fun onDestroy() {
        super.onDestroy()
        /* FirebaseAuth's own listener lists, inlined: replaced by the public calls below (README).
        auth.d.remove(authStateListener)
        auth.b.remove(idTokenListener)
        */
        auth.removeAuthStateListener(authStateListener!!)
        auth.removeIdTokenListener(idTokenListener!!)
        thirdListenerRegistration?.remove()
        firstListenerRegistration?.remove()
        secondListenerRegistration?.remove()
        val client = billingClient
        if (client != null) {
            client.endConnection()
            billingClient = null
            removeAdsPurchase1 = null
            removeAdsPurchase2 = null
            removeAdsPurchase3 = null
            removeAdsPurchase4 = null
            removeAdsPurchase5 = null
        }
        // Only a navigation that has not yet run is removed. One that already ran is simply not
        // found on the handler.
        if (navigationRunnable != null) {
            if (AppHandlers.delayedHandler == null) {
                AppHandlers.delayedHandler = Handler(Looper.getMainLooper())
            }
            AppHandlers.delayedHandler!!.removeCallbacks(navigationRunnable!!)
        }
        interstitialAd = null
        bannerAdView?.destroy()
        exitAdView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        activityPaused = true
        // clicksForAd is written to preferences on every pause, so the count outlives the process,
        // not only the view model.
        sharedPreferences!!.edit().putInt("clicks_for_ad", viewModel.clicksForAd).apply()
        /* Stops the R8-merged periodic runnable left out above (README).
        if (AppHandlers.periodicHandler == null) {
            AppHandlers.periodicHandler = Handler(Looper.getMainLooper())
        }
        // The periodic runnable is stopped on pause and started again in onResume.
        AppHandlers.periodicHandler!!.removeCallbacks(periodicRunnable)
        */
        bannerAdView?.pause()
    }

    /**
     * The banner resumes together with the activity. With Play services, MainActivityTask 4 runs
     * on a new background executor on every resume.
     */
    override fun onResume() {
        super.onResume()
        activityPaused = false
        bannerAdView?.resume()
        /* Starts the R8-merged periodic runnable left out above (README).
        periodicRunnable.run()
        */
        if (isGooglePlayAvailable) {
            Executors.newSingleThreadExecutor().execute(MainActivityTask(this, 4))
        }
    }

    /**
     * Re-reads the user and the display preferences on every start, so a change made in another
     * activity, such as ActivitySettings started from the drawer, applies when this activity comes
     * back. A present user is reloaded, and the refreshed account goes to
     * MainSuccessListener(this, 1). With no user, clearUserSession resets the screen.
     */
    override fun onStart() {
        super.onStart()
        AppHandlers.mainHandler.post(MainActivityTask(this, 5))
        /* FirebaseAuth's own current-user field, inlined: replaced by the public getter below (README).
        val currentUser = auth.f
        */
        val currentUser = auth.currentUser
        user = currentUser
        if (currentUser != null) {
            currentUser.reload().addOnSuccessListener(MainSuccessListener(this, 1))
        } else {
            clearUserSession()
        }
        showNotificationDot(!sharedPreferences!!.getBoolean("last_notification_seen", true))
        savedSignature = sharedPreferences!!.getLong("saved_signature", 0L)
        timestampProfilePhotoChange = sharedPreferences!!.getLong("timestamp_user_profile_photo_change", 0L)
        // The defaults differ: ads start on (false), the profanity filter starts on (true), and
        // translated questions are shown (true).
        removeAds = sharedPreferences!!.getBoolean("remove_ads", false)
        profanityFilter = sharedPreferences!!.getBoolean("profanity_filter", true)
        displayTranslatedQuestions = sharedPreferences!!.getBoolean("display_translated_questions", true)
        // The stored preference wins. Only without it is the Remote Config Long used, narrowed to
        // Int; for example, 5L becomes 5.
        clicksForAdMax = sharedPreferences!!.getInt("clicks_for_ad_max", remoteConfig.getLong("clicks_for_ad_max").toInt())
    }

    /**
     * Copies the view-model values into its SavedStateHandle under fixed keys, so they can be
     * restored after the process is killed. Categories are written only when present.
     */
    override fun onStop() {
        super.onStop()
        val model = viewModel
        val userName = model.userName
        val handle: SavedStateHandle = model.state
        handle.set("USER_NAME", userName)
        handle.set("QUESTION_DOCUMENT_ID", model.questionDocumentId)
        handle.set("QUESTION_COMMENT_DOCUMENT_ID", model.questionCommentDocumentId)
        handle.set("CLICKS_FOR_AD", model.clicksForAd)
        handle.set("VISITS", model.visits)
        val categories = model.categories
        if (categories != null) {
            handle.set("LIST_CATEGORIES", categories)
        }
        // Sync the favorites of verified users when they changed
        if (userStatus == 2 && user != null) {
            val currentFavorites = favorites
            // The lists are compared by content, so a reordered list counts as changed. Lists of
            // more than 30 ids are not synced. The catch covers only exceptions thrown while the
            // update call is made; the write itself completes later through its task.
            if (currentFavorites != null && currentFavorites != savedFavorites && favorites!!.size <= 30) {
                try {
                    /* FirebaseUser's own implementation fields (uid, e-mail, verified), inlined: replaced by the public getters below (README).
                    firestore.b("users").o((user as Z3.e_2).c.b).j(favorites, "favorites")
                    */
                    firestore.collection("users").document(user!!.uid).update("favorites", favorites)
                } catch (ex: Exception) {
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            }
        }
        // In portrait, the height of the ad container's first child, the banner added in onCreate,
        // is saved for the next onCreate, which reuses it as the container's minimum height. Any
        // exception here is logged and ignored.
        try {
            if (resources.configuration.orientation == 1) {
                sharedPreferences!!.edit().putInt(
                    "PORTRAIT_BANNER_HEIGHT",
                    (((binding.c as AppBarMainBinding).c as ContentMainBinding).c as FrameLayout).getChildAt(0).height
                ).apply()
            }
        } catch (ex: Exception) {
            Log.e("ActivityMain", "An error occurred", ex)
        }
    }

    /**
     * Replaces any existing client. The old connection ends and the five purchase slots are
     * cleared before the new client is built, so purchases from the previous connection no longer
     * count. Purchase updates go to MainCallbacks(this, 4), and pending one-time purchases are
     * enabled. The new client is built but not connected here.
     */
    fun setUpBillingClient() {
        val client = billingClient
        if (client != null) {
            client.endConnection()
            billingClient = null
            removeAdsPurchase1 = null
            removeAdsPurchase2 = null
            removeAdsPurchase3 = null
            removeAdsPurchase4 = null
            removeAdsPurchase5 = null
        }
        /* Play Billing's own BillingClient.Builder fields, inlined: replaced by the public builder calls below (README).
        val builder = androidx.emoji2.text.f_2(this)
        builder.b = MainCallback(this, 4)
        builder.a = L4.e_2(29)
        billingClient = builder.a()
        */
        billingClient = BillingClient.newBuilder(this)
            .setListener(MainCallbacks(this, 4))
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    fun showContactDialog(title: String?, hint: String?, type: String?) {
        val group: ViewGroup = FrameLayout(this)
        val displayMetrics = resources.displayMetrics
        // The 20 dp padding is converted to pixels by density, for example 60 px at density 3.
        // Half of that, 30 px here, becomes the gap below the email field.
        val padding = Math.round(TypedValue.applyDimension(1, 20.0f, displayMetrics))
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // Gravity 17 is Gravity.CENTER for the column's content.
        layout.gravity = 17
        layout.setPadding(padding, padding, padding, padding)
        val emailText = EditText(this)
        val params = LinearLayout.LayoutParams(-1, -2)
        params.setMargins(0, 0, 0, padding / 2)
        emailText.layoutParams = params
        emailText.hint = getString(R.string.contact_email)
        // Input type 33 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_EMAIL_ADDRESS (1 + 32), which
        // gives the keyboard an email layout.
        emailText.inputType = 33
        emailText.setSingleLine()
        emailText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        emailText.setHintTextColor(ContextCompat.getColor(this, R.color.searchLayoutHint))
        emailText.highlightColor = ContextCompat.getColor(this, R.color.choice_a)
        val messageText = EditText(this)
        messageText.layoutParams = LinearLayout.LayoutParams(-1, -2)
        messageText.hint = hint
        // 16385 is TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_CAP_SENTENCES (1 + 16384). With single line
        // off and at most four visible lines, longer messages scroll inside the field.
        messageText.inputType = 16385
        messageText.setSingleLine(false)
        messageText.maxLines = 4
        // 8388659 is Gravity.START | Gravity.TOP, so text starts in the top-left corner of the
        // multi-line field rather than vertically centered.
        messageText.gravity = 8388659
        messageText.isHorizontalScrollBarEnabled = false
        messageText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        messageText.setHintTextColor(ContextCompat.getColor(this, R.color.searchLayoutHint))
        messageText.highlightColor = ContextCompat.getColor(this, R.color.choice_a)
        emailText.background = ResourcesCompat.getDrawable(resources, R.drawable.contact_edittext_background, null)
        messageText.background = ResourcesCompat.getDrawable(resources, R.drawable.contact_edittext_background, null)
        layout.addView(emailText)
        layout.addView(messageText)
        val view = ScrollView(this)
        view.layoutParams = FrameLayout.LayoutParams(-1, -1)
        view.addView(layout)
        group.addView(view)
        val builder = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialogStyle)
        /* AlertController.AlertParams fields of the dialog builder (library internals): replaced by the public setters below (README).
        val alertParams = builder.d as g.d_2
        alertParams.d = title
        alertParams.q = group
        */
        builder.setTitle(title)
        builder.setView(group)
        // The send button gets a null listener here and is wired after show(). A dialog button's
        // own listener always dismisses the dialog, while a listener set on the button view leaves
        // it open. getButton also returns the button only once the dialog is shown.
        builder.setPositiveButton(getString(R.string.contact_send), null)
        builder.setNegativeButton(getString(R.string.contact_cancel), DismissDialogListener(0))
        val dialog = builder.create()
        dialog.show()
        // The send button is only enabled when a message was typed
        /* AlertController's own button field, inlined: replaced by the public call below (README).
        val sendButton: View = dialog.h.i
        */
        val sendButton: View = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // The button starts disabled for an empty message, and MultiTextWatcher updates it as the
        // text changes. The send listener receives both fields, the type tag and the dialog.
        sendButton.isEnabled = messageText.text.length > 0
        messageText.addTextChangedListener(MultiTextWatcher(sendButton, 0))
        sendButton.setOnClickListener(DialogButtonClickListener(this, emailText, messageText, type, dialog, 0))
    }

    /**
     * The user id is inserted into the storage_bucket_item_users_direct format string, and the
     * result is resolved as a child of the default bucket's root.
     */
    fun getUserStorageReference(userId: String?): StorageReference {
        return FirebaseStorage.getInstance().reference.child(getString(R.string.storage_bucket_item_users_direct, userId))
    }

    /**
     * The id is inserted into the storage_bucket_item_questions format string. Choice images pass
     * the question id with "_a" or "_b" appended.
     */
    fun getQuestionImagePath(imageId: String?): String {
        return getString(R.string.storage_bucket_item_questions, imageId)
    }

    /**
     * The id is inserted into the storage_bucket_item_users format string. The profile sheet and
     * preloadUserProfilePhoto load the result, so both hit the same cache entry.
     */
    fun getUserImagePath(userId: String?): String {
        return getString(R.string.storage_bucket_item_users, userId)
    }

    fun getAppPreferences(): SharedPreferences? {
        return sharedPreferences
    }

    /**
     * Warms Glide's cache with the same signature used for display. A null id, or an activity that
     * is finishing or destroyed, is skipped, because Glide.with(activity) refuses a destroyed
     * activity.
     */
    fun preloadQuestionImage(questionDocumentId: String?) {
        if (questionDocumentId != null && !isFinishing && !isDestroyed) {
            Glide.with(this).load(getQuestionImagePath(questionDocumentId))
                .signature(ObjectKey(savedSignature)).preload()
        }
    }

    /**
     * Same guard as preloadQuestionImage, for both choice images of a question: the id with "_a"
     * and with "_b".
     */
    fun preloadQuestionChoiceImages(questionDocumentId: String?) {
        if (questionDocumentId != null && !isFinishing && !isDestroyed) {
            Glide.with(this).load(getQuestionImagePath(questionDocumentId + "_a"))
                .signature(ObjectKey(savedSignature)).preload()
            Glide.with(this).load(getQuestionImagePath(questionDocumentId + "_b"))
                .signature(ObjectKey(savedSignature)).preload()
        }
    }

    fun preloadUserProfilePhoto(uid: String?) {
        // The current user's own photo is not preloaded; with no user signed in, every photo is.
        /* FirebaseUser's own implementation fields (uid, e-mail, verified), inlined: replaced by the public getters below (README).
        if (uid != null && !isFinishing && !isDestroyed && uid != (user as Z3.e_2).c.b) {
        */
        if (uid != null && !isFinishing && !isDestroyed && uid != user?.uid) {
            // The preload uses the same path and signature as the profile sheet's load, so a later
            // display of this photo can come from the cache.
            Glide.with(this).load(getUserImagePath(uid))
                .signature(ObjectKey(savedSignature)).preload()
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        // Purchase state 4 is pending
        /* Purchase's own JSON (library internals): replaced by the public getters below (README).
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            val json: JSONObject = purchase.c
            if (!json.optBoolean("acknowledged", true)) {
        */
        if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
            // A completed purchase is acknowledged once; one already acknowledged only logs.
            // billingClient must be non-null here, and the result of the acknowledgement goes to
            // ErrorListener(2).
            if (!purchase.isAcknowledged) {
                Log.i("ActivityMain", "Need to acknowledge purchase transaction.")
                /* AcknowledgePurchaseParams' own builder checks and fields, inlined: replaced by the public builder below (README).
                // The token falls back to the purchaseToken field when token is absent.
                val token = json.optString("token", json.optString("purchaseToken"))
                if (token == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = F3.f_2()
                params.a = token
                billingClient!!.a(params, b4.i_2(2))
                */
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient!!.acknowledgePurchase(params, ErrorListener(2))
            } else {
                Log.i("ActivityMain", "Purchase transaction is already acknowledged.")
            }
        }
    }

    /**
     * Set once the banner's container has been laid out (LayoutReadyListener), so the adaptive
     * banner, which needs the container's width, is requested only once.
     */
    @JvmField
    var layoutReady: Boolean = false

    /** The banner's container has its size: request the banner (when ads are on and initialized). */
    fun onLayoutReady() {
        updateAdsVisibility()
    }

    /**
     * The exit dialog (dialog_exit_app) that back shows on a top-level screen: it asks whether to
     * leave the app and shows the exit ad unless the ads are removed.
     */
    fun showExitDialog() {
        val exitBinding = DialogExitAppBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this, R.style.MaterialAlertDialogStyle)
            .setView(exitBinding.root)
            .create()
        // A View can have only one parent, so the exit ad is detached from any earlier dialog
        // before it is added; addView would throw IllegalStateException otherwise. With ads
        // removed or no ad view, the ad frame is hidden.
        val adView = exitAdView
        if (!removeAds && adView != null) {
            (adView.parent as ViewGroup?)?.removeView(adView)
            exitBinding.frameLayoutExitAd.addView(adView)
        } else {
            exitBinding.frameLayoutExitAd.visibility = View.GONE
        }
        // Both buttons get the dialog and a tag, 0 for yes and 1 for no. ActivityDismissListener
        // receives every dismissal, whichever way the dialog closes.
        exitBinding.buttonExitAppYes.setOnClickListener(DialogButtonListener(this, dialog, 0))
        exitBinding.buttonExitAppNo.setOnClickListener(DialogButtonListener(this, dialog, 1))
        dialog.setOnDismissListener(ActivityDismissListener(this))
        dialog.show()
    }

    /**
     * The exit dialog was cancelled (DialogButtonListener): its exit ad is taken out of the closed
     * dialog, so the next exit dialog can show it again.
     */
    fun handleDialogAction() {
        val adView = exitAdView
        (adView?.parent as ViewGroup?)?.removeView(adView)
    }

    /** The feed fragment on screen (Popular or Rising set themselves on resume); the comment section reports to it. */
    @JvmField
    var currentFragment: Fragment? = null

    /**
     * The vote cadence's second turn: the interstitial loaded at the first turn (showInterstitialAd
     * loads it when none is ready) is shown now; its callback resets the vote count.
     */
    fun showRewardedAd() {
        showInterstitialAd()
    }

    /** True between onPause and onResume; the consent policy screen is not opened while paused. */
    @JvmField
    var activityPaused: Boolean = false

    /** Set once the signed-in user has been reloaded (MainSuccessListener), reset on a new sign-in. */
    @JvmField
    var userReloaded: Boolean = false

    /** True while the profile's notifications tab is on screen: new notifications count as seen. */
    @JvmField
    var notificationsVisible: Boolean = false

    /**
     * Connects the billing client again when it was not ready (MainActivityTask 10): once connected,
     * the purchases are queried again.
     */
    @JvmField
    val billingStateListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // On OK, MainActivityTask 10 runs on a new background executor. Any other response
            // code goes to onBillingUnavailable.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Executors.newSingleThreadExecutor().execute(MainActivityTask(this@ActivityMain, 10))
            } else {
                onBillingUnavailable()
            }
        }

        // A disconnection is only logged. This listener does not reconnect.
        override fun onBillingServiceDisconnected() {
            Log.w("ActivityMain", "Billing service disconnected")
        }
    }

    /**
     * No billing client or no connection: tells the user that the billing service is not
     * available. The purchases stay unchecked, so the stored remove_ads value stands
     * (updateAdsVisibility acts on purchases only once they were checked).
     */
    fun onBillingUnavailable() {
        // The notice is posted to the main handler, so its UI work runs on the main thread
        // whichever thread reports the billing state.
        AppHandlers.mainHandler.post(DeferredAction(ActivityHolder(this), 0))
    }

    /**
     * Same rule as maybeRequestReviewAfterTwo with a threshold of 3: call 3 is the first to
     * request a review, and every later call in this instance requests one again.
     */
    fun maybeRequestReviewAfterThree() {
        if (isRatingLocked == null) {
            isRatingLocked = sharedPreferences!!.getBoolean("locked_rating", false)
        }
        if (!isRatingLocked!!) {
            if (reviewCounterThree == null) {
                reviewCounterThree = 0
            }
            reviewCounterThree = reviewCounterThree!! + 1
            if (reviewCounterThree!! >= 3 && isGooglePlayAvailable) {
                requestInAppReview()
            }
        }
    }

    /**
     * Process-wide state in static fields, shared by every ActivityMain instance and readable from
     * Java as plain statics. The values live as long as the process, not the activity.
     */
    companion object {
        @JvmField
        var isMainActive: Boolean = false

        @JvmField
        var consentInformation: ConsentInformation? = null

        /** True when the device's country is outside the consent list (MainActivityTask 6). */
        @JvmField
        var countryNotListed: Boolean = false

        @JvmField
        var functions: FirebaseFunctions? = null

        /** True on a large screen (tablets), where lists load smaller pages of bigger rows. */
        @JvmField
        var isLargeScreen: Boolean = false

        /**
         * Set to the device language when the class is loaded, then overwritten by each onCreate
         * with the resolved app language.
         */
        @JvmField
        var appLanguage: String = Locale.getDefault().language

        /**
         * Subscribes to the given notification topic and unsubscribes from the other language topics.
         */
        @JvmStatic
        fun subscribeToLanguageTopic(topic: String) {
            // FirebaseMessaging.getInstance is called while holding the class lock.
            val instance = synchronized(FirebaseMessaging::class.java) {
                /* FirebaseMessaging's own per-app instance lookup, inlined: replaced by the public call below (README).
                FirebaseMessaging.getInstance(N3.g_2.d())
                */
                FirebaseMessaging.getInstance()
            }
            /* FirebaseMessaging's own topics-subscriber task (library internals): replaced by the public calls below (README).
            val topicsTask = instance.i
            topicsTask.onSuccessTask(Y4.v_2(topic, 1))
            */
            instance.subscribeToTopic(topic)
            // The given topic is subscribed first, and the other listed topics are then dropped.
            // For example, "all_fr" keeps all_fr and unsubscribes all, all_de, all_es, all_it and
            // all_pt. A topic outside the list, such as "all_nl", is subscribed while all six
            // listed topics are dropped. The calls run asynchronously and are not waited for.
            val topics = arrayOf("all", "all_de", "all_es", "all_fr", "all_it", "all_pt")
            for (index in 0 until 6) {
                val other = topics[index]
                if (other != topic) {
                    /* FirebaseMessaging's own topics-subscriber task (library internals): replaced by the public call below (README).
                    topicsTask.onSuccessTask(Y4.v_2(other, 2))
                    */
                    instance.unsubscribeFromTopic(other)
                }
            }
        }
    }
}
