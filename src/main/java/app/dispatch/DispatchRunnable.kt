package app.dispatch

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
/* Imports of the library code left out below (README).
import android.content.Context
import android.content.Intent
import android.webkit.ValueCallback
import app.adnet.AdRequestCall
import app.auth.User
import app.base.DocumentSnapshotRef
import app.config.ValuePayload
import app.core.IntentProcessor
import app.emoji.EmojiFontLoader
import app.emojiconfig.ApiHelper
import app.loading.PreferenceHelper
import app.local.LocalStore
import app.local.LocalWriteResult
import app.local.TargetAllocation
import app.local.TargetData
import app.local.TargetPurpose
import app.metrics.AppState
import app.metrics.GaugeMetric
import app.metrics.NetworkRequestMetric
import app.metrics.PerfMetric
import app.metrics.TraceMetric
import app.mutation.Mutation
import app.perf.PerfSession
import app.remote.RemoteStore
import app.tasks2.EventError
import app.transport.MetricTransport
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.SessionManager
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ThreadPoolExecutor
*/

// Runs one of several deferred actions; kind selects which one and how the three values are read.
class DispatchRunnable(
    val target: Any?, val argument: Any?, val extra: Any?, val kind: Int
) : Runnable {
    /**
     * Each branch casts the three values to the types its kind expects, and a mismatch throws
     * ClassCastException. Null passes through only where the cast is nullable.
     */
    override fun run() {
        when (kind) {
            /* Firestore's own AsyncEventListener code (kind 0), not reached by the app: left out of the build (README).
            0 -> {
                // Nothing is delivered while the owner is muted, so events that arrive during that
                // time are dropped, not held back.
                val owner = target as AsyncListener
                val data = argument
                val listener = extra as EventError?

                if (!owner.muted) {
                    owner.listener.onEvent(data, listener)
                }
            }
            */


            /* Firestore's own SyncEngine.writeMutations code (kind 1), not reached by the app: left out of the build (README).
            1 -> {
                val engine = (target as DatabaseClient).syncEngine
                // This check runs before anything is written locally, so if it throws, no part of
                // the batch has been persisted.
                engine.assertCallback("writeMutations")
                val localStore = engine.localStore as LocalStore
                // One timestamp is taken for the whole list, so every mutation in this batch gets
                // the same local write time.
                val date = Date()
                val timestamp = DocumentSnapshotRef(date)
                val keys = HashSet<Any?>()
                val mutations = argument as List<Mutation>


                // keys is a set, so several mutations on the same document add that document only
                // once.
                for (mutation in mutations) {
                    keys.add(mutation.key)
                }
                val writer = CallbackAdapter(localStore, keys, mutations, timestamp, 1)
                val result = localStore.persistence.runTransaction("Locally write mutations", writer) as LocalWriteResult
                val batchId = result.batchId
                val userTasks = engine.userTasks as HashMap<Any?, Any?>
                // Completion sources are stored by user first and then by batch id. A lookup needs
                // both the user current at write time and the batch id.
                var map = userTasks[engine.currentUser as User] as MutableMap<Any?, Any?>?

                if (map == null) {
                    map = HashMap()
                    userTasks[engine.currentUser as User] = map
                }

                // The source is registered before changes are emitted and the write pipeline is
                // filled, so it is in the map before the batch can go out.
                map[batchId] = extra as TaskCompletionSource<*>?
                engine.emitChanges(result.changes, null)
                (engine.remoteStore as RemoteStore).fillWritePipeline()
            }
            */

            /* Firebase Remote Config's own personalization listener (kind 2), not reached by the app: left out of the build (README).
            2 -> {

                (target as BiConsumer<String?, ValuePayload?>).accept(argument as String?, extra as ValuePayload?)
            }
            */

            /* Firestore's own LocalStore.allocateTarget code (kind 3), not reached by the app: left out of the build (README).
            3 -> {
                val owner = target as LocalStore
                val generator = owner.targetIdGenerator
                // Ids step by 2, so every id handed out keeps the parity of the stored value.
                // Starting from 2, the allocations are 2, 4, 6.
                val targetId = generator.a_5

                // The counter moves on before the target data is built, so a failure later in this
                // branch still uses up the id.
                generator.a_5 = targetId + 2
                val allocation = argument as TargetAllocation
                allocation.targetId = targetId
                val sequenceNumber = owner.persistence.referenceDelegate().currentSequenceNumber()
                val purpose = TargetPurpose.LISTEN
                val queryTarget = extra as QueryTarget

                val targetData = TargetData(queryTarget, targetId, sequenceNumber, purpose)
                allocation.targetData = targetData
                val cache = owner.targetCache
                cache.addTargetData(targetData)

                // The highest id and highest sequence number only ever grow. A smaller value from
                // this target leaves them unchanged.
                val highestId = cache.highestTargetId
                val newId = targetData.targetId
                if (newId > highestId) {
                    cache.highestTargetId = newId
                }


                val highestSequence = cache.highestSequenceNumber
                val newSequence = targetData.sequenceNumber
                if (newSequence > highestSequence) {
                    cache.highestSequenceNumber = newSequence
                }

                // The count rises by one per allocation, and the metadata is saved once, after all
                // three fields are updated.
                cache.targetCount += 1L
                cache.saveMetadata()
            }
            */


            /* AndroidX emoji2's own EmojiCompat font loader (kind 4), not reached by the app: left out of the build (README).
            4 -> {
                val loader = target as EmojiFontLoader
                val callback = argument as PreferenceHelper
                val executor = extra as ThreadPoolExecutor

                // A missing config and any failure while wiring the loader both end in onFailed.
                // The executor is then shut down so its threads do not linger.
                try {
                    val config = ApiHelper.createEmojiConfig(loader.context)
                    if (config == null) {
                        // This is thrown so the catch below handles it. It does not reach the
                        // caller of run.
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val metadataLoader = (config.b as androidx.emoji2.text.i_2) as androidx.emoji2.text.o_2

                        // The executor is set while holding lock f, so code that takes the same
                        // lock sees either the old value or the new one.
                        synchronized(metadataLoader.f) {
                            metadataLoader.h = executor

                        }
                        (config.b as androidx.emoji2.text.i_2).a(androidx.emoji2.text.k_2(callback, executor))


                    }

                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }


            }
            */

            /* AppLovin's own SDK lambdas (kinds 5, 6), not reached by the app: left out of the build (README).
            // Kinds 5 to 15 and kind 21 only pass the three values, unchanged, to a single static
            // call.
            5 -> {
                val value = extra as String?
                com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2?, argument as String?, value)
            }

            6 -> {
                val listener = extra as AppLovinPostbackListener?
                com.applovin.impl.sdk.network.b_2.f(
                    target as com.applovin.impl.sdk.network.b_2?,
                    argument as com.applovin.impl.sdk.network.d_2?,
                    listener
                )
            }
            */

            /* Unity Ads' own SDK lambdas (kinds 7-9), not reached by the app: left out of the build (README).
            7 -> {
                val message = extra as String?

                LoadOperationState.b(target as LoadOperationState?, argument as UnityAds.UnityAdsLoadError?, message)
            }

            8 -> {
                val message = extra as String?
                SdkProperties.a(
                    target as IUnityAdsInitializationListener?,
                    argument as UnityAds.UnityAdsInitializationError?,
                    message
                )
            }

            9 -> {
                val callback = extra as ValueCallback<String>?

                WebView.a(target as WebView?, argument as String?, callback)
            }
            */

            /* Vungle/Liftoff's own downloader, ad loader and network lambdas (kinds 10-15), not reached by the app: left out of the build (README).
            10 -> {
                val listener = extra as com.vungle.ads.internal.downloader.g_2?
                com.vungle.ads.internal.downloader.h.a(
                    target as com.vungle.ads.internal.downloader.h?,
                    argument as com.vungle.ads.internal.downloader.i_2?,
                    listener
                )
            }

            11 -> {
                val call = extra as AdRequestCall?
                com.vungle.ads.internal.load.d_2.a.a(
                    target as com.vungle.ads.internal.load.d_2?,
                    argument as Throwable?,
                    call
                )
            }

            12 -> {
                val response = extra as com.vungle.ads.internal.network.d_2?
                com.vungle.ads.internal.load.d_2.a.b(
                    target as com.vungle.ads.internal.load.d_2?,
                    argument as AdRequestCall?,
                    response
                )
            }

            13 -> {
                val file = extra as File?
                com.vungle.ads.internal.load.f_2.a.b(target as File?, argument as File?, file)
            }

            14 -> {
                val file = extra as File?
                com.vungle.ads.internal.load.f_2.a.a(
                    target as com.vungle.ads.internal.downloader.a_2?,
                    argument as com.vungle.ads.internal.downloader.i_2?,
                    file
                )
            }

            15 -> {
                val value = extra as String?
                com.vungle.ads.internal.network.e_2.b(
                    target as com.vungle.ads.internal.network.e_2?,
                    argument as String?,
                    value
                )
            }
            */

            /* Firebase Messaging's own EnhancedIntentService processIntent code (kind 16), not reached by the app: left out of the build (README).
            16 -> {
                val intent = argument as Intent?
                val source = extra as TaskCompletionSource<Void?>
                val processor = target as IntentProcessor

                // The finally block completes the source with null even when processIntent throws.
                // The exception still leaves run after that.
                try {
                    processor.processIntent(intent)
                } finally {
                    source.setResult(null)
                }
            }
            */

            17 -> {
                val fragment = argument as FragmentAddANewImagePost
                val bitmap = extra as Bitmap?
                val item = target as MenuItem?

                if (item != null) {

                    // A null menu item means there is nothing to update. The bitmap may be null
                    // and is still wrapped in a drawable.
                    val activity = fragment.activityMain
                    val resources: Resources = activity.resources
                    item.setIcon(BitmapDrawable(resources, bitmap))
                }
            }

            18 -> {
                val fragment = argument as FragmentAddANewQuestion
                val bitmap = extra as Bitmap?
                val item = target as MenuItem?

                if (item != null) {

                    val activity = fragment.activityMain
                    val resources: Resources = activity.resources
                    item.setIcon(BitmapDrawable(resources, bitmap))
                }
            }

            19 -> {

                val fragment = target as FragmentAddANewQuestionWithImages
                val imageView = argument as ShapeableImageView
                val image = extra as String

                // Once the fragment's activity is unavailable, nothing is cleared or reset.
                if (!fragment.isActivityUnavailable()) {
                    Glide.with(fragment).clear(imageView)

                    // "_a" resets slot 1 and "_b" resets slot 2. Any other string only clears the
                    // pending image load.
                    if (image == "_a") {
                        fragment.resetImageView(1)

                    } else if (image == "_b") {
                        fragment.resetImageView(2)
                    }
                }
            }

            20 -> {
                val fragment = argument as FragmentAddANewQuestionWithImages
                val bitmap = extra as Bitmap?
                val item = target as MenuItem?


                if (item != null) {

                    val activity = fragment.activityMain
                    val resources: Resources = activity.resources
                    item.setIcon(BitmapDrawable(resources, bitmap))
                }
            }

            /* Firebase Performance's own SessionManager and TransportManager code (kinds 21-23), not reached by the app: left out of the build (README).
            21 -> {
                val session = extra as PerfSession?
                SessionManager.b(target as SessionManager?, argument as Context?, session)
            }

            22 -> {
                val transport = target as MetricTransport
                // Kinds 22, 23 and the fallback each build a new PerfMetric that carries one
                // metric, and send it with the given app state.
                val builder = PerfMetric.newBuilder()
                builder.setGaugeMetric(argument as GaugeMetric?)
                transport.dispatchMetric(builder, extra as AppState?)
            }

            23 -> {

                val transport = target as MetricTransport
                val builder = PerfMetric.newBuilder()
                builder.setTraceMetric(argument as TraceMetric?)
                transport.dispatchMetric(builder, extra as AppState?)
            }
            */

            else -> {
                /* Firebase Performance's own TransportManager network-request code (the else kinds), not reached by the app: left out of the build (README).

                // Every kind not matched above, including negative values and values above 23,
                // ends up here.
                val transport = target as MetricTransport
                val builder = PerfMetric.newBuilder()
                builder.setNetworkRequestMetric(argument as NetworkRequestMetric?)
                transport.dispatchMetric(builder, extra as AppState?)
                */
            }

        }


    }
}
