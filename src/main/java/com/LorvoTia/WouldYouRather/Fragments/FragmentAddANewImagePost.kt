package com.LorvoTia.WouldYouRather.Fragments

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.LorvoTia.WouldYouRather.databinding.CoinsBinding
import bindings.AddPostBinding
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.ContentViewModel2
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.MultiTextWatcher
import com.LorvoTia.WouldYouRather.QuestionEditViewModel
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import java.io.IOException
import java.io.InputStream
import app.addquestion.CoinCountObserver
import app.addquestion.FragmentMenuProvider
import app.addquestion.ImagePickCallback
import app.addquestion.NewPostClickListener
import nl.dionsegijn.konfetti.xml.KonfettiView
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/**
 * Fragment for adding a new image post.
 */
class FragmentAddANewImagePost : Fragment() {

    /**
     * Assigned in onAttach. Any method that reads it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityMain: ActivityMain // Reference to the main activity

    /**
     * It is only closed in onDestroy. Anything that opens a new stream should store it here so it
     * gets closed.
     */
    var inputStream: InputStream? = null // Input stream closed when the fragment is destroyed

    val textWatcher = MultiTextWatcher(this, 2) // TextWatcher for text input changes

    var coinCount: Int = 0 // Stores the coin count value

    var isUploading: Boolean = false // Tracks image uploading state
    var isEditing: Boolean = false // Tracks whether the user is editing a question

    var contentViewModel: ContentViewModel2? = null // ViewModel for content
    var questionEditViewModel: QuestionEditViewModel? = null // ViewModel for question editing

    var binding: AddPostBinding? = null // ViewBinding instance for the layout

    /**
     * Both launchers are registered during construction because registerForActivityResult must be
     * called before the fragment reaches CREATED. Registering from a later callback throws
     * IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST") val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ImagePickCallback(this, 0) as ActivityResultCallback<Boolean>) // Launcher for the storage permission
    @Suppress("UNCHECKED_CAST") val cropImageLauncher = registerForActivityResult(CropImageContract(), ImagePickCallback(this, 1) as ActivityResultCallback<CropImageView.CropResult>) // Launcher for image picking and cropping

    /**
     * Returns true when the view model, the activity or the binding can no longer be used.
     */
    fun isUiUnavailable(): Boolean {
        // Because || short-circuits, a null view model returns true without touching activityMain.
        // The activity checks also cover results that arrive after the activity has started
        // finishing.
        return questionEditViewModel == null ||
                activityMain.isFinishing ||
                activityMain.isDestroyed ||
                binding == null
    }

    /**
     * Resets the upload state, re-enabling the UI.
     */
    fun resetUpload() {
        // When the UI is gone, the method returns before clearing isUploading, so the flag keeps
        // its previous value.
        if (isUiUnavailable()) {
            return
        }

        isUploading = false

        binding?.let { binding ->
            questionEditViewModel?.let { questionEditViewModel ->
                // Update the extra count, ensuring it doesn't go below zero
                val updatedCount = questionEditViewModel.extraCount - 1
                // The count is clamped at zero. From 0 the decrement gives -1 and 0 is stored;
                // from 2, 1 is stored.
                questionEditViewModel.extraCount = if (updatedCount < 0) 0 else updatedCount
            }

            // Clear the shapeable image view using Glide
            Glide.with(this).clear(binding.shapeableImageView)

            // Update visibility of progress bar and image view
            binding.progressBar.visibility = View.INVISIBLE
            // The placeholder image view is shown again so the user can pick another image after
            // the upload is reset.
            binding.imageViewAddANewImagePost.visibility = View.VISIBLE
        }
    }

    /**
     * Launches the image cropper, or shows a toast if an upload is already in progress.
     */
    fun launchCropper() {
        // Check if an upload is already in progress
        if (!isUploading) {
            // Set the uploading flag to true
            isUploading = true

            // By this point isUploading is already true, so a second tap shows the toast instead
            // of opening another cropper. The flag stays true until resetUpload or onDestroy
            // clears it.
            val repositionTitle = getString(StringResourceIds.add_a_new_question_image_reposition_image)
            val saveTitle = getString(StringResourceIds.add_a_new_question_image_save)

            // Create crop options: rectangle shape, no guidelines, 1:1 ratio, 256..5120 px, JPEG at quality 94
            val options = CropImageOptions(
                imageSourceIncludeGallery = true, imageSourceIncludeCamera = false, cropShape = CropImageView.CropShape.RECTANGLE, guidelines = CropImageView.Guidelines.OFF,
                fixAspectRatio = true, aspectRatioX = 1, aspectRatioY = 1, minCropResultWidth = 256, minCropResultHeight = 256, maxCropResultWidth = 5120, maxCropResultHeight = 5120, activityTitle = repositionTitle,
                outputCompressFormat = Bitmap.CompressFormat.JPEG, outputCompressQuality = 94, cropMenuCropButtonTitle = saveTitle,
                activityBackgroundColor = ContextCompat.getColor(requireContext(), ColorIds.background),
                toolbarColor = ContextCompat.getColor(requireContext(), ColorIds.colorAccent),
                toolbarTintColor = ContextCompat.getColor(requireContext(), ColorIds.black)
            )

            // Launch the cropper activity with the selected options
            cropImageLauncher.launch(CropImageContractOptions(null, options))
        } else {
            // Show a toast message if an upload is already in progress
            Toast.makeText(
                activityMain,
                getString(StringResourceIds.add_a_new_question_image_upload_in_progress),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Called when the fragment is attached to the activity.
     * Initializes the [ActivityMain] reference.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        // Every later lifecycle method depends on this assignment.
        activityMain = activity as ActivityMain // Cast activity to ActivityMain
    }

    /**
     * Inflates the layout for this fragment, initializes the UI components, and returns the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Initialize ViewModels
        contentViewModel = ViewModelProvider(activityMain)[ContentViewModel2::class.java]
        // This view model is scoped to the fragment, while contentViewModel is shared with the
        // activity. Questions being edited are therefore not visible to other fragments through
        // it.
        questionEditViewModel = ViewModelProvider(this)[QuestionEditViewModel::class.java]

        // Set soft input mode to resize window when keyboard appears
        activityMain.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Add menu provider for handling action menu items
        requireActivity().addMenuProvider(FragmentMenuProvider(this, 0), viewLifecycleOwner, Lifecycle.State.CREATED)

        // Inflate the layout for this fragment using the resource ID
        val view = inflater.inflate(LayoutIds.fragment_add_a_new_image_post, container, false)

        // Find views by their IDs and initialize the ViewBinding for the fragment; viewId holds the ID being looked up
        var viewId = ViewIdConstants.buttonSubmit
        // viewId is reassigned before each lookup. When a lookup returns null, the chain falls
        // through with viewId still holding the ID that failed, so the exception below can name
        // it.
        val buttonSubmit = ViewBindings.findChildViewById<View>(view, viewId) as Button?
        buttonSubmit?.let { buttonSubmit ->
            val rootView = view as ConstraintLayout

            // Edit text for the post title
            viewId = ViewIdConstants.editTextNewQuestionTitle
            val editTextNewQuestionTitle = ViewBindings.findChildViewById<View>(view, viewId) as EditText?
            editTextNewQuestionTitle?.let { editTextNewQuestionTitle ->

                // Frame layout
                viewId = ViewIdConstants.frameLayout
                val frameLayout = ViewBindings.findChildViewById<View>(view, viewId) as FrameLayout?
                frameLayout?.let { frameLayout ->

                    // Image view for adding a new image post
                    viewId = ViewIdConstants.imageViewAddANewImagePost
                    val imageViewAddANewImagePost = ViewBindings.findChildViewById<View>(view, viewId) as ImageView?
                    imageViewAddANewImagePost?.let { imageViewAddANewImagePost ->

                        // Konfetti view for displaying confetti animations
                        viewId = ViewIdConstants.konfettiView
                        val konfettiView = ViewBindings.findChildViewById<View>(view, viewId) as KonfettiView?
                        konfettiView?.let { konfettiView ->

                            // Layout for coins (including coin count UI)
                            viewId = ViewIdConstants.layoutCoins
                            // This view is not cast. It is wrapped by C_2.b before being stored in
                            // the binding.
                            val layoutCoinsView = ViewBindings.findChildViewById<View>(view, viewId)
                            layoutCoinsView?.let { layoutCoinsView ->
                                val layoutCoins = CoinsBinding.bind(layoutCoinsView)

                                // Progress bar for indicating the progress of image upload
                                viewId = ViewIdConstants.progressBar
                                val progressBar = ViewBindings.findChildViewById<View>(view, viewId) as ProgressBar?
                                progressBar?.let { progressBar ->

                                    // ShapeableImageView for displaying and selecting an image
                                    viewId = ViewIdConstants.shapeableImageView
                                    val shapeableImageView = ViewBindings.findChildViewById<View>(view, viewId) as ShapeableImageView?
                                    shapeableImageView?.let { shapeableImageView ->

                                        // Text view for showing the number of coins to add a new question
                                        viewId = ViewIdConstants.textViewCoinsToAddNewQuestion
                                        val textViewCoinsToAddNewQuestion = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                        textViewCoinsToAddNewQuestion?.let { textViewCoinsToAddNewQuestion ->

                                            // Initialize the binding object
                                            binding = AddPostBinding(
                                                rootView,
                                                buttonSubmit,
                                                editTextNewQuestionTitle,
                                                frameLayout,
                                                imageViewAddANewImagePost,
                                                konfettiView,
                                                layoutCoins,
                                                progressBar,
                                                shapeableImageView,
                                                textViewCoinsToAddNewQuestion
                                            )
                                            // This is the only normal exit, and it is reached only
                                            // when every required view was found.
                                            return rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // If any of the views are null, throw an exception with the missing view's ID
        val missingId = view.resources.getResourceName(viewId)
        // Reached only when a lookup returned null. The message names the resource of the last ID
        // assigned, which is the missing view.
        throw NullPointerException("Missing required view with ID: $missingId")
    }


    /**
     * Called when the fragment is destroyed. Closes the input stream and resets the uploading state.
     */
    override fun onDestroy() {
        // If close throws IOException, the reset below is skipped and isUploading keeps its
        // previous value.
        super.onDestroy()
        try {
            // Close the input stream if it's not null to avoid resource leaks.
            inputStream?.close()
            // Reset the uploading state
            isUploading = false
        } catch (e: IOException) {
            // Print the stack trace in case of an I/O exception.
            e.printStackTrace()
        }
    }

    /**
     * Called when the view is destroyed. Removes all views from the binding root, clears the binding,
     * resets the extra count in the ViewModel and restores the soft input mode.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The !! throws if onCreateView never assigned the binding. Views are detached before the
        // reference is dropped.
        binding!!.root.removeAllViews() // Remove all views from the binding root.
        binding = null // Clear the binding object to free resources.
        // Resetting to zero means a recreated view starts with no image counted, so submit stays
        // disabled until a new image is added.
        questionEditViewModel?.extraCount = 0 // Reset the extra count in the ViewModel.
        // Restores pan mode, undoing the resize mode that onCreateView set for this screen.
        activityMain.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Called when the fragment is paused. It handles hiding the keyboard and clearing the focus from any active views.
     */
    override fun onPause() {
        // Runs on every pause, so the keyboard is dismissed before another screen covers this one.
        super.onPause()
        // Get the InputMethodManager (keyboard) service to manage keyboard operations.
        val iMM = activityMain.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Get the current focused view, or create a new one if none is focused.
        val focusedView = activityMain.currentFocus ?: View(activityMain)
        // Hide the keyboard from the window.
        iMM.hideSoftInputFromWindow(focusedView.windowToken, 0)
        // Clear the focus from the current view.
        focusedView.clearFocus()
    }

    /**
     * Called when the fragment is stopped. Saves the current state from the input fields into the ViewModel
     * so that the data is preserved.
     */
    override fun onStop() {
        // Binding is null after onDestroyView, so the title is captured only while the view still
        // exists.
        super.onStop()
        binding?.also {
            // Save the title entered by the user into the ViewModel.
            questionEditViewModel!!.title = it.editTextNewQuestionTitle.text.toString()
        }
        // Runs even without a view. The !! throws if onCreateView never created the view model.
        questionEditViewModel!!.saveToState() // Persist the ViewModel state.
    }

    /**
     * This method is called once the fragment's view has been created and is ready for interaction.
     * It manages UI setup, data population, and event listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A question ID carried over in the view model (for example after the view is recreated)
        // means an existing question is being edited.
        val questionId = questionEditViewModel?.questionId

        // An empty ID is treated the same as null, so a new key is generated.
        if (questionId != null && questionId.isNotEmpty()) {
            // If a question ID exists and is not empty, set the fragment for editing mode.
            isEditing = true
            // Only the editing branch bails out here. The new-question path continues straight to
            // the binding.
            if (isUiUnavailable()) {
                return
            }
        } else {
            // If the question ID is null or empty, treat this as a new question (not editing).
            questionEditViewModel?.questionId = activityMain.firestore.collection("questions").document().id // Assign a new question ID.
            // push() on a Firebase reference generates a unique key on the client without writing
            // any data. The new ID therefore exists only locally until something saves under it.
            isEditing = false // Mark that this is not an editing operation.
        }

        // Throws if the view was never bound. Nothing on the new-question path checks the binding
        // first.
        binding!!.also { // Using the binding object to access UI elements.
            // Set up a click listener to allow the user to pick or change an image.
            it.shapeableImageView.setOnClickListener(NewPostClickListener(this, 1))

            // Pre-populate the title field if available.
            it.editTextNewQuestionTitle.setText(questionEditViewModel!!.title)
            // setRawInputType changes the keyboard type and capitalization without altering how
            // the existing text is displayed.
            it.editTextNewQuestionTitle.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            // Observe changes to the coin balance and update the submit button accordingly.
            val coinCounter = Ref.ObjectRef<ValueAnimator?>()
            // Observing with viewLifecycleOwner removes the observer in onDestroyView. This stops
            // coin updates from reaching a null binding.
            val coinCountObserver = CoinCountObserver(this, coinCounter, 0)
            // Each coin update can change whether submit is allowed, so the observer feeds the
            // check in updateSubmitEnabled.
            activityMain.viewModel.getCounter().observe(viewLifecycleOwner, coinCountObserver)
            // Show the number of coins needed to add a new question.
            it.textViewCoinsToAddNewQuestion.text = activityMain.remoteConfig.getLong("coins_to_add_new_question").toString()
            // Set up a text watcher for the title input field to dynamically update the submit button state.
            it.editTextNewQuestionTitle.addTextChangedListener(textWatcher)

            // Set up the click listener for the submit button.
            it.buttonSubmit.setOnClickListener(NewPostClickListener(this, 2))
            // Set up a click listener for the coin layout.
            it.layoutCoins.c.setOnClickListener(NewPostClickListener(this, 3))
        }

        // Update the activity's title to reflect the current screen.
        activityMain.title = getString(StringResourceIds.add_a_new_image_post_title)
    }

    /**
     * Static helpers.
     */
    companion object {
        /**
         * Resolves a theme color attribute and returns it as an integer color.
         */
        @JvmStatic
        fun resolveColor(resId: Int, context: Context): Int {
            // resolveAttribute with resolveRefs set to true follows references down to the final
            // value.
            val typedValue = TypedValue()
            context.theme.resolveAttribute(resId, typedValue, true)
            // data holds a color only when the attribute resolves to a color. An unknown attribute
            // leaves the default 0.
            return typedValue.data
        }

        /**
         * Updates the enabled state of the submit button based on user input and available coins.
         */
        @JvmStatic
        fun updateSubmitButtonState(theFragmentAddANewImagePost: FragmentAddANewImagePost) {
            // The title must not be blank, an image must be added and enough coins must be available.
            val isInputValid = theFragmentAddANewImagePost.binding!!.editTextNewQuestionTitle.text.toString().trim { it <= ' ' }.isNotEmpty() &&
                    theFragmentAddANewImagePost.questionEditViewModel!!.extraCount >= 1 && theFragmentAddANewImagePost.coinCount >= theFragmentAddANewImagePost.activityMain.remoteConfig.getLong("coins_to_add_new_question")
            // All three conditions must hold for submit to be enabled. For example, with a
            // non-blank title, one image and 9 coins against a configured cost of 10, the button
            // stays disabled. trim { it <= ' ' } strips spaces and control characters, so a title
            // of only spaces counts as blank.
            theFragmentAddANewImagePost.binding!!.buttonSubmit.isEnabled = isInputValid // Enable or disable the button accordingly.
        }
    }

}
