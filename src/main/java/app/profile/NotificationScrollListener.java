/*
 * Fetches further pages of the CommentsFragment feed as the user scrolls. On each scroll event it
 * checks whether the last visible row is within 4 of the end and whether no load is running. It
 * then uses the view model's cursor (timestamp, documentId) to request the next 2 documents after
 * the last one shown. Mode 0 pages the comments-on-my-questions query and hands results to
 * TaskCompletionHandler; any other mode pages the replies query through RepliesLoadListener. The
 * loading flag in the view model is the shared lock against overlapping requests.
 */
package app.profile;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Comment;
import com.google.firebase.firestore.Query;
import listeners.ErrorListener;
import app.auth.TaskCompletionHandler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * 0 pages comments on the user's questions; any other value pages replies to the user.
     */
    public final int mode;
    public final CommentsFragment fragment;

    public NotificationScrollListener(CommentsFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        switch (mode)
        {
            case 0:
            {
                // Without a layout manager no position can be checked, so the flag is released and
                // the buttons re-enabled.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                if (layoutManager == null)
                {
                    fragment.viewModel.loading = false;
                    fragment.setControlsEnabled(true);
                }
                else
                {
                    // Load the next page once the list is scrolled close to its end
                    if (!fragment.viewModel.loading && (layoutManager.findLastVisibleItemPosition() >= fragment.viewModel.notifications.size() - 4))
                    {
                        // The lock is taken before querying, so scroll events that arrive
                        // meanwhile do not start a second request. The threshold works like this:
                        // with 8 items, last visible index 4 passes 4 >= 8 - 4. With an empty list
                        // the bound is -4, so even NO_POSITION (-1) passes, and only the cursor
                        // check prevents a query.
                        fragment.viewModel.loading = true;

                        // The cursor is null after a reset until a page handler sets it; in that
                        // case nothing is requested and the lock is released.
                        if (fragment.viewModel.timestamp != null && fragment.viewModel.documentId != null)
                        {
                            fragment.setControlsEnabled(false);

                            // startAfter's two values follow the two orderBy fields in order, so
                            // documentId is compared against the comment_id field.
                            fragment.activity.firestore.collectionGroup("question_comments").whereEqualTo("question_user_id", fragment.activity.user.getUid())
                                .orderBy("timestamp", Query.Direction.DESCENDING)
                                .orderBy("comment_id")
                                .startAfter(fragment.viewModel.timestamp, fragment.viewModel.documentId)
                                .limit(2L)
                                .get()
                                .addOnFailureListener(new ErrorListener(1))
                                .addOnCompleteListener(new TaskCompletionHandler(this, 8));

                            // Leaves the switch right after issuing the request, with the lock
                            // still held until the handler releases it.
                            break;
                        }
                        else
                        {
                            fragment.viewModel.loading = false;
                            fragment.setControlsEnabled(true);
                        }
                    }
                    else if (!fragment.viewModel.loading)
                    {
                        fragment.viewModel.loading = false;
                        fragment.setControlsEnabled(true);
                    }
                }
            }
            break;
            default:
            {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                if (layoutManager == null)
                {
                    fragment.viewModel.loading = false;
                    fragment.setControlsEnabled(true);
                }
                else
                {
                    // Unlike mode 0, the replies branch disables the buttons before the cursor
                    // check and re-enables them if there is no cursor.
                    if (!fragment.viewModel.loading && layoutManager.findLastVisibleItemPosition() >= fragment.viewModel.notifications.size() - 4)
                    {
                        fragment.viewModel.loading = true;
                        fragment.setControlsEnabled(false);

                        if (fragment.viewModel.timestamp != null && fragment.viewModel.documentId != null)
                        {
                            // Same filter as loadReplies' first page, continued after the cursor 2
                            // documents at a time.
                            Query query = fragment.activity.firestore.collectionGroup("question_comments")
                                .whereEqualTo("replying_to_user_id", fragment.activity.user.getUid())
                                .orderBy("timestamp", Query.Direction.DESCENDING)
                                .orderBy("comment_id")
                                .startAfter(fragment.viewModel.timestamp, fragment.viewModel.documentId)
                                .limit(2L);

                            // A new counter, size and list for each page, so one page's
                            // accumulation never mixes with another's.
                            final AtomicInteger count = new AtomicInteger();
                            final AtomicInteger size = new AtomicInteger();
                            final ArrayList<Comment> list = new ArrayList<>();

                            query.get()
                                .addOnFailureListener(new ErrorListener(1))
                                .addOnCompleteListener(new RepliesLoadListener(this, list, count, size, 3));
                        }
                        else
                        {
                            fragment.viewModel.loading = false;
                            fragment.setControlsEnabled(true);
                        }
                    }
                    else if (!fragment.viewModel.loading)
                    {
                        fragment.viewModel.loading = false;
                        fragment.setControlsEnabled(true);
                    }
                }
            }
            break;
        }
    }
}
