/*
 * Sends a tap on a question to one of two activity actions, chosen by which constructor built the
 * listener. The (question, adapter) constructor sets mode 0, which opens the author's profile
 * actions sheet. The (adapter, question) constructor sets mode 1, which shows the question's image
 * path in a MessageDialog popup.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import app.model.Question

class ProfileClickListener : View.OnClickListener {
    val question: Question
    val adapter: QuestionAdapter
    val mode: Int

    constructor(adapter: QuestionAdapter, question: Question) {
        this.mode = 1
        this.question = question
        this.adapter = adapter
    }

    constructor(question: Question, adapter: QuestionAdapter) {
        this.mode = 0
        this.question = question
        this.adapter = adapter
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Questions with a null user_id are ignored.
                if (question.user_id != null) adapter.activityMain.showBottomSheetProfileActions(question.user_id, question.user_name, null, null, null)
            }
            1 -> {
                val dialog = MessageDialog(adapter.activityMain)
                val message = adapter.activityMain.getQuestionImagePath(question.question_id)
                dialog.showImage(message)
                dialog.showPopup()
            }
        }
    }
}
