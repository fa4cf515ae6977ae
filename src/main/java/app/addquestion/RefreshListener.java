package app.addquestion;

/* Firestore internals of the inlined getLong() left out below (README).
import O5.N0_2;
*/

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
 * Completion handler for a page query of questions on RisingFragment. kind 0 is the first load and
 * other kinds are later pages. It mirrors QuestionsLoadListener, and also records total_votes from
 * the last document for the popularity cursor.
 */
public final class RefreshListener implements OnCompleteListener<QuerySnapshot> {
    public final RisingFragment owner;
    public final int kind;

    public RefreshListener(final RisingFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(final Task task) {
        handled: {
            RisingFragment owner;
            switch (this.kind) {
                case 0: {
                    owner = this.owner;
                    // Nothing is touched after the screen is finishing, destroyed or unbound,
                    // because the query may outlive it.
                    if (owner.activity.isFinishing() || owner.activity.isDestroyed() || owner.binding == null) {
                        break handled;
                    }
                    if (!task.isSuccessful()) {
                        // On failure the error is shown, the loading flag is cleared, the page is
                        // marked loaded, and the sort buttons come back so the user can try again.
                        owner.showError(false);
                        owner.viewModel.hasVoted = false;
                        owner.viewModel.isLoaded = true;
                        owner.setButtonsEnabled(true);
                    }
                    else if (!((QuerySnapshot)task.getResult()).isEmpty()) {
                        // The last document of the page is the cursor for the next query.
                        final List documents = ((QuerySnapshot)task.getResult()).getDocuments();
                        final DocumentSnapshot fromEnd = (DocumentSnapshot)documents.get(documents.size() - 1);
                        // reads total_votes of the last document as a Long
/* Firestore's own DocumentSnapshot.getLong("total_votes") code, inlined here: left out of the build (README), the public call follows.
                        final z4.l_2 totalVotesPath = z4.l_2.a("total_votes");
                        // The server timestamp behaviour is passed as a fixed non-null value, so
                        // this check always passes.
                        A0.a_2.l(1, "Provided serverTimestampBehavior value must not be null.");
                        final E4.k_2 lastDocument = fromEnd.c;
                        N0_2 totalVotesValue;
                        Object totalVotesObject;
                        // A missing document or a missing total_votes field both give null.
                        // totalVotes is then stored as null, not 0.
                        if (lastDocument != null && (totalVotesValue = lastDocument.e.g(totalVotesPath.a)) != null) {
                            totalVotesObject = new n.n_2(fromEnd.a_5).c(totalVotesValue);
                        }
                        else {
                            totalVotesObject = null;
                        }
                        final Number totalVotes = (Number)z4.i_2.a(totalVotesObject, Number.class, "total_votes");
*/
                        final Number totalVotes = fromEnd.getLong("total_votes");
                        // Any numeric type is widened to long, so an integer or a floating value
                        // in the field both end up as a Long.
                        owner.viewModel.totalVotes = totalVotes != null ? Long.valueOf(totalVotes.longValue()) : null;
                        owner.viewModel.snapshotTimestamp = fromEnd.getTimestamp("timestamp");
                        owner.viewModel.questionId = fromEnd.getString("question_id");
                        // A signed-out user gets an empty vote id; starting that lookup throws, so
                        // the item is counted as done in the catch below and the batch can finish.
                        String userId;
                        if (owner.activity.user != null) {
                            userId = owner.activity.user.getUid();
                        }
                        else {
                            userId = "";
                        }
                        // The page is published only when every VoteItemListener has incremented
                        // the shared counter up to size.
                        final int size = ((QuerySnapshot)task.getResult()).size();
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
                            owner.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                            if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                owner.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                            }
                            else if (dataContent.getQuestion_image_status() == 2) {
                                owner.activity.preloadQuestionImage(dataContent.getQuestion_id());
                            }
                            // The item is added before its lookup is issued, so the listener's
                            // indexOf finds it and query order is kept.
                            list.add(dataContent);
                            try {
                                owner.activity.firestore.collection("questions").document(documentSnapshotEntry.getId()).collection("votes").document(userId).get().addOnFailureListener(new listeners.ErrorListener(1)).addOnCompleteListener(new VoteItemListener(owner, dataContent, list, atomicInteger, size, 0));
                            }
                            catch (Exception ex) {
                                // If a lookup fails to start, it still counts as done.
                                Log.e("ContentValues", "An error occurred", ex);
                                new VoteItemListener(owner, dataContent, list, atomicInteger, size, 0).onComplete(Tasks.forException(ex));
                            }
                        }
                    }
                    else {
                        ((ViewStub)owner.binding.progressStub).setVisibility(8);
                        // An inflated ViewStub has no parent and can only be re-shown by
                        // visibility, because it cannot be inflated twice.
                        if (((ViewStub)owner.binding.emptyStub).getParent() != null) {
                            ((ViewStub)owner.binding.emptyStub).inflate();
                        }
                        else {
                            ((ViewStub)owner.binding.emptyStub).setVisibility(0);
                        }
                        owner.viewModel.isLoaded = true;
                        // The sort buttons must be re-enabled on every exit path, or the user
                        // cannot change the sort again.
                        owner.setButtonsEnabled(true);
                        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)((RecyclerView)owner.binding.recyclerView).getLayoutManager();
                        // Pull-to-refresh stays off unless the list is at its top position.
                        if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            ((SwipeRefreshLayout)owner.binding.swipeRefresh).setEnabled(true);
                        }
                        owner.viewModel.hasVoted = false;
                    }
                    break handled;
                }
                default: {
                    // Later page: same flow, without the loading, empty or ad views.
                    owner = this.owner;
                    if (owner.activity.isFinishing() || owner.activity.isDestroyed() || owner.binding == null) {
                        break handled;
                    }
                    if (!task.isSuccessful()) {
                        owner.viewModel.hasVoted = false;
                        owner.setButtonsEnabled(true);
                    }
                    else if (!((QuerySnapshot)task.getResult()).isEmpty()) {
                        final List documents2 = ((QuerySnapshot)task.getResult()).getDocuments();
                        final DocumentSnapshot fromEnd2 = (DocumentSnapshot)documents2.get(documents2.size() - 1);
                        // reads total_votes of the last document as a Long
/* Firestore's own DocumentSnapshot.getLong("total_votes") code, inlined here: left out of the build (README), the public call follows.
                        final z4.l_2 totalVotesPath2 = z4.l_2.a("total_votes");
                        A0.a_2.l(1, "Provided serverTimestampBehavior value must not be null.");
                        final E4.k_2 lastDocument2 = fromEnd2.c;
                        N0_2 totalVotesValue2;
                        Object totalVotesObject2;
                        if (lastDocument2 != null && (totalVotesValue2 = lastDocument2.e.g(totalVotesPath2.a)) != null) {
                            totalVotesObject2 = new n.n_2(fromEnd2.a_5).c(totalVotesValue2);
                        }
                        else {
                            totalVotesObject2 = null;
                        }
                        final Number totalVotes2 = (Number)z4.i_2.a(totalVotesObject2, Number.class, "total_votes");
*/
                        final Number totalVotes2 = fromEnd2.getLong("total_votes");
                        owner.viewModel.totalVotes = totalVotes2 != null ? Long.valueOf(totalVotes2.longValue()) : null;
                        owner.viewModel.snapshotTimestamp = fromEnd2.getTimestamp("timestamp");
                        owner.viewModel.questionId = fromEnd2.getString("question_id");
                        String userId2;
                        if (owner.activity.user != null) {
                            userId2 = owner.activity.user.getUid();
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
                            owner.activity.preloadUserProfilePhoto(dataContent2.getUser_id());
                            if (dataContent2.getType() == 2 && dataContent2.getQuestion_image_status() == 2) {
                                owner.activity.preloadQuestionChoiceImages(dataContent2.getQuestion_id());
                            }
                            else if (dataContent2.getQuestion_image_status() == 2) {
                                owner.activity.preloadQuestionImage(dataContent2.getQuestion_id());
                            }
                            list2.add(dataContent2);
                            try {
                                owner.activity.firestore.collection("questions").document(documentSnapshotEntry2.getId()).collection("votes").document(userId2).get().addOnFailureListener(new listeners.ErrorListener(1)).addOnCompleteListener(new VoteItemListener(owner, dataContent2, list2, atomicInteger2, size2, 1));
                                continue;
                            }
                            catch (Exception ex) {
                                // If a lookup fails to start, it still counts as done, so the
                                // batch can complete without it.
                                Log.e("ContentValues", "An error occurred", ex);
                                atomicInteger2.getAndIncrement();
                                if (size2 != atomicInteger2.get()) {
                                    continue;
                                }
                                owner.setButtonsEnabled(true);
                                for (int i = 0; i < list2.size(); ++i) {
                                    owner.viewModel.content.add((DataContent)list2.get(i));
                                    com.google.android.gms.internal.ads.d_2.x(owner.viewModel.content, 1, owner.adapter);
                                    // A null row is added whenever content size reaches a multiple
                                    // of pageSize.
                                    if (owner.viewModel.content.size() % owner.pageSize == 0) {
                                        owner.viewModel.content.add(null);
                                        com.google.android.gms.internal.ads.d_2.x(owner.viewModel.content, 1, owner.adapter);
                                    }
                                }
                                owner.viewModel.hasVoted = false;
                            }
                        }
                    }
                    else {
                        // No more results: a snackbar suggests switching to the fresh tab, and the
                        // buttons are unlocked.
                        Snackbar.make((DrawerLayout)owner.activity.binding.drawerLayout, StringResourceIds.bottom_switch_to_fresh, Snackbar.LENGTH_LONG).show();
                        owner.viewModel.hasVoted = false;
                        owner.setButtonsEnabled(true);
                    }
                    break handled;
                }
            }
        }
    }
}
