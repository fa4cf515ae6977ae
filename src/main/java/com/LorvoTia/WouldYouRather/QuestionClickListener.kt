/*
 * Handles a tap on a question, with the behavior fixed by constructor argument order. Mode 0 opens
 * the author's profile actions through the adapter's activity. Mode 1 loads the question's image
 * path by question_id into a MessageDialog and shows it as a popup.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.LorvoTia.WouldYouRather.Data.DataContent

class QuestionClickListener : View.OnClickListener {

    private val mode: Int
    private val adapter: ContentFeedAdapter
    private val question: DataContent

    /**
     * Opens the profile of the question's author
     */
    constructor(dataContent: DataContent, contentFeedAdapter: ContentFeedAdapter) {
        this.mode = 0
        this.adapter = contentFeedAdapter
        this.question = dataContent
    }

    /**
     * Shows the question's details in a dialog
     */
    constructor(contentFeedAdapter: ContentFeedAdapter, dataContent: DataContent) {
        this.mode = 1
        this.adapter = contentFeedAdapter
        this.question = dataContent
    }

    override fun onClick(view: View?) {

        when (mode) {

            0 -> {
                // A question with no user_id does nothing on tap. The last three arguments are
                // always passed as null here.
                if (question.user_id != null) {
                    adapter.activityMain.showBottomSheetProfileActions(question.user_id,
                        question.user_name, null, null, null)
                }
            }

            else -> {
                val messageDialog = MessageDialog(adapter.activityMain)
                // The image must be set before showPopup so the popup opens with it.
                messageDialog.showImage(adapter.activityMain.getQuestionImagePath(question.question_id))
                messageDialog.showPopup()
            }
        }
    }
}
