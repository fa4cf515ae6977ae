package app.addquestion

import android.widget.TextView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import java.util.HashMap
/* Imports of the library code left out below (README).
import android.util.Log
import holder.ValueHolder
import notifier.Notifier
import predicate.ValuePredicate
import source.ValueSource
import target.ValueTarget
*/

object SearchTextHelper {
const val FIRST_ORDINAL = 1

/* Glide's own DataSource enum name outline, not reached by the app: left out of the build (README).
/**
 * Any value outside 1..5 yields the text "null", never a null reference.
 */
fun dataSourceName(v: Int): String = when (v) { 1 -> "LOCAL"; 2 -> "REMOTE"; 3 -> "DATA_DISK_CACHE"; 4 -> "RESOURCE_DISK_CACHE"; 5 -> "MEMORY_CACHE"; else -> "null" }
*/

@JvmStatic
fun setChoiceA(c: DataContent, v: TextView) { v.text = c.choice_a_text.trim() }

/* A library's own byte-unit sizes (library not identified), not reached by the app: left out of the build (README).
/**
 * 0x10000000000 is 2^40; unitSize divides it by 1024 once per step.
 */
const val BASE_UNIT = 0x10000000000L

// Maps 1..5 to 2^40, 2^30, 2^20, 2^10 and 1.
fun unitSize(v: Int): Long = when (v) { 1 -> BASE_UNIT; 2 -> BASE_UNIT / 1024; 3 -> BASE_UNIT / 1024 / 1024; 4 -> BASE_UNIT / 1024 / 1024 / 1024; 5 -> BASE_UNIT / 1024 / 1024 / 1024 / 1024; else -> throw NullPointerException() }
*/

/* Glide's own DecodeJob.Stage enum name outline, not reached by the app: left out of the build (README).
fun stageName(v: Int): String = when (v) { 1 -> "INITIALIZE"; 2 -> "RESOURCE_CACHE"; 3 -> "DATA_CACHE"; 4 -> "SOURCE"; 5 -> "ENCODE"; 6 -> "FINISHED"; else -> "null" }
*/

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
/**
 * Overflow wraps silently in Int. Example: h=0, c=31, s="a" (hashCode 97) gives 97 * 31 = 3007.
 */
fun hashCombine(h: Int, c: Int, s: String): Int = (h + s.hashCode()) * c
*/

/**
 * The map entry is written before the lookup, and a null value is stored as a real entry.
 */
@JvmStatic
fun <K> putAndFetch(m: MutableMap<K, in Double>, k: K, v: Double, d: CollectionReference, l: String): String {
    m[k] = v
    return d.document(l).path
}

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun buildLong(p: String, s: String, l: Long) = StringBuilder(p).append(l).append(s)

fun logWarning(c: Int, p: String, t: String) { Log.w(t, java.lang.StringBuilder(p).append(c).toString()) }

/**
 * Only k is read; the result is null when the bundle has no entry for k.
 */
fun getBundleValue(b: android.os.Bundle, s1: String, s2: String, t: String, k: String): Any? = b.get(k)
*/

@JvmStatic
fun queryWhereEquals(q: DocumentReference, f: String, v: String, d: Map<String, Any>, o: SetOptions) { q.collection(f).document(v).set(d, o) }

// Stores the value and hands back a fresh, empty map.
@JvmStatic
fun <K> putDouble(v: Double, m: MutableMap<K, in Double>, k: K): HashMap<String, Any> { m[k] = v; return hashMapOf() }

@JvmStatic
fun setChoiceB(c: DataContent, v: TextView) { v.text = c.choice_b_text.trim() }

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
/**
 * Returns the builder's whole content, including text appended before this call.
 */
fun appendAndGet(sb: StringBuilder, v: Any?, s: String): String { sb.append(v); sb.append(s); return sb.toString() }

fun appendAll(b: StringBuilder, s1: String, s2: String, s3: String) { b.append(s1); b.append(s2); b.append(s3) }
*/

@JvmStatic
fun concat(a: String, b: String): String = a + b

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun concat3(a: String, b: String, c: String): String = a + b + c

fun concat5(a: String, b: String, c: String, d: String, e: String): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()

fun concatBuilder(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder(a).append(b).append(c).append(d).append(e)

/**
 * The result depends only on d; the other arguments play no part.
 */
fun checkPredicate(p: ValuePredicate, a: String, b: ValueHolder, c: String, d: ValueHolder?): Boolean = p.matches(d)

/**
 * The target is updated before the notifier is dispatched, so anything it notifies sees the new
 * value.
 */
fun updateTarget(s: ValueSource, t: ValueTarget, n: ValueTarget) { t.update(s.current()); Notifier.dispatch(n) }
*/

}
