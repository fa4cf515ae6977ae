/*
 * Handles completion of one document lookup inside a batch of reply notifications. Every listener
 * in a batch shares the same item list and two counters. Each one fills its own Comment from the
 * looked-up document's comment field and from the query document's path ids, then counts itself as
 * completed. The listener that brings completed up to total appends the whole batch to the
 * fragment's feed in list order and ends the load. The two modes differ only in how a missing
 * comment field is treated.
 */
package app.profile;

import android.view.View;

import androidx.annotation.NonNull;

import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.model.Comment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;

public final class NotificationLoadListener implements OnCompleteListener
{
    /**
     * With mode 0 the item is filled only when the fetched document has a comment field. Any other
     * value also fills it when the field is absent, using the removed-comment text.
     */
    public final int mode;
    public final NotificationScrollListener scrollListener;
    public final Comment item;
    /**
     * The query result whose path supplies the item's document, comment and question ids.
     */
    public final QueryDocumentSnapshot document;
    /**
     * Shared by every listener of one batch: list keeps the items in query order, completed counts
     * finished lookups, and total is the batch size they are compared against.
     */
    public final ArrayList<Comment> list;
    public final AtomicInteger completed;
    public final AtomicInteger total;

    public NotificationLoadListener(NotificationScrollListener scrollListener, Comment item, QueryDocumentSnapshot document, ArrayList<Comment> list,
                                    AtomicInteger completed, AtomicInteger total, int mode)
    {
        this.mode = mode;
        this.scrollListener = scrollListener;
        this.item = item;
        this.document = document;
        this.list = list;
        this.completed = completed;
        this.total = total;
    }

    @Override
    public final void onComplete(@NonNull Task task)
    {
        switch (mode)
        {
            case 0:
            {
                CommentsFragment fragment = scrollListener.fragment;

                // Results for a finishing or destroyed activity, or for a destroyed view (binding
                // null), are dropped.
                if (!fragment.activity.isFinishing() && !fragment.activity.isDestroyed() && fragment.binding != null)
                {
                    // In mode 0, a failed lookup or a missing comment field leaves the item as it
                    // was created.
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("comment") != null)
                    {
                        String commentText = ((DocumentSnapshot) task.getResult()).getString("comment");

                        if (commentText == null)
                        {
                            commentText = fragment.context.getString(StringResourceIds.profileNotificationsCommentRemoved);
                        }

                        item.setComment(commentText);

                        // For a path like a/Q/b/C/question_comments/D, the collection's parent is
                        // document C, giving the comment id, and two levels higher is Q, giving
                        // the question id.
                        String documentCommentId = "";
                        if (document.getReference().getParent().getParent() != null)
                        {
                            documentCommentId = document.getReference().getParent().getParent().getId();
                        }

                        // If no document sits above, as in b/C/question_comments/D, the question
                        // id falls back to the comment id C.
                        String documentQuestionId = documentCommentId;
                        if (document.getReference().getParent().getParent().getParent().getParent() != null)
                        {
                            documentQuestionId = document.getReference().getParent().getParent().getParent().getParent().getId();
                        }

                        item.setDocument_id(document.getId());
                        item.setDocument_question_id(documentQuestionId);
                        item.setDocument_comment_id(documentCommentId);

                        // The item was already changed in place; this writes it back at its own
                        // index, which requires the item to still be in list, since an index of -1
                        // would throw.
                        list.set(list.indexOf(item), item);
                    }

                    // Counted on success and on failure alike, so a failed lookup does not stall
                    // the batch.
                    completed.getAndIncrement();

                    // Only the last lookup to finish publishes the batch. For example, with total
                    // 6 the sixth completion appends all 6 items in list order, not in completion
                    // order.
                    if (total.get() == completed.get())
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            fragment.viewModel.notifications.add(list.get(i));
                            // Each appended item is reported at the new last index, size - 1.
                            fragment.adapter.notifyItemInserted(fragment.viewModel.notifications.size() - 1);
                        }

                        // Ends the load the same way showError does: parent marked loaded, loading
                        // flag released and buttons re-enabled.
                        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
                        fragment.profileFragment.loaded = true;
                        fragment.viewModel.loading = false;
                        fragment.setControlsEnabled(true);
                    }
                }
            }
            break;
            // Same steps as mode 0, except a missing comment field becomes the removed-comment
            // text, so every successful lookup fills its item.
            default:
            {
                CommentsFragment fragment = scrollListener.fragment;

                if (!fragment.activity.isFinishing() && !fragment.activity.isDestroyed() && fragment.binding != null)
                {
                    if (task.isSuccessful())
                    {
                        String commentText = ((DocumentSnapshot) task.getResult()).getString("comment");

                        if (commentText == null)
                        {
                            commentText = fragment.context.getString(StringResourceIds.profileNotificationsCommentRemoved);
                        }

                        item.setComment(commentText);

                        String documentCommentId = "";
                        if (document.getReference().getParent().getParent() != null)
                        {
                            documentCommentId = document.getReference().getParent().getParent().getId();
                        }

                        String documentQuestionId = documentCommentId;
                        if (document.getReference().getParent().getParent().getParent().getParent() != null)
                        {
                            documentQuestionId = document.getReference().getParent().getParent().getParent().getParent().getId();
                        }

                        item.setDocument_id(document.getId());
                        item.setDocument_question_id(documentQuestionId);
                        item.setDocument_comment_id(documentCommentId);

                        list.set(list.indexOf(item), item);
                    }

                    completed.getAndIncrement();

                    if (total.get() == completed.get())
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            fragment.viewModel.notifications.add(list.get(i));
                            fragment.adapter.notifyItemInserted(fragment.viewModel.notifications.size() - 1);
                        }

                        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
                        fragment.profileFragment.loaded = true;
                        fragment.viewModel.loading = false;
                        fragment.setControlsEnabled(true);
                    }
                }
            }
            break;
        }
    }
}
