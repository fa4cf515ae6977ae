/*
 * Deletes one comment document at questions/{questionId}/question_comments/{commentId} when the
 * dialog button using this listener is clicked. Failures also go to ErrorListener(1), and
 * completion goes to RemovalCompleteListener mode 0, which drops the row at position from the
 * fragment's list.
 */
package app.profile;

import android.content.DialogInterface;

import listeners.ErrorListener;

public final class CommentDeleteClickListener implements DialogInterface.OnClickListener {
    public final ProfileCommentsFragment fragment;
    public final String questionId;
    public final String commentId;
    public final int position;

    public CommentDeleteClickListener(ProfileCommentsFragment fragment, String questionId, String commentId, int position) {
        this.fragment = fragment;
        this.questionId = questionId;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileCommentsFragment f = this.fragment;
        // The completion listener checks task success itself, so it runs for both outcomes.
        f.activity.firestore.collection("questions")
                .document(questionId)
                .collection("question_comments")
                .document(commentId)
                .delete()
                .addOnFailureListener(new ErrorListener(1))
                .addOnCompleteListener(new RemovalCompleteListener(f, position, 0));
    }
}
