/*
 * A FrameLayout that inflates its overlay layout into itself and keeps its progress bar, refresh
 * icon and "or" text. Each show method leaves exactly one of the three visible, and both hide the
 * refresh icon.
 */
package com.LorvoTia.WouldYouRather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class CustomWYROverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val progressBar: ProgressBar
    var imageViewRefresh: ImageView
    val textViewOr: TextView

    init {
        // Inflating with this view as root must come first, because the three lookups below search
        // the children it adds.
        inflate(context, LayoutIds.custom_wyr_overlay_view, this)
        progressBar = findViewById(ViewIdConstants.progressBar)
        imageViewRefresh = findViewById(ViewIdConstants.imageViewRefresh)
        textViewOr = findViewById(ViewIdConstants.textViewOr)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        imageViewRefresh.visibility = View.GONE
        textViewOr.visibility = View.GONE
    }

    fun showOrText() {
        progressBar.visibility = View.GONE
        imageViewRefresh.visibility = View.GONE
        textViewOr.visibility = View.VISIBLE
    }
}
