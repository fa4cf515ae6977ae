/*
 * Finishes one of two asynchronous Play services tasks, and which one depends on the callback the
 * task calls: onComplete handles the boost request and onSuccess handles the choice-image upload.
 * Neither method reads kind. Each casts owner and target to the types of its own case, so
 * registering the object on the other kind of task fails with a ClassCastException.
 */
package com.LorvoTia.WouldYouRather

import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import app.ui.QuestionBoostCallback
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.io.IOException

/**
 * Result of a request whose kind picks what is finished:
 * - 0: the `requestQuestionBoost` call (BoostConfirmListener) completed: `owner` is the ActivityMain,
 *   `slot` the chosen boost tier (1..6, cards a..f), `target` the boost sheet's QuestionBoostCallback. The chosen card
 *   is outlined on success; the progress overlay is hidden after both outcomes.
 * - 1: a choice image of FragmentAddANewQuestionWithImages was uploaded (AddQuestionImageLoadListener):
 *   `slot` 1 = A, else B, `target` the picked image's Uri, which is then shown in the slot.
 */
class ShardedCounterUtils<T>(val owner: Any, val slot: Int, val target: Any?, val kind: Int) :
    OnCompleteListener<T>, OnSuccessListener<T> {

    override fun onComplete(task: Task<T>) {
        val activity = owner as ActivityMain
        val views = target as QuestionBoostCallback
        // A finishing or destroyed activity returns here, before the overlay is hidden and before
        // any toast is shown.
        if (activity.isFinishing || activity.isDestroyed) return
        if (task.isSuccessful) {
            val cards = listOf(views.a, views.b, views.c, views.d, views.e, views.f)
            // A slot of 3 gives index 2, which is card c. A slot outside 1..6 outlines nothing but
            // still shows the success toast.
            if (slot - 1 in cards.indices) {
                // This is 2 dp in pixels, truncated: at density 2.625 that is 5.25, so the stroke
                // is 5.
                cards[slot - 1].strokeWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2F, activity.resources.displayMetrics).toInt()
            }
            Toast.makeText(activity, activity.getString(StringResourceIds.content_boost_started), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, activity.getString(StringResourceIds.content_boost_try_again), Toast.LENGTH_SHORT).show()
        }
        views.g.visibility = View.INVISIBLE
    }

    override fun onSuccess(result: T) {
        val fragment = owner as FragmentAddANewQuestionWithImages
        try {
            // The stream is closed and the flag cleared before the activity check, so both are
            // reset even when the fragment can no longer show the image.
            fragment.inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        fragment.inputStream = null
        fragment.uploading = false
        if (fragment.isActivityUnavailable()) return
        val binding = fragment.binding!!
        // Any slot up to 1, including 0 or a negative value, picks side A, and the "_a" or "_b"
        // suffix passed on follows the same choice.
        val imageView = if (slot <= 1) binding.imageViewChoiceA else binding.imageViewChoiceB
        val progressBar = if (slot <= 1) binding.progressBarChoiceA else binding.progressBarChoiceB
        // The uploaded file is the picked one, so the local copy is shown; GlideLoadListener counts it.
        Glide.with(fragment).load(target as Uri)
            .listener(GlideLoadListener(fragment, imageView, if (slot <= 1) "_a" else "_b", progressBar, 4))
            .preload()
    }
}
