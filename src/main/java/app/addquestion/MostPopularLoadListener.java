/*
 * Handles a Firestore query result for the most-popular question list. It stores the total_votes
 * and question_id of the document AppUtils.getFromEnd picks on the VotesViewModel, maps each
 * document to a DataContent with image preloads, and starts a per-user vote lookup that
 * MostPopularVoteListener completes. Unlike the category loader, the expected count is an
 * AtomicInteger that grows as lookups are started, and the listeners compare a shared completed
 * counter against it. Mode 0 and the default mode pass their own mode number to the vote
 * listeners. They also differ in what they do when no documents come back or the query fails.
 */
package app.addquestion;

import com.google.firebase.firestore.DocumentSnapshot;

import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;

import listeners.ErrorListener;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.VotesViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.material.snackbar.Snackbar;

public final class MostPopularLoadListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * With 0, the vote listeners also hide the progress bar and load an ad. Other values select
     * the branch that shows a snackbar on an empty result.
     */
    public final int mode;
    public final FragmentMostPopular fragment;

    public MostPopularLoadListener(FragmentMostPopular fragmentMostPopular, int mode) {
        this.mode = mode;
        this.fragment = fragmentMostPopular;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FragmentMostPopular fragmentMostPopular = this.fragment;
                // Results that arrive after the activity is finishing or destroyed, or after the
                // binding is cleared, are ignored.
                if (!fragmentMostPopular.activity.isFinishing() && !fragmentMostPopular.activity.isDestroyed() && fragmentMostPopular.binding != null) {
                    if (task.isSuccessful() && !((QuerySnapshot) task.getResult()).isEmpty()) {
                        DocumentSnapshot documentData = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, ((QuerySnapshot) task.getResult()).getDocuments());
                        VotesViewModel votesViewModel = fragmentMostPopular.viewModel;
                        // read "total_votes" of the last document, null when the field is absent
                        /* Firestore's own DocumentSnapshot.getLong internals, inlined here: replaced by the public call below, left out of the build (README).
                        l_2 totalVotesPath = l_2.a("total_votes");
                        a_2.l(1, "Provided serverTimestampBehavior value must not be null.");
                        k_2 documentFields = documentData.c;
                        N0_2 value;
                        Object totalVotes;
                        if (documentFields != null && (value = documentFields.e.g(totalVotesPath.a)) != null) {
                            totalVotes = new n_2(documentData.a_5).c(value);
                        } else {
                            totalVotes = null;
                        }
                        */
                        Object totalVotes = documentData.getLong("total_votes");
                        // The cast accepts null, so a last document without total_votes stores
                        // null on the view model.
                        votesViewModel.totalVotesSnapshot = (Long) totalVotes;
                        fragmentMostPopular.viewModel.questionId = documentData.getString("question_id");
                        FirebaseUser authUser = fragmentMostPopular.activity.user;
                        String userId = authUser != null ? authUser.getUid() : "";
                        // requested counts lookups started so far and completed counts lookups
                        // finished. Both are shared with every MostPopularVoteListener of this
                        // batch.
                        AtomicInteger requested = new AtomicInteger();
                        AtomicInteger completed = new AtomicInteger();
                        // The batch is filled in query order, so the append keeps that order
                        // regardless of which lookup finishes last.
                        ArrayList arrayList = new ArrayList();
                        Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                        while (true) {
                            /* Firestore's own QuerySnapshot iterator internals, inlined here: replaced by the public calls below, left out of the build (README).
                            E_2 documentIterator = (E_2) iterator;
                            if (!((Iterator) documentIterator.b.c).hasNext()) {
                            */
                            Iterator documentIterator = iterator;
                            if (!documentIterator.hasNext()) {
                                // This return skips the showLoading(false) below, so a non-empty
                                // result leaves the end of loading to the vote listeners.
                                return;
                            }
                            QueryDocumentSnapshot document = (QueryDocumentSnapshot) documentIterator.next();
                            DataContent dataContent = (DataContent) document.toObject(DataContent.class);
                            fragmentMostPopular.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                            if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                fragmentMostPopular.activity.preloadQuestionImage(dataContent.getQuestion_id());
                            } else if (dataContent.getQuestion_image_status() == 2) {
                                fragmentMostPopular.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                            }
                            arrayList.add(dataContent);
                            // Incremented before the lookup starts, so requested already includes
                            // this item when its listener or the catch below compares the
                            // counters.
                            requested.getAndIncrement();
                            try {
                                fragmentMostPopular.activity.firestore.collection("questions").document(document.getId()).collection("votes").document(userId).get().addOnFailureListener(new ErrorListener(1)).addOnCompleteListener(new MostPopularVoteListener(fragmentMostPopular, dataContent, arrayList, completed, requested, 0));
                            } catch (Exception e) {
                                Log.e("ContentValues", "An error occurred", e);
                                completed.getAndIncrement();
                                // A lookup that cannot be started counts as completed. The inline
                                // append runs only when no documents remain and every requested
                                // lookup has completed. For example, with 3 documents whose
                                // lookups all throw, the third catch finds no next document and
                                // both counters at 3, so it appends all three.
                                if (!documentIterator.hasNext() && requested.get() == completed.get()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        fragmentMostPopular.viewModel.contentList.add((DataContent) arrayList.get(i));
                                        fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                                    }
                                    // This inline path ends loading the same way as the empty and
                                    // failed cases below.
                                    fragmentMostPopular.showLoading(false);
                                    fragmentMostPopular.viewModel.isLoadingVotes = false;
                                }
                            }
                        }
                    }
                    // Reached only when the query failed or returned no documents, because the
                    // non-empty path returns from inside the loop.
                    fragmentMostPopular.showLoading(false);
                    fragmentMostPopular.viewModel.isLoadingVotes = false;
                }
                return;
            }
            default: {
                // Uses the same mapping and lookups as mode 0, but passes vote-listener mode 1.
                // That mode appends and clears isLoadingVotes but leaves the progress bar alone
                // and loads no ad.
                FragmentMostPopular fragmentMostPopular = this.fragment;
                if (!fragmentMostPopular.activity.isFinishing() && !fragmentMostPopular.activity.isDestroyed() && fragmentMostPopular.binding != null) {
                    if (task.isSuccessful()) {
                        if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                            DocumentSnapshot documentData = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, ((QuerySnapshot) task.getResult()).getDocuments());
                            VotesViewModel votesViewModel = fragmentMostPopular.viewModel;
                            // read "total_votes" of the last document, null when the field is absent
                            /* Firestore's own DocumentSnapshot.getLong internals, inlined here: replaced by the public call below, left out of the build (README).
                            l_2 totalVotesPath = l_2.a("total_votes");
                            a_2.l(1, "Provided serverTimestampBehavior value must not be null.");
                            k_2 documentFields = documentData.c;
                            N0_2 value;
                            Object totalVotes;
                            if (documentFields != null && (value = documentFields.e.g(totalVotesPath.a)) != null) {
                                totalVotes = new n_2(documentData.a_5).c(value);
                            } else {
                                totalVotes = null;
                            }
                            */
                            Object totalVotes = documentData.getLong("total_votes");
                            votesViewModel.totalVotesSnapshot = (Long) totalVotes;
                            fragmentMostPopular.viewModel.questionId = documentData.getString("question_id");
                            FirebaseUser authUser = fragmentMostPopular.activity.user;
                            String userId = authUser != null ? authUser.getUid() : "";
                            AtomicInteger requested = new AtomicInteger();
                            AtomicInteger completed = new AtomicInteger();
                            ArrayList arrayList = new ArrayList();
                            Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                            while (true) {
                                /* Firestore's own QuerySnapshot iterator internals, inlined here: replaced by the public calls below, left out of the build (README).
                                E_2 documentIterator = (E_2) iterator;
                                if (!((Iterator) documentIterator.b.c).hasNext()) {
                                */
                                Iterator documentIterator = iterator;
                                if (!documentIterator.hasNext()) {
                                    return;
                                }
                                QueryDocumentSnapshot document = (QueryDocumentSnapshot) documentIterator.next();
                                DataContent dataContent = (DataContent) document.toObject(DataContent.class);
                                fragmentMostPopular.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                                if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                    fragmentMostPopular.activity.preloadQuestionImage(dataContent.getQuestion_id());
                                } else if (dataContent.getQuestion_image_status() == 2) {
                                    fragmentMostPopular.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                                }
                                arrayList.add(dataContent);
                                requested.getAndIncrement();
                                try {
                                    fragmentMostPopular.activity.firestore.collection("questions").document(document.getId()).collection("votes").document(userId).get().addOnFailureListener(new ErrorListener(1)).addOnCompleteListener(new MostPopularVoteListener(fragmentMostPopular, dataContent, arrayList, completed, requested, 1));
                                } catch (Exception e) {
                                    Log.e("ContentValues", "An error occurred", e);
                                    completed.getAndIncrement();
                                    // The inline append here clears only isLoadingVotes, matching
                                    // what vote-listener mode 1 does.
                                    if (!documentIterator.hasNext() && requested.get() == completed.get()) {
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            fragmentMostPopular.viewModel.contentList.add((DataContent) arrayList.get(i));
                                            fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                                        }
                                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                                    }
                                }
                            }
                        }
                        // Reached only for an empty result, since a non-empty one returns from the
                        // loop above. It shows a long snackbar with bottom_switch_to_fresh on the
                        // activity's drawer layout.
                        DrawerLayout drawerLayout = (DrawerLayout) fragmentMostPopular.activity.binding.drawerLayout;
                        Snackbar.make(drawerLayout, StringResourceIds.bottom_switch_to_fresh, Snackbar.LENGTH_LONG).show();
                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                    } else {
                        // A failed query only clears isLoadingVotes and shows nothing.
                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                    }
                }
                return;
            }
        }
    }
}
