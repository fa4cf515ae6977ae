package app.holder

import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.LorvoTia.WouldYouRather.ActivityRemoveAds
import com.LorvoTia.WouldYouRather.putBooleanPreference
import com.LorvoTia.WouldYouRather.RemoveAdsBillingListener
import com.LorvoTia.WouldYouRather.StringResourceIds
/* Imports of Play Billing's own code, left out below (README).
import billing.ProductQuery
import collect.ImmutableItems
import app.ui.adapters.DelegatingCallback
import menu.FrameBinding
import products.ProductQueryBuilder
import purchases.PurchaseParams
*/
/* Imports of Konfetti's PartyFactory copy, left out below (README).
import emitters.EmitterConfig
import particles.Particle
import particles.ParticleRotation
import particles.RelativePosition
import shapes.ParticleShapes
import shapes.ParticleSize
*/
/* Imports of the library code left out below (README).
import adcache.AdCache
import adloading.AdLoadListener
import adloading.AdRequestInfo
import adtask.AdLoadTask
import analytics.AnalyticsEventListener
import analyticsevents.AnalyticsEventReceiver
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import breadcrumbs.BreadcrumbSource
import callback.ResultCallback
import categories.CategoriesViewHolder
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import content.ClipContentImpl
import crashreport.BreadcrumbTask
import crashreport.CrashReporterSettings
import crashreport.FirestoreClientSettings
import crashreport.LogWriteTask
import creation.Emitter
import creation.InstanceAllocator
import functions.ArgsFunction
import handlers.ValueHandler
import inappmessaging.AnalyticsEventsManager
import insets.ContentViewHolder
import insets.InsetsListener
import insets.RefreshListener
import legacy.LegacyClipContent
import listeners.ConnectorListener
import loadedads.LoadedAd
import mapping.Mapper
import menu.EmailLinkPromptListener
import menu.MenuCallback
import model.FieldKey
import org.json.JSONException
import org.json.JSONObject
import os.AsyncHandlers
import recaptchaconfig.ConfigFetchException
import reflection.ReflectionNames
import rewarded.RewardedAdSlot
import sink.EventSink
import subscriber.AnalyticsSubscriber
import timing.TimeFormatter
import transport.Transport
import transport.TransportContext
import transport.TransportFactory
import transports.UrlTransport
import util.FileUtils
import viewchange.ChangeType
import viewchange.DocumentChange
import widget.InstanceFactory
import wrapping.Wrapper
import zoom.Matrixer
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicLong
*/

// Multi-purpose holder: `kind` selects which role the held value plays.
/* The merged class's declaration with the interfaces of the library code left out below (Firestore, Crashlytics, reCAPTCHA, FIAM, Glide, Gson, AndroidX, Material, PhotoView, Unity Ads): left out of the build (README); the app's part implements only BillingStateListener (next line).
class TypedHolder : TransportFactory, EventSink, InsetsListener, Emitter, AnalyticsSubscriber, Mapper, ResultCallback,
    Continuation<Any?, Any?>, ValueHandler, BillingStateListener, BreadcrumbSource, AnalyticsEventReceiver,
    AdLoadListener, InstanceFactory, SuccessContinuation<Any?, Void?>, MenuCallback, OnUserEarnedRewardListener {
*/
class TypedHolder : BillingClientStateListener {

    /**
     * The type held here depends on `kind`. Each method casts it to the type it needs, and a
     * mismatched kind fails with ClassCastException.
     */
    @JvmField var value: Any? = null
    @JvmField val kind: Int

    /* A library's own constructor (kind, flag) (library not identified), not reached by the app: left out of the build (README).
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    */

    constructor(value: Any?, kind: Int) {
        this.value = value
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            /* Library kinds of this constructor (2: Firestore's change set, 17: AndroidX's HandlerCompat, 1: library not identified, 5: counter), not reached by the app: left out of the build (README).
            // Sorted map, so staged changes in mergeChange stay ordered by key.
            2 -> value = TreeMap<Any, Any>()
            17 -> value = initHandler()
            1 -> value = FrameBinding(11)
            5 -> value = AtomicLong()
            */
            else -> value = HashSet<Any>()
        }
    }

    /* AndroidX's own HandlerCompat.createAsync code (kind 17), not reached by the app: left out of the build (README).
    private fun initHandler(): Handler {
        val looper = Looper.getMainLooper()
        // On API 28+ the handler is created async. Older levels use the hidden Handler(Looper,
        // Callback, boolean) constructor with async=true, and fall back to a plain synchronous
        // Handler if it cannot be reached.
        return if (Build.VERSION.SDK_INT >= 28) {
            AsyncHandlers.create(looper)
        } else {
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                ctor.newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(looper)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(looper)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                Handler(looper)
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the constructor are unwrapped and rethrown, not
                // replaced by the fallback.
                when (val cause = e.cause) {
                    is RuntimeException -> throw cause
                    is Error -> throw cause
                    else -> throw RuntimeException(cause)
                }
            }
        }
    }
    */

    /* AndroidX's own WindowInsetsController compat (kind 12) and InputContentInfoCompat (kind 16) constructors, not reached by the app: left out of the build (README).
    /**
     * this(12) first stores a HashSet through the else branch, and it is replaced below. The same
     * holds for every constructor that delegates to this(kind).
     */
    constructor(view: View) : this(12) {
        if (Build.VERSION.SDK_INT >= 30) {
            val listener = RefreshListener(view, 5)
            listener.view = view
            this.value = listener
        } else {
            this.value = DelegatingCallback(view, 5)
        }
    }

    constructor(uri: Uri?, mimeType: ClipDescription?, uri2: Uri?) : this(16) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = ClipContentImpl(uri, mimeType, uri2)
        } else {
            this.value = LegacyClipContent(uri, mimeType, uri2, 24)
        }
    }
    */

    /* Firebase Crashlytics' own constructor (settings, json; kind 27), not reached by the app: left out of the build (README).
    constructor(crashlyticsPrefs: CrashReporterSettings?, jsonString: String?) : this(27) {
        this.value = crashlyticsPrefs
    }
    */

    /* Glide's own ByteBuffer reader constructor (kind 3), not reached by the app: left out of the build (README).
    constructor(buffer: ByteArray?, limit: Int) : this(3) {
        // The cast to Buffer calls Buffer.limit rather than the covariant ByteBuffer override,
        // which older runtimes lack. Reads are capped at `limit` bytes, and a limit larger than
        // the array throws IllegalArgumentException.
        this.value = (ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }
    */

    /* Konfetti's PartyFactory: the app uses the real nl.dionsegijn:konfetti-xml (README).
    constructor(config: EmitterConfig) : this(23) {
        this.value = Particle(
            0,
            360,
            30.0f,
            0.0f,
            0.9f,
            listOf(
                ParticleSize.SMALL,
                ParticleSize.MEDIUM,
                ParticleSize.LARGE
            ),
            listOf(16572810, 16740973, 16003181, 11832815),
            listOf(
                ParticleShapes.SQUARE,
                ParticleShapes.CIRCLE
            ),
            2000L,
            true,
            RelativePosition(0.5, 0.5),
            0,
            ParticleRotation(),
            config
        )
    }
    */

    /* A library's own incrementCounter (library not identified), not reached by the app: left out of the build (README).
    /**
     * The counter is atomic, so concurrent increments are not lost.
     */
    override fun incrementCounter() {
        (this.value as AtomicLong).getAndAdd(1L)
    }
    */

    /* Konfetti's PartyFactory: the app uses the real nl.dionsegijn:konfetti-xml (README).
    /**
     * The set* methods each replace the Particle with a modified copy. They require the kind 23
     * constructor to have run.
     */
    fun setDefaultOffset() {
        this.value = Particle.copyWith(
            this.value as Particle,
            0, 0,
            10.0f, 30.0f,
            null, null, null, 16371
        )
    }

    fun setTopOffset() {
        this.value = Particle.copyWith(
            this.value as Particle,
            0, 30,
            0.0f, 0.0f,
            null, null, null, 16381
        )
    }

    fun setPosition(position: RelativePosition) {
        this.value = Particle.copyWith(
            this.value as Particle,
            0, 0,
            0.0f, 0.0f,
            null, null, position, 15359
        )
    }

    fun setCount(count: Int) {
        this.value = Particle.copyWith(
            this.value as Particle,
            count, 0,
            0.0f, 0.0f,
            null, null, null, 16382
        )
    }

    fun setColors(colorList: List<Int>?) {
        this.value = Particle.copyWith(
            this.value as Particle,
            0, 0,
            0.0f, 0.0f,
            colorList, null, null, 16319
        )
    }
    */

    /* Firebase Auth's own RecaptchaHandler continuation, not reached by the app: left out of the build (README).
    /**
     * On success the stored action is executed on the client. A config-fetch failure completes
     * successfully so the chain continues, and any other failure is passed on unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            val recaptchaTasksClient = task.result as RecaptchaTasksClient
            recaptchaTasksClient.executeTask(this.value as RecaptchaAction)
        } else {
            val exception = Preconditions.checkNotNull(task.exception)
            if (exception is ConfigFetchException) {
                // Level 4 is Log.INFO.
                if (Log.isLoggable("RecaptchaHandler", 4)) {
                    Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.message)
                }
                Tasks.forResult("")
            } else {
                Tasks.forException(exception)
            }
        }
    }
    */

    /* A library's own createTransport (library not identified), not reached by the app: left out of the build (README).
    override fun createTransport(context: TransportContext): Transport {
        return UrlTransport(this.value as FrameBinding)
    }
    */

    /* Firebase Crashlytics' own breadcrumb receiver and send-reports-at-crash-time code, not reached by the app: left out of the build (README).
    override fun registerBreadcrumbReceiver(receiver: FirestoreClientSettings?) {
        this.value = receiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Does nothing until registerBreadcrumbReceiver has stored a receiver. A null bundle throws
     * NullPointerException, which the JSONException handler does not catch.
     */
    override fun logAnalyticsBreadcrumb(params: Bundle?, event: String?) {
        val handle = this.value as FirestoreClientSettings?
        if (handle != null) {
            try {
                val parametersJson = toJsonWithParameters(params!!, event)
                val jsonBreadcrumb = "\$A\$:$parametersJson"
                val controller = handle.controller
                // The breadcrumb time is relative to the controller's start time, not wall-clock
                // time.
                val elapsed = System.currentTimeMillis() - controller.startTime
                controller.workers.common.submit(LogWriteTask(controller, elapsed, jsonBreadcrumb, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Null settings complete at once with a null result and send nothing. Otherwise the result
     * completes when both the breadcrumb task and the report upload finish.
     */
    override fun then(settings: Any?): Task<Void?> {
        return if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            Tasks.forResult(null)
        } else {
            val reporter = this.value as CrashReporterSettings
            val combinedTask = BreadcrumbTask.prepare(reporter.controller)
            val dataProvider = reporter.controller
            val reportsTaskResult = dataProvider.reportingCoordinator.sendReports(null, dataProvider.executors.executor)
            Tasks.whenAll(combinedTask, reportsTaskResult)
        }
    }
    */

    /* A library's own Mapper.apply wrapper (library not identified), not reached by the app: left out of the build (README).
    override fun apply(response: Any?): Any? {
        val function = (this.value as Wrapper).function as ArgsFunction
        val params = arrayOf(response)
        return function.apply(params)
    }
    */

    /* Glide's own image header parser readShortAt, not reached by the app: left out of the build (README).
    fun readShortAt(index: Int): Short {
        // Position is 0 after wrap, so remaining() equals the limit. With limit 10, index 8 reads
        // bytes 8 and 9, while index 9 returns -1 instead of throwing.
        return if ((this.value as ByteBuffer).remaining() - index >= 2) {
            (this.value as ByteBuffer).getShort(index)
        } else {
            -1
        }
    }
    */

    /* Firestore's own DocumentViewChangeSet.addChange code, not reached by the app: left out of the build (README).
    fun mergeChange(change: DocumentChange) {
        val fields = change.document
        val fieldKey = fields.key
        val stagedChangeMap = this.value as TreeMap<FieldKey, DocumentChange>
        val existingChange = stagedChangeMap[fieldKey]
        if (existingChange == null) {
            stagedChangeMap[fieldKey] = change
            return
        }
        val ADDED = ChangeType.ADDED
        val METADATA = ChangeType.METADATA
        val existingType = existingChange.type
        val newType = change.type

        // Merges a newer change for the same key into the staged one. The result is stored back,
        // except that ADDED then REMOVED drops the key. Pairs with no rule here are reported
        // through FileUtils.fail.
        val mergedChange: DocumentChange = when {
            // A staged METADATA change is fully replaced by any newer change except ADDED.
            newType != ADDED && existingType == METADATA -> change
            // A newer METADATA change keeps the staged type but takes the newer document, unless a
            // removal is staged.
            newType == METADATA && existingType != ChangeType.REMOVED -> DocumentChange(existingType, fields)
            newType == ChangeType.MODIFIED && existingType == ChangeType.MODIFIED -> DocumentChange(ChangeType.MODIFIED, fields)
            newType == ChangeType.MODIFIED && existingType == ADDED -> DocumentChange(ADDED, fields)
            // An add followed by a removal cancels out, so nothing stays staged for this key.
            newType == ChangeType.REMOVED && existingType == ADDED -> {
                stagedChangeMap.remove(fieldKey)
                return
            }
            // MODIFIED then REMOVED keeps the earlier document, not the one from the removal.
            newType == ChangeType.REMOVED && existingType == ChangeType.MODIFIED -> DocumentChange(ChangeType.REMOVED, existingChange.document)
            // REMOVED then ADDED is reported as MODIFIED, since the document existed before this
            // batch.
            newType == ADDED && existingType == ChangeType.REMOVED -> DocumentChange(ChangeType.MODIFIED, fields)
            else -> {
                FileUtils.fail("Unsupported combination of changes %s after %s", newType, existingType)
                throw NullPointerException()
            }
        }

        stagedChangeMap[fieldKey] = mergedChange
    }
    */

    /* PhotoView's own onScale matrix transform, not reached by the app: left out of the build (README).
    fun applyMatrixTransform(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        val matrixer = this.value as Matrixer
        // Zooming in is allowed only while below maxScale, and zooming out is always allowed. With
        // max 3 and current 3, a factor of 1.1 is ignored but 0.9 is applied. The translation is
        // skipped together with the scale.
        if (matrixer.currentScale() < matrixer.maxScale || scaleFactor < 1.0f) {
            matrixer.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            matrixer.matrix.postTranslate(dx, dy)
            matrixer.applyMatrix()
        }
    }
    */

    /* Firebase In-App Messaging's own analytics-events subscription, not reached by the app: left out of the build (README).
    override fun subscribeAnalyticsEvents(listener: AnalyticsEventListener?) {
        TimeFormatter.log("Subscribing to analytics events.")
        val manager = this.value as AnalyticsEventsManager
        val connector = manager.connector
        val connectorListener = ConnectorListener(18, false)
        connectorListener.eventListener = listener
        // Replaces any previously stored registration handle.
        manager.handle = connector.registerListener("fiam", connectorListener)
    }
    */

    /* Gson's own constructor-based InstanceCreator code, not reached by the app: left out of the build (README).
    /**
     * Kind 10 allocates the class without running a constructor. Every other kind invokes the
     * stored no-arg constructor, and exceptions it throws are rethrown with the original cause.
     */
    override fun createInstance(): Any? {
        return when (this.kind) {
            10 -> {
                val cls = this.value as Class<*>
                try {
                    InstanceAllocator.instance.allocate(cls)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $cls. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
            else -> {
                val ctor = this.value as Constructor<*>
                try {
                    ctor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionNames.constructorToString(ctor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionNames.constructorToString(ctor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    val runtimeExceptionTypeHint = "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers."
                    throw RuntimeException(runtimeExceptionTypeHint, e)
                }
            }
        }
    }
    */

    /* A library's own stream and set holders (takeStream, snapshotSet; library not identified), not reached by the app: left out of the build (README).
    /**
     * Hands the stream to the caller and clears it, so a second call returns null.
     */
    fun takeStream(): InputStream? {
        val stream = this.value as InputStream?
        this.value = null
        return stream
    }

    /**
     * The result is a read-only view of the live set, not a copy. The lock covers only creating
     * the view.
     */
    fun snapshotSet(): Set<Any> {
        synchronized(value as HashSet<Any>) {
            return Collections.unmodifiableSet(this.value as HashSet<Any>)
        }
    }
    */

    /* Unity Ads' own loaded-ad cache callback, not reached by the app: left out of the build (README).
    override fun onAdLoaded() {
        // A newer ad under the same request key replaces the cached one.
        val task = this.value as AdLoadTask
        (task.cache as AdCache).ads.put((task.request as AdRequestInfo).key, task.ad as LoadedAd)
    }
    */

    /* AndroidX ViewPager2's own accessibility page-forward code, not reached by the app: left out of the build (README).
    /**
     * The next page is computed from the passed view, but the holder's pager is the one moved. The
     * event is consumed even when user input is disabled.
     */
    override fun incrementCount(view: View): Boolean {
        val pager = view as ViewPager2
        val nextPage = pager.currentItem + 1
        val rl = (value as CategoriesViewHolder).pager as ViewPager2
        if (rl.mUserInputEnabled) {
            rl.setCurrentItemInternal(nextPage, true)
        }
        return true
    }
    */

    /* Material Components' own AppBarLayout insets listener and NavigationView menu callback, not reached by the app: left out of the build (README).
    override fun applyWindowInsetsToAppBar(view: View, insets: ContentViewHolder): ContentViewHolder {
        val appBar = value as AppBarLayout
        // Insets are kept only when the app bar fits system windows, and layout is requested only
        // when they change.
        val newInsets: ContentViewHolder? = if (appBar.fitsSystemWindows) insets else null
        if (!Objects.equals(appBar.lastInsets, newInsets)) {
            appBar.lastInsets = newInsets
            // Drawing is enabled only when a status bar foreground exists and the top inset is
            // positive.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return insets
    }

    override fun ignoreCallback(menu: EmailLinkPromptListener?) {}

    override fun onDrawerItemSelected(menu: EmailLinkPromptListener, item: MenuItem): Boolean {
        // Returns false when no item listener is set.
        val listener = (value as NavigationView).listener
        return listener != null && listener.onItemSelected(item)
    }
    */

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val activity = this.value as ActivityRemoveAds
        // Resets the retry budget used by onBillingServiceDisconnected after every completed
        // setup.
        activity.counter = 0
        val responseCode = billingResult.responseCode
        // Code 0 queries purchases and product details. Any other code except -1 turns the
        // remove-ads flag off and restores the ads UI.
        if (responseCode == 0) {
            activity.queryPurchases()

            val subSkuList: List<String> = listOf(
                "remove_ads_1_week",
                "remove_ads_1_month",
                "remove_ads_3_months",
                "remove_ads_1_year"
            )
            val subscriptionProducts = ArrayList<QueryProductDetailsParams.Product>()

            var index = 0
            while (index < subSkuList.size) {
                val productId = subSkuList[index]
                /* Play Billing's own QueryProductDetailsParams.Product.Builder fields, inlined: replaced by the public builder call below (README).
                val subBuilder = ProductQueryBuilder(12, false)
                subBuilder.productId = productId
                subBuilder.productType = "subs"
                */
                val subBuilder = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs")
                subscriptionProducts.add(subBuilder.build())
                index++
            }

            val subsParams = activity.billingClient
            // The subscription query is skipped when no billing client exists.
            if (subsParams != null) {
                /* Play Billing's own QueryProductDetailsParams.Builder internals, inlined: replaced by the public calls below (README).
                val subsQueryParams = DelegatingCallback(29)
                subsQueryParams.setProductList(subscriptionProducts)
                if (subsQueryParams.productList == null) {
                    throw IllegalArgumentException("Product list must be set to a non empty list.")
                }
                subsParams.queryProductDetails(FrameBinding(subsQueryParams), RemoveAdsBillingListener(activity, 2))
                */
                val subsQueryParams = QueryProductDetailsParams.newBuilder().setProductList(subscriptionProducts).build()
                subsParams.queryProductDetailsAsync(subsQueryParams, RemoveAdsBillingListener(activity, 2))
            }

            /* Play Billing's own QueryProductDetailsParams(.Product).Builder internals, inlined: replaced by the public calls below (README).
            val dmParams = DelegatingCallback(29)
            val singleProductQueryBuilder = ProductQueryBuilder(12, false)
            singleProductQueryBuilder.productId = "remove_ads"
            singleProductQueryBuilder.productType = "inapp"
            val singleSub = arrayOf<Any?>(singleProductQueryBuilder.build())
            android.support.v4.media.session.a_2.M(1, singleSub)
            dmParams.setProductList(ImmutableItems.fromArray(1, singleSub))
            if (dmParams.productList == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            val dlCallback = FrameBinding(dmParams)

            val dlSubsParams = activity.billingClient
            dlSubsParams?.queryProductDetails(dlCallback, RemoveAdsBillingListener(activity, 3))
            */
            val dlCallback = QueryProductDetailsParams.newBuilder().setProductList(listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("remove_ads").setProductType("inapp").build()
            )).build()
            activity.billingClient?.queryProductDetailsAsync(dlCallback, RemoveAdsBillingListener(activity, 3))
        } else if (responseCode != -1) {
            putBooleanPreference(activity.sharedPreferences, "remove_ads", false)
            activity.updateAdsUi(1.0f, true)
            Toast.makeText(
                activity,
                activity.getString(StringResourceIds.remove_ads_ads_not_initialized),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onBillingServiceDisconnected() {
        val activity = this.value as ActivityRemoveAds
        // The counter is incremented before the check, so disconnects 1 to 3 retry and the fourth
        // gives up. No retry happens once the activity is finishing or destroyed.
        if (++activity.counter > 3 || activity.isFinishing || (this.value as ActivityRemoveAds).isDestroyed) {
            return
        } else {
            val updatedActivity = this.value as ActivityRemoveAds
            val builtClient = updatedActivity.billingClient
            // With no client yet, one is built here but no connection is started.
            if (builtClient == null) {
                /* Play Billing's own BillingClient.Builder fields, inlined: replaced by the public builder calls below (README).
                val builder = androidx.emoji2.text.f_2(updatedActivity)
                builder.b = updatedActivity.purchasesListener
                builder.a = PurchaseParams(29)
                updatedActivity.billingClient = builder.a()
                */
                updatedActivity.billingClient = BillingClient.newBuilder(updatedActivity).setListener(updatedActivity.purchasesUpdatedListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
            } else {
                builtClient.startConnection(this)
            }
        }
    }

    /* Unity Ads' own SCAR (GMA adapter) rewarded-slot onUserEarnedReward, not reached by the app: left out of the build (README).
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (value as RewardedAdSlot).listener.onUserEarnedReward()
    }
    */

    /* Firebase Crashlytics' own companion (instance, toJsonWithParameters), not reached by the app: left out of the build (README).
    companion object {
        @Volatile
        @JvmField
        var instance: TypedHolder? = null

        @JvmStatic
        fun toJsonWithParameters(bundle: Bundle, event: String?): String {
            val json = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            json.put("name", event)
            json.put("parameters", parameters)
            return json.toString()
        }
    }
    */
}
