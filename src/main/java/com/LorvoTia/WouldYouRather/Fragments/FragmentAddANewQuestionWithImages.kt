/*
 * Drives the image-question editor. onViewCreated wires up the text fields, the two image slots,
 * the coins row and the submit button, and changes lead back to updateSubmitButtonState. An image
 * pick goes through the permission launcher (only below Android 10) and then the crop launcher,
 * and both results reach AddQuestionResultCallback. The uploading flag allows only one pick or
 * upload at a time. The drafts and the question id live in QuestionEditViewModel and are written
 * back in onStop, so coming back to the screen restores the texts and reloads the stored images.
 */
package com.LorvoTia.WouldYouRather.Fragments

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.addquestion.AddQuestionClickListener2
import app.addquestion.AddQuestionResultCallback
import app.addquestion.CoinCountObserver
import app.addquestion.FragmentMenuProvider
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.ContentViewModel2
import com.LorvoTia.WouldYouRather.GlideLoadListener
import com.LorvoTia.WouldYouRather.MultiTextWatcher
import com.LorvoTia.WouldYouRather.QuestionEditViewModel
import com.LorvoTia.WouldYouRather.R
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.databinding.FragmentAddANewQuestionWithImagesBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.storage.FirebaseStorage
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * Screen for composing a question whose two choices each have an image and a text, with an
 * optional title. Each image is picked and cropped, then uploaded to Storage under the question's
 * id (`questions/images/checkup/{id}_a.jpg` / `_b.jpg`) before the question can be submitted.
 */
class FragmentAddANewQuestionWithImages : Fragment() {

    /**
     * Set in onAttach, so using it before attach throws an uninitialized-property error.
     */
    lateinit var activityMain: ActivityMain
    /**
     * Scoped to the activity, so it is shared with the other screens of the same activity.
     */
    var activityViewModel: ContentViewModel2? = null
    /** Drafts, the question id the images are stored under, the slot being picked and the count of shown images. */
    var addQuestionViewModel: QuestionEditViewModel? = null
    /**
     * Null before onCreateView and after onDestroyView, so code that runs after an async result
     * has to check it.
     */
    var binding: FragmentAddANewQuestionWithImagesBinding? = null
    /**
     * Compared with the remote coins_to_add_new_question value in updateSubmitButtonState. Because
     * it starts at 0, submit stays disabled until a balance is written here.
     */
    var coinCount: Int = 0
    /** True from the crop launch until the picked image is uploaded (or the pick fails). */
    var uploading: Boolean = false
    /** True when the view model carried a question id over, so its images may already be stored. */
    var editing: Boolean = false
    /** The stream of the image being uploaded; closed when the upload ends or the fragment goes. */
    var inputStream: InputStream? = null
    /**
     * One watcher instance serves both choice fields and lasts as long as the fragment, not the
     * view.
     */
    val textWatcher = MultiTextWatcher(this, 4)

    /**
     * Both launchers are registered as property initializers, during construction, because result
     * launchers have to be registered before the fragment starts. The unchecked casts let the one
     * callback class fit each contract's result type.
     */
    @Suppress("UNCHECKED_CAST")
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), AddQuestionResultCallback(this, 0) as ActivityResultCallback<Boolean>)
    @Suppress("UNCHECKED_CAST")
    val cropImageLauncher = registerForActivityResult(CropImageContract(), AddQuestionResultCallback(this, 1) as ActivityResultCallback<CropImageView.CropResult>)

    /** True once results can no longer touch the screen (no view model or view, activity going). */
    fun isActivityUnavailable(): Boolean {
        // Any one of these makes it true. For example, after onDestroyView the binding is null, so
        // a late upload result gets true here.
        return addQuestionViewModel == null || activityMain.isFinishing || activityMain.isDestroyed || binding == null
    }

    /** The same check, read as a property by the image listeners. */
    val isActivityUnavailable: Boolean
        /**
         * The property getter would otherwise compile to the same JVM signature as the function,
         * isActivityUnavailable(), so it is given a different JVM name.
         */
        @JvmName("activityUnavailable") get() = isActivityUnavailable()

    /** Picks the image of the slot in addQuestionViewModel.selecting, asking for storage access first below Android 10. */
    fun checkPermissionAndPickImage() {
        val permission = "android.permission.READ_EXTERNAL_STORAGE"
        // Permission is checked only when SDK_INT is below Q. From Android 10 on, the cropper
        // launches directly without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(activityMain, permission) != PackageManager.PERMISSION_GRANTED) {
            // The permission result comes back through AddQuestionResultCallback with kind 0.
            permissionLauncher.launch(permission)
        } else {
            launchImageCrop()
        }
    }

    /** Opens the image picker and cropper (square, 256 to 5120 px, JPEG), or says an upload is still running. */
    fun launchImageCrop() {
        // The flag is set before the launch, so a second tap, even a quick double tap, gets this
        // toast instead of opening another picker.
        if (uploading) {
            Toast.makeText(activityMain, getString(StringResourceIds.add_a_new_question_image_upload_in_progress), Toast.LENGTH_SHORT).show()
            return
        }
        uploading = true
        // The camera is excluded and the guidelines are off. The titles and colours are read from
        // resources at launch time.
        val options = CropImageOptions(
            imageSourceIncludeGallery = true, imageSourceIncludeCamera = false,
            cropShape = CropImageView.CropShape.RECTANGLE, guidelines = CropImageView.Guidelines.OFF,
            fixAspectRatio = true, aspectRatioX = 1, aspectRatioY = 1,
            minCropResultWidth = 256, minCropResultHeight = 256, maxCropResultWidth = 5120, maxCropResultHeight = 5120,
            activityTitle = getString(StringResourceIds.add_a_new_question_image_reposition_image),
            outputCompressFormat = Bitmap.CompressFormat.JPEG, outputCompressQuality = 94,
            cropMenuCropButtonTitle = getString(StringResourceIds.add_a_new_question_image_save),
            activityBackgroundColor = ContextCompat.getColor(requireContext(), ColorIds.background),
            toolbarColor = ContextCompat.getColor(requireContext(), ColorIds.colorAccent)
        )
        // With a null source URI the cropper gets its image from the gallery source enabled above,
        // and the result arrives at AddQuestionResultCallback with kind 1.
        cropImageLauncher.launch(CropImageContractOptions(null, options))
    }

    /** Shows the slot's image (1 = A, else B) from Storage again, as after a cancelled re-pick. */
    fun loadImage(imageView: ShapeableImageView, progressBar: ProgressBar, suffix: String) {
        // The spinner stays visible until GlideLoadListener (kind 4) handles the load's result.
        progressBar.visibility = View.VISIBLE
        val reference = FirebaseStorage.getInstance().reference
            .child(getString(R.string.storage_bucket_item_questions_checkup_direct, addQuestionViewModel?.questionId + suffix))
        // A signature made from the current time gives each call a new cache key, so Glide fetches
        // the stored file again instead of reusing a cached copy. preload() has no target, so the
        // image reaches imageView only through the listener.
        Glide.with(this).load(reference).signature(ObjectKey(System.currentTimeMillis().toString()))
            .listener(GlideLoadListener(this, imageView, suffix, progressBar, 4)).preload()
    }

    /** Empties slot 1 (A) or 2 (B): placeholder image, no spinner, one image fewer counted. */
    fun resetImageView(slot: Int) {
        // Returns without doing anything once the view is gone.
        val binding = binding ?: return
        // Any slot of 1 or less is A, and every other value is B.
        val imageView = if (slot <= 1) binding.imageViewChoiceA else binding.imageViewChoiceB
        val progressBar = if (slot <= 1) binding.progressBarChoiceA else binding.progressBarChoiceB
        // Cancels any pending Glide load into this view first, so a late image cannot replace the
        // placeholder.
        Glide.with(this).clear(imageView)
        imageView.background = ContextCompat.getDrawable(activityMain,
            if (slot <= 1) R.drawable.add_a_new_question_choice_a else R.drawable.add_a_new_question_choice_b)
        imageView.setImageResource(R.drawable.add_a_new_question_image)
        progressBar.visibility = View.INVISIBLE
        // Clears the flag so that a new pick is allowed.
        uploading = false
        // The count has a floor of 0, so an extraCount of 0 stays 0 instead of becoming -1.
        addQuestionViewModel?.let { it.extraCount = maxOf(it.extraCount - 1, 0) }
        // Called last so that the button check sees the lowered count.
        updateSubmitButtonState()
    }

    /** Submit needs both choice texts, both images and enough coins. */
    fun updateSubmitButtonState() {
        val binding = binding ?: return
        // trim drops every character up to and including a space, so a text of only blanks counts
        // as empty. extraCount has to reach 2, and a missing view model counts as 0. For example,
        // with both texts filled, extraCount 2, coinCount 5 and a remote price of 10, submit stays
        // disabled.
        binding.submitButton.isEnabled = binding.editTextChoiceA.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                binding.editTextChoiceB.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                (addQuestionViewModel?.extraCount ?: 0) >= 2 &&
                coinCount >= activityMain.remoteConfig.getLong("coins_to_add_new_question")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cast at attach time so every later method can use activityMain; a host that is not
        // ActivityMain throws here.
        activityMain = activity as ActivityMain
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activityViewModel = ViewModelProvider(activityMain)[ContentViewModel2::class.java]
        // Scoped to this fragment, so it survives configuration changes but not the screen being
        // left for good.
        addQuestionViewModel = ViewModelProvider(this)[QuestionEditViewModel::class.java]
        // Resize mode makes the keyboard shrink the form instead of covering it. onDestroyView
        // puts pan mode back for the other screens.
        activityMain.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Tied to viewLifecycleOwner at CREATED, so the menu entries are removed when the view is
        // destroyed.
        requireActivity().addMenuProvider(FragmentMenuProvider(this, 2), viewLifecycleOwner, Lifecycle.State.CREATED)
        // binding is assigned inside also before the root is returned, so onViewCreated can rely
        // on it being set.
        return FragmentAddANewQuestionWithImagesBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = addQuestionViewModel!!
        val binding = binding!!
        // A non-empty id means the view model kept a question from earlier, so its stored images
        // are loaded again. Otherwise a new Firestore document id is generated locally, without a
        // write, to name the images.
        if (viewModel.questionId.isNotEmpty()) {
            editing = true
            // The images stored under the carried-over id are shown again (and counted).
            viewModel.extraCount = 0
            loadImage(binding.imageViewChoiceA, binding.progressBarChoiceA, "_a")
            loadImage(binding.imageViewChoiceB, binding.progressBarChoiceB, "_b")
        } else {
            viewModel.questionId = activityMain.firestore.collection("questions").document().id
            editing = false
        }
        // The texts are restored before the watcher is added below, so restoring them does not
        // fire the watcher.
        binding.editTextTitle.setText(viewModel.title)
        binding.editTextChoiceA.setText(viewModel.choiceA)
        binding.editTextChoiceB.setText(viewModel.choiceB)
        listOf(binding.editTextChoiceA, binding.editTextChoiceB, binding.editTextTitle).forEach {
            // setRawInputType changes only what the keyboard is told, not the field's line mode,
            // so the keyboard capitalises the start of sentences.
            it.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        }
        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        activityMain.viewModel.getCounter().observe(viewLifecycleOwner, CoinCountObserver(this, Ref.ObjectRef(), 2))
        // Shows the same remote value that the submit check compares against.
        binding.textViewCoinsToAddNewQuestion.text = activityMain.remoteConfig.getLong("coins_to_add_new_question").toString()
        binding.editTextChoiceA.addTextChangedListener(textWatcher)
        binding.editTextChoiceB.addTextChangedListener(textWatcher)
        // Kinds 0 and 1 are the two image slots, 2 is submit and 3 is the coins row.
        binding.imageViewChoiceA.setOnClickListener(AddQuestionClickListener2(this, 0))
        binding.imageViewChoiceB.setOnClickListener(AddQuestionClickListener2(this, 1))
        binding.submitButton.setOnClickListener(AddQuestionClickListener2(this, 2))
        binding.layoutCoins.c.setOnClickListener(AddQuestionClickListener2(this, 3))
        activityMain.title = getString(StringResourceIds.add_a_new_question_create_a_text_question_with_images)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard each time the screen pauses. With no focused view, a new unattached
        // View is used; its window token is null, so the hide call does nothing.
        val iMM = activityMain.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = activityMain.currentFocus ?: View(activityMain)
        iMM.hideSoftInputFromWindow(focusedView.windowToken, 0)
        focusedView.clearFocus()
    }

    override fun onStop() {
        super.onStop()
        // The drafts are copied only while the view exists, but saveToState runs in every case, so
        // the view model's latest values are always saved.
        binding?.also {
            addQuestionViewModel!!.title = it.editTextTitle.text.toString()
            addQuestionViewModel!!.choiceA = it.editTextChoiceA.text.toString()
            addQuestionViewModel!!.choiceB = it.editTextChoiceB.text.toString()
        }
        addQuestionViewModel!!.saveToState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.root.removeAllViews()
        binding = null
        // Set back to 0 because the next onViewCreated finds the question id already set and
        // counts both images again as it reloads them.
        addQuestionViewModel?.extraCount = 0
        // Puts back the pan mode that onCreateView replaced with resize.
        activityMain.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Closing the stream ends the source of any running upload when the fragment goes away
            // for good; the flag is cleared only after close returns normally.
            inputStream?.close()
            uploading = false
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        /** Resolves a theme colour attribute (0 when the theme lacks it). */
        @JvmStatic
        fun resolveThemeColor(resId: Int, context: Context): Int {
            val typedValue = TypedValue()
            // With resolveRefs set to true, references are followed, so data holds the final
            // value, such as the colour itself for a colour attribute.
            context.theme.resolveAttribute(resId, typedValue, true)
            return typedValue.data
        }
    }
}
