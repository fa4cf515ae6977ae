/*
 * A Glide listener whose variant decides what the four untyped constructor values are and what
 * happens when an image loads or fails. Variants 0 to 3 serve feed rows: success attaches a click
 * listener matched to the adapter and hides the row's error stub, while failure shows that stub
 * and stops the spinner drawable. Variant 5 starts an image post upload from the picked Uri once
 * it decodes. Any other variant shows a picked image in the add-question form. Every path returns
 * false, so Glide still delivers the result or failure to its target.
 */
package com.LorvoTia.WouldYouRather

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import android.net.Uri
import android.widget.Toast
import app.tasks.CompletionDispatcher
import com.google.firebase.storage.FirebaseStorage
import java.io.IOException
import listeners.ErrorListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.dispatch.DispatchRunnable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import layouts.ChoiceViewBinding
import app.model.Question

/**
 * Each value holds one of the types in its name, chosen by variant. A mismatch throws
 * ClassCastException when Glide calls back, not at construction.
 */
class GlideLoadListener(
    val bindingOrFragment: Any?,
    val spinnerOrImage: Any?,
    val adapterOrUrl: Any?,
    val itemOrProgressBar: Any?,
    val variant: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        when (variant) {
            0 -> {
                val binding = bindingOrFragment as ChoiceViewBinding
                val imageView = binding.choiceImage as ShapeableImageView
                val dataContent = itemOrProgressBar as DataContent
                val mostPopularAdapter = adapterOrUrl as MostPopularAdapter

                // The click listener is set only on success, so the failure path leaves the row's
                // image without this listener.
                imageView.setOnClickListener(
                    ItemClickListener(
                        mostPopularAdapter,
                        dataContent
                    )
                )

                (binding.errorViewStub as ViewStub).visibility = View.GONE
                // Returning false lets Glide put the drawable into the target itself.
                return false
            }

            1 -> {
                val binding = bindingOrFragment as ChoiceViewBinding
                val imageView = binding.choiceImage as ShapeableImageView
                val dataContent = itemOrProgressBar as DataContent
                // Variant 1 pairs ContentFeedAdapter with QuestionClickListener; otherwise it
                // matches variant 0.
                val commentSectionAdapter = adapterOrUrl as ContentFeedAdapter

                imageView.setOnClickListener(
                    QuestionClickListener(
                        commentSectionAdapter,
                        dataContent
                    )
                )

                (binding.errorViewStub as ViewStub).visibility = View.GONE
                return false
            }

            2 -> {
                val binding = bindingOrFragment as ChoiceViewBinding
                val imageView = binding.choiceImage as ShapeableImageView
                // Variant 2 passes a Question, not DataContent, to ProfileClickListener.
                val question = itemOrProgressBar as Question
                val questionAdapter = adapterOrUrl as QuestionAdapter

                imageView.setOnClickListener(
                    ProfileClickListener(
                        questionAdapter,
                        question
                    )
                )

                (binding.errorViewStub as ViewStub).visibility = View.GONE
                return false
            }

            3 -> {
                val binding = bindingOrFragment as ChoiceViewBinding
                val imageView = binding.choiceImage as ShapeableImageView
                val dataContent = itemOrProgressBar as DataContent
                val activityHelper = adapterOrUrl as QuestionAdapter2

                // ItemClickHandler takes its own variant argument, here 2.
                imageView.setOnClickListener(
                    ItemClickHandler(
                        activityHelper,
                        dataContent,
                        2
                    )
                )

                (binding.errorViewStub as ViewStub).visibility = View.GONE
                return false
            }

            5 -> {
                // The image picked for an image post decoded, so its file is uploaded for review
                // under the post's id; CompletionDispatcher 7 shows it when the upload completes.
                val fragment = bindingOrFragment as FragmentAddANewImagePost
                // If the fragment's UI is unavailable nothing is touched; the binding is
                // dereferenced only after this check.
                if (fragment.isUiUnavailable()) return false
                val binding = fragment.binding!!
                // The preview is cleared and the progress bar shown while the upload runs.
                binding.shapeableImageView.setImageDrawable(null)
                binding.imageViewAddANewImagePost.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                // An IOException becomes null, so it takes the same path as a resolver that
                // returns no stream. The stream is also kept on the fragment.
                fragment.inputStream = try {
                    fragment.activityMain.contentResolver.openInputStream(adapterOrUrl as Uri)
                } catch (e: IOException) {
                    null
                }
                val stream = fragment.inputStream
                if (stream == null) {
                    // A missing stream ends the pick with resetUpload and a toast, and no upload
                    // is started.
                    fragment.resetUpload()
                    Toast.makeText(fragment.activityMain, fragment.getString(StringResourceIds.there_appears_to_be_a_problem), Toast.LENGTH_SHORT).show()
                    return false
                }
                // The path is the formatted string resource filled with the view model's
                // questionId, so questionEditViewModel must not be null here.
                val path = fragment.getString(R.string.storage_bucket_item_questions_checkup_direct, fragment.questionEditViewModel!!.questionId)
                // Failures also go to ErrorListener(8), and CompletionDispatcher(7, fragment, uri)
                // runs on completion whether the upload succeeded or not.
                FirebaseStorage.getInstance().reference.child(path).putStream(stream)
                    .addOnFailureListener(ErrorListener(8))
                    .addOnCompleteListener(CompletionDispatcher(7, fragment, adapterOrUrl))
                return false
            }

            else -> {
                val fragment = bindingOrFragment as FragmentAddANewQuestionWithImages

                // The load is acted on only while the fragment's activity is available; otherwise
                // it is ignored.
                if (!fragment.isActivityUnavailable()) {
                    // Hide the progress bar and show the loaded image
                    (itemOrProgressBar as ProgressBar).visibility = View.INVISIBLE

                    // The decoded drawable is loaded again through Glide into the
                    // ShapeableImageView passed in spinnerOrImage.
                    Glide.with(fragment).load(resource as Drawable?).into(
                        spinnerOrImage as ShapeableImageView
                    )

                    // extraCount goes up by one and is then capped at 2. From 1 it becomes 2; from
                    // 2 it becomes 3 and is cut back to 2. The view model and count must not be
                    // null, or !! throws.
                    fragment.addQuestionViewModel?.extraCount =
                        (fragment.addQuestionViewModel?.extraCount!!) + 1
                    fragment.addQuestionViewModel
                        ?.extraCount = minOf(
                        fragment.addQuestionViewModel?.extraCount!!,
                        2
                    )
                    // The submit button is refreshed only after the count has been capped.
                    fragment.updateSubmitButtonState()
                }
                return false
            }
        }
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (variant) {
            0, 1, 2, 3 -> {
                val binding = bindingOrFragment as ChoiceViewBinding
                val stub = binding.errorViewStub as ViewStub

                // A stub still in its parent has not been inflated yet, so it is inflated. Once
                // inflated it has no parent, and setting it VISIBLE shows the inflated view again.
                if (stub.parent != null) {
                    stub.inflate()
                } else {
                    stub.visibility = View.VISIBLE
                }

                // The cast smart-casts spinnerOrImage, so stop can be called on the row's spinner
                // drawable.
                spinnerOrImage as CircularProgressDrawable

                spinnerOrImage.stop()
            }

            5 -> {
                // The picked file is no image Glide can decode: the pick ends here.
                val fragment = bindingOrFragment as FragmentAddANewImagePost
                // isUploading is cleared and no upload is started for a file that failed to
                // decode.
                fragment.isUploading = false
                Toast.makeText(fragment.activityMain, fragment.getString(StringResourceIds.there_appears_to_be_a_problem), Toast.LENGTH_SHORT).show()
            }

            else -> {
                // The failure work for the add-question form is posted to the main handler as
                // DispatchRunnable case 19, carrying the fragment, the image view and the URL
                // string.
                AppHandlers.mainHandler.post(
                    DispatchRunnable(
                        bindingOrFragment as FragmentAddANewQuestionWithImages,
                        spinnerOrImage as ShapeableImageView,
                        adapterOrUrl as String?,
                        19
                    )
                )
            }
        }
        // Returning false leaves the failure to Glide as well, so the target's own error handling
        // still runs.
        return false
    }
}
