/*
 * Deletes a reply stored one level below a comment, at
 * questions/{questionId}/question_comments/{commentId}/question_comments/{replyId}, when the
 * dialog button is clicked. Failures go to ErrorListener(1), and completion goes to
 * RemovalCompleteListener mode 1, which handles it the same way as a comment delete and removes
 * the row at position.
 */
package app.profile;

import android.content.DialogInterface;

import listeners.ErrorListener;

public final class ReplyDeleteClickListener implements DialogInterface.OnClickListener {
    public final ProfileCommentsFragment fragment;
    public final String questionId;
    public final String commentId;
    public final String replyId;
    public final int position;

    public ReplyDeleteClickListener(ProfileCommentsFragment fragment, String questionId, String commentId, String replyId, int position) {
        this.fragment = fragment;
        this.questionId = questionId;
        this.commentId = commentId;
        this.replyId = replyId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProfileCommentsFragment f = this.fragment;

        // Replies reuse the collection name question_comments under their parent comment document.
        f.activity.firestore.collection("questions")
                .document(this.questionId)
                .collection("question_comments")
                .document(this.commentId)
                .collection("question_comments")
                .document(this.replyId)
                .delete()
                .addOnFailureListener(new ErrorListener(1))
                .addOnCompleteListener(new RemovalCompleteListener(f, this.position, 1));
    }
}
