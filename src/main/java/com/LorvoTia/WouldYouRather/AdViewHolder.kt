/*
 * Wraps a RecyclerView row and looks up its ad FrameLayout once, when the holder is constructed.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val adFrame: FrameLayout = itemView.findViewById(ViewIdConstants.frameLayoutAd)
}
