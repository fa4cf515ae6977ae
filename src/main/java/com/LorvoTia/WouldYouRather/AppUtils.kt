@file:JvmName("AppUtilsKt")

package com.LorvoTia.WouldYouRather

import android.content.SharedPreferences
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
/* Imports of the library code left out below (README).
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import com.applovin.impl.oc
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.impl.sj
import com.applovin.mediation.MaxAdListener
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdo
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
*/

/* AppLovin's own log outline, not reached by the app: left out of the build (README).
fun logAdListenerMessage(sb: StringBuilder, adListener: MaxAdListener, sdk: com.applovin.impl.sdk.n_2, message: String) {
    sb.append(adListener)
    sdk.a(message, sb.toString())
}
*/

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun putIntegerAndInt(
    relocTable: HashMap<String, Any?>,
    atomName: String,
    relocValue: Int?,
    callIndex: Int,
    callName: String
) {
    relocTable.put(atomName, relocValue)
    // If both keys are equal, callIndex overwrites relocValue.
    relocTable.put(callName, callIndex)
}
*/

/* AdMob (GMA)'s own zzdo log outlines, not reached by the app: left out of the build (README).
fun logGoogleAdMessageWithInt(
    intValue: Int,
    prefix: String,
    tag: String
) {
    zzdo.zzf(tag, StringBuilder(prefix).append(intValue).toString())
}

fun logGoogleAdMessage(
    suffix: String?,
    prefix: String,
    tag: String
) {
    zzdo.zzf(tag, prefix + suffix)
}
*/

/**
 * The unit can be any TypedValue unit. For example, DIP with 20f at density 2.0 gives 40f.
 */
fun convertDipToPx(view: View, unit: Int, value: Float): Float {
    return TypedValue.applyDimension(unit, value, view.context.resources.displayMetrics)
}

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun hashFloatBits(a: Float, b: Int, c: Int): Int {
    // Int overflow wraps. floatToIntBits maps every NaN to one value, and 0.0f and -0.0f give
    // different results. Example: a=0f, b=3, c=5 gives 15.
    return (java.lang.Float.floatToIntBits(a) + b) * c
}

/**
 * Example: x=50, scale=200, maxVal=100 gives 100, then 110 with offsetFactor 10, then 120 when
 * offset is 120. The division truncates, and maxVal 0 throws ArithmeticException. Only the lower
 * bound is applied.
 */
fun scaleWithOffsetClamped(x: Int, scale: Int, maxVal: Int, offsetFactor: Int, offset: Int): Int {
    val scaled = (x * scale) / maxVal
    val newOffset = (scaled + offsetFactor)
    val limitedOffset = maxOf(newOffset, offset)
    return limitedOffset
}

fun remainingLength(index: Int, value: String?, expression: String): Int {
    // Null throws NullPointerException with the expression in the message. An index past the end
    // gives a negative result.
    val text = value ?: throw NullPointerException("$expression must not be null")
    return text.length - index
}
*/

/* AppLovin's own sj timed-value outline, not reached by the app: left out of the build (README).
fun createTimedValue(value: String, duration: Long, unit: TimeUnit): sj {
    // The duration is always passed on in milliseconds, for example 2 SECONDS as 2000. toMillis
    // saturates at Long.MAX_VALUE.
    return sj.a(value, unit.toMillis(duration))
}
*/

/* AdMob (GMA)'s own IObjectWrapper-from-Parcel outline, not reached by the app: left out of the build (README).
fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
    val binder = parcel.readStrongBinder()
    val wrapper = IObjectWrapper.Stub.asInterface(binder)
    // The parcel is recycled here, so the caller must not touch it after this call.
    parcel.recycle()
    return wrapper
}
*/

fun QuerySnapshot.getFromEnd(i: Int, list: List<*>): Any? {
    return list[this.size() - i]
}

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun concatIntString(
    districtProvider: Int,
    regionData: String
): String {
    return "$districtProvider$regionData"
}

fun concatIntStrings(
    cityData: Int,
    cityPrefix: String,
    citySuffix: String,
    townNameSuffix: String
): String {
    return StringBuilder(cityPrefix).append(cityData).append(citySuffix).append(townNameSuffix).toString()
}
*/

/* AppLovin's own mediation log outline, not reached by the app: left out of the build (README).
fun buildMediationLog(mediationAdapter: com.applovin.impl.mediation.g_2, builder: StringBuilder, separator: String, idSet: Bundle): String {
    builder.append(com.applovin.impl.mediation.g_2.c(mediationAdapter))
    builder.append(separator)
    builder.append(idSet)
    return builder.toString()
}
*/

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun concatStringChar(
    authorName: String,
    bookTitle: Char
): String {
    return StringBuilder(authorName).append(bookTitle).toString()
}

fun concatStringLong(
    authorName: String,
    bookTitle: String,
    timestamp: Long
): String {
    // The timestamp goes between the two strings, so ("a", "b", 5) gives "a5b".
    return StringBuilder(authorName).append(timestamp).append(bookTitle).toString()
}

fun appendCharToBuilder(
    sb: StringBuilder,
    testDataProvider: String,
    endChar: Char
): String {
    sb.append(testDataProvider)
    sb.append(endChar)
    return sb.toString()
}

fun buildStringBuilder(userId: Int, userName: String, labelFirst: String, password: String, labelSecond: String): StringBuilder {
    return StringBuilder(userName)
        .append(labelFirst)
        .append(password)
        .append(userId)
        .append(labelSecond)
}
*/

/* AppLovin's own JsonUtils.getJSONArray outline, not reached by the app: left out of the build (README).
fun getJsonArray(container: JSONObject?, key: String?): JSONArray {
    return JsonUtils.getJSONArray(container, key, JSONArray())
}
*/

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun putColorRgb(colorA: Int, colorB: Int, colorC: Int, destination: HashMap<String, Any>, key: String) {
    destination.put(key, Color.rgb(colorA, colorB, colorC))
}

fun setSubSequenceText(count: Int, length: Int, start: String, viewText: Int, textViewLabel: TextView) {
    // The range is viewText to count+length. For example, "abcdef" with viewText 1, count 2 and
    // length 2 gives "bcd". An end past the string throws IndexOutOfBoundsException.
    textViewLabel.setText(start.subSequence(viewText, count + length).toString())
}

fun setStyleSpan(styleStart: Int, fontPath: SpannableStringBuilder, start: Int, end: Int, styleFlags: Int) {
    fontPath.setSpan(StyleSpan(styleStart), start, end, styleFlags)
}
*/

/* AppLovin's own log outline, not reached by the app: left out of the build (README).
fun logApplovinMessageWithInt(priorityLevel: Int, messageContent: String, logPriority: String) {
    oc.d(logPriority, StringBuilder(messageContent).append(priorityLevel).toString())
}
*/

/* Libraries' own R8 outline helpers (library not identified), not reached by the app: left out of the build (README).
fun putIntPairs(emailIndex: Int, recordMap: HashMap<String, Any>, addressField: String, phoneIndex: Int, contactTag: String) {
    recordMap.put(addressField, emailIndex)
    // If both keys are equal, phoneIndex overwrites emailIndex.
    recordMap.put(contactTag, phoneIndex)
}
*/

fun saveListToPreferences(store: Gson, list: List<*>?, editor: SharedPreferences.Editor, key: String) {
    // apply() writes to disk asynchronously, but reads from these preferences see the new value at
    // once.
    editor.putString(key, store.toJson(list)).apply()
}

fun putBooleanPreference(preferences: SharedPreferences, preferenceKey: String, preferenceValue: Boolean) {
    preferences.edit().putBoolean(preferenceKey, preferenceValue).apply()
}

/* AdMob (GMA)'s own zzv clock outline, not reached by the app: left out of the build (README).
fun putCurrentTimeMillis(args: Bundle, bundleKey: String) {
    args.putLong(bundleKey, zzv.zzC().currentTimeMillis())
}
*/

fun showToastWithResource(owner: ActivityMain, activeDocTag: Int, startupMessage: ActivityMain, archiveFilter: Int) {
    // The text is resolved through owner, and the toast is shown on startupMessage. archiveFilter
    // is the Toast duration.
    Toast.makeText(startupMessage, owner.getString(activeDocTag), archiveFilter).show()
}

/* AppLovin's own log outlines, not reached by the app: left out of the build (README).
fun logSdkMessage(string2: String, string: String, sdk: com.applovin.impl.sdk.n_2, tag: String) {
    sdk.a(tag, StringBuilder(string2).append(string).toString())
}

fun logApplovinMessage(messageBuilder: String, message: String, tag: String) {
    oc.d(tag, StringBuilder(messageBuilder).append(message).toString())
}
*/
