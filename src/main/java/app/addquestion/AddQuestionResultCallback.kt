/*
 * Receives two kinds of activity results for the add-question fragment, chosen by mode: a
 * storage-permission answer in mode 0 and an image-crop result in any other mode. A permission
 * answer leads on to the crop screen. A successful crop is size-checked and preloaded with Glide,
 * and AddQuestionImageLoadListener then uploads it to the slot recorded in
 * addQuestionViewModel.selecting.
 */
package app.addquestion

import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.bumptech.glide.Glide
import util.FileUtils
import com.canhub.cropper.CropImageView
import com.google.android.material.snackbar.Snackbar

/**
 * isGranted is typed Any? because one class serves both result contracts. Mode 0 casts it to
 * Boolean and other modes cast it to CropImageView.CropResult, so a mismatched mode throws
 * ClassCastException.
 */
class AddQuestionResultCallback(val fragment: FragmentAddANewQuestionWithImages, val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(isGranted: Any?) {
        when (mode) {
            0 -> {
                if (isGranted as Boolean) {
                    fragment.launchImageCrop()
                } else {
                    // Below API level 29 a denied permission stops at a snackbar whose action is
                    // click action 4. From 29 on, the crop screen is launched even without the
                    // grant.
                    val version = Build.VERSION.SDK_INT
                    if (version < 29) {
                        val activityMain = fragment.activityMain
                        val snackbar = Snackbar
                            .make(activityMain.binding.drawerLayout,
                                fragment.getString(StringResourceIds.profile_profile_image_storage_permission),
                                -1)
                        snackbar.setAction(fragment.getString(StringResourceIds.profile_profile_image_storage_permission_open_settings), AddQuestionClickListener2(fragment, 4))
                        snackbar.show()
                        return
                    }
                    fragment.launchImageCrop()
                }
            }
            else -> {
                val result = isGranted as CropImageView.CropResult
                val error = result.error
                if (error == null) {
                    val uri = result.uriContent
                    if (uri == null) {
                        fragment.uploading = false
                        val activityMain = fragment.activityMain
                        Toast.makeText(activityMain, fragment.getString(StringResourceIds.there_appears_to_be_a_problem), Toast.LENGTH_SHORT).show()
                        return
                    }
                    val activityMain = fragment.activityMain
                    // Files up to 10485760 (10 × 1024 × 1024) are accepted, with the limit itself
                    // included. Larger files clear uploading and show a size toast.
                    if (FileUtils.getFileSize(activityMain.contentResolver, uri) <= 10485760L) {
                        val addQuestionViewModel = fragment.addQuestionViewModel!!
                        val selecting = addQuestionViewModel.selecting
                        // selecting is passed by value, so resetting it to 0 below does not change
                        // the slot the listener uploads to. For example, a captured 2 still
                        // targets choice B.
                        Glide.with(activityMain).load(uri).listener(AddQuestionImageLoadListener(fragment, selecting, uri)).preload()
                    } else {
                        fragment.uploading = false
                        Toast.makeText(activityMain, fragment.getString(StringResourceIds.profile_profile_image_file_size_too_big), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    error.printStackTrace()
                    // Handle any errors
                    if (fragment.editing) {
                        if (fragment.isActivityUnavailable) {
                            return
                        }
                        val addQuestionViewModel = fragment.addQuestionViewModel
                        if (addQuestionViewModel != null && addQuestionViewModel.selecting == 1) {
                            val binding = fragment.binding!!
                            fragment.loadImage(binding.imageViewChoiceA, binding.progressBarChoiceA, "_a")
                        } else if (addQuestionViewModel != null && addQuestionViewModel.selecting == 2) {
                            val binding = fragment.binding!!
                            fragment.loadImage(binding.imageViewChoiceB, binding.progressBarChoiceB, "_b")
                        }
                    }
                    fragment.uploading = false
                }
                // selecting is cleared after each crop result, but the early returns for a null
                // URI or an unavailable activity skip this reset.
                val addQuestionViewModel = fragment.addQuestionViewModel
                if (addQuestionViewModel != null) {
                    addQuestionViewModel.selecting = 0
                }
            }
        }
    }
}
