/*
 * Receives the result of preloading a cropped image with Glide and, when the image decodes,
 * uploads the file for one choice slot to Firebase Storage. The decoded drawable serves only as a
 * check, because the upload reads the content URI again through a stream kept on the fragment.
 * Keeping the stream there lets the failure paths close it. A successful upload is handed to
 * ShardedCounterUtils, and fragment.uploading marks whether an upload is under way.
 */
package app.addquestion

import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.ShardedCounterUtils
import com.LorvoTia.WouldYouRather.StringResourceIds
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import listeners.ErrorListener
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import java.io.IOException

/**
 * slot is the view model's selecting value captured when the crop result arrived: 1 or lower
 * targets choice A, and anything higher targets choice B.
 */
class AddQuestionImageLoadListener(val fragment: FragmentAddANewQuestionWithImages, val slot: Int, val imageUri: Uri) :
    RequestListener<Drawable> {
    /**
     * Closes any stream left on the fragment and clears uploading so another pick can start.
     * Returning false leaves Glide's own failure handling in place.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        try {
            if (fragment.inputStream != null) {
                fragment.inputStream!!.close()
            }
            fragment.uploading = false
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        try {
            // Once the fragment's activity is unavailable nothing is changed, and the upload is
            // skipped too.
            if (!fragment.isActivityUnavailable) {
                // A grey background, an empty drawable and a visible progress bar show the chosen
                // slot as busy while the upload runs.
                if (slot <= 1) {
                    val binding = fragment.binding!!
                    binding.imageViewChoiceA.setBackgroundColor(Color.parseColor("#303030"))
                    binding.imageViewChoiceA.setImageDrawable(null)
                    binding.progressBarChoiceA.visibility = View.VISIBLE
                } else {
                    val binding = fragment.binding!!
                    binding.imageViewChoiceB.setBackgroundColor(Color.parseColor("#303030"))
                    binding.imageViewChoiceB.setImageDrawable(null)
                    binding.progressBarChoiceB.visibility = View.VISIBLE
                }

                //Firebase upload image
                var uploadTask: UploadTask
                fragment.uploading = true
                val activityMain = fragment.activityMain
                // openInputStream may return null, in which case the slot is reset and a snackbar
                // is shown instead of uploading.
                fragment.inputStream = activityMain.contentResolver.openInputStream(imageUri)
                if (fragment.inputStream != null) {
                    val viewModel = fragment.addQuestionViewModel
                    // The object name is questionId plus _a or _b, matching the Firestore document
                    // ID written on submit. For example, questionId q1 with slot 2 uploads to
                    // questions/images/checkup/q1_b.jpg.
                    val name: String = if (slot <= 1) {
                        viewModel?.questionId + "_a"
                    } else {
                        viewModel?.questionId + "_b"
                    }
                    // Create a storage reference from our app
                    val storageRef = FirebaseStorage.getInstance().reference
                        .child("questions/images/checkup/" + name + ".jpg")
                    uploadTask = storageRef.putStream(fragment.inputStream!!)
                    uploadTask.addOnFailureListener(ErrorListener(8))
                    // On success ShardedCounterUtils receives the slot, the URI and mode 1, and
                    // upload failures go to ErrorListener(8).
                    uploadTask.addOnSuccessListener(
                        ShardedCounterUtils(fragment,
                            slot,
                            imageUri,
                            1))
                } else {
                    fragment.resetImageView(slot)
                    val snackbar = Snackbar
                        .make(activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.there_appears_to_be_a_problem),
                            -1)

                    snackbar.setTextColor(ContextCompat.getColor(activityMain, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(activityMain, ColorIds.fail))
                    snackbar.show()
                }
            }
        } catch (ioException: IOException) {
            // An IOException while opening the stream closes and drops the stream, resets the slot
            // image and shows a toast. A second failure while closing is only printed.
            try {
                if (fragment.inputStream != null) {
                    fragment.inputStream!!.close()
                }
                fragment.inputStream = null
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            fragment.resetImageView(slot)
            ioException.printStackTrace()
            val activityMain = fragment.activityMain
            Toast.makeText(activityMain, fragment.getString(StringResourceIds.there_appears_to_be_a_problem), Toast.LENGTH_SHORT).show()
        }
        // Returning false lets Glide finish the preload as usual.
        return false
    }

}
