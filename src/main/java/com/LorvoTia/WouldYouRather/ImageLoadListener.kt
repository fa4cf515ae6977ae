/*
 * Reacts to Glide image load results for two callers; the constructor that is used sets mode. Mode
 * 0 serves ActivityMain with a BottomSheetNotificationImagePostPopularBinding, and mode 1 serves
 * FragmentAddANewImagePost. The three untyped fields hold different objects in each mode, so every
 * callback casts them back to the types its own constructor took. In mode 0, a failure shows a
 * message from a stub and stops the spinner, while success changes nothing. In mode 1, a ready
 * image goes into the preview and hides the progress bar, and a failure queues resetUpload.
 */
package com.LorvoTia.WouldYouRather

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.LorvoTia.WouldYouRather.databinding.BottomSheetNotificationImagePostPopularBinding
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.load.engine.GlideException
import layouts.ChoiceViewBinding
import app.trace.MenuSheetBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener : RequestListener<Drawable> {
    /**
     * Holds FragmentAddANewImagePost in mode 1 and the sheet binding in mode 0.
     */
    val fragment: Any
    /**
     * Holds the ShapeableImageView in mode 1 and the CircularProgressDrawable in mode 0.
     */
    val imageView: Any
    /**
     * Holds the ProgressBar in mode 1 and ActivityMain in mode 0. KeyEvent.Callback is a type that
     * both of these implement.
     */
    val activity: KeyEvent.Callback
    val mode: Int

    // Constructor for FragmentAddANewImagePost
    constructor(fragment: FragmentAddANewImagePost, imageView: ShapeableImageView, activity: ProgressBar) {
        mode = 1
        this.fragment = fragment
        this.imageView = imageView
        this.activity = activity
    }

    // Constructor for ActivityMain
    constructor(activity: ActivityMain, host: BottomSheetNotificationImagePostPopularBinding, spinner: CircularProgressDrawable) {
        mode = 0
        this.activity = activity
        this.fragment = host
        this.imageView = spinner
    }

    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (mode) {
            0 -> {
                val host = fragment as BottomSheetNotificationImagePostPopularBinding
                val binding = host.d as ChoiceViewBinding
                // A ViewStub has a parent only until it is inflated. The first failure therefore
                // inflates the stub and writes the message text, and later failures only set the
                // stub VISIBLE.
                if ((binding.removedStub as ViewStub).parent != null) {
                    val viewStub = (binding.removedStub as ViewStub).inflate()
                    val sheet = MenuSheetBinding.bind(viewStub)
                    val message = (activity as ActivityMain).resources.getString(StringResourceIds.image_post_removed_contact)
                    (sheet.root as TextView).text = message
                }
                else {
                    (binding.removedStub as ViewStub).visibility = View.VISIBLE
                }
                val progressDrawable = imageView as CircularProgressDrawable
                // The spinner is stopped only on failure; mode 0 success returns without touching
                // it.
                progressDrawable.stop()
            }
            1 -> {
                updateCroppedImagePostBackground()
            }
        }
        // Glide then shows its error drawable as usual.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (mode) {
            0 -> return false
            1 -> {
                val drawable = resource as Drawable?
                val postFragment = fragment as FragmentAddANewImagePost
                // Returns before any view is touched when isUiUnavailable() is true, leaving the
                // progress bar as it was.
                if (postFragment.isUiUnavailable()) {
                    return false
                }

                val progressBar = activity as ProgressBar
                progressBar.visibility = View.INVISIBLE
                val shapeableImageView = imageView as ShapeableImageView

                // The ready drawable is shown through a second Glide request tied to the
                // fragment's lifecycle.
                Glide.with(postFragment).load(drawable).into(shapeableImageView)

                postFragment.questionEditViewModel?.let { editMyQuestionViewModel ->
                    val next = editMyQuestionViewModel.extraCount + 1
                    // Adds one but caps the result at 1. For example, 0 becomes 1, 1 stays 1, and
                    // -1 becomes 0.
                    editMyQuestionViewModel.extraCount = if (next <= 1) next else 1
                }

                // Returning false lets Glide also deliver the resource to the original target.
                return false
            }
            else -> return false
        }
    }

    // Hands the failed load over to the main thread
    private fun updateCroppedImagePostBackground() {
        val handler = AppHandlers.mainHandler
        val shapeableImageView = imageView as ShapeableImageView
        val postFragment = fragment as FragmentAddANewImagePost
        // resetUpload is queued on AppHandlers.mainHandler rather than called directly, so it runs
        // as a separate main-thread task.
        handler.post { postFragment.resetUpload() }
    }
}
