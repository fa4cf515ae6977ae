/*
 * Handles one Firestore query result for a page of replies and fans it out into one fetch per
 * reply. Replies are appended to the shared list in query order. count and size are handed on so
 * the per-item listeners share one tally for the page. The last document becomes the paging cursor
 * in the fragment's view model. The first page also wires up the scroll listener that requests the
 * following pages.
 */
package app.profile;

import android.view.View;
import android.widget.Toast;

import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.model.Comment;
import listeners.ErrorListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Completion of a page of replies to the user (notifications tab, "replies"): kind 2 is the first
 * page (owner = CommentsFragment), kind 3 a later page (owner = its NotificationScrollListener).
 * Each reply keeps its own text in comment_reply; the comment it answers is fetched per item
 * (NotificationLoadListener puts its text in comment and publishes the page once all are in).
 */
public final class RepliesLoadListener implements OnCompleteListener {

    public final Object owner;
    public final ArrayList<Comment> list;
    public final AtomicInteger count;
    public final AtomicInteger size;
    public final int kind;

    public RepliesLoadListener(Object owner, ArrayList<Comment> list, AtomicInteger count, AtomicInteger size, int kind) {
        this.owner = owner;
        this.list = list;
        this.count = count;
        this.size = size;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // For later pages, owner must already be a NotificationScrollListener. The first page
        // makes a new one in mode 1 and attaches it at the end, so one listener serves every
        // following page.
        NotificationScrollListener scrollListener = kind == 2
                ? new NotificationScrollListener((CommentsFragment) owner, 1)
                : (NotificationScrollListener) owner;
        CommentsFragment fragment = scrollListener.fragment;
        // A result can arrive after the user has left. A finishing or destroyed activity, or a
        // null binding, means the views are gone, so nothing is touched.
        if (fragment.activity.isFinishing() || fragment.activity.isDestroyed() || fragment.binding == null) {
            return;
        }
        if (!task.isSuccessful()) {
            if (kind == 2) {
                fragment.showError(true);
            } else {
                Toast.makeText(fragment.activity, StringResourceIds.profileNotificationsProblemLoading, Toast.LENGTH_SHORT).show();
                // On a later page, clearing loading and re-enabling the controls lets the same
                // page be requested again, because the cursor was not moved.
                fragment.viewModel.loading = false;
                fragment.setControlsEnabled(true);
            }
            return;
        }
        QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
        if (snapshot.isEmpty()) {
            if (kind == 2) {
                fragment.binding.progressBar.setVisibility(View.INVISIBLE);
                // An uninflated stub still has a parent. After the first inflate it has none, so
                // later empty results only make the inflated layout visible.
                if (fragment.binding.emptyStub.getParent() != null) {
                    fragment.binding.emptyStub.inflate();
                } else {
                    fragment.binding.emptyStub.setVisibility(View.VISIBLE);
                }
                fragment.binding.swipeRefreshLayout.setEnabled(true);
                fragment.profileFragment.loaded = true;
            }
            fragment.viewModel.loading = false;
            fragment.setControlsEnabled(true);
            return;
        }
        // The last reply of the page is the cursor of the next one.
        List<DocumentSnapshot> documents = snapshot.getDocuments();
        DocumentSnapshot last = documents.get(documents.size() - 1);
        fragment.viewModel.timestamp = last.getTimestamp("timestamp");
        fragment.viewModel.documentId = last.getString("comment_id");
        // Set before any per-reply fetch starts, so every NotificationLoadListener works with the
        // whole page's size.
        size.set(snapshot.size());
        for (QueryDocumentSnapshot document : snapshot) {
            Comment reply = document.toObject(Comment.class);
            reply.setComment_reply(reply.getComment());
            list.add(reply);
            // The reply sits in question_comments under the comment it answers.
            document.getReference().getParent().getParent().get()
                    .addOnFailureListener(new ErrorListener(1))
                    .addOnCompleteListener(new NotificationLoadListener(scrollListener, reply, document, list, count, size, kind == 2 ? 0 : 1));
        }
        if (kind == 2) {
            fragment.binding.swipeRefreshLayout.setEnabled(true);
            fragment.binding.recyclerView.addOnScrollListener(scrollListener);
        }
    }
}
