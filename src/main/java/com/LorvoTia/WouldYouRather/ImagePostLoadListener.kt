/*
 * A Glide listener for an image post's choice view. When the image loads, it makes the image
 * clickable and hides the view stub that holds the removal message. When the load fails, it shows
 * that message, inflating the stub the first time, and stops the loading indicator. Both callbacks
 * return false, so Glide still puts the image or its error drawable on the target.
 */
package com.LorvoTia.WouldYouRather

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.android.material.imageview.ShapeableImageView

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import app.trace.MenuSheetBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import layouts.ChoiceViewBinding

// Custom listener for handling image loading status
class ImagePostLoadListener(
    val viewBinding: ChoiceViewBinding,
    val holder: QuestionViewHolder2,
    val loadingIndicator: CircularProgressDrawable,
    val fragment: ContentFeedAdapter,
    val dataContent: DataContent
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        (viewBinding.imageView as ShapeableImageView).setOnClickListener(QuestionClickListener2(fragment, dataContent, 1))
        (viewBinding.viewStub as ViewStub).visibility = View.GONE
        return false
    }

    override fun onLoadFailed(
        glideException: GlideException?, model: Any?,
        target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        val viewStubImagePost = viewBinding.viewStub as ViewStub
        // A ViewStub keeps its parent only until it is inflated, so a non-null parent means this
        // is the first failure for this view. Later failures set the stub visible, which a stub
        // passes on to the view it already inflated.
        if (viewStubImagePost.parent != null) {
            val viewStubImagePostBinding = MenuSheetBinding.bind(viewStubImagePost.inflate())
            (viewStubImagePostBinding.messageView as TextView).text = holder.itemView.context.resources.getString(StringResourceIds.image_post_removed_contact)
        } else {
            viewStubImagePost.visibility = View.VISIBLE
        }
        loadingIndicator.stop()
        // Glide then shows its error drawable as usual.
        return false
    }
}
