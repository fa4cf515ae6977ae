package com.LorvoTia.WouldYouRather

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent

/**
 * target is cast according to type, so a mismatched pair throws ClassCastException on the first
 * keystroke.
 */
class MultiTextWatcher(val target: Any, val type: Int): TextWatcher {



    /**
     * Only type 1 and the else branch act here; other types react in afterTextChanged instead.
     */
    override fun onTextChanged(s: CharSequence, start:Int, before:Int, count:Int) {
        when (type) {
            0 -> { } //do nothing

            1 -> {
                val newCommentBinding = (target as CommentSectionFragment).newCommentBinding
                (newCommentBinding.sendButton as ImageView).isEnabled = s.toString().trim().isNotEmpty() //enable/disable send button, depending if there's text or not
            }

            2 -> { } //do nothing

            3 -> { } //do nothing

            4 -> { } //do nothing

            else -> {
                //set the transparency of the clear button, so it looks like it's enabled or disabled
                ((target as FragmentSearchContent).binding.clearButton as ImageView).alpha= if(s.toString().isEmpty()) 0.702f else 1f
            }
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start:Int, count:Int, after:Int) {

    }

    override fun afterTextChanged(s: Editable) {
        when (type) {
            // Counts whitespace too, unlike the trimmed checks in the other branches, so a single
            // space enables the button.
            0 -> (target as Button).isEnabled = s.length > 0 //enable the button if there is text and disabled the button if there is not
            1 -> { } //do nothing

            2 -> FragmentAddANewImagePost.updateSubmitButtonState(target as FragmentAddANewImagePost)

            3 -> {
                // Stays false unless both trimmed choices are non-empty and the coin balance meets
                // the configured cost.
                var isAddQuestionButtonEnabled = false //default
                (target as FragmentAddANewQuestion).run {
                    //check if the choice A edit text is not empty
                    if((binding!!.editTextNewQuestionChoiceA as EditText).text.toString().trim().isNotEmpty()) {
                        //check if the choice B edit text is not empty
                        if((binding!!.editTextNewQuestionChoiceB as EditText).text.toString().trim().isNotEmpty()) {
                            //check if the user has enough coins to add a new question
                            if(coinCount >= activityMain.remoteConfig.getLong("coins_to_add_new_question")) {
                                isAddQuestionButtonEnabled = true
                            }
                        }
                    }

                    (binding!!.buttonSubmit as Button).isEnabled = isAddQuestionButtonEnabled //enable the button only if both choices have text and the user has enough coins
                }
            }

            4 -> (target as FragmentAddANewQuestionWithImages).updateSubmitButtonState()

            else -> {

            }
        }

    }


}
