/*
 * Handles a click on a question row according to mode: 0 opens the boost sheet for the question, 1
 * opens profile actions for its author, and any other mode shows the question image in a popup
 * dialog.
 */
package com.LorvoTia.WouldYouRather

import android.view.View

import com.LorvoTia.WouldYouRather.Data.DataContent

import app.util.ClickThrottle

class ItemClickHandler : View.OnClickListener {
    @JvmField
    val adapter: QuestionAdapter2
    @JvmField
    val mode: Int
    @JvmField
    val data: DataContent

    constructor(adapter: QuestionAdapter2, data: DataContent, mode: Int) {
        this.adapter = adapter
        this.data = data
        this.mode = mode
    }

    /**
     * Shorthand for mode 1, the profile-actions click; note that the argument order differs from
     * the three-argument constructor.
     */
    constructor(data: DataContent, adapter: QuestionAdapter2) {
        this.adapter = adapter
        this.data = data
        this.mode = 1
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The click does nothing while ClickThrottle.isThrottled(400) returns true.
                if (!ClickThrottle.isThrottled(400)) {
                    val activity = adapter.activityMain
                    activity.showBottomSheetContentBoost(data.question_id)
                }
            }
            1 -> {
                // Rows with a null user_id do nothing on click.
                if (data.user_id != null) {
                    val activity = adapter.activityMain
                    activity.showBottomSheetProfileActions(data.user_id, data.user_name, null, null, null)
                }
            }
            else -> {
                val activity = adapter.activityMain
                val dialog = MessageDialog(activity)
                dialog.showImage(activity.getQuestionImagePath(data.question_id))
                dialog.showPopup()
            }
        }
    }
}
