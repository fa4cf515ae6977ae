/*
 * Handles the result of a questions query for the profile questions list: mode 0 handles the first
 * page and any other mode handles later pages. Each successful page with documents appends them to
 * the view model's content list, notifies the adapter once per item, and stores the last
 * document's timestamp, question_id and total_votes on the view model as the cursor. Once a result
 * is handled, both modes clear the view model's loading flag and re-enable the buttons. The first
 * page also hides the progress bar and marks the parent fragment as loaded.
 */
package app.profile;

import android.view.View;
import android.widget.Toast;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.LorvoTia.WouldYouRather.PagingScrollListener;

public final class CommentsLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final int mode;
    public final ProfileQuestionsFragment owner;

    public CommentsLoadListener(ProfileQuestionsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // A result that arrives after the activity is finishing or destroyed, or after the view
        // binding was cleared, is dropped without touching any view or flag.
        if (owner.activity.isFinishing() || owner.activity.isDestroyed() || owner.binding == null) {
            return;
        }
        switch (mode) {
            case 0: {
                // Only a successful first page with documents reaches the scroll listener
                // registration below. A failure shows the server error view and then runs the same
                // cleanup as a success.
                if (task.isSuccessful()) {
                    // An empty first page shows the empty stub, unlocks loading and returns early.
                    if (task.getResult().isEmpty()) {
                        //Show empty text
                        if (owner.binding.emptyStub.getParent() != null) {
                            // A ViewStub can be inflated only once and is removed from its parent
                            // when it is. After that, getParent() is null and setVisibility is
                            // applied to the inflated view.
                            owner.binding.emptyStub.inflate();
                        } else {
                            owner.binding.emptyStub.setVisibility(View.VISIBLE);
                        }
                        //Hide progress
                        owner.binding.progressBar.setVisibility(View.INVISIBLE);
                        //Set has been active
                        owner.parentFragment.loaded = true;
                        //Unlock loading
                        owner.viewModel.loading = false;
                        //Set button states
                        owner.setButtonsEnabled(true);
                        return;
                    }
                    //Get last visible question
                    ArrayList<DocumentSnapshot> questionList = new ArrayList<>(task.getResult().getDocuments());
                    // The cursor values are read from the snapshot that AppUtils.getFromEnd
                    // returns for the whole document list.
                    DocumentSnapshot lastSnapshot = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, questionList);
                    //Save paging cursor
                    owner.viewModel.timestamp = lastSnapshot.getTimestamp("timestamp");
                    owner.viewModel.questionId = lastSnapshot.getString("question_id");
                    owner.viewModel.totalVotes = lastSnapshot.getLong("total_votes");
                    //Get questions from snapshot
                    for (QueryDocumentSnapshot snapshot : task.getResult()) {
                        // Each document is mapped to DataContent and appended at the end, so its
                        // index is size() - 1. For example, with 8 items already present, the new
                        // one is notified at index 8.
                        DataContent question = (DataContent) snapshot.toObject(DataContent.class);
                        owner.viewModel.content.add(question);
                        //Update adapter
                        owner.adapter.notifyItemInserted(owner.viewModel.content.size() - 1);
                    }
                    //Register list callback
                    owner.binding.recyclerView.addOnScrollListener(new PagingScrollListener(owner, 8));
                } else {
                    //Error something went wrong, show error view
                    owner.showErrorState(true);
                }
                //Hide progress
                owner.binding.progressBar.setVisibility(View.INVISIBLE);
                //Set has been active
                owner.parentFragment.loaded = true;
                //Unlock loading
                owner.viewModel.loading = false;
                //Set button states
                owner.setButtonsEnabled(true);
                return;
            }
            default: {
                // Later pages never show an error view: a failure only raises a short toast, and
                // an empty page adds nothing and leaves the cursor unchanged.
                if (task.isSuccessful()) {
                    if (!task.getResult().isEmpty()) {
                        //Get last visible question
                        ArrayList<DocumentSnapshot> questionList = new ArrayList<>(task.getResult().getDocuments());
                        // The cursor is overwritten with this page's values, replacing those of
                        // the previous page.
                        DocumentSnapshot lastSnapshot = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, questionList);
                        //Save paging cursor
                        owner.viewModel.timestamp = lastSnapshot.getTimestamp("timestamp");
                        owner.viewModel.questionId = lastSnapshot.getString("question_id");
                        owner.viewModel.totalVotes = lastSnapshot.getLong("total_votes");
                        //Get questions from snapshot
                        for (QueryDocumentSnapshot snapshot : task.getResult()) {
                            DataContent question = (DataContent) snapshot.toObject(DataContent.class);
                            owner.viewModel.content.add(question);
                            //Update adapter
                            owner.adapter.notifyItemInserted(owner.viewModel.content.size() - 1);
                        }
                    }
                } else {
                    Toast.makeText(owner.activity, StringResourceIds.error, Toast.LENGTH_SHORT).show();
                }
                //Unlock loading
                owner.viewModel.loading = false;
                //Set button states
                owner.setButtonsEnabled(true);
                // Here the empty text depends on the whole list rather than this page, so it
                // appears only when nothing has been loaded in total.
                if (owner.viewModel.content.isEmpty()) {
                    //Show empty text
                    if (owner.binding.emptyStub.getParent() != null) {
                        owner.binding.emptyStub.inflate();
                    } else {
                        owner.binding.emptyStub.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }
    }
}
