/*
 * Math.round rounds halves up to a whole number, so 66.5 gives "67", 33.4 gives "33" and NaN gives
 * "0".
 */
package formatting

/** A vote share as the rows show it before their "%" sign: rounded to a whole number. */
object NumberFormatUtils {
    @JvmStatic
    fun format(percentage: Double): String = Math.round(percentage).toString()

    @JvmStatic
    fun format(value: Int): String = value.toString()
}
