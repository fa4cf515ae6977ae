/*
 * Each function passes its arguments, in the same order, to one SearchTextHelper function and
 * returns that function's result unchanged. Callers keep these names while the real work lives in
 * SearchTextHelper.
 */
package addquestion

import app.addquestion.SearchTextHelper
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions

/**
 * The sharded vote counter's steps under the names the search screen calls them; the work is done
 * by SearchTextHelper's putAndFetch / putDouble / queryWhereEquals.
 */
object CounterPaths {
    @JvmStatic
    fun putDocPathAndGetShardPath(paths: HashMap<String, Any>, docPath: String, value: Double, shardsRef: CollectionReference, shardId: String): String =
        SearchTextHelper.putAndFetch(paths, docPath, value, shardsRef, shardId)

    @JvmStatic
    fun putLastShardPath(value: Double, paths: HashMap<String, Any>, lastPath: String): HashMap<String, Any> =
        SearchTextHelper.putDouble(value, paths, lastPath)

    /**
     * setShard has no declared return type, so it returns whatever queryWhereEquals returns, with
     * that type.
     */
    @JvmStatic
    fun setShard(docRef: DocumentReference, collection: String, shardId: String, update: HashMap<String, Any>, options: SetOptions) =
        SearchTextHelper.queryWhereEquals(docRef, collection, shardId, update, options)
}
