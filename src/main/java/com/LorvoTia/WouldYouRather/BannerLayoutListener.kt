package com.LorvoTia.WouldYouRather

import android.content.res.Configuration
import android.view.ViewTreeObserver

/**
 * Layout listener of the banner container (frameLayoutAdContainerView). In portrait, once the
 * banner has a height, the container keeps that height as its minimum and the height is
 * remembered under PORTRAIT_BANNER_HEIGHT, so the next start reserves the same space before the
 * banner loads (ActivityMain.onCreate reads it).
 */
class BannerLayoutListener(private val activity: ActivityMain) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val container = activity.binding.c.c.c
        val height = container.getChildAt(0)?.height ?: 0
        if (height > 0 && height != container.minimumHeight &&
            activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            container.minimumHeight = height
            activity.sharedPreferences.edit().putInt("PORTRAIT_BANNER_HEIGHT", height).apply()
        }
    }
}
