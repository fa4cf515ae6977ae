/*
 * Handles clicks on a question in the feed by mode. Mode 0 opens the activity's boost bottom sheet
 * for the question's id, and any other mode shows the question's image in a MessageDialog.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.LorvoTia.WouldYouRather.Data.DataContent
import app.util.ClickThrottle

class QuestionClickListener2 : View.OnClickListener {

    val adapter: ContentFeedAdapter
    val question: DataContent
    val mode: Int

    constructor(adapter: ContentFeedAdapter, question: DataContent, mode: Int) {
        this.adapter = adapter
        this.question = question
        this.mode = mode
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // When ClickThrottle.isThrottled(400) returns true, the click is ignored and no
                // sheet opens.
                if (!ClickThrottle.isThrottled(400)) {
                    adapter.activityMain.showBottomSheetContentBoost(question.question_id)
                }
            }
            
            else -> {
                val activity = adapter.activityMain
                val popup = MessageDialog(activity)
                // The image path is set on the dialog before showPopup displays it.
                popup.showImage(activity.getQuestionImagePath(question.question_id))
                popup.showPopup()
            }
        }
    }
    
}
