/*
 * Shares a question using the texts currently shown in its row rather than the Question fields. It
 * takes both choice texts and, when question.title is not null, a header cut from the displayed
 * title. Modes 0 and 1 run the same steps, and each returns early while
 * ClickThrottle.isThrottled(400) is true.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.Question
import app.util.ClickThrottle

class ShareClickListener(
    val question: Question,
    val holder: RecyclerView.ViewHolder,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                if (ClickThrottle.isThrottled(400)) return
                val context = holder.itemView.context
                // A null title passes null as the header. Otherwise the header comes from the
                // title view's text, not from question.title.
                if (question.title != null) {
                    // The cast needs a QuestionViewHolder3; any other holder throws
                    // ClassCastException.
                    val h = holder as QuestionViewHolder3
                    val title = h.choicesTitle.text.toString()
                    // The header is the title text after the first ":", trimmed; the whole title
                    // is used when there is no colon, e.g. "Would you rather: pizza" gives "pizza".
                    val header = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(context, header, h.choiceAText.text.toString(), h.choiceBText.text.toString(), question.question_id)
                } else {
                    val h = holder as QuestionViewHolder3
                    ShareHelper.shareQuestion(context, null, h.choiceAText.text.toString(), h.choiceBText.text.toString(), question.question_id)
                }
            }
            1 -> {
                if (ClickThrottle.isThrottled(400)) return
                val context = holder.itemView.context
                if (question.title != null) {
                    val h = holder as QuestionViewHolder3
                    val title = h.choicesTitle.text.toString()
                    // Same rule as mode 0: a title with no colon, such as "Pizza or pasta", is
                    // shared whole.
                    val header = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(context, header, h.choiceAText.text.toString(), h.choiceBText.text.toString(), question.question_id)
                } else {
                    val h = holder as QuestionViewHolder3
                    ShareHelper.shareQuestion(context, null, h.choiceAText.text.toString(), h.choiceBText.text.toString(), question.question_id)
                }
            }
        }
    }
}
