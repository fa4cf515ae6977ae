/*
 * Handles clicks on an item in MostPopularAdapter. The two constructors take the same arguments in
 * opposite order, and the order chosen sets the action. Content first gives action 0, which opens
 * the author's profile actions. Adapter first gives action 1, which shows the question's image in
 * a MessageDialog.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.LorvoTia.WouldYouRather.Data.DataContent

class ItemClickListener : View.OnClickListener {
    val action: Int
    val adapter: MostPopularAdapter
    val content: DataContent

    constructor(content: DataContent, adapter: MostPopularAdapter) {
        this.action = 0
        this.content = content
        this.adapter = adapter
    }

    constructor(adapter: MostPopularAdapter, content: DataContent) {
        this.action = 1
        this.adapter = adapter
        this.content = content
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // An item without a user_id does nothing; otherwise only the id and name are
                // passed and the other three arguments stay null.
                if (this.content.user_id != null) {
                    this.adapter.activityMain.showBottomSheetProfileActions(
                        this.content.user_id,
                        this.content.user_name,
                        null,
                        null,
                        null
                    )
                }
            }
            else -> {
                MessageDialog(this.adapter.activityMain).apply {
                    // The image path comes from the activity for this question's id and is set
                    // before the popup is shown.
                    showImage(this@ItemClickListener.adapter.activityMain.getQuestionImagePath(this@ItemClickListener.content.question_id))
                    showPopup()
                }
            }
        }
    }
}
