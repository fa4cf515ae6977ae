package com.LorvoTia.WouldYouRather

/* Import of Play Billing's own code left out below (README).
import acknowledge.AcknowledgeParamsBuilder
*/
import com.LorvoTia.WouldYouRather.ViewIdConstants as ViewIds
import android.content.SharedPreferences
import android.os.Bundle
/* Import of Play Billing's own code left out below (README).
import android.support.v4.media.session.a_2
*/
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
/* Import of Play Billing's own code left out below (README).
import androidx.emoji2.text.f_2
*/
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.BillingResult
/* Imports of Play Billing's own code left out below (README).
import billing.BillingResults
import billing.LoggingConstants
import billing.ProductDetailsParams
*/
import app.holder.TypedHolder
import com.android.billingclient.api.Purchase
/* Imports of Play Billing's own code left out below (README).
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzki
import com.google.android.gms.internal.play_billing.zzlb
*/
import app.databinding.ActivityRemoveAdsBinding
/* Imports of Play Billing's own code left out below (README).
import extras.FlowParamsExtra
import flow.BillingFlowParamsBuilder
import handlers.ResultHandler
*/
import listeners.ErrorListener
/* Imports of Play Billing's own code left out below (README).
import lists.ImmutableListBase
import query.QueryPurchasesParamsBuilder
*/
import androidx.viewbinding.ViewBindings
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryPurchasesParams
import org.json.JSONObject

class ActivityRemoveAds : AppCompatActivity() {
    lateinit var activityRemoveAdsBinding: ActivityRemoveAdsBinding

    var billingClient: BillingClient? = null
    /**
     * One slot per product. Any non-null slot means ads are removed.
     */
    var purchaseOne: Purchase? = null
    var purchaseTwo: Purchase? = null
    var purchaseThree: Purchase? = null
    var purchaseFour: Purchase? = null
    var purchaseFive: Purchase? = null
    var productDetailsList: ArrayList<ProductDetails>? = null
    var selectedProductDetails: ProductDetails? = null
    var counter = 0
    var billingReady = false
    lateinit var sharedPreferences: SharedPreferences

    public override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(StyleIds.AppTheme)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutIds.activity_remove_ads, null, false)

        // Looks up a required child view; the first missing one aborts with its resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireView(id: Int): T {
            // The first missing view aborts creation with a NullPointerException that names its
            // resource.
            return ViewBindings.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val buttonRemoveAdsBuy1: Button = requireView(ViewIds.buttonRemoveAdsBuy_1)
        val buttonRemoveAdsBuy2: Button = requireView(ViewIds.buttonRemoveAdsBuy_2)
        val buttonRemoveAdsBuy3: Button = requireView(ViewIds.buttonRemoveAdsBuy_3)
        val buttonRemoveAdsBuy4: Button = requireView(ViewIds.buttonRemoveAdsBuy_4)
        val buttonRemoveAdsBuy5: Button = requireView(ViewIds.buttonRemoveAdsBuy_5)
        val progressBarRemoveAdsPrice1: ProgressBar = requireView(ViewIds.progressBarRemoveAdsPrice_1)
        val progressBarRemoveAdsPrice2: ProgressBar = requireView(ViewIds.progressBarRemoveAdsPrice_2)
        val progressBarRemoveAdsPrice3: ProgressBar = requireView(ViewIds.progressBarRemoveAdsPrice_3)
        val progressBarRemoveAdsPrice4: ProgressBar = requireView(ViewIds.progressBarRemoveAdsPrice_4)
        val progressBarRemoveAdsPrice5: ProgressBar = requireView(ViewIds.progressBarRemoveAdsPrice_5)
        val textViewAdStatus: TextView = requireView(ViewIds.textViewAdStatus)
        val textViewRemoveAdsPrice1: TextView = requireView(ViewIds.textViewRemoveAdsPrice_1)
        val textViewRemoveAdsPrice2: TextView = requireView(ViewIds.textViewRemoveAdsPrice_2)
        val textViewRemoveAdsPrice3: TextView = requireView(ViewIds.textViewRemoveAdsPrice_3)
        val textViewRemoveAdsPrice4: TextView = requireView(ViewIds.textViewRemoveAdsPrice_4)
        val textViewRemoveAdsPrice5: TextView = requireView(ViewIds.textViewRemoveAdsPrice_5)
        // Only checked for presence; this view is not stored in the binding.
        requireView<TextView>(ViewIds.textViewRemoveAdsTitle_2)

        val layout = view as ConstraintLayout
        activityRemoveAdsBinding = ActivityRemoveAdsBinding(
            layout,
            buttonRemoveAdsBuy1, buttonRemoveAdsBuy2, buttonRemoveAdsBuy3, buttonRemoveAdsBuy4, buttonRemoveAdsBuy5,
            progressBarRemoveAdsPrice1, progressBarRemoveAdsPrice2, progressBarRemoveAdsPrice3,
            progressBarRemoveAdsPrice4, progressBarRemoveAdsPrice5,
            textViewAdStatus,
            textViewRemoveAdsPrice1, textViewRemoveAdsPrice2, textViewRemoveAdsPrice3,
            textViewRemoveAdsPrice4, textViewRemoveAdsPrice5
        )
        setContentView(layout)
        supportActionBar?.setTitle(getString(StringResourceIds.navigation_remove_ads))
        sharedPreferences = AppPreferences.getInstance(applicationContext).preferences as SharedPreferences
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Uses the last stored result so the screen is correct before billing answers. A missing
        // value counts as ads not removed.
        if (sharedPreferences.getBoolean("remove_ads", false)) {
            updateAdsUi(0.5f, false)
        } else {
            updateAdsUi(1.0f, true)
        }
        /* Play Billing's own BillingClient.Builder fields, inlined: replaced by the public builder calls below (README).
        val clientBuilder = f_2(this)
        // Purchase updates go to purchasesUpdatedListener. Connection state changes go to
        // billingClientStateListener, passed to startConnection below.
        clientBuilder.b = purchasesUpdatedListener
        clientBuilder.a = ResultHandler(29)
        billingClient = clientBuilder.a()
        */
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        billingClient!!.startConnection(billingClientStateListener)
        activityRemoveAdsBinding.buttonRemoveAdsBuy1.setOnClickListener { v: View -> onPurchaseButtonClicked(v as Button) }
        activityRemoveAdsBinding.buttonRemoveAdsBuy2.setOnClickListener { v: View -> onPurchaseButtonClicked(v as Button) }
        activityRemoveAdsBinding.buttonRemoveAdsBuy3.setOnClickListener { v: View -> onPurchaseButtonClicked(v as Button) }
        activityRemoveAdsBinding.buttonRemoveAdsBuy4.setOnClickListener { v: View -> onPurchaseButtonClicked(v as Button) }
        activityRemoveAdsBinding.buttonRemoveAdsBuy5.setOnClickListener { v: View -> onPurchaseButtonClicked(v as Button) }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (billingClient != null) {
            // Ends the connection and then drops the reference. Later calls see null and rebuild a
            // client instead of using the closed one.
            billingClient!!.endConnection()
            billingClient = null
        }
        // Purchase slots are cleared so no state from this instance is kept after destruction.
        purchaseOne = null
        purchaseTwo = null
        purchaseThree = null
        purchaseFour = null
        purchaseFive = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the up arrow, closes this screen.
        finish()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the ad state on each return to the screen, for example after the purchase
        // flow closes.
        refreshRemoveAdsState()
    }

    fun refreshRemoveAdsState() {
        // Only runs once billing is ready. Before that, the cached "remove_ads" preference read in
        // onCreate drives the UI.
        if (billingReady) {
            // Owning any one of the five products is enough to remove ads. Only when all five
            // slots are empty is the flag stored as false.
            if (purchaseOne != null || purchaseTwo != null || purchaseThree != null || purchaseFour != null || purchaseFive != null) {
                putBooleanPreference(sharedPreferences, "remove_ads", true)
                updateAdsUi(0.5f, false)
            } else {
                putBooleanPreference(sharedPreferences, "remove_ads", false)
                updateAdsUi(1.0f, true)
            }
        }
    }

    fun updateAdsUi(alpha: Float, enabled: Boolean) {
        // Posts to the main thread so this can be called from billing callbacks on other threads.
        // Alpha 0.5 with buttons disabled means ads are removed. Alpha 1.0 with buttons enabled
        // means they are shown.
        AppHandlers.mainHandler.post(RemoveAdsViewUpdater(this, enabled, alpha))
    }

    fun acknowledgePurchase(purchase: Purchase) {
        /* Play Billing's own Purchase JSON field, inlined: replaced by the public originalJson below (README).
        val purchaseJson = purchase.c
        */
        val purchaseJson = JSONObject(purchase.originalJson)
        val purchaseState = purchaseJson.optInt("purchaseState", 1)
        // A purchase whose state is 4 is skipped entirely. A missing state defaults to 1 and
        // continues to the acknowledgement check.
        if (purchaseState != 4) {
            // A missing "acknowledged" field defaults to true, so such a purchase is treated as
            // already acknowledged and is never sent.
            if (!purchaseJson.optBoolean("acknowledged", true)) {
                Log.i("ActivityRemoveAds", "Need to acknowledge purchase transaction.")
                // Prefers the "token" field and falls back to "purchaseToken" when "token" is
                // absent.
                val token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
                if (token != null) {
                    /* Play Billing's own AcknowledgePurchaseParams.Builder field, inlined: replaced by the public builder call below (README).
                    val acknowledgePurchaseParams = AcknowledgeParamsBuilder()
                    acknowledgePurchaseParams.purchaseToken = token
                    */
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                    // If the client has already been released, the acknowledgement is skipped
                    // without any message.
                    if (billingClient != null) {
                        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)
                    }
                } else {
                    throw IllegalArgumentException("Purchase token must be set")
                }
            } else {
                Log.i("ActivityRemoveAds", "Purchase transaction is already acknowledged.")
            }
        }
    }

    fun resetPurchasesAndReconnect() {
        // The toast always shows. Purchases are reset and a reconnect is started only when a
        // client still exists.
        Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_not_initialized), Toast.LENGTH_SHORT).show()
        if (billingClient != null) {
            // Clears the ready flag and all slots so stale purchases cannot count as owned while
            // reconnecting.
            billingReady = false
            purchaseOne = null
            purchaseTwo = null
            purchaseThree = null
            purchaseFour = null
            purchaseFive = null
            billingClient!!.startConnection(billingClientStateListener)
        }
    }

    fun queryPurchases() {
        // Clears the ready flag and every purchase slot before querying. Until the listeners set
        // billingReady again, refreshRemoveAdsState changes nothing, so the stored flag is not
        // overwritten with false while results are still pending.
        billingReady = false
        purchaseOne = null
        purchaseTwo = null
        purchaseThree = null
        purchaseFour = null
        purchaseFive = null
        if (billingClient != null) {
            if (billingClient!!.isReady()) {
                // Each listener gets its own flag first and the other query's flag second, which
                // is why the two AtomicBooleans are passed in swapped order. Index 0 marks the
                // subscription query and 1 the in-app query.
                val isUnappliedSubRetrieved = AtomicBoolean(false)
                val isUnappliedInAppRetrieved = AtomicBoolean(false)
                if (billingClient != null) {
                    /* Play Billing's own QueryPurchasesParams.Builder field, inlined: replaced by the public builder call below (README).
                    val subsParamsBuilder = QueryPurchasesParamsBuilder()
                    subsParamsBuilder.productType = "subs"
                    */
                    val subsParamsBuilder = QueryPurchasesParams.newBuilder().setProductType("subs")
                    billingClient!!.queryPurchasesAsync(
                        subsParamsBuilder.build(),
                        PurchaseListener(this, isUnappliedSubRetrieved, isUnappliedInAppRetrieved, 0)
                    )
                }
                if (billingClient != null) {
                    /* Play Billing's own QueryPurchasesParams.Builder field, inlined: replaced by the public builder call below (README).
                    val inAppParamsBuilder = QueryPurchasesParamsBuilder()
                    inAppParamsBuilder.productType = "inapp"
                    */
                    val inAppParamsBuilder = QueryPurchasesParams.newBuilder().setProductType("inapp")
                    billingClient!!.queryPurchasesAsync(
                        inAppParamsBuilder.build(),
                        PurchaseListener(this, isUnappliedInAppRetrieved, isUnappliedSubRetrieved, 1)
                    )
                }
            } else {
                // Reconnects instead of querying. The state listener is expected to trigger the
                // query once connected.
                if (billingClient != null) {
                    billingClient!!.startConnection(billingClientStateListener)
                }
            }
        } else {
            // With no client, this call only builds one. No purchase query runs this time.
            /* Play Billing's own BillingClient.Builder fields, inlined: replaced by the public builder calls below (README).
            val clientBuilder = f_2(this)
            clientBuilder.b = RemoveAdsBillingListener(this, 0)
            clientBuilder.a = ResultHandler(29)
            billingClient = clientBuilder.a()
            */
            billingClient = BillingClient.newBuilder(this).setListener(RemoveAdsBillingListener(this, 0))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        }
    }

    fun onPurchaseButtonClicked(button: Button) {
        var productId = ""
        var isSubscription = false

        // Buttons 1 to 4 are subscriptions and button 5 is the one-time "remove_ads" product. Any
        // other button leaves productId empty and takes the one-time path.
        when (button) {
            activityRemoveAdsBinding.buttonRemoveAdsBuy1 -> {
                productId = "remove_ads_1_week"
                isSubscription = true
            }
            activityRemoveAdsBinding.buttonRemoveAdsBuy2 -> {
                productId = "remove_ads_1_month"
                isSubscription = true
            }
            activityRemoveAdsBinding.buttonRemoveAdsBuy3 -> {
                productId = "remove_ads_3_months"
                isSubscription = true
            }
            activityRemoveAdsBinding.buttonRemoveAdsBuy4 -> {
                productId = "remove_ads_1_year"
                isSubscription = true
            }
            activityRemoveAdsBinding.buttonRemoveAdsBuy5 -> {
                productId = "remove_ads"
            }
        }
        if (billingClient != null) {
            if (billingClient!!.isReady()) {
                val productDetails: ProductDetails?
                if (isSubscription) {
                    if (billingClient == null) {
                        Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_not_supported), Toast.LENGTH_SHORT).show()
                        return
                    }

                    // Checks subscription support and logs the outcome
                    val billingResult: BillingResult
                    /* Play Billing's own isFeatureSupported body and logging, inlined: replaced by the public call below (README).
                    if (!billingClient!!.isReady()) {
                        billingResult = BillingResults.notReadyResult
                        if (billingResult.responseCode != 0) {
                            billingClient!!.logBillingFailure(2, 5, billingResult)
                        } else {
                            val response = 5
                            billingClient!!.logBillingSuccess(response)
                        }
                    } else {
                        val okResult = BillingResults.ok
                        // A response code of 0 means subscriptions are supported. Any other code
                        // is logged as a failure and stops the purchase at the check below.
                        billingResult = if (billingClient!!.subscriptionsSupported) BillingResults.subscriptionsSupportedResult else BillingResults.subscriptionsUnsupportedResult
                        if (billingResult.responseCode != 0) {
                            val acknowledgeNullInAppResponse = 2
                            val responseCode = 5
                            var logPayload: zzjz? = null
                            val loggerClass = "BillingLogger"
                            val exceptionMessage = "Unable to create logging payload"
                            val loggerSubdomain = LoggingConstants.defaultCode
                            try {
                                val eventBuilder = zzjz.zzc()
                                val obfuscatedEventBuilder = zzki.zzc()
                                obfuscatedEventBuilder.zzn(billingResult.responseCode)
                                obfuscatedEventBuilder.zzm(billingResult.debugMessage)
                                obfuscatedEventBuilder.zzo(9)
                                eventBuilder.zza(obfuscatedEventBuilder)
                                eventBuilder.zzn(responseCode)
                                val acknowledgeNullInAppBuilder = zzlb.zzc()
                                acknowledgeNullInAppBuilder.zza(acknowledgeNullInAppResponse)
                                eventBuilder.zzm(acknowledgeNullInAppBuilder.zzf() as zzlb)
                                logPayload = eventBuilder.zzf() as zzjz
                            } catch (e: Exception) {
                                zze.zzm(loggerClass, exceptionMessage, e)
                            }
                            billingClient!!.logFailureEvent(logPayload)
                        } else {
                            val acknowledgePurchaseResponseCode = 5
                            val acknowledgeNullInAppResponse = 2
                            var logPayload: zzkd? = null
                            val exceptionMessage = "Unable to create logging payload"
                            val loggerClass = "BillingLogger"
                            val loggerSubdomain = LoggingConstants.defaultCode
                            try {
                                val acknowledgeNullInAppBuilder = zzkd.zzc()
                                acknowledgeNullInAppBuilder.zzn(acknowledgePurchaseResponseCode)
                                val acknowledgeNullInAppEvent = zzlb.zzc()
                                acknowledgeNullInAppEvent.zza(acknowledgeNullInAppResponse)
                                acknowledgeNullInAppBuilder.zza(acknowledgeNullInAppEvent.zzf() as zzlb)
                                logPayload = acknowledgeNullInAppBuilder.zzf() as zzkd
                            } catch (e: Exception) {
                                zze.zzm(loggerClass, exceptionMessage, e)
                            }
                            billingClient!!.logSuccessEvent(logPayload)
                        }
                    }
                    */
                    billingResult = billingClient!!.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    if (billingResult.responseCode != 0) {
                        Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_not_supported), Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (productDetailsList == null || productDetailsList!!.isEmpty()) {
                        Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_problem), Toast.LENGTH_SHORT).show()
                        return
                    }
                    var foundProductDetails: ProductDetails? = null
                    // The loop keeps scanning after a match, so if two entries share a product ID,
                    // the last one is used.
                    for (i in productDetailsList!!.indices) {
                        if (productDetailsList!![i].productId == productId) {
                            foundProductDetails = productDetailsList!![i]
                        }
                    }
                    productDetails = foundProductDetails
                } else {
                    // The one-time product comes from selectedProductDetails, not from a lookup of
                    // productId in productDetailsList.
                    productDetails = selectedProductDetails
                    if (productDetails == null) {
                        Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_problem), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if (productDetails == null) {
                    Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_problem), Toast.LENGTH_SHORT).show()
                } else {
                    if (isSubscription) {
                        val pricingPhases = productDetails.subscriptionOfferDetails
                        var offerToken: String? = null
                        if (pricingPhases != null) {
                            // Only the first subscription offer is used. A null or empty list
                            // leaves offerToken null, which leads to the "offer token not
                            // available" message.
                            offerToken = pricingPhases.getOrNull(0)?.offerToken
                        }
                        if (offerToken != null && !offerToken.isEmpty()) {
                            /* Play Billing's own ProductDetailsParams.Builder and list internals, inlined: replaced by the public builder call below (README).
                            val productDetailsParamsBuilder = ProductDetailsParamsBuilder()
                            productDetailsParamsBuilder.productDetails = productDetails
                            if (productDetails.oneTimePurchaseOfferDetails() != null) {
                                val offerId = productDetails.oneTimePurchaseOfferDetails().offerToken
                                if (offerId != null) {
                                    productDetailsParamsBuilder.offerToken = offerId
                                }
                            }
                            if (TextUtils.isEmpty(offerToken)) {
                                throw IllegalArgumentException("offerToken can not be empty")
                            }
                            // Set after the one-time offer token, so for subscriptions the first
                            // subscription offer's token always wins.
                            productDetailsParamsBuilder.offerToken = offerToken
                            zzbe.zzc(productDetailsParamsBuilder.productDetails as BillingProduct, "ProductDetails is required for constructing ProductDetailsParams.")
                            if ((productDetailsParamsBuilder.productDetails as BillingProduct).subscriptionOfferDetails != null) {
                                zzbe.zzc(productDetailsParamsBuilder.offerToken as String?, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
                            }
                            val productDetailsParams = ProductDetailsParams(productDetailsParamsBuilder)
                            val defaultInstance = ImmutableListBase.defaultInstance
                            val paramsArray = arrayOf<Any?>(productDetailsParams)
                            a_2.M(1, paramsArray)
                            // The billing flow always receives a single-element list holding only
                            // the chosen product.
                            val productDetailsParamsList = ImmutableListBase.asImmutableList(1, paramsArray)
                            */
                            val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build())
                            if (billingClient != null) {
                                /* Play Billing's own BillingFlowParams.Builder fields, inlined: replaced by the public builder call below (README).
                                val builder = BillingFlowParamsBuilder(11, false)
                                builder.flowExtra = FlowParamsExtra(28)
                                builder.productDetailsParamsList = ArrayList(productDetailsParamsList)
                                */
                                val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                                billingClient!!.launchBillingFlow(this, builder.build())
                            }
                        } else {
                            Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_offer_token_not_available), Toast.LENGTH_LONG).show()
                        }
                    } else {
                        /* Play Billing's own ProductDetailsParams.Builder and list internals, inlined: replaced by the public builder call below (README).
                        val productDetailsParamsBuilder = ProductDetailsParamsBuilder()
                        productDetailsParamsBuilder.productDetails = productDetails
                        if (productDetails.oneTimePurchaseOfferDetails() != null) {
                            val offerId = productDetails.oneTimePurchaseOfferDetails().offerToken
                            if (offerId != null) {
                                productDetailsParamsBuilder.offerToken = offerId
                            }
                        }
                        zzbe.zzc(productDetailsParamsBuilder.productDetails as BillingProduct, "ProductDetails is required for constructing ProductDetailsParams.")
                        if ((productDetailsParamsBuilder.productDetails as BillingProduct).subscriptionOfferDetails != null) {
                            zzbe.zzc(productDetailsParamsBuilder.offerToken as String?, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
                        }
                        val productDetailsParams = ProductDetailsParams(productDetailsParamsBuilder)
                        val defaultInstance = ImmutableListBase.defaultInstance
                        val paramsArray = arrayOf<Any?>(productDetailsParams)
                        a_2.M(1, paramsArray)
                        val productDetailsParamsList = ImmutableListBase.asImmutableList(1, paramsArray)
                        */
                        val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                        if (billingClient != null) {
                            /* Play Billing's own BillingFlowParams.Builder fields, inlined: replaced by the public builder call below (README).
                            val builder = BillingFlowParamsBuilder(11, false)
                            builder.flowExtra = FlowParamsExtra(28)
                            builder.productDetailsParamsList = ArrayList(productDetailsParamsList)
                            */
                            val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                            billingClient!!.launchBillingFlow(this, builder.build())
                        }
                    }
                }
            } else {
                Toast.makeText(this, getString(StringResourceIds.remove_ads_ads_problem), Toast.LENGTH_SHORT).show()
            }
        } else {
            // With no client, this call only builds one. No connection is started and no purchase
            // flow opens, so the user has to tap again.
            /* Play Billing's own BillingClient.Builder fields, inlined: replaced by the public builder calls below (README).
            val clientBuilder = f_2(this)
            clientBuilder.b = purchasesUpdatedListener
            clientBuilder.a = ResultHandler(29)
            billingClient = clientBuilder.a()
            */
            billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        }
    }

    companion object {
        const val initialIndex = 0
    }

    /**
     * Property initializers run during construction, so these listeners exist before onCreate
     * refers to them.
     */
    val billingClientStateListener = TypedHolder(this, 21)

    val purchasesUpdatedListener = RemoveAdsBillingListener(this, 1)

    val acknowledgeListener = ErrorListener(4)
}
