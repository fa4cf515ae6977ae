/*
 * Gives one object many callback roles: it stores four untyped values plus a kind, and each
 * interface method casts those values to the types it needs. The constructor arguments must match
 * the callback path that will use them, or a cast fails at run time. The longest path is get(),
 * which records a batch of document mutations locally. It computes base patches for field
 * transforms, stores the serialized batch and its document index rows through SQL, and saves
 * overlays. then() chooses by kind between sending an HTTPS function call and linking a sign-in
 * credential, and most other methods pass the stored values straight to a static helper.
 */
package app.dispatch

import android.app.Activity
import android.app.Application
import android.database.sqlite.SQLiteStatement
import android.util.Log
import android.view.View
import androidx.fragment.app.z0_2
import app.anim.CancelListener
import app.auth.User
import app.authresult.UserCredentials
import app.authtasks.AuthResultImpl
import app.authtasks.FailureLogger
import app.base.AppInstance
import app.base.DocumentSnapshotRef
import app.callbacks.DispatchCallback
import app.checks.FileUtils
import app.components.ComponentService
import app.di.ComponentFactory
import app.di.QualifiedKey
import app.encoding.LocalSerializer
import app.enums.EnumCompat
import app.functions.CallContext
import app.functions.CallOptions
import app.functions.FunctionsClient
import app.init.AppInitializer
import app.inject.ChoiceBarsHolder
import app.local.IndexManager
import app.local.LocalStore
import app.local.LocalWriteResult
import app.local.OverlayedDocument
import app.local.SqlitePersistence
import app.model.DocumentKey
import app.model.MutableDocument
import app.model.ObjectValue
import app.model.SnapshotVersion
import app.mutation.FieldMask
import app.mutation.FieldTransform
import app.mutation.Mutation
import app.mutation.MutationBatch
import app.mutation.PatchMutation
import app.mutation.Precondition
import app.paths.AdSizeHelper
import app.platform.PlatformService
import app.proto.WriteBatch
import app.remote.RemoteSerializer
import app.serialization.ValueSerializer
import app.signin.SignInResponse
import app.ui.adapters.DelegatingCallback
import app.util.AsyncQueue
import app.util.ResultListener
import app.util.ValueSupplier
import app.values.DataSnapshotValue
import app.viewmodel.AuthViewModel
import com.applovin.impl.a0_2
import com.applovin.impl.cc
import com.applovin.impl.dc
import com.applovin.impl.h0_2
import com.applovin.impl.kb
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.protobuf.MessageLite
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import okhttp3.internal.connection.RealCall
import org.json.JSONObject

// Shared callback object; kind and the implemented interface decide how the four values are read.
class CallbackAdapter(
    val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int
) : ResultListener, ValueSupplier, Continuation<Any?, Any?>, ComponentFactory, CancelListener,
    com.applovin.impl.sdk.d_2.a_2, com.applovin.impl.sdk.c_2.c_3, dc.a_2,
    com.applovin.impl.r_2.b_2 {
    /**
     * Passes the four stored values, cast in this order, together with the activity to the static
     * x_2.c call, and does nothing more.
     */
    override fun a(activity: Activity?) {
        val details = second as com.applovin.impl.z_2?
        val info = third as a0_2?
        val sdk = fourth as com.applovin.impl.sdk.j_2?
        val debuggerActivity = activity as MaxDebuggerAdUnitDetailActivity?
        com.applovin.impl.x_2.c(
            first as cc?, details, info,
            sdk, debuggerActivity
        )
    }


    /**
     * Expects first to be a DatabaseClient, second an AtomicBoolean that starts false, third a
     * TaskCompletionSource and fourth an AsyncQueue.
     */
    override fun onResult(value: Any?) {
        val user = value as User?
        val client = first as DatabaseClient
        // Only one call can flip the flag from false to true, even across threads. The first user
        // completes the task, and every later user goes to the queue.
        if ((second as AtomicBoolean).compareAndSet(false, true)) {
            val source = third as TaskCompletionSource<Any?>
            // Throws if the source was already completed elsewhere, so a user result is never set
            // twice.
            FileUtils.checkState(
                !source.task.isComplete,
                "Already fulfilled first user task"
            )
            source.setResult(user)
        } else {
            // Later users do not touch the task. They are wrapped with the client and queued, so
            // they are handled in arrival order.
            val settings = FirestoreClientSettings(0, client, user)
            val queue = fourth as AsyncQueue
            queue.enqueue(settings)
        }

    }

    /**
     * The four stored values are qualified keys: the first three resolve to Executors and the
     * fourth to a ScheduledExecutorService. Every key lookup is cast as nullable.
     */
    override fun createService(container: ChoiceBarsHolder): Any {

        return ComponentService(
            container.get(AppInstance::class.java) as AppInstance?,
            container.getProvider(PlatformService::class.java),
            container.getQualified(first as QualifiedKey?) as Executor?,
            container.getQualified(second as QualifiedKey?) as Executor?,
            container.getQualified(third as QualifiedKey?) as Executor?,
            container.getQualified(fourth as QualifiedKey?) as ScheduledExecutorService?
        )
    }


    /**
     * Expects first to be a LocalStore, second the set of keys touched by the mutations, third the
     * mutation list and fourth the local write timestamp. Returns the new batch id together with
     * the computed document views.
     */
    override fun get(): Any? {
        val localStore = first as LocalStore
        val keys = second as HashSet<DocumentKey>
        val documents = localStore.remoteDocuments.getAll(keys)
        val foundKeys = HashSet<DocumentKey>()


        for (entry in documents.entries) {
            // Keys whose document state matches 1 are remembered here, and their overlay mask is
            // cleared further down.
            if (EnumCompat.matches((entry.value as MutableDocument).documentState, 1)) {
                foundKeys.add(entry.key as DocumentKey)
            }
        }

        val documentsView = localStore.documentsView

        val overlays = HashMap<DocumentKey, Any?>()
        documentsView.populateOverlays(overlays, documents.keys)

        // The views combine the read documents with their existing overlays. The empty set is
        // passed as the third argument.
        val views = documentsView.computeViews(documents, overlays, HashSet<Any?>())


        val arrayList = ArrayList<PatchMutation>()
        val mutations = third as List<Mutation>
        for (mutation in mutations) {
            // The cast fails on a missing view, so second must hold the key of every mutation in
            // third.
            val document = (views[mutation.key] as OverlayedDocument).document


            // Created only when needed. A mutation with no transforms, or whose transforms all
            // return a null base value, adds no base patch.
            var baseValues: ObjectValue? = null
            for (transform in mutation.fieldTransforms as List<FieldTransform>) {
                val fieldPath = transform.fieldPath
                val currentValue: DataSnapshotValue? =
                    document.data.get(fieldPath)
                val baseValue: DataSnapshotValue? = transform.operation.baseValue(currentValue)
                if (baseValue != null) {
                    if (baseValues == null) baseValues = ObjectValue()
                    baseValues.set(transform.fieldPath, baseValue)
                }
            }

            if (baseValues != null) {
                // The mask covers only the fields that got a base value, so the base patch touches
                // just those fields.
                val mask = ObjectValue.extractFieldMask(baseValues.build().mapValue())
                val precondition = Precondition(
                    null,
                    true
                )
                val key = mutation.key
                arrayList.add(PatchMutation(key, baseValues, mask, precondition))
            }
        }

        val mutationQueue = localStore.mutationQueue
        val timestamp = fourth as DocumentSnapshotRef?
        val nextId = mutationQueue.nextBatchId
        mutationQueue.nextBatchId = nextId + 1

        val batch = MutationBatch(
            nextId,
            timestamp,
            arrayList,
            mutations
        )
        val batchId = batch.batchId
        val localSerializer = mutationQueue.serializer as LocalSerializer
        // Base writes are added before user writes, each in list order, so the stored proto keeps
        // the batch's order.
        val builder = WriteBatch.newBuilder()
        builder.setBatchId(batchId)
        val remoteSerializer = localSerializer.remoteSerializer as RemoteSerializer
        builder.setLocalWriteTime(RemoteSerializer.encodeTimestamp(batch.localWriteTime))
        for (baseMutation in batch.baseMutations as ArrayList<Mutation>) {
            builder.addBaseWrites(remoteSerializer.encodeMutation(baseMutation))
        }
        for (batchMutation in batch.mutations as List<Mutation>) {
            builder.addWrites(remoteSerializer.encodeMutation(batchMutation))
        }
        val lite: MessageLite = builder.build() as WriteBatch
        val batchIdValue: Int = nextId
        val bytes = lite.toByteArray()
        val uid = mutationQueue.uid as String?
        val os = arrayOf<Any?>(
            uid, batchIdValue, bytes
        )
        val database = mutationQueue.database as SqlitePersistence


        // One row per batch holds the whole serialized batch, keyed by uid and batch id.
        database.execute("INSERT INTO mutations (uid, batch_id, mutations) VALUES (?, ?, ?)", os)


        // Several mutations on the same document write only one index row. Two mutations on key A
        // give a single A row for this batch id.
        val writtenKeys = HashSet<DocumentKey>()
        // Compiled once and reused for every key. The bindings are cleared before each use so that
        // no value from the previous key remains.
        val compiledStatement: SQLiteStatement =
            database.db.compileStatement(
                "INSERT INTO document_mutations (uid, path, batch_id) VALUES (?, ?, ?)"
            )

        for (mutation in mutations) {
            val key: DocumentKey = mutation.key
            if (!writtenKeys.add(key)) {
                continue
            }
            val args = arrayOf<Any?>(
                uid,
                AdSizeHelper.encode(key.path),
                nextId
            )
            compiledStatement.clearBindings()
            SqlitePersistence.bindArgs(compiledStatement, args)
            compiledStatement.executeUpdateDelete()
            // The parent path of each distinct key is registered with the index manager.
            val parent = key.parentPath()
            (mutationQueue.indexManager as IndexManager).addCollectionParent(parent)
        }


        val overlayMutations = HashMap<DocumentKey, Mutation>()

        for (key in batch.keys() as HashSet<DocumentKey>) {
            val document: MutableDocument = (views[key] as OverlayedDocument).document

            // Applies the whole batch to the document in the views, and that document is also
            // returned in the result. The returned mask covers the changed fields.
            var mask: FieldMask? = batch.applyToLocalView(document, (views[key] as OverlayedDocument).mutatedFields)


            // For documents that matched state 1 above, overlayFor gets a null mask instead of the
            // computed one.
            if (foundKeys.contains(key)) {
                mask = null
            }

            // A key gets an overlay entry only when overlayFor returns one.
            val overlay: Mutation? = Mutation.overlayFor(document, mask)
            if (overlay != null) {
                overlayMutations[key] = overlay
            }

            // State-1 documents have their read time reset to SnapshotVersion.NONE after the
            // overlay is computed.
            if (EnumCompat.matches(document.documentState, 1)) {
                document.setReadTime(SnapshotVersion.NONE)
            }
        }

        // Overlays are stored under the new batch id.
        localStore.overlayCache.saveOverlays(batchId, overlayMutations)

        return LocalWriteResult.of(batchId, views)

    }


    override fun then(task: Task<Any?>): Any? {

        // Kind 2 sends a function call. Every other kind, not just one value, takes the sign-in
        // linking path.
        when (kind) {
            2 -> {
                val client = first as FunctionsClient
                val name = second as String?
                val options = fourth as CallOptions
                val task1 = task
                var tasks: Task<Any?>

                // A failed input task is turned into a new failed task with the same exception,
                // and no request is built.
                if (!task1.isSuccessful) {
                    val exception = task1.exception
                    tasks = Tasks.forException(exception!!)
                } else {
                    val result = task1.result as CallContext?
                    val format = String.format(
                        "https://%1\$s-%2\$s.cloudfunctions.net/%3\$s",
                        client.region, client.projectId, name
                    )
                    val customDomain = client.customDomain
                    var s: String?
                    if (customDomain != null) {
                        s = "$customDomain/$name"
                    } else {
                        s = format
                    }
                    var url: URL
                    try {
                        url = URL(s)
                    } catch (e: MalformedURLException) {
                        // A malformed address becomes an IllegalStateException that is thrown from
                        // then rather than returned as a failed task.
                        throw IllegalStateException(e)
                    }

                    val map = third as HashMap<*, *>?
                    Preconditions.checkNotNull(url, "url cannot be null")
                    val body = HashMap<String, Any?>()
                    // The encoded map is sent under the single key "data" in the JSON body.
                    body.put("data", ValueSerializer.encode(map))

                    val json = JSONObject(body)
                    val create: RequestBody = RequestBody.create(
                        MediaType.Companion.b("application/json"),
                        json.toString()
                    )
                    val builder = Request.Builder()
                    val urlText = url.toString()
                    builder.a = HttpUrl.Companion.c(urlText)

                    builder.f(create)

                    // On success the context must be non-null. Each of the three headers below is
                    // added only when its token is present.
                    val authToken = result!!.authToken
                    if (authToken != null) {
                        builder.c("Authorization", "Bearer ".concat(authToken))
                    }

                    val instanceIdToken = result.instanceIdToken
                    if (instanceIdToken != null) {
                        builder.c("Firebase-Instance-ID-Token", instanceIdToken)
                    }

                    val appCheckToken = result.appCheckToken
                    if (appCheckToken != null) {
                        builder.c("X-Firebase-AppCheck", appCheckToken)
                    }
                    val httpClient = client.client
                    val clientBuilder = httpClient.newBuilder()
                    val unit = options.timeoutUnit
                    // The fixed value 70 is read in the call options' time unit, so changing
                    // timeoutUnit changes how long it lasts.
                    clientBuilder.w = Util.b(70L, unit)
                    clientBuilder.a(70L, unit)
                    // A new OkHttpClient is built from the copied builder, so the timeouts set
                    // here leave client.client unchanged.
                    val call: RealCall = OkHttpClient(clientBuilder).newCall(builder.build()) as RealCall
                    val taskCompletionSource = TaskCompletionSource<Any?>()
                    call.enqueue(DispatchCallback(13, taskCompletionSource, client))
                    // The returned task completes only when the source passed to DispatchCallback
                    // is set.
                    tasks = taskCompletionSource.task
                }
                return tasks
            }

            else -> {
                val context = first as AuthViewModel
                val application = context.getApplication<Application>()

                // Initialization runs before the task result is checked, on both success and
                // failure.
                AppInitializer.initialize(application)

                val task2 = task

                // On success the user links third's credential, the result continues through
                // DelegatingCallback, and failures are logged. On failure the original task is
                // returned unchanged.
                return if (task2.isSuccessful) {
                    (task2.result as AuthResultImpl).user.linkWithCredential(third as UserCredentials?)
                        .continueWithTask(
                            DelegatingCallback(fourth as SignInResponse?, 8)
                        ).addOnFailureListener(
                            FailureLogger(
                                3, "EmailLinkSignInHandler", "linkWithCredential+merge failed."
                            )
                        )
                } else task
            }
        }


    }

    /**
     * Passes the four stored values with the event and the cc value to the static x_2.b call.
     */
    override fun a(event: kb?, cc: cc?) {
        com.applovin.impl.x_2.b(
            first as com.applovin.impl.x_2?, second as com.applovin.impl.sdk.j_2?, third as com.applovin.impl.z_2?,
            fourth as a0_2?, event, cc
        )
    }

    /**
     * Passes the stored service, listener, JSON and source, followed by the loaded ad, to the
     * static AppLovinAdServiceImpl.d call.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2?) {
        val json = third as JSONObject?
        val source = fourth as h0_2?
        AppLovinAdServiceImpl.d(
            first as AppLovinAdServiceImpl?,
            second as AppLovinAdLoadListener?, json, source, ad
        )
    }

    /**
     * Passes the four stored values, the ad and the string to the static d_2.b call.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2?, s1: String?) {
        com.applovin.impl.sdk.d_2.b(
            first as com.applovin.impl.sdk.d_2?,
            second as com.applovin.impl.sdk.d_2.a_2?, third as com.applovin.impl.sdk.c_2.a_2?,
            fourth as h0_2?, ad, s1
        )
    }

    override fun cancelAnimation() {
        val controller = second as androidx.fragment.app.n_2
        val animationInfo: androidx.fragment.app.j_2 = third as androidx.fragment.app.i_2
        val operation = fourth as z0_2

        val view = first as View
        // The animation is cleared before the view transition is ended, and then animationInfo.a()
        // runs.
        view.clearAnimation()
        controller.a.endViewTransition(view)
        animationInfo.a()
        // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled for
        // this tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v(
                "FragmentManager",
                "Animation from operation $operation has been cancelled."
            )
        }

    }
}
