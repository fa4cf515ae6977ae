/*
 * Holds one list row and looks up its frame layout once by id; adContainer returns that same frame
 * as the container for banner ad content.
 */
package com.LorvoTia.WouldYouRather

import com.LorvoTia.WouldYouRather.ViewIdConstants as ResourceIndex
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class BannerAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val frameLayoutAd: FrameLayout = view.findViewById(ResourceIndex.frameLayoutAd)

    fun adContainer(): FrameLayout = frameLayoutAd
}
