/*
 * Handles the popup menu items of comment and question rows on three list screens, with mode
 * selecting both the screen and how the untyped owner, data and viewHolder fields are cast. Mode 0
 * serves a comment in ProfileCommentsFragment, mode 1 a question in ProfileQuestionsFragment, and
 * mode 2 a comment in CommentsFragment, which adds a reply dialog and reporting. Each action does
 * one of three things: opens the comment section through the activity, fetches the question
 * document from the Firestore "questions" collection and hands it to a fragment callback, or shows
 * a dialog whose button listener performs the change. onMenuItemClick returns false for every
 * item.
 */
package com.LorvoTia.WouldYouRather

import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.DocumentSnapshot
import listeners.ErrorListener
import app.model.Comment
import kotlin.math.roundToInt
import app.profile.CommentLoadListener
import app.profile.CommentTaskCallback
import app.profile.CommentsFragment
import app.profile.DeleteCommentClickListener
import app.profile.ProfileCommentsFragment
import app.profile.ProfileQuestionsFragment
import app.report.CommentReporter

class MenuItemClickListener : PopupMenu.OnMenuItemClickListener {

    /**
     * Values 0 and 1 come from the first constructor's caller; the second constructor always sets
     * 2.
     */
    val mode: Int
    /**
     * The row position passed to showCommentSection; the removal dialogs use the holder's current
     * bindingAdapterPosition instead.
     */
    val position: Int
    val owner: Any
    val data: Parcelable
    val viewHolder: Any
    
    
    /**
     * Used for modes 0 and 1: owner is the adapter, data is a Comment (mode 0) or a DataContent
     * (mode 1), and viewHolder is a CommentViewHolder or a QuestionViewHolder2 to match.
     */
    constructor(owner: RecyclerView.Adapter<*>, position: Int, data: Parcelable, viewHolder: RecyclerView.ViewHolder, mode: Int) : super() {
        this.mode = mode
        this.position = position
        this.owner = owner
        this.data = data
        this.viewHolder = viewHolder
    }
    
    // In mode 2 the view holder is kept in owner and the adapter in viewHolder
    constructor(viewHolder: CommentViewHolder2, owner: ContentFeedAdapter, data: Comment, position: Int) : super() {
        mode = 2
        this.position = position
        this.owner = viewHolder
        this.data = data
        this.viewHolder = owner
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                val owner = owner as ContentFeedAdapter
                val data = data as Comment
                val viewHolder = viewHolder as CommentViewHolder
                // owner.owner must be a ProfileCommentsFragment, or this cast throws
                // ClassCastException before any item id is checked.
                val fragment = owner.owner as ProfileCommentsFragment
                if (item.itemId == ViewIdConstants.menuItemOpenCommentSection) {
                    owner.activityMain.showCommentSection(fragment, position, data.document_question_id, data.question_user_id)
                } else if (item.itemId == ViewIdConstants.menuItemShowQuestion) {
                    val userProfile = fragment.userProfileFragment
                    // The flag is cleared before the fetch, so further taps start no second
                    // request while it stays false; the progress bar is shown for the pending
                    // fetch.
                    if (userProfile.questionClickEnabled) {
                        userProfile.questionClickEnabled = false
                        fragment.binding.progressBar.visibility = View.VISIBLE
                        fragment.activity.firestore.collection("questions").document(data.document_question_id).get()
                            .addOnFailureListener(ErrorListener(1))
                            .addOnCompleteListener(CommentTaskCallback(fragment, 1) as OnCompleteListener<DocumentSnapshot>)
                    }
                } else if (item.itemId == ViewIdConstants.menuItemRemove) {
                    // comment_type 0 goes to the comment removal dialog; any other value goes to
                    // the reply dialog, which also takes document_comment_id.
                    if (data.comment_type == 0) {
                        fragment.showRemoveCommentDialog(viewHolder.bindingAdapterPosition, data.document_question_id, data.document_id)
                    } else {
                        fragment.showRemoveReplyDialog(viewHolder.bindingAdapterPosition, data.document_question_id, data.document_comment_id, data.document_id)
                    }
                }
            }
            1 -> {
                val owner = owner as ContentFeedAdapter
                val data = data as DataContent
                val viewHolder = viewHolder as QuestionViewHolder2
                val fragment = owner.owner as ProfileQuestionsFragment
                if (item.itemId == ViewIdConstants.menuItemOpenCommentSection) {
                    // Unlike mode 0, the question's own question_id and user_id are passed,
                    // because data here is the question itself.
                    owner.activityMain.showCommentSection(fragment, position, data.question_id, data.user_id)
                } else if (item.itemId == ViewIdConstants.menuItemRemove) {
                    val questionId = data.question_id
                    // The position is captured when the menu item is picked and handed to
                    // DeleteCommentClickListener, which runs only if the user confirms.
                    val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                    val dialog = MaterialAlertDialogBuilder(fragment.activity, StyleIds.MaterialAlertDialogStyle)
                    dialog.setTitle(StringResourceIds.content_removal)
                    dialog.setMessage(StringResourceIds.content_removal_text)
                    dialog.setPositiveButton(
                        fragment.getString(StringResourceIds.commentRemoveDialogPositive),
                        DeleteCommentClickListener(fragment, questionId, bindingAdapterPosition)
                    )
                    dialog.setNegativeButton(fragment.getString(StringResourceIds.commentRemoveDialogNegative), DismissDialogListener(1))
                    dialog.show()
                }
            }
            else -> {
                val viewHolder = owner as CommentViewHolder2
                val owner = this.viewHolder as ContentFeedAdapter
                val data = data as Comment
                if (item.getItemId() == ViewIdConstants.menuItemReply) {

                    val input = EditText(viewHolder.itemView.context)
                    input.hint = viewHolder.itemView.context.getString(StringResourceIds.commentReplyNotification)
                    input.setSingleLine()
                    val layout = FrameLayout(viewHolder.itemView.context)
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    val params = FrameLayout.LayoutParams(-1, -2)
                    // 20 dp on each side is converted to pixels and rounded; at density 2.625 that
                    // is 52.5, which roundToInt makes 53.
                    val margin = (
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 20f,
                            owner.activityMain.resources.displayMetrics
                        )
                    ).roundToInt()
                    params.leftMargin = margin
                    params.rightMargin = margin
                    input.layoutParams = params
                    // Replies are capped at 256 characters as they are typed, and the keyboard
                    // capitalizes sentences.
                    input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(256))
                    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    layout.addView(input)

                    val dialog = MaterialAlertDialogBuilder(viewHolder.itemView.context, StyleIds.MaterialAlertDialogStyle)
                    // question_comment decides which text is shown and answered: false shows
                    // comment_reply and posts with CommentPostClickListener mode 0, true shows
                    // comment and uses mode 1.
                    if (!data.question_comment) {
                        dialog.setTitle(data.user_name)
                        dialog.setMessage(data.comment_reply)
                        dialog.setView(layout)
                        dialog.setPositiveButton(
                            viewHolder.itemView.context.getString(StringResourceIds.profile_notifications_reply_button_positive),
                            CommentPostClickListener(input, owner, data, viewHolder, 0)
                        )
                        // A null listener leaves the negative button to only dismiss the dialog.
                        dialog.setNegativeButton(viewHolder.itemView.context.getString(StringResourceIds.profile_notifications_reply_button_negative), null)
                        dialog.show()
                    } else {
                        dialog.setTitle(data.user_name)
                        dialog.setMessage(data.comment)
                        dialog.setView(layout)
                        dialog.setPositiveButton(
                            viewHolder.itemView.context.getString(StringResourceIds.profile_notifications_reply_button_positive),
                            CommentPostClickListener(input, owner, data, viewHolder, 1)
                        )
                        dialog.setNegativeButton(viewHolder.itemView.context.getString(StringResourceIds.profile_notifications_reply_button_negative), null)
                        dialog.show()
                    }
                } else {
                    // This cast runs for every item other than reply, so owner.owner must be a
                    // CommentsFragment whenever the menu offers another item.
                    val fragment = owner.owner as CommentsFragment
                    if (item.getItemId() == ViewIdConstants.menuItemOpenCommentSection) {
                        owner.activityMain.showCommentSection(fragment, position, data.document_question_id, data.question_user_id)
                    } else if (item.getItemId() == ViewIdConstants.menuItemShowQuestion) {
                        val userProfile = fragment.profileFragment
                        if (userProfile.questionClickEnabled) {
                            userProfile.questionClickEnabled = false
                            fragment.binding.progressBar.visibility = View.VISIBLE
                            // Same guard and fetch as mode 0, but the result goes to
                            // CommentLoadListener.
                            fragment.activity.firestore.collection("questions").document(data.document_question_id).get()
                                .addOnFailureListener(ErrorListener(1))
                                .addOnCompleteListener(CommentLoadListener(fragment, 1) as OnCompleteListener<DocumentSnapshot>)
                        }
                    } else if (item.getItemId() == ViewIdConstants.menuItemReport) {
                        // The reported text follows the same rule as the reply dialog: comment for
                        // question comments, comment_reply otherwise.
                        CommentReporter.reportComment(owner.activityMain, data.user_name, data.user_id, if (data.question_comment) data.comment else data.comment_reply, data.comment_id, data.replying_to_comment_id, data.document_question_id)
                    }
                }
            }
        }
        return false
    }
    
}
