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
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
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

import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class ActivityMain : g.i_2(), h3.b_2, ActivityLink {

    var removeAdsPurchase3: Purchase? = null
    var removeAdsPurchase4: Purchase? = null
    var removeAdsPurchase5: Purchase? = null
    var bannerAdView: AdView? = null
    var exitAdView: AdView? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    var isRewardedAdLoading: Boolean = false
    lateinit var auth: FirebaseAuth
    var user: Y3.r_2? = null
    lateinit var firestore: FirebaseFirestore
    lateinit var remoteConfig: B5.d_2
    var firstListenerRegistration: z4.g_2? = null
    var secondListenerRegistration: z4.g_2? = null
    var thirdListenerRegistration: z4.g_2? = null
    var isSetUp: Boolean = false
    var authStateListener: UserAuthStateListener? = null
    var idTokenListener: UserIdTokenListener? = null
    var isRatingLocked: Boolean? = null
    lateinit var binding: e1.g_2
    lateinit var headerBinding: F6.c_2
    var navigationRunnable: F6.t0_2? = null
    lateinit var viewModel: QuestionViewModel
    lateinit var appBarConfiguration: c5.a_2
    var navHostFragment: NavHostFragment? = null
    var commentSectionFragment: CommentSectionFragment? = null
    lateinit var navController: u0.u_2
    var sharedQuestionId: String? = null
    var sharedPreferences: SharedPreferences? = null
    var removeAds: Boolean = false
    var profanityFilter: Boolean = false
    lateinit var gson: P5.m_2
    var favorites: MutableList<Any?>? = null
    var savedFavorites: MutableList<Any?>? = null
    var reviewManager: M4.k_2? = null
    var billingClient: q1.a_2? = null
    var removeAdsPurchase1: Purchase? = null
    var removeAdsPurchase2: Purchase? = null
    var openedFromNotification: Boolean = false
    var openFresh: Boolean = false
    var clicksForAdMax: Int = 0
    var savedSignature: Long = 0L
    var timestampProfilePhotoChange: Long = 0L
    var displayTranslatedQuestions: Boolean = true
    var purchaseCount: Int = 0
    var purchasesChecked: Boolean = false
    var adsInitialized: Boolean = false
    var isGooglePlayAvailable: Boolean = true
    var signOutState: Int = 0

    // 0: signed out, 1: signed in but not verified, 2: verified
    var userStatus: Int = 0
    var reviewCounterTwo: Int? = null
    var reviewCounterThree: Int? = null
    var reviewCounterFifty: Int? = null
    val pendingCallback: E.a_2 = E.a_2(this, 14)
    val periodicRunnable: C5.n_2 = C5.n_2(this, 23)
    val onBackPressedCallback: androidx.activity.x_2 = androidx.activity.x_2(this)
    val signInLauncher: androidx.activity.result.c_2 = registerForActivityResult(Q1.w_2(1), MainCallback(this, 0))
    val notificationPermissionLauncher: androidx.activity.result.c_2 =
        registerForActivityResult(Q1.w_2(5), MainCallback(this, 1))
    var commentSectionParent: Fragment? = null

    private fun <T : View> findRequiredView(root: View, id: Int): T {
        return Z5.q_2.f<T>(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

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
     * Same as the two-call variant, but the review is asked for from the 50th call on.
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

    fun loadInterstitialAd() {
        if (!removeAds) {
            val request = AdRequest.Builder().build()
            InterstitialAd.load(this, getString(R.string.admob_interstitial_ad), request, InterstitialLoadCallback(this, 0))
        }
    }

    fun loadRewardedAd() {
        // Only one rewarded ad is held or loading at a time. The loading flag stops duplicate
        // requests while a load is still running.
        if (rewardedAd == null && !isRewardedAdLoading) {
            isRewardedAdLoading = true
            val request = AdRequest.Builder().build()
            RewardedAd.load(this, getString(R.string.admob_rewarded_ad), request, RewardedLoadCallback(this, 0))
        }
    }

    fun onToolbarMenuItemSelected(itemId: Int) {
        if (itemId == R.id.menuItemSearch) {
            navController.m(R.id.navigationSearchQuestions, null, null)
        } else if (itemId == R.id.menuItemAddANewQuestion) {
            // Taps within 400 ms of the previous one are ignored, so the sheet cannot open twice.
            if (o7.u_2.e(400)) {
                return
            }
            val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
            val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add_new_content_type, null, false)
            val imageViewClose = findRequiredView<ImageView>(view, R.id.imageViewClose)
            val linearLayoutImages = findRequiredView<LinearLayout>(view, R.id.linearLayoutAddANewQuestionImages)
            val linearLayoutText = findRequiredView<LinearLayout>(view, R.id.linearLayoutAddANewQuestionText)
            val linearLayoutImagePost = findRequiredView<LinearLayout>(view, R.id.linearLayoutAddNewImagePost)
            findRequiredView<TextView>(view, R.id.textViewAddANewQuestion)
            dialog.setContentView(view as NestedScrollView)
            linearLayoutText.setOnClickListener(BottomSheetOptionClickListener(this, dialog, 4))
            linearLayoutImages.setOnClickListener(BottomSheetOptionClickListener(this, dialog, 0))
            linearLayoutImagePost.setOnClickListener(BottomSheetOptionClickListener(this, dialog, 1))
            imageViewClose.setOnClickListener(BottomSheetDismissListener(dialog, 0))
            dialog.show()
        }
    }

    fun showNotificationDot(show: Boolean) {
        (headerBinding.a as ConstraintLayout).post(NotificationDotRunnable(0, this, show))
    }

    fun onCommentSectionDismissed(hideBackground: Boolean) {
        if (hideBackground) {
            ((binding.c as l5.s_2).f as View).visibility = View.INVISIBLE
        } else {
            ((binding.c as l5.s_2).f as View).visibility = View.VISIBLE
        }
        commentSectionFragment = null
        commentSectionParent = null
    }

    fun showBottomSheetProfileActions(
        userID: String, userName: String?,
        answerA: String?, answerB: String?, questionID: String?
    ) {
        val currentUser = user
        // Tapping another user, or tapping anyone while signed out, opens the actions sheet.
        // Tapping yourself opens your own profile instead.
        if (currentUser == null || userID != (currentUser as Z3.e_2).c.b) {
            val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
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
            (((com.bumptech.glide.b_2.b(this).c(this).s(getUserImagePath(userID))
                .x(N1.d_2(savedSignature)) as com.bumptech.glide.l_2).c() as com.bumptech.glide.l_2)
                .r(R.drawable.ic_account) as com.bumptech.glide.l_2).L(imageViewProfilePhoto)
            textViewProfileName.text = userName
            buttonUserQuestions.setOnClickListener(UserQuestionsClickListener(this, dialog, userID, userName, 0))
            linearLayoutProfileReport.setOnClickListener(
                ReportUserClickListener(this, dialog, userName, userID, answerA, answerB, questionID)
            )
            var blockText = getString(R.string.userBlockDialogText)
            var blockPositive = getString(R.string.userBlockDialogPositive)
            // Check if the profile is already blocked
            if (viewModel.getBlockedUserIds().contains(userID)) {
                blockText = getString(R.string.userUnblockDialogText)
                blockPositive = getString(R.string.userUnblockDialogPositive)
                textViewProfileBlock.text = getString(R.string.userUnblockDialogPositive)
                textViewProfileBlock.setTextColor(H.h.getColor(this, R.color.success))
                imageViewProfileBlock.setColorFilter(H.h.getColor(this, R.color.success), PorterDuff.Mode.SRC_IN)
            }
            linearLayoutProfileBlock.setOnClickListener(
                BlockUserClickListener(this, dialog, userName, blockText, blockPositive, userID)
            )
            dialog.show()
            return
        }
        // Navigation happens only when the profile is not already the current screen, so it is not
        // stacked twice.
        if (navController.g() != null && navController.g().j != R.id.navigationUserProfile) {
            navController.m(R.id.actionNavigationWouldYouRatherToNavigationUserProfile, null, null)
        }
    }

    fun openAppStorePage() {
        val installerPackageName = packageManager.getInstallerPackageName(packageName)
        if (installerPackageName != null) {
            // The store is chosen from the installer package. If the store app cannot handle the
            // link, the same link opens without a target package.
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
            commentSectionFragment!!.arguments = bundle
            val fragment = commentSectionFragment!!
            // The parent must implement CommentListener, otherwise this cast throws.
            val listener = parent as CommentListener
            fragment.listener = listener
            commentSectionParent = parent
            commentSectionFragment!!.show(supportFragmentManager, null)
        } else {
            AppUtils.showMessage(this, R.string.try_again_later, this, 0)
        }
    }

    fun showBottomSheetCustomization() {
        val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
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
        val customizationBinding = B4.E_2(
            root, button, button1,
            imageView1, imageView2, imageView3, imageView4, imageView5,
            imageView6, imageView7, imageView8, materialButtonClassic, materialButtonDefault,
            view9, view10, view11, view12, view13,
            view14, view15, view16
        )
        dialog.setContentView(root)
        val selectedColor = IntArray(1)
        val savedColor = sharedPreferences!!.getInt("selected_customization_color_number", 1)
        selectedColor[0] = savedColor
        val savedLayout = sharedPreferences!!.getInt("selected_customization_layout_number", 1)
        val selectedLayout = intArrayOf(savedLayout)
        // A layout number of 1 is the default layout, and any other value is the classic layout.
        val isDefaultLayout = selectedLayout[0] == 1
        materialButtonDefault.isChecked = isDefaultLayout
        materialButtonClassic.isChecked = !isDefaultLayout
        val indicatorIds = intArrayOf(
            imageView1.id, imageView2.id,
            imageView3.id, imageView4.id,
            imageView5.id, imageView6.id,
            imageView7.id, imageView8.id
        )
        // Show the check mark only on the selected color combination
        for (index in 0 until 8) {
            (customizationBinding.a_5 as NestedScrollView).findViewById<View>(indicatorIds[index])
                .visibility = if (selectedColor[0] == index + 1) View.VISIBLE else View.INVISIBLE
        }
        (customizationBinding.f as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 0)
        )
        (customizationBinding.g as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 1)
        )
        (customizationBinding.h_2 as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 2)
        )
        (customizationBinding.i as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 3)
        )
        (customizationBinding.j as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 4)
        )
        (customizationBinding.k as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 5)
        )
        (customizationBinding.l as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 6)
        )
        (customizationBinding.m as View).setOnClickListener(
            ColorCombinationClickListener(selectedColor, indicatorIds, customizationBinding, savedColor, savedLayout, selectedLayout, 7)
        )
        (customizationBinding.e as MaterialButton).a(
            LayoutCheckedListener(selectedLayout, customizationBinding, savedColor, selectedColor, savedLayout, 0)
        )
        (customizationBinding.d as MaterialButton).a(
            LayoutCheckedListener(selectedLayout, customizationBinding, savedColor, selectedColor, savedLayout, 1)
        )
        (customizationBinding.b as Button).setOnClickListener(a2.a_2(this, selectedColor, customizationBinding, 1))
        (customizationBinding.c as Button).setOnClickListener(BottomSheetDismissListener(dialog, 1))
        dialog.show()
    }

    fun openUserProfile(showQuestions: Boolean) {
        // Opening a profile needs a signed-in user with a status above 0. Otherwise sign-in is
        // launched.
        if (user != null && userStatus > 0) {
            if (navController.g() != null && navController.g().j != R.id.navigationUserProfile) {
                if (!showQuestions) {
                    navController.m(R.id.actionNavigationWouldYouRatherToNavigationUserProfile, null, null)
                } else {
                    // Open the profile screen directly showing the user questions
                    val bundle = Bundle()
                    bundle.putBoolean("questions", true)
                    navController.m(R.id.actionNavigationWouldYouRatherToNavigationUserProfile, bundle, null)
                }
            }
        } else {
            launchSignIn()
        }
    }

    fun showBottomSheetContentBoost(questionID: String) {
        val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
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
        val coinsBinding = androidx.work.C_2.b(layoutCoins)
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
        val boostViews = F6.c_2()
        boostViews.a = cardViewBoost1
        boostViews.b = cardViewBoost2
        boostViews.c = cardViewBoost3
        boostViews.d = cardViewBoost4
        boostViews.e = cardViewBoost5
        boostViews.f = cardViewBoost6
        boostViews.g = frameLayoutProgressBar
        boostViews.h = coinsBinding
        dialog.setContentView(root)
        val coins = AtomicInteger()
        viewModel.getCoins().observe(this, ContentBoostCoinsObserver(this, coins, boostViews))

        // Prices and votes of every boost package
        textViewBoostCoins1.text = remoteConfig.d("question_boost_coins_1").toString()
        textViewBoostVotes1.text = remoteConfig.d("question_boost_votes_1").toString()
        textViewBoostCoins2.text = remoteConfig.d("question_boost_coins_2").toString()
        textViewBoostVotes2.text = remoteConfig.d("question_boost_votes_2").toString()
        textViewBoostCoins3.text = remoteConfig.d("question_boost_coins_3").toString()
        textViewBoostVotes3.text = remoteConfig.d("question_boost_votes_3").toString()
        textViewBoostCoins4.text = remoteConfig.d("question_boost_coins_4").toString()
        textViewBoostVotes4.text = remoteConfig.d("question_boost_votes_4").toString()
        textViewBoostCoins5.text = remoteConfig.d("question_boost_coins_5").toString()
        textViewBoostVotes5.text = remoteConfig.d("question_boost_votes_5").toString()
        textViewBoostCoins6.text = remoteConfig.d("question_boost_coins_6").toString()
        textViewBoostVotes6.text = remoteConfig.d("question_boost_votes_6").toString()

        // Number of boosts still running on this question
        val activeBoosts = intArrayOf(0)
        firestore
            .b("questions")
            .o(questionID)
            .a("question_boosts")
            .m(java.lang.Boolean.TRUE, "enabled")
            .d(1L)
            .c()
            .addOnCompleteListener(H4.k_2(this, boostViews, activeBoosts, 3))
        cardViewBoost1.setOnClickListener(BoostOptionClickListener(this, questionID, coins, activeBoosts, boostViews, 0))
        cardViewBoost2.setOnClickListener(BoostOptionClickListener(this, questionID, coins, activeBoosts, boostViews, 1))
        cardViewBoost3.setOnClickListener(BoostOptionClickListener(this, questionID, coins, activeBoosts, boostViews, 2))
        cardViewBoost4.setOnClickListener(BoostOptionClickListener(this, questionID, coins, activeBoosts, boostViews, 3))
        cardViewBoost5.setOnClickListener(BoostOptionClickListener(this, questionID, coins, activeBoosts, boostViews, 4))
        cardViewBoost6.setOnClickListener(BoostOptionClickListener(this, questionID, coins, activeBoosts, boostViews, 5))
        dialog.show()
    }

    fun loadExitAd() {
        // Exit Ad
        exitAdView = AdView(this)
        exitAdView!!.setAdSize(AdSize(300, 250))
        exitAdView!!.adUnitId = getString(R.string.admob_exit_ad)
        exitAdView!!.loadAd(AdRequest.Builder().build())
    }

    fun donateForQuestionBoost(
        questionID: String?, userCoins: Int, boostCoins: Long?, boostVotes: Long?,
        boostIndex: Int, activeBoosts: Int, boostViews: F6.c_2?
    ) {
        if (o7.u_2.e(400)) {
            return
        }
        if (boostViews == null) {
            AppUtils.showMessage(this, R.string.content_boost_try_again, this, 0)
            return
        }
        // A new boost is allowed only when no boost is active and no card shows a stroke. A card
        // with a stroke width above zero is taken as a boost in progress.
        if (activeBoosts <= 0 && (boostViews.a as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.b as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.c as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.d as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.e as MaterialCardView).strokeWidth <= 0 &&
            (boostViews.f as MaterialCardView).strokeWidth <= 0
        ) {
            // Check that the user has enough coins
            if (boostCoins!! > userCoins) {
                AppUtils.showMessage(this, R.string.content_boost_confirmation_not_enough_coins, this, 0)
                return
            }
            // Ask the user for confirmation for buying a specific boost
            val builder = Y2.b_2(this, R.style.MaterialAlertDialogStyle)
            val title = getString(R.string.content_boost_confirmation_title)
            val params = builder.d as g.d_2
            params.d = title
            params.f = getString(R.string.content_boost_confirmation_text, boostCoins, boostVotes)
            builder.n(
                getString(R.string.content_boost_buy),
                BoostBuyClickListener(this, userCoins, boostCoins, boostViews, questionID, boostIndex)
            )
            builder.m(getString(R.string.content_boost_cancel), DialogCancelListener(0))
            builder.k()
        } else {
            // A boost is still running
            AppUtils.showMessage(this, R.string.content_boost_wait_to_finish, this, 0)
        }
    }

    fun sendVerificationEmail() {
        val currentUser = user
        val userInfo = (currentUser as Z3.e_2).c
        // A verification email is sent only when an email is present and the account is not yet
        // verified.
        if (userInfo.h != null && !userInfo.j) {
            currentUser.o().addOnCompleteListener(MainCompleteListener(this, 5))
        } else {
            AppUtils.showMessage(this, R.string.profile_verify_email_already_verified, this, 0)
        }
    }

    fun showBottomSheetCoinsDescription(showFreeCoins: Boolean) {
        loadRewardedAd()
        val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
        if (showFreeCoins) {
            val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_coins_description, null, false)
            findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
            val buttonWatchVideo = findRequiredView<Button>(view, R.id.buttonWatchVideo)
            dialog.setContentView(view as LinearLayout)
            // The rewarded video is only available to signed in users
            if (user == null || userStatus <= 0 || !isGooglePlayAvailable) {
                buttonWatchVideo.visibility = View.GONE
            }
            buttonWatchVideo.setOnClickListener(BottomSheetOptionClickListener(this, dialog, 2))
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
        buttonFreeCoins.setOnClickListener(BottomSheetOptionClickListener(this, dialog, 3))
        dialog.show()
    }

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

    fun updateUserCoins(coins: Long) {
        if (user != null) {
            AppHandlers.mainHandler.post(CoinsRunnable(this, coins, 0))
        }
    }

    fun launchSignIn() {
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
    }

    fun clearUserSession() {
        thirdListenerRegistration?.a()
        firstListenerRegistration?.a()
        secondListenerRegistration?.a()
        // The sign-out state lets the sign-out call run only once, even if this method is called
        // repeatedly.
        if (signOutState == 0) {
            signOutState = 1
            auth.e().addOnFailureListener(c4.c_2(1)).addOnCompleteListener(MainCompleteListener(this, 4))
        }
        viewModel.userName = null
        userStatus = 0
        (headerBinding.f as TextView).text = getString(R.string.profile_login_register)
        (headerBinding.e as TextView).text = "0"
        (headerBinding.d as ConstraintLayout).alpha = 0.6f
        AppHandlers.mainHandler.post(MainRunnable(this, 12))
        firstListenerRegistration?.a()
        secondListenerRegistration?.a()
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

    override fun a(item: MenuItem): Boolean {
        // Prevent rapid clicking
        if (o7.u_2.e(100)) {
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
                try {
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://studio.example/would-you-rather")))
                } catch (ex: Exception) {
                    Toast.makeText(this, R.string.problem_opening_website, Toast.LENGTH_SHORT).show()
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            } else if (itemId == R.id.navigationUpdate) {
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
            navigationRunnable = F6.t0_2(this, item, navController, 15)
            if (AppHandlers.navigationHandler == null) {
                AppHandlers.navigationHandler = Handler(Looper.getMainLooper())
            }
            AppHandlers.navigationHandler!!.postDelayed(navigationRunnable!!, 360L)
            (binding.d as DrawerLayout).d(false)
        }
        return true
    }

    override fun k(): Boolean {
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
    }

    fun updateAdsVisibility() {
        val adContainer = ((binding.c as l5.s_2).c as d2.a_2).c as FrameLayout
        if (!removeAds) {
            // The banner is requested only after the ads SDK has initialized and while its
            // container is not yet visible. This avoids reloading a banner that is already
            // showing.
            if (bannerAdView != null && adContainer.visibility != View.VISIBLE && adsInitialized) {
                val request = AdRequest.Builder().build()
                bannerAdView!!.loadAd(request)
                bannerAdView!!.setAdListener(BannerAdListener(this, 0))
            }
        } else if (bannerAdView != null && adContainer.visibility == View.VISIBLE) {
            AppHandlers.mainHandler.post(MainRunnable(this, 13))
        }
        if (isGooglePlayAvailable && purchasesChecked) {
            // Once purchases have been checked, ad removal becomes the stored truth. It is true
            // when any of the five purchases is present and false when none is.
            if (removeAdsPurchase1 == null && removeAdsPurchase2 == null && removeAdsPurchase3 == null &&
                removeAdsPurchase4 == null && removeAdsPurchase5 == null
            ) {
                AppUtils.putBoolean(sharedPreferences, "remove_ads", false)
                removeAds = false
            } else {
                AppUtils.putBoolean(sharedPreferences, "remove_ads", true)
                removeAds = true
            }
        }
    }

    fun handleUserStatus() {
        val status = userStatus
        if (status == 0) {
            launchSignIn()
        } else if (status == 1) {
            val snackbar = p3.h.h(binding.d as DrawerLayout, getString(R.string.profile_profile_not_verified), 0)
            snackbar.i(getString(R.string.profile_verify), MainClickListener(this, 1))
            snackbar.l()
        }
    }

    fun requestNotificationPermission(showRationale: Boolean) {
        if (Build.VERSION.SDK_INT >= 33) {
            val preferences = sharedPreferences
            // The permission is requested only on API level 33 and above, and only while the
            // ask_notification_permission key is absent.
            if (preferences != null && !preferences.contains("ask_notification_permission")) {
                if (H.h.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0) {
                    Log.d("ActivityMain", "Notifications - Permission already granted.")
                } else {
                    // The explanation sheet is shown only when the system asks for a rationale and
                    // the caller allows one. Otherwise the system prompt is shown directly.
                    if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS") && showRationale) {
                        val bottomSheet = R2.l_2(this, R.style.ModalBottomSheetDialog)
                        val view = LayoutInflater.from(this)
                            .inflate(R.layout.bottom_sheet_notification_request, null, false)
                        findRequiredView<BottomSheetDragHandleView>(view, R.id.bottomSheetDragHandleView)
                        val buttonOk = findRequiredView<Button>(view, R.id.buttonNotificationOk)
                        val buttonSkip = findRequiredView<Button>(view, R.id.buttonNotificationSkip)
                        findRequiredView<ImageView>(view, R.id.imageViewNotification)
                        findRequiredView<TextView>(view, R.id.textViewText)
                        findRequiredView<TextView>(view, R.id.textViewTitle)
                        bottomSheet.setContentView(view as NestedScrollView)
                        val isDialogAlreadyCancelled = AtomicBoolean(false)
                        buttonSkip.setOnClickListener(NotificationRequestClickListener(isDialogAlreadyCancelled, bottomSheet, 0))
                        buttonOk.setOnClickListener(NotificationRequestClickListener(isDialogAlreadyCancelled, bottomSheet, 1))
                        bottomSheet.setOnCancelListener(NotificationRequestCancelListener(this, isDialogAlreadyCancelled))
                        bottomSheet.show()
                        return
                    }
                    notificationPermissionLauncher.a("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
    }

    fun requestInAppReview() {
        val manager = reviewManager
        if (manager != null) {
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
            task.addOnCompleteListener(MainCompleteListener(this, 3))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        sharedPreferences = AppPreferences.getInstance(applicationContext).preferences as SharedPreferences
        val colorNumber = sharedPreferences!!.getInt("selected_customization_color_number", 1)
        val layoutNumber = sharedPreferences!!.getInt("selected_customization_layout_number", 1)
        // The theme must be set before super.onCreate, because the views are inflated with it.
        // Color number 8 and any unknown number fall to the last style. A layout number of 1 picks
        // the default style and any other number picks the classic one.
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
        language = Locale.getDefault().language
        // The app locale list is used when it holds a locale. Otherwise a device language the app
        // does not support falls back to "en".
        if (!g.n_2.b().a.toString().contains(language)) {
            // Get list of language codes supported by the app
            val languageCodes = Arrays.asList(*resources.getStringArray(R.array.language_codes))
            val supportedLanguages = HashSet(languageCodes)
            if (g.n_2.b().a.get(0) != null && !g.n_2.b().a.toString().isEmpty()) {
                val appLocale: Any? = g.n_2.b().a.get(0)
                language = appLocale.toString()
            } else if (!supportedLanguages.contains(language)) {
                language = "en"
            }
        } else {
            val appLocale: Any? = g.n_2.b().a.get(0)
            language = appLocale.toString()
        }
        var preferredLanguage = language
        // A locale such as "pt_BR" is cut down to "pt" for the stored preferred language. Values
        // that do not split into exactly two parts are kept as they are.
        val parts = preferredLanguage.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size == 2) {
            preferredLanguage = parts[0]
        }
        val editor = sharedPreferences!!.edit()
        // The preference is written only when it is missing or has changed. The appearance setting
        // defaults to dark on first run.
        if (!sharedPreferences!!.contains("preferred_language") ||
            sharedPreferences!!.getString("preferred_language", "en") != preferredLanguage
        ) {
            editor.putString("preferred_language", preferredLanguage)
        }
        if (!sharedPreferences!!.contains("appearance")) {
            editor.putString("appearance", "dark")
        }
        editor.apply()
        viewModel = ViewModelProvider(this).get(QuestionViewModel::class.java)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val appBarMainView = findRequiredView<View>(view, R.id.appBarMain)
        val appBarLayout = findRequiredView<AppBarLayout>(appBarMainView, R.id.appBarLayout)
        val contentMainView = findRequiredView<View>(appBarMainView, R.id.contentMain)
        findRequiredView<FragmentContainerView>(contentMainView, R.id.fragmentContainerView)
        val adContainer = findRequiredView<FrameLayout>(contentMainView, R.id.frameLayoutAdContainerView)
        val contentMainBinding = d2.a_2(adContainer, 28)
        val materialToolbar = findRequiredView<MaterialToolbar>(appBarMainView, R.id.toolbar)
        val commentSectionBackground = findRequiredView<View>(appBarMainView, R.id.viewCommentSectionBackground)
        val appBarMainBinding = l5.s_2(appBarLayout, contentMainBinding, materialToolbar, commentSectionBackground)
        val drawerLayout = view as DrawerLayout
        val navigationView = findRequiredView<NavigationView>(view, R.id.navigationView)
        binding = e1.g_2(drawerLayout, appBarMainBinding, drawerLayout, navigationView)
        val headerView = navigationView.k.c.getChildAt(0)
        val ivHeaderProfilePhoto = findRequiredView<ImageView>(headerView, R.id.imageViewHeaderAccountProfilePhoto)
        val ivHeaderCustomize = findRequiredView<ImageView>(headerView, R.id.imageViewHeaderCustomize)
        val llHeaderUserCoins = findRequiredView<ConstraintLayout>(headerView, R.id.linear_layout_header_user_coins)
        val tvHeaderCoins = findRequiredView<TextView>(headerView, R.id.textViewCoins)
        val tvHeaderUser = findRequiredView<TextView>(headerView, R.id.textViewHeaderUser)
        val vsHeaderCoinsMax = findRequiredView<ViewStub>(headerView, R.id.viewStubCoinsMax)
        val vsHeaderNotificationDot =
            findRequiredView<ViewStub>(headerView, R.id.viewStubHeaderAccountProfilePhotoNotificationDot)
        headerBinding = F6.c_2(
            headerView as ConstraintLayout, ivHeaderProfilePhoto, ivHeaderCustomize, llHeaderUserCoins,
            tvHeaderCoins, tvHeaderUser, vsHeaderCoinsMax, vsHeaderNotificationDot
        )
        setContentView(binding.b as DrawerLayout)
        onBackPressedDispatcher.a(this, onBackPressedCallback)
        Executors.newSingleThreadExecutor().execute(MainRunnable(this, 6))

        // Initialize the Firebase Auth instance
        auth = FirebaseAuth.getInstance()
        user = FirebaseAuth.getInstance().f
        // Set the Firestore instance
        firestore = FirebaseFirestore.d()
        FirebaseAnalytics.getInstance(this)
        remoteConfig = (N3.g_2.d().b(B5.o_2::class.java) as B5.o_2).b("firebase")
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
        functions = functionsInstance
        val settingsBuilder = B5.i_2()
        // The remote config settings use an interval of 3600 seconds. The in-app defaults are set
        // before activation, so reads never come back empty of a key.
        settingsBuilder.a(3600L)
        val settings = B5.i_2(settingsBuilder)
        val config = remoteConfig
        Tasks.call(config.c, B5.a_2(0, config, settings))
        remoteConfig.f(R.xml.remote_config_defaults)
        remoteConfig.a()
        if (removeAds) {
            adContainer.visibility = View.GONE
        }
        isGooglePlayAvailable = isGooglePlayServicesAvailable()

        // Use the toolbar as the support action bar
        val toolbar: Toolbar = (binding.c as l5.s_2).d as MaterialToolbar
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

        gson = P5.m_2()
        val type: Type = FavoritesTypeToken().b
        try {
            // Favorites and saved favorites are decoded separately, so onStop can compare them to
            // detect changes. A failed parse resets both lists and overwrites the stored value
            // with an empty list.
            favorites = gson.c(sharedPreferences!!.getString("my_favorites", ""), W5.a_2<Any>(type)) as MutableList<Any?>?
            savedFavorites = gson.c(sharedPreferences!!.getString("my_favorites", ""), W5.a_2<Any>(type)) as MutableList<Any?>?
            viewModel.blockedUsers =
                gson.c(sharedPreferences!!.getString("blocked_users", ""), W5.a_2<Any>(type)) as ArrayList<Any?>?
        } catch (ex: Exception) {
            favorites = ArrayList()
            savedFavorites = ArrayList()
            val favoritesEditor = sharedPreferences!!.edit()
            AppUtils.saveList(gson, favorites, favoritesEditor, "my_favorites")
            Log.e("ActivityMain", "An error occurred", ex)
        }
        // A missing preference decodes to null, so both lists are set to empty lists to keep them
        // non-null.
        if (favorites == null) {
            favorites = ArrayList()
        }
        if (savedFavorites == null) {
            savedFavorites = ArrayList()
        }
        viewModel.getCoins().observe(this, UserCoinsObserver(this))

        // Listen for authentication state changes
        authStateListener = UserAuthStateListener(this)
        val authInstance = auth
        // Each listener is registered and also fired once on the auth executor. That first call
        // makes it see the current state at once.
        authInstance.d.add(authStateListener)
        authInstance.y.execute(G.g_2(authInstance, false, authStateListener, 13))
        // Listen for ID token changes
        idTokenListener = UserIdTokenListener(this)
        val tokenAuthInstance = auth
        tokenAuthInstance.b.add(idTokenListener)
        tokenAuthInstance.y.execute(G.g_2(tokenAuthInstance, false, idTokenListener, 11))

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
        appBarConfiguration = c5.a_2(topLevelDestinations, false, binding.d as DrawerLayout, 16)
        val fragment = supportFragmentManager.B(R.id.fragmentContainerView) as NavHostFragment?
        navHostFragment = fragment
        navController = if (fragment != null) {
            fragment.b.value as u0.I_2
        } else {
            com.bumptech.glide.c_2.q(this, R.id.fragmentContainerView)
        }
        o7.u_2.L(this, navController, appBarConfiguration)
        o7.u_2.N(binding.f as NavigationView, navController)

        // The launch intent is taken once and then cleared, so a second onCreate, for example
        // after rotation, does not act on it again.
        val launchIntent = ActivityStart.launchIntent
        ActivityStart.launchIntent = null
        // Ignore intents relaunched from the recent apps list
        if (launchIntent != null && (launchIntent.flags and 0x100000) == 0) {
            val notificationType = launchIntent.getStringExtra("type")
            if (notificationType != null) {
                try {
                    if ((notificationType == "CommentReply" || notificationType == "QuestionComment") && user != null) {
                        openedFromNotification = true
                        val bundle = Bundle()
                        bundle.putBoolean("notification", true)
                        bundle.putString("type", launchIntent.getStringExtra("type"))
                        navController.m(R.id.actionNavigationWouldYouRatherToNavigationUserProfile, bundle, null)
                    } else if (notificationType == "Question100Votes") {
                        val choiceAText = launchIntent.getStringExtra("choice_a_text")
                        val choiceBText = launchIntent.getStringExtra("choice_b_text")
                        val choiceAVotes = launchIntent.getStringExtra("choice_a_votes")
                        val choiceBVotes = launchIntent.getStringExtra("choice_b_votes")
                        // The vote extras arrive as strings. A value that is not a number throws
                        // here, and the surrounding catch logs it and shows no dialog.
                        if (choiceAText != null && choiceBText != null && choiceAVotes != null && choiceBVotes != null &&
                            (Integer.parseInt(choiceAVotes) > 0 || Integer.parseInt(choiceBVotes) > 0)
                        ) {
                            val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
                            val resultBinding = A2.h.c(LayoutInflater.from(this))
                            val textViewTitle = resultBinding.j as TextView
                            val frameLayoutB = resultBinding.c as FrameLayout
                            val frameLayoutA = resultBinding.b as FrameLayout
                            dialog.setContentView(resultBinding.a as NestedScrollView)
                            val notificationTitle = launchIntent.getStringExtra("title")
                            if (notificationTitle != null) {
                                textViewTitle.text = notificationTitle.trim { it <= ' ' }
                                textViewTitle.visibility = View.VISIBLE
                            }
                            val imageStatus = launchIntent.getStringExtra("question_image_status")
                            val questionId = launchIntent.getStringExtra("question_id")
                            // Images for both choices are loaded only when the image status is 2.
                            // Any other status shows the text only.
                            if (questionId != null && imageStatus != null && Integer.parseInt(imageStatus) == 2) {
                                val progress = O0.e_2(this)
                                progress.c(R.color.colorAccent)
                                progress.b()
                                progress.e(10.0f)
                                progress.start()
                                (com.bumptech.glide.b_2.g(this).s(getQuestionImagePath(questionId + "_a")).s(progress)
                                        as com.bumptech.glide.l_2).L(resultBinding.d as ShapeableImageView)
                                (com.bumptech.glide.b_2.g(this).s(getQuestionImagePath(questionId + "_b")).s(progress)
                                        as com.bumptech.glide.l_2).L(resultBinding.e as ShapeableImageView)
                                (resultBinding.d as ShapeableImageView).visibility = View.VISIBLE
                                (resultBinding.e as ShapeableImageView).visibility = View.VISIBLE
                                (resultBinding.f as TextView).minHeight =
                                    TypedValue.applyDimension(1, 80.0f, resources.displayMetrics).toInt()
                                (resultBinding.h as TextView).minHeight =
                                    TypedValue.applyDimension(1, 80.0f, resources.displayMetrics).toInt()
                            }
                            (resultBinding.f as TextView).text = choiceAText.trim { it <= ' ' }
                            (resultBinding.h as TextView).text = choiceBText.trim { it <= ' ' }
                            // Percentages are computed in double, so each share is rounded
                            // separately: 1 vote for A and 2 for B shows 33% and 67%. The caller
                            // already rejected the case where both counts are zero, so total is
                            // never zero here.
                            val totalVotes = Integer.parseInt(choiceAVotes) + Integer.parseInt(choiceBVotes)
                            val votesA = (Integer.parseInt(choiceAVotes) * 100).toDouble()
                            val total = totalVotes.toDouble()
                            val percentageA = votesA / total
                            val percentageB = Integer.parseInt(choiceBVotes) * 100 / total
                            (resultBinding.g as TextView).text =
                                getString(R.string.percentage, Math.round(percentageA).toString())
                            (resultBinding.i as TextView).text =
                                getString(R.string.percentage, Math.round(percentageB).toString())
                            (frameLayoutA.layoutParams as C.d_2).N = (percentageA / 100.0).toFloat()
                            frameLayoutA.requestLayout()
                            (frameLayoutB.layoutParams as C.d_2).N = (percentageB / 100.0).toFloat()
                            frameLayoutB.requestLayout()
                            // A choice with no votes hides its bar instead of drawing an empty
                            // one.
                            frameLayoutA.visibility = if (percentageA <= 0.0) View.INVISIBLE else View.VISIBLE
                            frameLayoutB.visibility = if (percentageB <= 0.0) View.INVISIBLE else View.VISIBLE
                            dialog.show()
                        }
                        // The extras, action, data and flags are wiped after use so the same
                        // notification is not handled a second time.
                        launchIntent.replaceExtras(Bundle())
                        launchIntent.setAction("")
                        launchIntent.setData(null)
                        launchIntent.setFlags(0)
                    } else if (notificationType == "ImagePost100Votes") {
                        val choiceAVotes = launchIntent.getStringExtra("choice_a_votes")
                        if (choiceAVotes != null && Integer.parseInt(choiceAVotes) > 0) {
                            val dialog = R2.l_2(this, R.style.ModalBottomSheetDialog)
                            val postBinding = androidx.work.C_2.o(LayoutInflater.from(this))
                            dialog.setContentView(postBinding.l())
                            val notificationTitle = launchIntent.getStringExtra("title")
                            if (notificationTitle != null) {
                                (postBinding.f as TextView).text = notificationTitle.trim { it <= ' ' }
                                (postBinding.f as TextView).visibility = View.VISIBLE
                            }
                            val imageStatus = launchIntent.getStringExtra("question_image_status")
                            val questionId = launchIntent.getStringExtra("question_id")
                            val postContent = postBinding.d as A2.v_2
                            if (questionId != null) {
                                // An image status above 2 shows the removal notice instead of
                                // loading the image.
                                if (imageStatus != null && Integer.parseInt(imageStatus) > 2) {
                                    // The image post was removed
                                    if ((postContent.h_2 as ViewStub).parent != null) {
                                        (o2.a_2.a((postContent.h_2 as ViewStub).inflate()).b as TextView).text =
                                            resources.getString(R.string.image_post_removed_contact)
                                    } else {
                                        (postContent.h_2 as ViewStub).visibility = View.VISIBLE
                                    }
                                } else {
                                    val progress = O0.e_2(this)
                                    progress.c(R.color.colorAccent)
                                    progress.b()
                                    progress.e(10.0f)
                                    progress.start()
                                    (com.bumptech.glide.b_2.g(this).s(getQuestionImagePath(questionId))
                                        .M(ImagePostRequestListener(this, postBinding, progress)).s(progress)
                                            as com.bumptech.glide.l_2).L(postContent.f as ShapeableImageView)
                                }
                            }
                            (postContent.d as FrameLayout).setBackgroundResource(R.drawable.choice_unselected)
                            (postContent.c as FrameLayout).setBackgroundResource(R.drawable.choice_unselected)
                            (postContent.g as TextView).text = Integer.parseInt(choiceAVotes).toString()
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
                val data = launchIntent.data
                if (data != null && data.getQueryParameter("question") != null) {
                    sharedQuestionId = data.getQueryParameter("question")
                } else {
                    // App shortcuts
                    if (launchIntent.action.toString() == "android.intent.action.SHORTCUT_MOST_POPULAR") {
                        o7.u_2.B(
                            (binding.f as NavigationView).menu.findItem(R.id.navigationMostPopular),
                            navController
                        )
                    } else if (launchIntent.action.toString() == "android.intent.action.SHORTCUT_MY_FAVORITES") {
                        o7.u_2.B(
                            (binding.f as NavigationView).menu.findItem(R.id.navigationMyFavorites),
                            navController
                        )
                    } else if (launchIntent.action.toString() == "android.intent.action.SHORTCUT_WOULD_YOU_RATHER_FRESH") {
                        openFresh = true
                    }
                    // The shortcut is consumed so the same shortcut navigation does not run again.
                    launchIntent.removeExtra(launchIntent.action)
                }
            }
        }
        val mainHandler = AppHandlers.mainHandler
        mainHandler.post(MainRunnable(this, 9))
        reviewManager = O5.M_2.e(this)
        (headerBinding.b as ImageView).setOnClickListener(MainClickListener(this, 2))
        (headerBinding.f as TextView).setOnClickListener(MainClickListener(this, 3))
        (headerBinding.e as TextView).setOnClickListener(MainClickListener(this, 4))
        (headerBinding.c as ImageView).setOnClickListener(MainClickListener(this, 5))

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(applicationContext, AdsInitializationListener(this))
        bannerAdView = AdView(this)
        bannerAdView!!.adUnitId = getString(R.string.admob_main_ad)
        val params = FrameLayout.LayoutParams(-2, -2, 81)
        // Orientation 1 is portrait and uses the adaptive size. Orientation 2 is landscape and
        // uses a fixed 320x50 banner.
        if (resources.configuration.orientation == 1) {
            bannerAdView!!.setAdSize(AdSizeHelper.getAdaptiveSize(this))
            // Reuse the saved banner height if it is plausible
            val bannerHeight = sharedPreferences!!.getInt("PORTRAIT_BANNER_HEIGHT", 0)
            // A saved banner height is used only when it is positive and below 14% of the screen
            // height. For a 2000 px tall screen it must be under 280 px. Otherwise the container
            // reserves 50 dp.
            if (bannerHeight > 0 && bannerHeight < Resources.getSystem().displayMetrics.heightPixels * 14 / 100) {
                (((binding.c as l5.s_2).c as d2.a_2).c as FrameLayout).minimumHeight = bannerHeight
            } else {
                (((binding.c as l5.s_2).c as d2.a_2).c as FrameLayout).minimumHeight =
                    (Resources.getSystem().displayMetrics.density * 50.0f).toInt()
            }
        } else if (resources.configuration.orientation == 2) {
            bannerAdView!!.setAdSize(AdSize(320, 50))
        }
        (((binding.c as l5.s_2).c as d2.a_2).c as FrameLayout).addView(bannerAdView, params)
        (((binding.c as l5.s_2).c as d2.a_2).c as FrameLayout).viewTreeObserver
            .addOnGlobalLayoutListener(BannerLayoutListener(this))
        if (!isGooglePlayAvailable) {
            (binding.f as NavigationView).menu.findItem(R.id.navigationRemoveAds).isVisible = false
        }
        mainHandler.post(MainRunnable(this, 7))
        Executors.newSingleThreadExecutor().execute(MainRunnable(this, 8))
        val visits = viewModel.visits
        // The notification permission is offered on visits 4, 8, 12 and so on. Visits 2 and 3 fail
        // the modulo test, so the extra lower bound changes nothing in practice.
        if (visits % 4 == 0 && visits >= 2) {
            requestNotificationPermission(false)
        }
        loadExitAd()
    }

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

    override fun onDestroy() {
        super.onDestroy()
        auth.d.remove(authStateListener)
        auth.b.remove(idTokenListener)
        thirdListenerRegistration?.a()
        firstListenerRegistration?.a()
        secondListenerRegistration?.a()
        val client = billingClient
        if (client != null) {
            client.b()
            billingClient = null
            removeAdsPurchase1 = null
            removeAdsPurchase2 = null
            removeAdsPurchase3 = null
            removeAdsPurchase4 = null
            removeAdsPurchase5 = null
        }
        if (navigationRunnable != null) {
            if (AppHandlers.navigationHandler == null) {
                AppHandlers.navigationHandler = Handler(Looper.getMainLooper())
            }
            AppHandlers.navigationHandler!!.removeCallbacks(navigationRunnable!!)
        }
        interstitialAd = null
        bannerAdView?.destroy()
        exitAdView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        sharedPreferences!!.edit().putInt("clicks_for_ad", viewModel.clicksForAd).apply()
        if (AppHandlers.periodicHandler == null) {
            AppHandlers.periodicHandler = Handler(Looper.getMainLooper())
        }
        // The periodic runnable is stopped on pause and started again in onResume.
        AppHandlers.periodicHandler!!.removeCallbacks(periodicRunnable)
        bannerAdView?.pause()
    }

    override fun onResume() {
        super.onResume()
        bannerAdView?.resume()
        periodicRunnable.run()
        if (isGooglePlayAvailable) {
            Executors.newSingleThreadExecutor().execute(MainRunnable(this, 4))
        }
    }

    override fun onStart() {
        super.onStart()
        AppHandlers.mainHandler.post(MainRunnable(this, 5))
        val currentUser = auth.f
        user = currentUser
        if (currentUser != null) {
            currentUser.n().addOnSuccessListener(MainSuccessListener(this, 1))
        } else {
            clearUserSession()
        }
        showNotificationDot(!sharedPreferences!!.getBoolean("last_notification_seen", true))
        savedSignature = sharedPreferences!!.getLong("saved_signature", 0L)
        timestampProfilePhotoChange = sharedPreferences!!.getLong("timestamp_user_profile_photo_change", 0L)
        removeAds = sharedPreferences!!.getBoolean("remove_ads", false)
        profanityFilter = sharedPreferences!!.getBoolean("profanity_filter", true)
        displayTranslatedQuestions = sharedPreferences!!.getBoolean("display_translated_questions", true)
        // A value stored locally takes priority over the remote config value.
        clicksForAdMax = sharedPreferences!!.getInt("clicks_for_ad_max", remoteConfig.d("clicks_for_ad_max").toInt())
    }

    override fun onStop() {
        super.onStop()
        val model = viewModel
        val userName = model.userName
        val handle: SavedStateHandle = model.savedStateHandle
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
            // Favorites are written only for verified users, only when the list changed, and only
            // when it holds at most 30 entries. Larger lists are not written at all.
            if (currentFavorites != null && currentFavorites != savedFavorites && favorites!!.size <= 30) {
                try {
                    firestore.b("users").o((user as Z3.e_2).c.b).j(favorites, "favorites")
                } catch (ex: Exception) {
                    Log.e("ActivityMain", "An error occurred", ex)
                }
            }
        }
        try {
            // The height is saved only in portrait so that onCreate can reserve that space before
            // the next banner loads. Landscape banners have a fixed size.
            if (resources.configuration.orientation == 1) {
                sharedPreferences!!.edit().putInt(
                    "PORTRAIT_BANNER_HEIGHT",
                    (((binding.c as l5.s_2).c as d2.a_2).c as FrameLayout).getChildAt(0).height
                ).apply()
            }
        } catch (ex: Exception) {
            Log.e("ActivityMain", "An error occurred", ex)
        }
    }

    fun setUpBillingClient() {
        val client = billingClient
        // Any existing client is closed and its cached purchases cleared before a new one is
        // built.
        if (client != null) {
            client.b()
            billingClient = null
            removeAdsPurchase1 = null
            removeAdsPurchase2 = null
            removeAdsPurchase3 = null
            removeAdsPurchase4 = null
            removeAdsPurchase5 = null
        }
        val builder = androidx.emoji2.text.f_2(this)
        builder.b = MainCallback(this, 4)
        builder.a = L4.e_2(29)
        billingClient = builder.a()
    }

    fun showContactDialog(title: String?, hint: String?, type: String?) {
        val group: ViewGroup = FrameLayout(this)
        val displayMetrics = resources.displayMetrics
        val padding = Math.round(TypedValue.applyDimension(1, 20.0f, displayMetrics))
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = 17
        layout.setPadding(padding, padding, padding, padding)
        val emailText = EditText(this)
        val params = LinearLayout.LayoutParams(-1, -2)
        params.setMargins(0, 0, 0, padding / 2)
        emailText.layoutParams = params
        emailText.hint = getString(R.string.contact_email)
        emailText.inputType = 32
        emailText.setSingleLine()
        emailText.setTextColor(H.h.getColor(this, R.color.colorAccent))
        emailText.setHintTextColor(H.h.getColor(this, R.color.searchLayoutHint))
        emailText.highlightColor = H.h.getColor(this, R.color.choice_a)
        val messageText = EditText(this)
        messageText.layoutParams = LinearLayout.LayoutParams(-1, -2)
        messageText.hint = hint
        messageText.inputType = 16385
        messageText.setSingleLine(false)
        messageText.maxLines = 4
        messageText.gravity = 8388659
        messageText.isHorizontalScrollBarEnabled = false
        messageText.setTextColor(H.h.getColor(this, R.color.colorAccent))
        messageText.setHintTextColor(H.h.getColor(this, R.color.searchLayoutHint))
        messageText.highlightColor = H.h.getColor(this, R.color.choice_a)
        emailText.background = J.i_2.a(resources, R.drawable.contact_edittext_background, null)
        messageText.background = J.i_2.a(resources, R.drawable.contact_edittext_background, null)
        layout.addView(emailText)
        layout.addView(messageText)
        val view = ScrollView(this)
        view.layoutParams = FrameLayout.LayoutParams(-1, -1)
        view.addView(layout)
        group.addView(view)
        val builder = Y2.b_2(this, R.style.MaterialAlertDialogStyle)
        val alertParams = builder.d as g.d_2
        alertParams.d = title
        alertParams.q = group
        builder.n(getString(R.string.contact_send), null)
        builder.m(getString(R.string.contact_cancel), DialogCancelListener(0))
        val dialog = builder.a()
        dialog.show()
        // The send button is only enabled when a message was typed
        val sendButton: View = dialog.h.i
        // The send button stays disabled until the message field holds text.
        sendButton.isEnabled = messageText.text.length > 0
        messageText.addTextChangedListener(SendButtonTextWatcher(sendButton, 0))
        sendButton.setOnClickListener(ContactSendClickListener(this, emailText, messageText, type, dialog, 0))
    }

    fun getUserStorageReference(userId: String?): com.google.firebase.storage.f_2 {
        return com.google.firebase.storage.c_2.a().c().a(getString(R.string.storage_bucket_item_users_direct, userId))
    }

    fun getQuestionImagePath(imageId: String?): String {
        return getString(R.string.storage_bucket_item_questions, imageId)
    }

    fun getUserImagePath(userId: String?): String {
        return getString(R.string.storage_bucket_item_users, userId)
    }

    fun getAppPreferences(): SharedPreferences? {
        return sharedPreferences
    }

    fun preloadQuestionImage(questionDocumentId: String?) {
        if (questionDocumentId != null && !isFinishing && !isDestroyed) {
            (com.bumptech.glide.b_2.b(this).c(this).s(getQuestionImagePath(questionDocumentId))
                .x(N1.d_2(savedSignature)) as com.bumptech.glide.l_2).T()
        }
    }

    fun preloadQuestionChoiceImages(questionDocumentId: String?) {
        if (questionDocumentId != null && !isFinishing && !isDestroyed) {
            (com.bumptech.glide.b_2.b(this).c(this).s(getQuestionImagePath(questionDocumentId + "_a"))
                .x(N1.d_2(savedSignature)) as com.bumptech.glide.l_2).T()
            (com.bumptech.glide.b_2.b(this).c(this).s(getQuestionImagePath(questionDocumentId + "_b"))
                .x(N1.d_2(savedSignature)) as com.bumptech.glide.l_2).T()
        }
    }

    fun preloadUserProfilePhoto(uid: String?) {
        // This throws when no user is signed in. The current user's own photo is not preloaded.
        if (uid != null && !isFinishing && !isDestroyed && uid != (user as Z3.e_2).c.b) {
            (com.bumptech.glide.b_2.b(this).c(this).s(getUserImagePath(uid))
                .x(N1.d_2(savedSignature)) as com.bumptech.glide.l_2).T()
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        // Purchase state 4 is pending
        if (purchase.c.optInt("purchaseState", 1) != 4) {
            val json: JSONObject = purchase.c
            if (!json.optBoolean("acknowledged", true)) {
                Log.i("ActivityMain", "Need to acknowledge purchase transaction.")
                // The token falls back to the purchaseToken field when token is absent.
                val token = json.optString("token", json.optString("purchaseToken"))
                if (token == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = F3.f_2()
                params.a = token
                billingClient!!.a(params, b4.i_2(2))
            } else {
                Log.i("ActivityMain", "Purchase transaction is already acknowledged.")
            }
        }
    }

    /**
     * Same as the two-call variant, but the review is asked for from the 3rd call on.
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

    companion object {
        @JvmField
        var isMainActive: Boolean = false

        @JvmField
        var consentInformation: ConsentInformation? = null

        @JvmField
        var functions: J4.e_2? = null

        @JvmField
        var language: String = Locale.getDefault().language

        /**
         * Subscribes to the given notification topic and unsubscribes from the other language topics.
         */
        @JvmStatic
        fun subscribeToLanguageTopic(topic: String) {
            val instance = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance(N3.g_2.d())
            }
            val topicsTask = instance.i
            topicsTask.onSuccessTask(Y4.v_2(topic, 1))
            // Every language topic other than the chosen one is unsubscribed, so the device stays
            // on only one topic.
            val topics = arrayOf("all", "all_de", "all_es", "all_fr", "all_it", "all_pt")
            for (index in 0 until 6) {
                val other = topics[index]
                if (other != topic) {
                    topicsTask.onSuccessTask(Y4.v_2(other, 2))
                }
            }
        }
    }
}
