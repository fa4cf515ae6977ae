/*
 * Handles the results of two activity-result launchers, and the constructor's kind decides which
 * one. When kind is 0 the input is a permission grant: a denial below Android Q shows a snackbar,
 * and any other outcome opens the cropper. Any other kind reads the input as a crop result. A
 * successful crop is checked for pixel size and file size before Glide preloads it. A crop error
 * while editing reloads the stored question image, and most failure paths clear
 * fragment.isUploading.
 */
package app.addquestion

import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.drawerlayout.widget.DrawerLayout
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.ImageLoadListener
import com.LorvoTia.WouldYouRather.R
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.storage.FirebaseStorage
import com.LorvoTia.WouldYouRather.GlideLoadListener
import com.canhub.cropper.CropImageView
import imaging.ImageSize
import util.FileUtils

/** Activity result callback for both the storage permission request and the image pick. */
class ImagePickCallback(
    val fragment: FragmentAddANewImagePost,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(input: Any?) {
        when (kind) {
        0 ->
        {
            // The cast assumes the launcher for kind 0 delivers a Boolean, and any other type
            // throws ClassCastException.
            val isGranted = input as Boolean
            // A denial blocks the flow only below Android Q (API 29). On Q and later the cropper
            // opens even when permission is denied.
            if (!isGranted && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                val snackbar = Snackbar.make(fragment.activityMain.binding.drawerLayout as DrawerLayout, fragment.getString(R.string.profile_profile_image_storage_permission), Snackbar.LENGTH_SHORT)
                snackbar.setAction(
                    fragment.getString(R.string.profile_profile_image_storage_permission_open_settings),
                    NewPostClickListener(fragment, 0)
                )
                snackbar.show()
            }
            else
            {
                fragment.launchCropper()
            }
        }
        else ->
        {
            // Every kind other than 0 must deliver a CropImageView.CropResult, or this cast
            // throws.
            val result = input as CropImageView.CropResult
            val error = result.error
            if (error == null)
            {
                val uri = result.uriContent
                if (uri != null)
                {
                    val contentResolver = fragment.activityMain.contentResolver
                    var imageSize: ImageSize
                    try
                    {
                        contentResolver.openInputStream(uri).use {
                            // Only the image bounds are decoded, not the pixels
                            val options = BitmapFactory.Options()
                            // With inJustDecodeBounds set, decodeStream returns no bitmap and only
                            // fills outWidth and outHeight, so large images are measured without
                            // allocating their pixels.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeStream(it, null, options)
                            imageSize = ImageSize(options.outWidth, options.outHeight)
                        }
                    }
                    catch (e: Exception)
                    {
                        Log.e("UtilsImage", "An error occurred", e)
                        // A failure to open or read the stream becomes 0 by 0, which the next
                        // check rejects as too small.
                        imageSize = ImageSize(0, 0)
                    }

                    // Both sides must be at least 100 px. For example, 120 by 80 is rejected
                    // because its height is under 100, and exactly 100 by 100 passes.
                    if (imageSize.width < 100 || imageSize.height < 100)
                    {
                        fragment.isUploading = false
                        Toast.makeText(
                            fragment.activityMain,
                            fragment.getString(R.string.add_a_new_image_post_dimensions_small),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else
                    {
                        val activityMain: ActivityMain = fragment.activityMain
                        val fileSize = FileUtils.getFileSize(activityMain.getContentResolver(), uri)
                        // 10 MB limit
                        if (fileSize > 10485760L)
                        {
                            fragment.isUploading = false
                            Toast.makeText(
                                activityMain,
                                fragment.getString(R.string.profile_profile_image_file_size_too_big),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else
                        {
                            // preload() loads into Glide without a view target. isUploading is
                            // left unchanged on this path.
                            Glide.with(activityMain).load(uri)
                            .listener(
                               GlideLoadListener(
                                    fragment, null,
                                    uri, null,
                                    5
                                )
                            )
                            .preload()
                        }
                    }
                }
                else
                {
                    // A successful crop can still carry a null content URI, which is handled like
                    // a failure.
                    fragment.isUploading = false

                    Toast.makeText(
                        fragment.activityMain,
                        fragment.getString(R.string.there_appears_to_be_a_problem),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else
            {
                error.printStackTrace()
                if (fragment.isEditing)
                {
                    if(fragment.isUiUnavailable())
                    {
                        return
                    }
                    val binding = fragment.binding
                    val imageView = binding!!.shapeableImageView
                    val progressBar = binding.progressBar as ProgressBar
                    val storageReference = FirebaseStorage.getInstance().reference
                    // The image is loaded from Firebase Storage under the questionId path.
                    // Glide.with(fragment) ties the load to the fragment's lifecycle.
                    Glide.with(fragment)
                        .load(
                            storageReference.child(
                                fragment.getString(
                                    R.string.storage_bucket_item_questions_direct,
                                    fragment.questionEditViewModel?.questionId
                                )
                            )
                        )
                        .signature(ObjectKey(System.currentTimeMillis().toString()))
                        .listener(ImageLoadListener(fragment, imageView, progressBar))
                        .preload()
                    // The view is cleared and the progress bar shown while the load runs.
                    // ImageLoadListener receives both views.
                    imageView.setImageDrawable(null)
                    progressBar.setVisibility(View.VISIBLE)
                    binding.imageViewAddANewImagePost.setVisibility(View.GONE)
                }

                // This is reached on every crop error, whether or not editing, except the early
                // return above.
                fragment.isUploading = false
            }
        }
    }
    }
}
