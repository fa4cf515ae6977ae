/*
 * Handles a page query of questions for FragmentUserContent, in two modes that share the same
 * per-document work. Each question is converted to DataContent, its author photo and any images
 * are preloaded, and a lookup of the signed-in user's vote is started; that lookup completes in
 * VoteLoadListener with the same mode. One list, one AtomicInteger and the result size are shared
 * by all lookups of the page, and the last lookup to report appends the whole page to the view
 * model. Mode 0 answers an empty result with the error stub, and other modes with a snackbar.
 */
package app.addquestion;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import listeners.ErrorListener;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserContentLoadListener implements OnCompleteListener<QuerySnapshot> {
    private final int mode;
    private final FragmentUserContent fragment;

    public UserContentLoadListener(FragmentUserContent fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        switch (mode) {
            case 0 -> {
                FragmentUserContent fUserContent = fragment;
                // Results are ignored once the activity is finishing or destroyed, or the
                // fragment's binding is gone.
                if (!fUserContent.activity.isFinishing() && !fUserContent.activity.isDestroyed() && fUserContent.binding != null) {
                    if (task.isSuccessful()) {
                        if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                            List<DocumentSnapshot> lst = ((QuerySnapshot) task.getResult()).getDocuments();
                            // The document chosen by AppUtils.getFromEnd supplies the timestamp
                            // and question_id stored in the view model.
                            DocumentSnapshot documentData = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, lst);
                            fUserContent.viewModel.snapshotTimestamp = documentData.getTimestamp("timestamp");
                            fUserContent.viewModel.questionId = documentData.getString("question_id");
                            FirebaseUser mUser = fUserContent.activity.user;
                            String user_id = mUser != null ? mUser.getUid() : "";
                            int size = ((QuerySnapshot) task.getResult()).size();
                            // counter counts finished vote lookups, and size is the number
                            // started. The completion that brings counter up to size publishes the
                            // page, and AtomicInteger keeps the increment-and-read safe across
                            // callbacks.
                            AtomicInteger counter = new AtomicInteger();
                            ArrayList<DataContent> list = new ArrayList<>();
                            for (QueryDocumentSnapshot documentSnapshot : ((QuerySnapshot) task.getResult())) {
                                DataContent dataContent = documentSnapshot.toObject(DataContent.class);
                                fUserContent.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                                // Type 2 questions with image status 2 get their choice images
                                // preloaded. Other types with status 2 get a single question
                                // image.
                                if (dataContent.getType() == 2) {
                                    if (dataContent.getQuestion_image_status() == 2) {
                                        fUserContent.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                                    }
                                } else {
                                    if (dataContent.getQuestion_image_status() == 2) {
                                        fUserContent.activity.preloadQuestionImage(dataContent.getQuestion_id());
                                    }
                                }
                                // Documents enter the list in query order, and that order is kept
                                // when the page is appended.
                                list.add(dataContent);
                                try {
                                    fUserContent.activity.firestore
                                            .collection("questions")
                                            .document(documentSnapshot.getId())
                                            .collection("votes")
                                            .document(user_id)
                                            .get()
                                            .addOnFailureListener(new ErrorListener(1))
                                            .addOnCompleteListener(new VoteLoadListener(fUserContent, dataContent, list, counter, size, 0));
                                } catch (Exception e) {
                                    Log.e("UserContent", "An error occurred", e);
                                    // If starting the lookup throws, VoteLoadListener is run
                                    // directly with a failed task. The counter still advances, so
                                    // the page can still complete.
                                    new VoteLoadListener(fUserContent, dataContent, list, counter, size, 0).onComplete(Tasks.forException(e));
                                }
                            }
                            // Publishing is left to the vote callbacks, so the empty-result
                            // handling below is skipped.
                            return;
                        }
                        fUserContent.binding.loadingView.setVisibility(View.INVISIBLE);
                        // The stub is inflated on first use. An inflated ViewStub has no parent,
                        // so later empty results only make the inflated view visible.
                        if (fUserContent.binding.errorStub.getParent() != null) {
                            fUserContent.binding.errorStub.inflate();
                        } else {
                            fUserContent.binding.errorStub.setVisibility(View.VISIBLE);
                        }
                        // The flags are left as isLoading true and hasMore false, and
                        // pull-to-refresh is turned back on.
                        fUserContent.viewModel.isLoading = true;
                        fUserContent.binding.refreshLayout.setEnabled(true);
                        fUserContent.viewModel.hasMore = false;
                    } else {
                        // On a failed query the flags are set the same way, while the loading view
                        // and refresh layout are left unchanged.
                        fUserContent.viewModel.isLoading = true;
                        fUserContent.viewModel.hasMore = false;
                    }
                }
            }
            // Same per-document work as mode 0, except that vote results go to VoteLoadListener in
            // mode 1. That mode only appends the page and clears hasMore.
            default -> {
                FragmentUserContent fUserContent = fragment;
                if (!fUserContent.activity.isFinishing() && !fUserContent.activity.isDestroyed() && fUserContent.binding != null) {
                    if (task.isSuccessful()) {
                        if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                            List<DocumentSnapshot> lst = ((QuerySnapshot) task.getResult()).getDocuments();
                            DocumentSnapshot documentData = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, lst);
                            fUserContent.viewModel.snapshotTimestamp = documentData.getTimestamp("timestamp");
                            fUserContent.viewModel.questionId = documentData.getString("question_id");
                            FirebaseUser mUser = fUserContent.activity.user;
                            String user_id = mUser != null ? mUser.getUid() : "";
                            int size = ((QuerySnapshot) task.getResult()).size();
                            AtomicInteger counter = new AtomicInteger();
                            ArrayList<DataContent> list = new ArrayList<>();
                            for (QueryDocumentSnapshot documentSnapshot : ((QuerySnapshot) task.getResult())) {
                                DataContent dataContent = documentSnapshot.toObject(DataContent.class);
                                fUserContent.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                                if (dataContent.getType() == 2) {
                                    if (dataContent.getQuestion_image_status() == 2) {
                                        fUserContent.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                                    }
                                } else {
                                    if (dataContent.getQuestion_image_status() == 2) {
                                        fUserContent.activity.preloadQuestionImage(dataContent.getQuestion_id());
                                    }
                                }
                                list.add(dataContent);
                                try {
                                    fUserContent.activity.firestore
                                            .collection("questions")
                                            .document(documentSnapshot.getId())
                                            .collection("votes")
                                            .document(user_id)
                                            .get()
                                            .addOnFailureListener(new ErrorListener(1))
                                            .addOnCompleteListener(new VoteLoadListener(fUserContent, dataContent, list, counter, size, 1));
                                } catch (Exception e) {
                                    Log.e("UserContent", "An error occurred", e);
                                    // In this mode a lookup that fails to start is counted here
                                    // instead of through VoteLoadListener. If it was the last
                                    // outstanding lookup, the page is appended here too. After
                                    // each appended item, a null entry follows whenever the
                                    // content size is a multiple of pageSize; for example, with
                                    // pageSize 10, appending the tenth item adds a null as the
                                    // eleventh entry.
                                    counter.getAndIncrement();
                                    if (size == counter.get()) {
                                        for (int i = 0; i < list.size(); i++) {
                                            fUserContent.viewModel.content.add(list.get(i));
                                            com.google.android.gms.internal.ads.d_2.x(fUserContent.viewModel.content, 1, fUserContent.adapter);
                                            if (fUserContent.viewModel.content.size() % fUserContent.pageSize == 0) {
                                                fUserContent.viewModel.content.add(null);
                                                com.google.android.gms.internal.ads.d_2.x(fUserContent.viewModel.content, 1, fUserContent.adapter);
                                            }
                                        }
                                        fUserContent.viewModel.hasMore = false;
                                    }
                                }
                            }
                            return;
                        }
                        // An empty follow-up page ends paging and shows a long snackbar on the
                        // activity's drawer layout.
                        fUserContent.viewModel.hasMore = false;
                        DrawerLayout mDrawer = (DrawerLayout) fUserContent.activity.binding.drawerLayout;
                        Snackbar.make(mDrawer, StringResourceIds.bottom_switch_to_popular, Snackbar.LENGTH_LONG).show();
                    } else {
                        // A failed follow-up query also ends paging, without any message.
                        fUserContent.viewModel.hasMore = false;
                    }
                }
            }
        }
    }
}
