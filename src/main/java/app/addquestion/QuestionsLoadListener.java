/*
 * Turns a finished Firestore query for a page of questions into list items for a FreshFragment.
 * Each returned document is deserialized into a DataContent, its images are preloaded, and it is
 * added to a batch list. A lookup of the current user's document under questions/<id>/votes then
 * starts for it, and each lookup completes into a VoteUpdateListener that shares the batch list,
 * an AtomicInteger counter and the batch size. The batch reaches the view model only when the
 * counter reaches the size. Kind 0 also drives the loading and empty stubs, while any other kind
 * shows a snackbar when the query returns nothing.
 */
package app.addquestion;

import android.util.Log;
import android.view.ViewStub;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Kind 0 pairs with VoteUpdateListener kind 0, and any other kind pairs with VoteUpdateListener
 * kind 1.
 */
public final class QuestionsLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final FreshFragment fragment;
    public final int kind;

    public QuestionsLoadListener(final FreshFragment freshFragment, final int kind) {
        this.kind = kind;
        this.fragment = freshFragment;
    }

    /**
     * getResult() is cast to QuerySnapshot only after isSuccessful() has been checked, so a failed
     * task's result is never read.
     */
    @Override
    public final void onComplete(final Task task) {
        handled: {
            FreshFragment fragment;
            switch (this.kind) {
                case 0: {
                    fragment = this.fragment;
                    // The activity may finish, or the view binding be released, while the query
                    // runs. In that case no view or flag is touched and no vote lookups start.
                    if (fragment.activity.isFinishing() || fragment.activity.isDestroyed() || fragment.binding == null) {
                        break handled;
                    }
                    // On failure the isEmpty flag is cleared and isRefreshing is set. These are
                    // the same values that the empty-result branch and VoteUpdateListener's kind-0
                    // finish leave behind.
                    if (!task.isSuccessful()) {
                        fragment.showError(false);
                        fragment.viewModel.isEmpty = false;
                        fragment.viewModel.isRefreshing = true;
                    }
                    else if (!((QuerySnapshot)task.getResult()).isEmpty()) {
                        // getDocuments keeps query order, so the last element is the final
                        // document of this page. The isEmpty check above guarantees that size()-1
                        // is never negative.
                        final List documents = ((QuerySnapshot)task.getResult()).getDocuments();
                        final DocumentSnapshot fromEnd = (DocumentSnapshot)documents.get(documents.size() - 1);
                        fragment.viewModel.snapshotTimestamp = fromEnd.getTimestamp("timestamp");
                        fragment.viewModel.questionId = fromEnd.getString("question_id");
                        // A signed-out user gets an empty document id; starting that lookup
                        // throws, so the item is counted as done below and the counter still
                        // reaches size.
                        String userId;
                        if (fragment.activity.user != null) {
                            userId = fragment.activity.user.getUid();
                        }
                        else {
                            userId = "";
                        }
                        // size is the number of increments the batch waits for. Each document adds
                        // exactly one, whether its lookup completes or fails to start.
                        final int size = ((QuerySnapshot)task.getResult()).size();
                        // A new counter and list are created for each query result and shared by
                        // reference with every VoteUpdateListener of this batch, so two pages
                        // never mix their items.
                        final AtomicInteger atomicInteger = new AtomicInteger();
                        final ArrayList list = new ArrayList();
                        final Iterator iterator = ((QuerySnapshot)task.getResult()).iterator();
                        while (true) {
                            /* Firestore's own QuerySnapshot iterator internals, inlined here: replaced by the public calls below, left out of the build (README).
                            final z4.E_2 iterator2 = (z4.E_2)iterator;
                            if (!((Iterator)iterator2.b.c).hasNext()) {
                                break;
                            }
                            */
                            if (!iterator.hasNext()) {
                                break;
                            }
                            final QueryDocumentSnapshot documentSnapshotEntry = (QueryDocumentSnapshot)iterator.next();
                            final DataContent dataContent = documentSnapshotEntry.toObject(DataContent.class);
                            fragment.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                            // Type 2 with image status 2 preloads the choice images, and any other
                            // type with status 2 preloads the single question image. Any other
                            // status starts no image preload.
                            if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                fragment.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                            }
                            else if (dataContent.getQuestion_image_status() == 2) {
                                fragment.activity.preloadQuestionImage(dataContent.getQuestion_id());
                            }
                            // The item is added before its lookup starts because
                            // VoteUpdateListener locates it with indexOf and the final append
                            // walks this list. This holds even when the catch below completes it
                            // synchronously.
                            list.add(dataContent);
                            try {
                                // Both listeners are attached, so on a failed lookup the
                                // ErrorListener runs and VoteUpdateListener still counts the item.
                                fragment.activity.firestore.collection("questions").document(documentSnapshotEntry.getId()).collection("votes").document(userId).get().addOnFailureListener(new listeners.ErrorListener(1)).addOnCompleteListener(new VoteUpdateListener(fragment, dataContent, list, atomicInteger, size, 0));
                            }
                            catch (Exception ex) {
                                // If starting a lookup throws, that item still counts as done.
                                Log.e("ContentValues", "An error occurred", ex);
                                // Tasks.forException yields a task that is already failed.
                                // VoteUpdateListener therefore skips the choice read and only
                                // counts the item, running the kind-0 finish if this was the last
                                // one.
                                new VoteUpdateListener(fragment, dataContent, list, atomicInteger, size, 0).onComplete(Tasks.forException(ex));
                            }
                        }
                    }
                    else {
                        ((ViewStub)fragment.binding.loadingStub).setVisibility(8);
                        // A ViewStub keeps a parent until it is inflated. The first empty result
                        // inflates it, and later ones only make it visible.
                        if (((ViewStub)fragment.binding.emptyStub).getParent() != null) {
                            ((ViewStub)fragment.binding.emptyStub).inflate();
                        }
                        else {
                            ((ViewStub)fragment.binding.emptyStub).setVisibility(0);
                        }
                        fragment.viewModel.isRefreshing = true;
                        // Swipe-to-refresh is re-enabled only when item 0 is fully visible, that
                        // is, when the list is at its top. When no item is fully visible the call
                        // returns RecyclerView.NO_POSITION (-1), and the setting stays as it was.
                        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)((RecyclerView)fragment.binding.recyclerView).getLayoutManager();
                        if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            ((SwipeRefreshLayout)fragment.binding.swipeRefresh).setEnabled(true);
                        }
                        fragment.viewModel.isEmpty = false;
                        break handled;
                    }
                    break handled;
                }
                // For any kind other than 0, a failure or an empty page leaves the stubs alone,
                // and an empty page shows the bottom_switch_to_popular snackbar instead.
                default: {
                    fragment = this.fragment;
                    if (fragment.activity.isFinishing() || fragment.activity.isDestroyed() || fragment.binding == null) {
                        break handled;
                    }
                    // Here a failure only clears isEmpty: no error view is shown and isRefreshing
                    // is left as it was.
                    if (!task.isSuccessful()) {
                        fragment.viewModel.isEmpty = false;
                    }
                    else if (!((QuerySnapshot)task.getResult()).isEmpty()) {
                        final List documents2 = ((QuerySnapshot)task.getResult()).getDocuments();
                        final DocumentSnapshot fromEnd2 = (DocumentSnapshot)documents2.get(documents2.size() - 1);
                        fragment.viewModel.snapshotTimestamp = fromEnd2.getTimestamp("timestamp");
                        fragment.viewModel.questionId = fromEnd2.getString("question_id");
                        String userId2;
                        if (fragment.activity.user != null) {
                            userId2 = fragment.activity.user.getUid();
                        }
                        else {
                            userId2 = "";
                        }
                        final int size2 = ((QuerySnapshot)task.getResult()).size();
                        final AtomicInteger atomicInteger2 = new AtomicInteger();
                        final ArrayList list2 = new ArrayList();
                        final Iterator iterator3 = ((QuerySnapshot)task.getResult()).iterator();
                        while (true) {
                            /* Firestore's own QuerySnapshot iterator internals, inlined here: replaced by the public calls below, left out of the build (README).
                            final z4.E_2 iterator4 = (z4.E_2)iterator3;
                            if (!((Iterator)iterator4.b.c).hasNext()) {
                                break;
                            }
                            */
                            if (!iterator3.hasNext()) {
                                break;
                            }
                            final QueryDocumentSnapshot documentSnapshotEntry2 = (QueryDocumentSnapshot)iterator3.next();
                            final DataContent dataContent2 = documentSnapshotEntry2.toObject(DataContent.class);
                            fragment.activity.preloadUserProfilePhoto(dataContent2.getUser_id());
                            if (dataContent2.getType() == 2 && dataContent2.getQuestion_image_status() == 2) {
                                fragment.activity.preloadQuestionChoiceImages(dataContent2.getQuestion_id());
                            }
                            else if (dataContent2.getQuestion_image_status() == 2) {
                                fragment.activity.preloadQuestionImage(dataContent2.getQuestion_id());
                            }
                            list2.add(dataContent2);
                            try {
                                // These lookups complete into VoteUpdateListener kind 1, which
                                // appends the batch and clears isEmpty without touching stubs,
                                // swipe refresh or ads.
                                fragment.activity.firestore.collection("questions").document(documentSnapshotEntry2.getId()).collection("votes").document(userId2).get().addOnFailureListener(new listeners.ErrorListener(1)).addOnCompleteListener(new VoteUpdateListener(fragment, dataContent2, list2, atomicInteger2, size2, 1));
                            }
                            catch (Exception ex) {
                                Log.e("ContentValues", "An error occurred", ex);
                                // The catch performs the kind-1 finish inline instead of going
                                // through VoteUpdateListener. It counts this item, and if it was
                                // the last, appends the whole batch in list order.
                                atomicInteger2.getAndIncrement();
                                if (size2 == atomicInteger2.get()) {
                                    // After each append, a null entry follows whenever the content
                                    // size lands on a multiple of pageSize. For example, with
                                    // pageSize 10 and 9 items present, one more makes 10, so a
                                    // null goes in at index 10 and the next null comes at size 20.
                                    // A pageSize of 0 would make the modulo throw.
                                    for (int i = 0; i < list2.size(); ++i) {
                                        fragment.viewModel.content.add((DataContent)list2.get(i));
                                        com.google.android.gms.internal.ads.d_2.x(fragment.viewModel.content, 1, fragment.adapter);
                                        if (fragment.viewModel.content.size() % fragment.pageSize == 0) {
                                            fragment.viewModel.content.add(null);
                                            com.google.android.gms.internal.ads.d_2.x(fragment.viewModel.content, 1, fragment.adapter);
                                        }
                                    }
                                    fragment.viewModel.isEmpty = false;
                                }
                            }
                        }
                    }
                    else {
                        // The snackbar is shown on the activity's DrawerLayout, and no view model
                        // flag changes on this path.
                        Snackbar.make((DrawerLayout)fragment.activity.binding.drawerLayout, StringResourceIds.bottom_switch_to_popular, Snackbar.LENGTH_LONG).show();
                    }
                    break handled;
                }
            }
        }
    }
}
