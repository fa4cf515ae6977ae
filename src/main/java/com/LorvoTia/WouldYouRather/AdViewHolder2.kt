/*
 * Row holder that looks up its frame view once, when the holder is built.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

class AdViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val adFrame: FrameLayout = view.findViewById(R.id.frameLayoutAd)
}
