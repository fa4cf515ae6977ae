/*
 * Works out an anchored adaptive banner size for the current orientation from the screen width in
 * dp. AdSizeHelper is used only through its companion, and both functions return the same size.
 */
package com.LorvoTia.WouldYouRather

import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdSize

abstract class AdSizeHelper : AppCompatActivity() {
    companion object {
        fun getAdaptiveBannerSize(activity: ActivityMain): AdSize {
            // From Android R the width comes straight from the configuration, already in dp.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    /* context = */
                        activity,
                    /* adWidth = */
                        activity.resources.configuration.screenWidthDp
                )
            else {
                // Older versions read pixel width and density from the default display instead.
                val display: Display = @Suppress("DEPRECATION") activity.windowManager.defaultDisplay
                val outMetrics: DisplayMetrics = DisplayMetrics().apply { display.getMetrics(this) }
                val density: Float = outMetrics.density
                val adWidthPixels: Int = outMetrics.widthPixels

                // Example: 1080 px at density 2.625 gives 411.43, truncated to 411 dp.
                val adWidth: Int = (adWidthPixels / density).toInt()

                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    /* context = */
                        activity,
                    /* adWidth = */
                        adWidth
                )
            }
        }

        /** The adaptive banner size of the list banner rows (QuestionAdapter): the same as getAdaptiveBannerSize. */
        fun getAdSize(activity: ActivityMain): AdSize = getAdaptiveBannerSize(activity)

        const val DEFAULT_INDEX = 0
    }
}
