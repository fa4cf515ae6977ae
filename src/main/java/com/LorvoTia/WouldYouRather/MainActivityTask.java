/*
 * Performs one of fourteen ActivityMain jobs, picked by the action number fixed at construction:
 * showing or hiding the update menu entry, refreshing ads, syncing the display name, checking for
 * an app update, consent and country setup, billing and visit bookkeeping, notification channels
 * and topic subscription, navigation listeners, purchase queries, the consent-policy prompt, the
 * header image, and hiding a frame. Branches that touch views first check that the activity is
 * neither finishing nor destroyed. State is shared through ActivityMain fields, its
 * QuestionViewModel and its SharedPreferences. Action 5 runs action 10 on a new background thread,
 * and action 10 needs the billing client that action 7 builds.
 */
package com.LorvoTia.WouldYouRather;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.auth.UserProfileChangeRequest;

import app.tasks.NotificationSetup;
import listeners.ErrorListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of the main activity's setup and UI tasks; the action selects which one.
 */
public final class MainActivityTask implements java.lang.Runnable {

    /**
     * Chooses the branch in run: 0 to 12 each pick a case, and any other value reaches the default
     * branch that hides a frame.
     */
    public final int action;
    public final ActivityMain activity;

    /**
     * Action 5 builds an instance of this class with action 10 itself, so one branch can schedule
     * another.
     */
    public MainActivityTask(ActivityMain activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Runs the selected branch on the calling thread; branches hand their results to listeners and
     * callbacks instead of returning them.
     */
    @Override
    public final void run() {
        // Preset to 3 because the "it" language case below assigns nothing and relies on this
        // value to reach the all_it topic.
        int topicIndex = 3;
        boolean noUserName = true;
        int countryIndex = 0;
        switch (this.action) {
            case 0:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    // Skips the menu change when the activity is finishing or destroyed, so no
                    // view of a dead activity is touched.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ((NavigationView) activity.binding.f).getMenu().findItem(ViewIdConstants.navigationUpdateTitle).setVisible(true);
                    }
                    return;
                }
            case 1:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    // Same guard as action 0; this branch hides the same menu entry instead of
                    // showing it.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ((NavigationView) activity.binding.f).getMenu().findItem(ViewIdConstants.navigationUpdateTitle).setVisible(false);
                    }
                    return;
                }
            case 2:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    this.activity.updateAdsVisibility();
                    return;
                }
            case 3:
                {
                    ActivityMain activity = this.activity;
                    // Copies the view model's user name into the signed-in user's profile display
                    // name; a null name is passed to the builder as it is.
                    String userName = activity.viewModel.userName;
                    if (userName == null) {
                        userName = null;
                    } else {
                        noUserName = false;
                    }
                    UserProfileChangeRequest userState = new UserProfileChangeRequest.Builder().setDisplayName(userName).build();
                    activity.user.updateProfile(userState);
                    return;
                }
            case 4:
                {
                    ActivityMain context = this.activity;
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    context.getClass();
                    /* Play Core app-update's own AppUpdateManager internals (shared component, service connection, request runnables), inlined: replaced by the public call below (README).
                    n.n_2 updateComponent;
                    // Lazily builds one shared update component under the class lock, so
                    // concurrent callers get the same instance.
                    synchronized (w3.b_2.class) {
                        if (w3.b_2.a_5 == null) {
                            Context applicationContext;
                            // Prefers the application context so the shared component does not
                            // hold on to this activity; falls back to the activity if it is null.
                            A1.d_2 contextModule = new A1.d_2((applicationContext = context.getApplicationContext()) == null ? context
                                    : applicationContext, 1);
                            w3.b_2.a_5 = new n.n_2(contextModule);
                        }
                        updateComponent = w3.b_2.a_5;
                    }
                    w3.d_2 updateManager = (w3.d_2) ((x3.c_2) updateComponent.b).zza();
                    String packageName = updateManager.b.getPackageName();
                    F3.f_2 logger = w3.g_2.e;
                    w3.g_2 updateService = updateManager.a;
                    x3.l_2 serviceConnection = updateService.a;
                    Task task;
                    // With no service connection, the task fails at once with error code -9
                    // instead of posting a request.
                    if (serviceConnection == null) {
                        Object[] errorArgs = {-9};
                        logger.getClass();
                        // The error is logged only when the PlayCore tag allows error level.
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", F3.f_2.f(logger.a, "onError(%d)", errorArgs));
                        }
                        task = Tasks.forException(new A3.a_2(-9));
                    } else {
                        logger.e("requestUpdateInfo(%s)", packageName);
                        TaskCompletionSource source = new TaskCompletionSource<>();
                        w3.e_2 requestRunnable = new w3.e_2(updateService, source, packageName, source);
                        w3.e_2 bindRunnable = new w3.e_2(serviceConnection, source, source, requestRunnable);
                        // The bind runnable is posted to the connection's handler, and it in turn
                        // runs the request that completes the source.
                        serviceConnection.a().post(bindRunnable);
                        task = source.getTask();
                    }
                    */
                    Task task = AppUpdateManagerFactory.create(context).getAppUpdateInfo();
                    // Both outcomes are handled by listeners: on success MainSuccessListener with
                    // action 2 receives the update info, and on failure ErrorListener with code 2
                    // handles the error.
                    task.addOnSuccessListener(new MainSuccessListener(context, 2));
                    task.addOnFailureListener(new ErrorListener(2));
                    return;
                }
            case 5:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    // Only while the activity is still alive is the purchase query of action 10
                    // started.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        MainActivityTask purchaseTask = new MainActivityTask(activity, 10);
                        // Each call creates a new single-thread executor, so action 10 runs off
                        // the calling thread.
                        Executors.newSingleThreadExecutor().execute(purchaseTask);
                    }
                    return;
                }
            case 6:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    activity.getClass();
                    // Consent parameters mark the user as not under the age of consent; the
                    // consent information is stored in the static ActivityMain.consentInformation
                    // before the update is requested, success goes to MainCallbacks action 3, and
                    // a failure is only logged as a warning.
                    ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                            .setTagForUnderAgeOfConsent(false).build();
                    (ActivityMain.consentInformation = UserMessagingPlatform.getConsentInformation(activity))
                            .requestConsentInfoUpdate(activity, parameters, new MainCallbacks(activity, 3), formError -> Log.w("ActivityMain", "Consent info update failed: " + formError.getMessage()));
                    // Fifty two-letter country codes; the flag below becomes true only when the
                    // device locale's country is absent from them.
                    String[] countries = new String[]{"US", "CA", "GB", "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "CH", "AL", "ME", "MK", "RS", "AD", "BA", "MC", "SM", "UA", "VA", "GL", "JE", "IL", "AU", "NZ", "VG", "VI"};
                    HashSet set = new HashSet<>(50);
                    // The bound 50 must match the array length: a shorter array throws
                    // ArrayIndexOutOfBoundsException and a longer one leaves codes out. A repeated
                    // code throws IllegalArgumentException, so each code must appear once; the
                    // codes shown contain no repeat.
                    for (; countryIndex < 50; countryIndex++) {
                        String str = countries[countryIndex];
                        Objects.requireNonNull(str);
                        if (!set.add(str)) {
                            throw new IllegalArgumentException("duplicate element: " + str);
                        }
                    }
                    // Example: a default locale country of "DE" is in the set, so countryNotListed
                    // becomes false, while "JP" is not, so it becomes true. The flag is static and
                    // seen by every reader of ActivityMain.countryNotListed.
                    ActivityMain.countryNotListed = !Collections.unmodifiableSet(set).contains(Locale.getDefault().getCountry());
                    return;
                }
            case 7:
                {
                    ActivityMain activity = this.activity;
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    // Nothing in this branch, including the visit count, changes when the activity
                    // is finishing or destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // The billing client is built only while the field is null and reused
                        // afterwards; its purchase listener is MainCallbacks action 2, and pending
                        // purchases are enabled for one-time products.
                        if (activity.billingClient == null) {
                            /* Play Billing's own BillingClient.Builder fields (listener, pending-purchases params), inlined: replaced by the public builder calls below (README).
                            androidx.emoji2.text.f_2 clientBuilder = new androidx.emoji2.text.f_2(activity);
                            clientBuilder.b = new MainActivityCallback(activity, 2);
                            clientBuilder.a = new L4.e_2(29);
                            activity.billingClient = clientBuilder.a();
                            */
                            BillingClient.Builder clientBuilder = BillingClient.newBuilder(activity);
                            clientBuilder.setListener(new MainCallbacks(activity, 2));
                            clientBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
                            activity.billingClient = clientBuilder.build();
                        }
                        QuestionViewModel questionViewModel = activity.viewModel;
                        // The visit count is the stored "visits" value plus one, falling back to
                        // the view model's current count when nothing is stored.
                        questionViewModel.visits = activity.sharedPreferences.getInt("visits", questionViewModel.visits) + 1;
                        QuestionViewModel questionViewModel2 = activity.viewModel;
                        // Wraps the counter: a stored 1000 becomes 1001 here and is then reset to
                        // 0, so values written by this branch never exceed 1000.
                        if (questionViewModel2.visits > 1000) {
                            questionViewModel2.visits = 0;
                        }
                        // Saved before the review check below, so the count advances even when no
                        // review is requested.
                        activity.sharedPreferences.edit().putInt("visits", activity.viewModel.visits).apply();
                        QuestionViewModel questionViewModel3 = activity.viewModel;
                        // A non-positive clicksForAd is treated as not yet loaded and is reloaded
                        // from "clicks_for_ad", defaulting to 0.
                        if (questionViewModel3.clicksForAd <= 0) {
                            questionViewModel3.clicksForAd = activity.sharedPreferences.getInt("clicks_for_ad", 0);
                        }
                        QuestionViewModel questionViewModel4 = activity.viewModel;
                        int clicksForAd = questionViewModel4.clicksForAd;
                        // Caps the counter at half of clicksForAdMax using integer division: with
                        // a maximum of 7 the cap is 3, so a loaded 5 becomes 3.
                        int maxClicksForAd = activity.clicksForAdMax / 2;
                        if (clicksForAd > maxClicksForAd) {
                            questionViewModel4.clicksForAd = maxClicksForAd;
                        }
                        // isRatingLocked is a Boolean read from "locked_rating" only while it is
                        // still null; after that the cached value is used.
                        if (activity.isRatingLocked == null) {
                            activity.isRatingLocked = activity.sharedPreferences.getBoolean("locked_rating", false);
                        }
                        // A review is requested only when rating is not locked, at least 8 visits
                        // are counted and Google Play is available; the eighth visit with an
                        // unlocked rating qualifies, and each later visit does too until
                        // isRatingLocked becomes true or the counter wraps to 0.
                        if (!activity.isRatingLocked && activity.viewModel.visits >= 8 && activity.isGooglePlayAvailable) {
                            activity.requestInAppReview();
                        }
                    }
                    return;
                }
            case 8:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    int buildSdk = Build.VERSION.SDK_INT;
                    Context context = this.activity;
                    // Notification channels and groups exist only from API 26, so older devices go
                    // straight to the topic subscription.
                    if (buildSdk >= 26) {
                        NotificationManager systemService = context.getSystemService(NotificationManager.class);
                        /* R8's API-level outlines (Z1.a_2: NotificationChannelGroup / NotificationChannel constructors and setGroup for API 26), inlined: replaced by the plain calls below (README).
                        Z1.a_2.h();
                        systemService.createNotificationChannelGroup(Z1.a_2.c(context.getString(StringResourceIds.notification_channel_group_content)));
                        Z1.a_2.h();
                        systemService.createNotificationChannelGroup(Z1.a_2.u(context.getString(StringResourceIds.notification_channel_group_comments)));
                        Z1.a_2.h();
                        systemService.createNotificationChannelGroup(Z1.a_2.z(context.getString(StringResourceIds.notification_channel_group_alerts)));
                        Z1.a_2.v();
                        NotificationChannel popularChannel = Z1.a_2.t(context.getString(StringResourceIds.notification_channel_popular_name));
                        popularChannel.setDescription(context.getString(StringResourceIds.notification_channel_popular_description));
                        Z1.a_2.A(popularChannel);
                        systemService.createNotificationChannel(popularChannel);
                        Z1.a_2.v();
                        NotificationChannel commentsChannel = Z1.a_2.y(context.getString(StringResourceIds.notification_channel_content_comments_name));
                        commentsChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_comments_description));
                        Z1.a_2.i(commentsChannel);
                        systemService.createNotificationChannel(commentsChannel);
                        Z1.a_2.v();
                        NotificationChannel repliesChannel = Z1.a_2.B(context.getString(StringResourceIds.notification_channel_content_replies_name));
                        repliesChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_replies_description));
                        Z1.a_2.i(repliesChannel);
                        systemService.createNotificationChannel(repliesChannel);
                        Z1.a_2.v();
                        NotificationChannel accountChannel = Z1.a_2.C(context.getString(StringResourceIds.notification_channel_content_account_name));
                        accountChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_account_description));
                        Z1.a_2.w(accountChannel);
                        systemService.createNotificationChannel(accountChannel);
                        Z1.a_2.v();
                        NotificationChannel reminderChannel = Z1.a_2.D(context.getString(StringResourceIds.notification_channel_content_reminder_name));
                        reminderChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_reminder_description));
                        Z1.a_2.w(reminderChannel);
                        systemService.createNotificationChannel(reminderChannel);
                        Z1.a_2.v();
                        NotificationChannel newsChannel = Z1.a_2.b(context.getString(StringResourceIds.notification_channel_content_news_name));
                        newsChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_news_description));
                        Z1.a_2.w(newsChannel);
                        systemService.createNotificationChannel(newsChannel);
                        */
                        systemService.createNotificationChannelGroup(NotificationSetup.createQuestionsGroup(context.getString(StringResourceIds.notification_channel_group_content)));
                        // Groups are registered here, ahead of the channels that are assigned to
                        // them below.
                        systemService.createNotificationChannelGroup(NotificationSetup.createCommentsGroup(context.getString(StringResourceIds.notification_channel_group_comments)));
                        systemService.createNotificationChannelGroup(NotificationSetup.createAlertsGroup(context.getString(StringResourceIds.notification_channel_group_alerts)));
                        // Each channel takes its name and description from string resources and
                        // gets a group before being registered: popular goes to the questions
                        // group, comments and replies to the comments group, and account, reminder
                        // and news to the alerts group.
                        NotificationChannel popularChannel = NotificationSetup.createPopularChannel(context.getString(StringResourceIds.notification_channel_popular_name));
                        popularChannel.setDescription(context.getString(StringResourceIds.notification_channel_popular_description));
                        NotificationSetup.assignQuestionsGroup(popularChannel);
                        systemService.createNotificationChannel(popularChannel);
                        NotificationChannel commentsChannel = NotificationSetup.createQuestionCommentsChannel(context.getString(StringResourceIds.notification_channel_content_comments_name));
                        commentsChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_comments_description));
                        NotificationSetup.assignCommentsGroup(commentsChannel);
                        systemService.createNotificationChannel(commentsChannel);
                        NotificationChannel repliesChannel = NotificationSetup.createRepliesChannel(context.getString(StringResourceIds.notification_channel_content_replies_name));
                        repliesChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_replies_description));
                        NotificationSetup.assignCommentsGroup(repliesChannel);
                        systemService.createNotificationChannel(repliesChannel);
                        NotificationChannel accountChannel = NotificationSetup.createAccountChannel(context.getString(StringResourceIds.notification_channel_content_account_name));
                        accountChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_account_description));
                        NotificationSetup.assignAlertsGroup(accountChannel);
                        systemService.createNotificationChannel(accountChannel);
                        NotificationChannel reminderChannel = NotificationSetup.createReminderChannel(context.getString(StringResourceIds.notification_channel_content_reminder_name));
                        reminderChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_reminder_description));
                        NotificationSetup.assignAlertsGroup(reminderChannel);
                        systemService.createNotificationChannel(reminderChannel);
                        NotificationChannel newsChannel = NotificationSetup.createNewsChannel(context.getString(StringResourceIds.notification_channel_content_news_name));
                        newsChannel.setDescription(context.getString(StringResourceIds.notification_channel_content_news_description));
                        NotificationSetup.assignAlertsGroup(newsChannel);
                        systemService.createNotificationChannel(newsChannel);
                    } else {
                        context.getClass();
                    }
                    // appLanguage must not be null: getClass, like a switch on a null String,
                    // throws NullPointerException.
                    String language = ActivityMain.appLanguage;
                    language.getClass();
                    // Maps the language to an index: de 0, es 1, fr 2, pt 4, it keeps the preset
                    // 3, anything else -1.
                    switch (language) {
                        case "de":
                            topicIndex = 0;
                            break;
                        case "es":
                            topicIndex = 1;
                            break;
                        case "fr":
                            topicIndex = 2;
                            break;
                        case "it":
                            break;
                        case "pt":
                            topicIndex = 4;
                            break;
                        default:
                            topicIndex = -1;
                            break;
                    }
                    // Subscribes to exactly one topic per run: all_ plus the language for the five
                    // listed languages, and the plain all topic otherwise; for example "en" gives
                    // -1 and so all.
                    switch (topicIndex) {
                        case 0:
                            context.getClass();
                            ActivityMain.subscribeToLanguageTopic("all_de");
                            break;
                        case 1:
                            context.getClass();
                            ActivityMain.subscribeToLanguageTopic("all_es");
                            break;
                        case 2:
                            context.getClass();
                            ActivityMain.subscribeToLanguageTopic("all_fr");
                            break;
                        case 3:
                            context.getClass();
                            ActivityMain.subscribeToLanguageTopic("all_it");
                            break;
                        case 4:
                            context.getClass();
                            ActivityMain.subscribeToLanguageTopic("all_pt");
                            break;
                        default:
                            context.getClass();
                            ActivityMain.subscribeToLanguageTopic("all");
                            break;
                    }
                    return;
                }
            case 9:
                {
                    // Wires navigation: drawer events go to NavigationDrawerListener action 0,
                    // destination changes go to NavigationListener, and menu item selections go to
                    // the activity itself.
                    ActivityMain activity = this.activity;
                    ((DrawerLayout) activity.binding.drawerLayout).addDrawerListener(new NavigationDrawerListener(activity, 0));
                    activity.navController.addOnDestinationChangedListener(new NavigationListener(activity));
                    ((NavigationView) activity.binding.f).setNavigationItemSelectedListener(activity);
                    return;
                }
            case 10:
                {
                    ActivityMain activity = this.activity;
                    // Clears the purchase state first, so until the queries answer the activity
                    // holds no purchases and purchasesChecked is false.
                    activity.purchasesChecked = false;
                    activity.removeAdsPurchase1 = null;
                    activity.removeAdsPurchase2 = null;
                    activity.removeAdsPurchase3 = null;
                    activity.removeAdsPurchase4 = null;
                    activity.removeAdsPurchase5 = null;
                    BillingClient billingClient = activity.billingClient;
                    // Three outcomes: with no client billing is reported unavailable, a client
                    // that is not ready starts connecting with billingStateListener and queries
                    // nothing now, and a ready client issues both purchase queries asynchronously.
                    if (billingClient != null) {
                        if (billingClient.isReady()) {
                            // One completion flag per query; each PurchaseListener2 gets its own
                            // flag first and the other query's flag second.
                            AtomicBoolean subscriptionsDone = new AtomicBoolean(false);
                            AtomicBoolean inAppDone = new AtomicBoolean(false);
                            // The client field is read again before each query; if it has become
                            // null by then, onBillingUnavailable runs in place of that query.
                            BillingClient subscriptionClient = activity.billingClient;
                            if (subscriptionClient != null) {
                                QueryPurchasesParams.Builder subscriptionParams = QueryPurchasesParams.newBuilder();
                                // "subs" selects subscription purchases; the second query below
                                // uses "inapp" for one-time products.
                                subscriptionParams.setProductType("subs");
                                subscriptionClient.queryPurchasesAsync(subscriptionParams.build(), new PurchaseListener2(activity, subscriptionsDone, inAppDone, 0));
                            } else {
                                activity.onBillingUnavailable();
                            }
                            BillingClient inAppClient = activity.billingClient;
                            if (inAppClient != null) {
                                QueryPurchasesParams.Builder inAppParams = QueryPurchasesParams.newBuilder();
                                inAppParams.setProductType("inapp");
                                inAppClient.queryPurchasesAsync(inAppParams.build(), new PurchaseListener2(activity, inAppDone, subscriptionsDone, 1));
                            } else {
                                activity.onBillingUnavailable();
                            }
                        } else {
                            activity.billingClient.startConnection(activity.billingStateListener);
                        }
                    } else {
                        activity.onBillingUnavailable();
                    }
                    return;
                }
            case 11:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // consent_policy_shown counts the runs of this branch while the activity
                        // was alive; it is incremented every time, whatever is shown.
                        int shownCount = activity.sharedPreferences.getInt("consent_policy_shown", 0);
                        // Example: a stored 0 shows nothing and saves 1; 1 to 6 show the privacy
                        // options form with a ConsentFormDismissListener given that count; 7 or
                        // more open ActivityConsentPolicy instead, so the form is offered six
                        // times before the separate screen takes over.
                        if (shownCount > 0) {
                            if (shownCount <= 6) {
                                UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormDismissListener(activity, shownCount));
                            } else if (!activity.activityPaused) {
                                // The screen is started only while the activity is not paused; the
                                // counter below still advances when it is skipped.
                                activity.startActivity(new Intent(activity, ActivityConsentPolicy.class));
                            }
                        }
                        activity.sharedPreferences.edit().putInt("consent_policy_shown", shownCount + 1).apply();
                    }
                    return;
                }
            case 12:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        // Glide loads the account header drawable, circle-cropped, into the header
                        // image; any exception thrown while starting the load is logged and not
                        // propagated.
                        try {
                            Glide.with(activity).load(DrawableIds.ic_account_header).circleCrop()
                                    .into((ImageView) activity.headerBinding.b);
                        } catch (Exception e) {
                            Log.e("ActivityMain", "An error occurred", e);
                        }
                    }
                    return;
                }
            default:
                {
                    boolean anyDialogOpen = ActivityMain.countryNotListed;
                    ActivityMain activity = this.activity;
                    // Visibility 8 is View.GONE, so the frame is hidden and also stops taking
                    // layout space.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ((FrameLayout) activity.binding.c.c.c).setVisibility(8);
                    }
                    return;
                }
        }
    }
}
