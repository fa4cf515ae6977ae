/*
 * Handles the result of a Firestore query for a category's questions. It turns each returned
 * document into a DataContent, starts image preloads for it, and starts a per-user lookup in that
 * question's "votes" subcollection. Every lookup of a batch gets a ContentVoteListener that shares
 * one list, one AtomicInteger counter and the batch size with the others. Whichever completion
 * brings the counter up to the size appends the batch to the fragment's view model and adapter.
 * The two modes differ in the vote-listener mode they pass on and in how empty, failed and thrown
 * results update the fragment's loading flags and views.
 */
package app.addquestion;

import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;

import listeners.ErrorListener;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.CategoryViewModel;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent;
import com.LorvoTia.WouldYouRather.QuestionAdapter2;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.internal.ads.d_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.auth.FirebaseUser;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

public final class CategoryContentLoadListener implements OnCompleteListener<QuerySnapshot> {
    /**
     * Selects the branch in onComplete. With 0, the vote listeners only append and clear
     * isLoadingMore. With any other value, they also hide the loading indicator, disable
     * nextButton, clear isLoadingContent and load an ad.
     */
    public final int mode;
    public final FragmentCategoryContent fragment;

    public CategoryContentLoadListener(FragmentCategoryContent fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FragmentCategoryContent fragmentCategoryContent = this.fragment;
                // A result that arrives after the activity is finishing or destroyed, or after the
                // fragment's binding is cleared, is dropped without changing any flag or view.
                if (!fragmentCategoryContent.activity.isFinishing() && !fragmentCategoryContent.activity.isDestroyed() && fragmentCategoryContent.binding != null) {
                    if (task.isSuccessful()) {
                        if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                            // The timestamp and question_id come from the document that
                            // AppUtils.getFromEnd picks from the result's documents. Firestore's
                            // getters return null for a missing field, so a missing field stores
                            // null on the view model.
                            DocumentSnapshot documentData = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, ((QuerySnapshot) task.getResult()).getDocuments());
                            fragmentCategoryContent.viewModel.timestampSnapshot = documentData.getTimestamp("timestamp");
                            fragmentCategoryContent.viewModel.questionIdSnapshot = documentData.getString("question_id");
                            FirebaseUser authUser = fragmentCategoryContent.activity.user;
                            String userId = authUser != null ? authUser.getUid() : "";
                            // This is the number of vote lookups the batch expects. The shared
                            // counter must reach exactly this value before anything is appended,
                            // so it is taken from the same snapshot that is iterated.
                            int size = ((QuerySnapshot) task.getResult()).size();
                            AtomicInteger atomicInteger = new AtomicInteger();
                            // Items are added here in query order before their lookups finish, so
                            // the appended batch keeps query order whatever order the lookups
                            // complete in.
                            ArrayList arrayList = new ArrayList();
                            Iterator iterator = ((QuerySnapshot) task.getResult()).iterator();
                            while (true) {
                                Iterator documentIterator = iterator;
                                if (!documentIterator.hasNext()) {
                                    return;
                                }
                                QueryDocumentSnapshot document = (QueryDocumentSnapshot) documentIterator.next();
                                DataContent dataContent = (DataContent) document.toObject(DataContent.class);
                                fragmentCategoryContent.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                                // Preloading depends on the item. Type 2 with image status 2
                                // preloads the question image, any other type with status 2
                                // preloads the choice images, and other statuses preload only the
                                // profile photo.
                                if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                    fragmentCategoryContent.activity.preloadQuestionImage(dataContent.getQuestion_id());
                                } else if (dataContent.getQuestion_image_status() == 2) {
                                    fragmentCategoryContent.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                                }
                                arrayList.add(dataContent);
                                try {
                                    // Uses mode 1 of ContentVoteListener, which appends and clears
                                    // isLoadingMore only. The complete listener also runs when the
                                    // lookup fails, so failures still advance the shared counter.
                                    fragmentCategoryContent.activity.firestore.collection("questions").document(document.getId()).collection("votes").document(userId).get().addOnFailureListener(new ErrorListener(1)).addOnCompleteListener(new ContentVoteListener(fragmentCategoryContent, dataContent, arrayList, atomicInteger, size, 1));
                                } catch (Exception e) {
                                    Log.e("CategoryContent", "An error occurred", e);
                                    // A lookup that cannot be started is counted as done here. If
                                    // that brings the counter to size, the same append loop the
                                    // vote listener runs is repeated inline.
                                    atomicInteger.getAndIncrement();
                                    if (size == atomicInteger.get()) {
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            fragmentCategoryContent.viewModel.contentList.add((DataContent) arrayList.get(i));
                                            QuestionAdapter2 adapter = fragmentCategoryContent.adapter;
                                            ArrayList contentList = fragmentCategoryContent.viewModel.contentList;
                                            d_2.x(contentList, 1, adapter);
                                            // A null entry is appended whenever the list size
                                            // becomes a multiple of pageSize. With pageSize 5 and
                                            // 3 existing entries, two items bring it to 5, the
                                            // null makes 6, and the next null follows at 10.
                                            if (fragmentCategoryContent.viewModel.contentList.size() % fragmentCategoryContent.pageSize == 0) {
                                                fragmentCategoryContent.viewModel.contentList.add(null);
                                                QuestionAdapter2 slotAdapter = fragmentCategoryContent.adapter;
                                                ArrayList slotList = fragmentCategoryContent.viewModel.contentList;
                                                d_2.x(slotList, 1, slotAdapter);
                                            }
                                        }
                                        fragmentCategoryContent.viewModel.isLoadingMore = false;
                                    }
                                }
                            }
                        } else {
                            // An empty result clears isLoadingMore and shows a long snackbar with
                            // bottom_switch_to_popular on the activity's drawer layout.
                            fragmentCategoryContent.viewModel.isLoadingMore = false;
                            DrawerLayout drawerLayout = (DrawerLayout) fragmentCategoryContent.activity.binding.drawerLayout;
                            Snackbar.make(drawerLayout, StringResourceIds.bottom_switch_to_popular, Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        fragmentCategoryContent.viewModel.isLoadingMore = false;
                    }
                }
                return;
            }
            default: {
                // Follows the same flow as mode 0 up to the vote lookups. Here they use
                // ContentVoteListener mode 0, and a lookup that cannot be started is passed to
                // such a listener as a failed task.
                FragmentCategoryContent fragmentCategoryContent = this.fragment;
                if (!fragmentCategoryContent.activity.isFinishing() && !fragmentCategoryContent.activity.isDestroyed() && fragmentCategoryContent.binding != null) {
                    if (task.isSuccessful()) {
                        if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                            DocumentSnapshot documentData = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, ((QuerySnapshot) task.getResult()).getDocuments());
                            fragmentCategoryContent.viewModel.timestampSnapshot = documentData.getTimestamp("timestamp");
                            fragmentCategoryContent.viewModel.questionIdSnapshot = documentData.getString("question_id");
                            FirebaseUser authUser = fragmentCategoryContent.activity.user;
                            String userId = authUser != null ? authUser.getUid() : "";
                            int size = ((QuerySnapshot) task.getResult()).size();
                            AtomicInteger atomicInteger = new AtomicInteger();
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
                                fragmentCategoryContent.activity.preloadUserProfilePhoto(dataContent.getUser_id());
                                if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                    fragmentCategoryContent.activity.preloadQuestionImage(dataContent.getQuestion_id());
                                } else if (dataContent.getQuestion_image_status() == 2) {
                                    fragmentCategoryContent.activity.preloadQuestionChoiceImages(dataContent.getQuestion_id());
                                }
                                arrayList.add(dataContent);
                                // If starting a lookup throws, it is passed on as a failed vote
                                // result, so it still counts toward the first page.
                                try {
                                    fragmentCategoryContent.activity.firestore.collection("questions").document(document.getId()).collection("votes").document(userId).get().addOnFailureListener(new ErrorListener(1)).addOnCompleteListener(new ContentVoteListener(fragmentCategoryContent, dataContent, arrayList, atomicInteger, size, 0));
                                } catch (Exception e) {
                                    Log.e("CategoryContent", "An error occurred", e);
                                    new ContentVoteListener(fragmentCategoryContent, dataContent, arrayList, atomicInteger, size, 0).onComplete(Tasks.forException(e));
                                }
                            }
                        } else {
                            // An empty result hides the loading indicator and shows the stub. A
                            // ViewStub still attached to a parent has not been inflated. Once
                            // inflated, it removes itself from the hierarchy, so it is made
                            // visible instead.
                            fragmentCategoryContent.binding.loadingIndicator.setVisibility(4);
                            if (fragmentCategoryContent.binding.stub.getParent() != null) {
                                fragmentCategoryContent.binding.stub.inflate();
                            } else {
                                fragmentCategoryContent.binding.stub.setVisibility(0);
                            }
                            // This reverses what the completing vote listener in mode 0 does:
                            // isLoadingContent becomes true and nextButton is enabled.
                            fragmentCategoryContent.viewModel.isLoadingContent = true;
                            fragmentCategoryContent.binding.nextButton.setEnabled(true);
                            fragmentCategoryContent.viewModel.isLoadingMore = false;
                        }
                    } else {
                        // A failed query sets isLoadingContent and clears isLoadingMore without
                        // touching any view.
                        CategoryViewModel categoryViewModel = fragmentCategoryContent.viewModel;
                        categoryViewModel.isLoadingContent = true;
                        categoryViewModel.isLoadingMore = false;
                    }
                }
                return;
            }
        }
    }
}
