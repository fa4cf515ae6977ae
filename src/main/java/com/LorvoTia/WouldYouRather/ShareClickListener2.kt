/*
 * Shares a question from a list row. On a click that ClickThrottle.isThrottled(400) lets through,
 * it reads the two choice texts from the view holder and hands them, content's question id and an
 * optional question name to ShareHelper.shareQuestion. Kind picks the holder class and which title
 * view feeds the name: kinds 0 and 1 cast to QuestionViewHolder5 and read titleText, kinds 2 and 3
 * cast to QuestionViewHolder and read choicesTitle, and kinds 4, 5 and any other value cast to
 * QuestionViewHolder4 and read choicesTitleText. Kinds within each group run identical code.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import app.util.ClickThrottle

// Lambda implementing a functional interface (View.OnClickListener.onClick).
// Shares the question shown by the captured view holder; kind selects the holder type.
class ShareClickListener2(val content: DataContent, val viewHolder: RecyclerView.ViewHolder, val kind: Int) : View.OnClickListener {
    /**
     * A kind that does not match the holder's real class throws ClassCastException at the cast,
     * after the throttle check has already run.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> if (!ClickThrottle.isThrottled(400)) {
                // content.title only decides whether a name is sent; the name itself is read from
                // the title view's current text, not from content.title.
                if (content.title != null) {
                    val holder5 = viewHolder as QuestionViewHolder5
                    val title = holder5.titleText.text.toString()
                    // The title text is passed both as the input and as the third argument of r0
                    // together with ":": the part after the first colon, trimmed, is shared.
                    val questionName = title.substringAfter(":", title).trim()
                    // Each text is copied with toString() at click time, so the share carries
                    // whatever the views display at that moment.
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                } else {
                    // With no title the name argument is null, and ShareHelper receives only the
                    // two choices and the id.
                    val holder5 = viewHolder as QuestionViewHolder5
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                }
            }
            1 -> if (!ClickThrottle.isThrottled(400)) {
                if (content.title != null) {
                    val holder5 = viewHolder as QuestionViewHolder5
                    val title = holder5.titleText.text.toString()
                    // For a shown title "Food: Pizza or tacos?" this yields "Pizza or tacos?";
                    // with two colons, as in "A: B: C", only the first one splits, giving "B: C";
                    // with no colon the whole text is kept, trimmed.
                    val questionName = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                } else {
                    val holder5 = viewHolder as QuestionViewHolder5
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                }
            }
            // Kinds 2 and 3 read choicesTitle from QuestionViewHolder, which also supplies
            // choiceAText and choiceBText.
            2 -> if (!ClickThrottle.isThrottled(400)) {
                if (content.title != null) {
                    val holder5 = viewHolder as QuestionViewHolder
                    val title = holder5.choicesTitle.text.toString()
                    // Trimming removes spaces on both ends: "  Travel :  Beach or mountains "
                    // gives "Beach or mountains".
                    val questionName = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                } else {
                    val holder5 = viewHolder as QuestionViewHolder
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                }
            }
            3 -> if (!ClickThrottle.isThrottled(400)) {
                if (content.title != null) {
                    val holder5 = viewHolder as QuestionViewHolder
                    val title = holder5.choicesTitle.text.toString()
                    val questionName = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                } else {
                    val holder5 = viewHolder as QuestionViewHolder
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder5.choiceAText.text.toString(),
                        holder5.choiceBText.text.toString(), content.question_id)
                }
            }
            // Kinds 4 and 5 and the fallback branch use QuestionViewHolder4 and its
            // choicesTitleText view.
            4 -> if (!ClickThrottle.isThrottled(400)) {
                if (content.title != null) {
                    val holder4 = viewHolder as QuestionViewHolder4
                    val title = holder4.choicesTitleText.text.toString()
                    // A title that starts with the colon, such as ":Cats or dogs", splits at index
                    // 0 and shares "Cats or dogs".
                    val questionName = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder4.choiceAText.text.toString(),
                        holder4.choiceBText.text.toString(), content.question_id)
                } else {
                    val holder4 = viewHolder as QuestionViewHolder4
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder4.choiceAText.text.toString(),
                        holder4.choiceBText.text.toString(), content.question_id)
                }
            }
            5 -> if (!ClickThrottle.isThrottled(400)) {
                if (content.title != null) {
                    val holder4 = viewHolder as QuestionViewHolder4
                    val title = holder4.choicesTitleText.text.toString()
                    val questionName = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder4.choiceAText.text.toString(),
                        holder4.choiceBText.text.toString(), content.question_id)
                } else {
                    val holder4 = viewHolder as QuestionViewHolder4
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder4.choiceAText.text.toString(),
                        holder4.choiceBText.text.toString(), content.question_id)
                }
            }
            else -> if (!ClickThrottle.isThrottled(400)) {
                // This branch catches every kind above 5 and every negative kind, with the same
                // QuestionViewHolder4 handling.
                if (content.title != null) {
                    val holder4 = viewHolder as QuestionViewHolder4
                    val title = holder4.choicesTitleText.text.toString()
                    val questionName = title.substringAfter(":", title).trim()
                    ShareHelper.shareQuestion(viewHolder.itemView.context, questionName, holder4.choiceAText.text.toString(),
                        holder4.choiceBText.text.toString(), content.question_id)
                } else {
                    val holder4 = viewHolder as QuestionViewHolder4
                    // As in every branch, the path with no title still shares content.question_id
                    // together with the two choice texts.
                    ShareHelper.shareQuestion(viewHolder.itemView.context, null, holder4.choiceAText.text.toString(),
                        holder4.choiceBText.text.toString(), content.question_id)
                }
            }
        }
    }
}
