package com.LorvoTia.WouldYouRather.Fragments

import androidx.viewbinding.ViewBindings

import android.content.Context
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.LorvoTia.WouldYouRather.databinding.CoinsBinding
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.ContentViewModel2
import com.LorvoTia.WouldYouRather.LayoutIds
import com.LorvoTia.WouldYouRather.MultiTextWatcher
import com.LorvoTia.WouldYouRather.NewQuestionViewModel
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.ViewIdConstants
import databinding.AddQuestionBinding
import app.addquestion.AddQuestionClickListener
import app.addquestion.CoinCountObserver
import app.addquestion.FragmentMenuProvider
import nl.dionsegijn.konfetti.xml.KonfettiView
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/**
 * Screen for composing a text question with two choices and an optional title. Its state lives in
 * a fragment-scoped view model.
 */
class FragmentAddANewQuestion : Fragment() { // Defines the 'FragmentAddANewQuestion' class.

    /**
     * Assigned in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityMain: ActivityMain // Declares a late-initialized instance of `ActivityMain`.
    var contentViewModel: ContentViewModel2? = null // Declares an optional `ContentViewModel2` for content management.
    var newQuestionViewModel: NewQuestionViewModel? = null // Declares an optional `NewQuestionViewModel` for handling new question data.
    var binding: AddQuestionBinding? = null // Declares an optional view binding for the fragment's layout.
    var coinCount: Int = 0 // Initializes a variable to track the coin count.
    /**
     * The watcher is attached only to choices A and B, so editing the optional title never
     * re-evaluates the submit button.
     */
    val textWatcher = MultiTextWatcher(this, 3) // Creates a `MultiTextWatcher` to monitor text changes and update the submit button.

    override fun onAttach(context: Context) { // Overrides the `onAttach` method to attach the fragment to the activity.
        super.onAttach(context) // Calls the superclass's `onAttach` method.
        // Throws ClassCastException under any other host activity. All later callbacks rely on
        // this assignment.
        activityMain = getActivity() as ActivityMain // Casts the activity to `ActivityMain` and assigns it to the `activityMain` variable.
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View { // Overrides the `onCreateView` method to set up the fragment's layout.
        contentViewModel = (ViewModelProvider(activityMain).get(ContentViewModel2::class.java)) // Initializes the `contentViewModel` using `ViewModelProvider`.
        // Scoped to the fragment, so drafts survive configuration changes but are not shared with
        // the activity.
        newQuestionViewModel = (ViewModelProvider(this).get(NewQuestionViewModel::class.java)) // Initializes the `newQuestionViewModel` using `ViewModelProvider`.
        activityMain.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) // Sets the soft input mode to adjust the resize.

        // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed
        // and added again with the next view.
        requireActivity().addMenuProvider(FragmentMenuProvider(this, 1), viewLifecycleOwner, Lifecycle.State.CREATED) // Adds the menu provider to the activity.

        // Each lookup throws a NullPointerException naming the missing resource. textViewOr and
        // textViewWouldYouRather must also exist even though they are not stored in the binding.
        return inflater.inflate(LayoutIds.fragment_add_a_new_question, container, false).also { view -> // Inflates the layout for the fragment.
            (ViewBindings.findChildViewById<View>(view, ViewIdConstants.buttonSubmit) as Button? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.buttonSubmit)}")).also { buttonSubmit -> // Finds the submit button in the layout.
                (view as ConstraintLayout).also { rootView -> // Casts the layout root to a `ConstraintLayout`.
                    (ViewBindings.findChildViewById<View>(view, ViewIdConstants.editTextNewQuestionChoiceA) as EditText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.editTextNewQuestionChoiceA)}")).also { editTextNewQuestionChoiceA -> // Finds the 'choice A' edit text in the layout.
                        (ViewBindings.findChildViewById<View>(view, ViewIdConstants.editTextNewQuestionChoiceB) as EditText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.editTextNewQuestionChoiceB)}")).also { editTextNewQuestionChoiceB -> // Finds the 'choice B' edit text in the layout.
                            (ViewBindings.findChildViewById<View>(view, ViewIdConstants.editTextNewQuestionOptionalTitle) as EditText? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.editTextNewQuestionOptionalTitle)}")).also { editTextNewQuestionOptionalTitle -> // Finds the optional title edit text in the layout.
                                (ViewBindings.findChildViewById<View>(view, ViewIdConstants.frameLayout) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.frameLayout)}")).also { frameLayout -> // Finds the frame layout in the view.
                                    (ViewBindings.findChildViewById<View>(view, ViewIdConstants.konfettiView) as KonfettiView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.konfettiView)}")).also { konfettiView -> // Finds the Konfetti view in the layout.
                                        (ViewBindings.findChildViewById<View>(view, ViewIdConstants.layoutCoins) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.layoutCoins)}")).let { CoinsBinding.bind(it) }.also { layoutCoins -> // Finds the coins layout and binds it.
                                            (ViewBindings.findChildViewById<View>(view, ViewIdConstants.textViewCoinsToAddNewQuestion) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.textViewCoinsToAddNewQuestion)}")).also { textViewCoinsToAddNewQuestion -> // Finds the text view for displaying coins to add a new question.
                                                (ViewBindings.findChildViewById<View>(view, ViewIdConstants.textViewOr) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.textViewOr)}")).also { textViewOr -> // Finds the 'or' text view.
                                                    (ViewBindings.findChildViewById<View>(view, ViewIdConstants.textViewWouldYouRather) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIdConstants.textViewWouldYouRather)}")).also { textViewWouldYouRather -> // Finds the 'would you rather' text view.
                                                        AddQuestionBinding(rootView, buttonSubmit, editTextNewQuestionChoiceA, editTextNewQuestionChoiceB, editTextNewQuestionOptionalTitle, frameLayout, konfettiView, layoutCoins, textViewCoinsToAddNewQuestion).also { binding = it } // Binds the views to the `binding` variable.
                                                        // This is the only exit. It is reached only when
                                                        // every required view was found.
                                                        return rootView // Returns the root view of the fragment.
                                                    } // Closes the lambda for the 'would you rather' text view.
                                                } // Closes the lambda for the 'or' text view.
                                            } // Closes the lambda for the coins to add a new question text view.
                                        } // Closes the lambda for the coins layout.
                                    } // Closes the lambda for the Konfetti view.
                                } // Closes the lambda for the frame layout.
                            } // Closes the lambda for the optional title edit text.
                        } // Closes the lambda for the 'choice B' edit text.
                    } // Closes the lambda for the 'choice A' edit text.
                } // Closes the lambda for the root view.
            } // Closes the lambda for the submit button.
        } // Closes the lambda for inflating the fragment layout.
    } // Closes the `onCreateView` method.


    /**
     * Undoes what onCreateView set up: the binding and the resize soft-input mode.
     */
    override fun onDestroyView() { // Overrides the `onDestroyView` method to clean up resources.
        super.onDestroyView() // Calls the superclass's `onDestroyView` method.
        // Throws if onCreateView never assigned the binding. Views are detached before the
        // reference is dropped.
        binding!!.apply { root.removeAllViews()  } // Removes all views from the root layout.
        binding = null // Sets the `binding` variable to null.
        // Restores pan mode, replacing the resize mode set in onCreateView.
        activityMain.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) // Restores the pan soft input mode when the view is destroyed.
    }

    /**
     * Runs on every pause, so the keyboard is dismissed before another screen takes over.
     */
    override fun onPause() {  // Overrides the `onPause` method to handle pausing the fragment.
        super.onPause() // Calls the superclass's `onPause` method.
        // A fresh View used as a fallback has no window token, so with nothing focused the hide
        // call does nothing.
        val iMM = activityMain.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager // Gets the input method manager.
        (activityMain.getCurrentFocus() ?: View(activityMain)).also { focusedView -> // Gets the currently focused view or creates a new one.
            iMM.hideSoftInputFromWindow(focusedView.windowToken, 0) // Hides the soft input from the window.
            // Clearing focus stops a returning screen from reopening the keyboard on a stale
            // field.
            focusedView.clearFocus() // Clears the focus from the focused view.
        } // Executes the block to hide soft input.
    }

    /**
     * Drafts are copied into the view model and its state so they survive the fragment being
     * stopped or recreated.
     */
    override fun onStop() { // Overrides the `onStop` method to handle stopping the fragment.
        super.onStop() // Calls the superclass's `onStop` method.
        binding?.apply { // Executes the block if `binding` is not null.
            // Field text is copied only while the view exists. After onDestroyView the values
            // already in the view model are saved unchanged.
            newQuestionViewModel!!.title = editTextNewQuestionOptionalTitle.text.toString() // Updates the title in the view model.
            newQuestionViewModel!!.choiceA = editTextNewQuestionChoiceA.text.toString() // Updates choice A in the view model.
            newQuestionViewModel!!.choiceB = editTextNewQuestionChoiceB.text.toString() // Updates choice B in the view model.
        } // Closes the block for binding.

        // Throws if onCreateView never ran. Any code that reads this state back must use exactly
        // these key strings.
        newQuestionViewModel!!.also { newQuestionViewModel -> // Executes the block with the new question view model.
            newQuestionViewModel.title.also { title -> // Gets the title from the view model.
                newQuestionViewModel.state.also { state -> // Gets the state from the view model.
                    state.set("NEW_QUESTION_TITLE", title) // Sets the title in the state.
                    state.set("NEW_QUESTION_CHOICE_A", newQuestionViewModel.choiceA) // Sets choice A in the state.
                    state.set("NEW_QUESTION_CHOICE_B", newQuestionViewModel.choiceB) // Sets choice B in the state.
                    // Pending is saved with the drafts so an in-progress submission is not
                    // forgotten when the fragment is recreated.
                    state.set("PENDING", newQuestionViewModel.pending) // Sets the pending status in the state.
                } // Closes the block for the state.
            } // Closes the block for the title.
        } // Closes the block for the new question view model.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { // Overrides the `onViewCreated` method to initialize UI elements.
        super.onViewCreated(view, savedInstanceState) // Calls the superclass's `onViewCreated` method.
        // Relies on onCreateView having created both the view model and the binding. Either !!
        // throws otherwise.
        newQuestionViewModel!!.also { newQuestionViewModel -> // Executes the block with the new question view model.
            binding!!.also { binding -> // Executes the block with the binding.
                binding.editTextNewQuestionOptionalTitle.setText(newQuestionViewModel.title) // Sets the optional title text in the edit text.
                // Restores any saved drafts. setText fires text watchers that are already
                // attached, so the listeners are added further down.
                binding.editTextNewQuestionChoiceA.setText(newQuestionViewModel.choiceA) // Sets choice A text in the edit text.
                binding.editTextNewQuestionChoiceB.setText(newQuestionViewModel.choiceB) // Sets choice B text in the edit text.

                // All three fields get sentence capitalization without changing how their current
                // text is displayed.
                listOf(binding.editTextNewQuestionChoiceA, binding.editTextNewQuestionChoiceB, binding.editTextNewQuestionOptionalTitle).forEach { editText -> // Configures the input type of each edit text.
                    editText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) // Sets the input type for the edit text.
                } // Closes the forEach block for edit texts.
                val coinCounter = Ref.ObjectRef<ValueAnimator?>()
                // Tied to viewLifecycleOwner, so coin updates stop once the view is destroyed.
                val coinCountObserver = CoinCountObserver(this, coinCounter, 1)
                activityMain.viewModel.getCounter().observe(viewLifecycleOwner, coinCountObserver) // Observes changes in the coin count.
                // The cost is read from remote config each time the view is created, so the label
                // shows the value at that moment.
                binding.textViewCoinsToAddNewQuestion.text = (activityMain.remoteConfig.getLong("coins_to_add_new_question")).toString() // Displays the number of coins required to add a new question.
                // Only the two choices are watched because the title is optional and does not
                // affect whether submit is allowed.
                binding.editTextNewQuestionChoiceA.addTextChangedListener(textWatcher) // Adds a text change listener to choice A edit text.
                binding.editTextNewQuestionChoiceB.addTextChangedListener(textWatcher) // Adds a text change listener to choice B edit text.

                binding.buttonSubmit.apply { // Executes the block for the submit button.
                    // The integer argument tells the shared listener class which action to run: 0
                    // here, 1 for the coins layout.
                    setOnClickListener(AddQuestionClickListener(this@FragmentAddANewQuestion, 0)) // Sets the click listener for the submit button.
                } // Closes the block for the button.

                binding.layoutCoins.c.apply { // Executes the block for the coins layout root.
                    setOnClickListener(AddQuestionClickListener(this@FragmentAddANewQuestion, 1)) // Sets the click listener for the coins layout.
                } // Closes the block for coins layout.
            } // Closes the block for the binding.
        } // Closes the block for the new question view model.

        activityMain.title = getString(StringResourceIds.add_a_new_question_title) // Sets the title of the activity.
    } // Closes the `onViewCreated` method.

    /**
     * Static helpers that need no fragment instance.
     */
    companion object { // This declares a companion object.
        /**
         * Annotated so Java callers can invoke it without going through Companion.
         */
        @JvmStatic
        fun resolveColor(resId: Int, context: Context): Int { // Resolves a theme attribute and returns its value as an integer.
            val typedValue: TypedValue = TypedValue() // Creates a TypedValue instance to hold the resolved value.
            // With resolveRefs set to true, references are followed down to the final value.
            context.getTheme().resolveAttribute(resId, typedValue, true) // Resolves the attribute from the theme.
            // A color only when the attribute resolves to one. An unknown attribute leaves the
            // default 0.
            return typedValue.data // Returns the resolved attribute data.
        } // Ends the method.
    } // Ends the companion object.
}
