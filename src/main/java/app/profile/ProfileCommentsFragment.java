/*
 * Lists the signed-in user's comments from every question_comments collection, newest first, with
 * a first page of eight and with pull-to-refresh, error and empty states. The list and the paging
 * cursor (timestamp and comment id) live in a view model scoped to the parent profile fragment, so
 * they outlast this fragment's view; onViewCreated loads the first page only when that list is
 * empty. loadComments resets the list and cursor and requests page one, while loadMoreComments
 * continues after the cursor, and both hand their results to CommentTaskCallback. The remove
 * dialogs pass ids and list positions to the delete listeners, and onStop copies the state into
 * the view model's savedState.
 */
package app.profile;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.CommentsHost;
import com.LorvoTia.WouldYouRather.CommentsViewModel;
import com.LorvoTia.WouldYouRather.ContentFeedAdapter;
import com.LorvoTia.WouldYouRather.DismissDialogListener;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile;
import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.LorvoTia.WouldYouRather.ViewIdConstants;

import app.databinding.ListContentBinding;
import app.model.Comment;

/* Import of the AppCompat internals left out below (README).
import alerts.AlertParams;
*/
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.firestore.Query;
import callbacks.RefreshListener;
import layouts.ContentBinding;
import listeners.ErrorListener;

public class ProfileCommentsFragment extends Fragment implements CommentsHost {

    // Constants
    private static final String TAG = "ProfileComments";
    /**
     * This is the size of the first page only; later pages use the size passed to
     * loadMoreComments.
     */
    private static final int COMMENT_PAGING_LIMIT = 8;

    // Variables
    public ActivityMain activity;
    /**
     * Obtained in onCreateView from the parent fragment's scope, so the comment list and cursor
     * belong to that scope rather than to this view.
     */
    public CommentsViewModel viewModel;
    public FragmentUserProfile userProfileFragment;
    /**
     * Null before onCreateView and after onDestroyView; code that touches views must run between
     * the two.
     */
    public ListContentBinding binding;
    public ContentFeedAdapter adapter;
    /**
     * Holds the inflated error layout because its ViewStub can be inflated only once. It is
     * cleared in onDestroyView so the next view inflates its own stub.
     */
    public View errorView; //Remember error state

    //Called by the adapter to change the comment count of an item
    @Override
    public final void updateCommentCount(int position, int countChange) {
        // Adds countChange to the stored count of the item at position (for example, 5 comments
        // with countChange -1 gives 4), then refreshes that row with the Comment field named i as
        // the payload. Any exception, such as a position outside the list, is logged and not
        // rethrown.
        try {
            //Update comments
            viewModel.comments.get(position).setComments(viewModel.comments.get(position).getComments() + countChange);
            adapter.notifyItemChanged(position, Comment.class.getDeclaredField("i"));
        } catch (Exception e) {
            //Log error
            Log.e(TAG, "An error occurred", e);
        }
    }

    //Initial load of comments from server
    public final void loadComments() {
        // Without a signed-in user no query runs, and the not-logged-in error state is shown
        // instead.
        if (activity.user == null) {
            //Hide progress
            binding.progressBar.setVisibility(View.INVISIBLE);
            showErrorState(false);
            return;
        }
        //Hide error view, show progress
        binding.errorStub.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        //Clear comments
        binding.recyclerView.clearOnScrollListeners();
        // The old size is read before clear() so the adapter is told how many rows were removed;
        // an empty list skips the notification.
        if (!viewModel.comments.isEmpty()) {
            int size = viewModel.comments.size();
            viewModel.comments.clear();
            adapter.notifyItemRangeRemoved(0, size);
        }
        //Reset paging cursor
        viewModel.timestamp = null;
        // Until the cursor is set again, loadMoreComments only unlocks loading. The query matches
        // user_id to the signed-in user's uid across all question_comments collections, newest
        // timestamp first, and completes in CommentTaskCallback mode 0.
        viewModel.commentId = null;
        //Get new data, 2 is the sort direction code
        activity.firestore.collectionGroup("question_comments")
                .whereEqualTo("user_id", activity.user.getUid())
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .limit(COMMENT_PAGING_LIMIT)
                .get()
                .addOnFailureListener(new ErrorListener(1))
                .addOnCompleteListener(new CommentTaskCallback(this, 0));
    }

    //Load the next page of comments
    public final void loadMoreComments(int paging) {
        // Continues the same query after the saved cursor. comment_id is a second sort key, and
        // startAfter takes the timestamp and comment id in the order of the two orderBy calls. It
        // fetches up to paging documents, which are handled by CommentTaskCallback mode 2.
        if(activity.user == null) {
            //Hide progress
            binding.progressBar.setVisibility(View.INVISIBLE);
            showErrorState(false);
            return;
        }
        //No paging cursor, unlock loading
        if (viewModel.timestamp == null || viewModel.commentId == null) {
            // Without a cursor there is nothing to continue from, so the lock is released and no
            // request is made.
            viewModel.loadingLocked = false;
        } else {
            //Get comments after the cursor
            activity.firestore.collectionGroup("question_comments")
                    .whereEqualTo("user_id", activity.user.getUid())
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .orderBy("comment_id")
                    .startAfter(viewModel.timestamp,viewModel.commentId)
                    .limit(paging)
                    .get()
                    .addOnFailureListener(new ErrorListener(1))
                    .addOnCompleteListener(new CommentTaskCallback(this, 2));
        }
    }

    //Show remove dialog
    public final void showRemoveCommentDialog(int commentPos, String questionId, String commentId) {
        // The positive button deletes through CommentDeleteClickListener using the question id,
        // the comment id and the row position. The negative button only gets a
        // DismissDialogListener.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, StyleIds.MaterialAlertDialogStyle);
        String title = getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogTitle);
        builder.setTitle(title);
        builder.setMessage(getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogText));
        /* AppCompat's own AlertDialog.Builder setTitle/setMessage bodies (the AlertParams fields), inlined: replaced by the two calls above, left out of the build (README).
        AlertParams params = (AlertParams) builder.alertParams;
        params.title = title;
        params.message = getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogText);
        */
        builder.setPositiveButton(getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogPositive), new CommentDeleteClickListener(this, questionId, commentId,commentPos));
        builder.setNegativeButton(getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogNegative), new DismissDialogListener(1));
        builder.show();
    }

    //Show remove reply dialog
    public final void showRemoveReplyDialog(int replyPos, String questionId, String commentId, String replyId) {
        // Uses the same title and text as the comment dialog; only the positive listener differs,
        // and it also takes the reply id.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, StyleIds.MaterialAlertDialogStyle);
        String title = getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogTitle);
        builder.setTitle(title);
        builder.setMessage(getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogText));
        /* AppCompat's own AlertDialog.Builder setTitle/setMessage bodies (the AlertParams fields), inlined: replaced by the two calls above, left out of the build (README).
        AlertParams params = (AlertParams) builder.alertParams;
        params.title = title;
        params.message = getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogText);
        */
        builder.setPositiveButton(getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogPositive), new ReplyDeleteClickListener(this, questionId, commentId, replyId,replyPos));
        builder.setNegativeButton(getString(com.LorvoTia.WouldYouRather.StringResourceIds.commentRemoveDialogNegative), new DismissDialogListener(1));
        builder.show();
    }

    //Show error state
    public final void showErrorState(boolean isServerError) {
        //Inflate view if needed
        if(errorView == null) {
            // Inflated on the first call only; later calls reuse the kept view and just rebind it.
            errorView = binding.errorStub.inflate();
        }
        //Get access to views
        ContentBinding view = ContentBinding.bind(errorView);
        ((ImageView) view.icon).setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_error,null));
        TextView errorTitle = (TextView) view.title;
        TextView errorButton = (TextView) view.button;
        // A server error keeps the button's text and makes it retry through ReloadClickListener
        // mode 0. With no user, the text becomes close and mode 1 is used.
        if(isServerError) {
            errorTitle.setText(getString(StringResourceIds.error_text));
            errorButton.setOnClickListener(new ReloadClickListener(this, 0));
        } else {
            errorTitle.setText(getString(StringResourceIds.profile_profile_not_logged_in));
            errorButton.setText(getString(StringResourceIds.error_close));
            errorButton.setOnClickListener(new ReloadClickListener(this, 1));
        }
        //Visibility
        binding.errorStub.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned on together with the error view, while onViewCreated leaves it
        // off until a list exists.
        binding.swipeRefreshLayout.setEnabled(true);
    }

    //Called before onCreateView
    @Override
    public final void onAttach(@NonNull Context context) {
        // getActivity() must be an ActivityMain and the parent must be a FragmentUserProfile, or
        // the casts below throw ClassCastException.
        super.onAttach(context);
        //Get main activity
        activity = (ActivityMain) getActivity();
        //Get parent fragment
        userProfileFragment = (FragmentUserProfile) getParentFragment();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View model
        viewModel = new ViewModelProvider(userProfileFragment).get(CommentsViewModel.class);
        //Inflate view and bind its children
        View commentView = inflater.inflate(LayoutIds.fragment_user_profile_comments, container, false);
        // Each child is looked up by id in turn, and id is updated before every lookup, so when
        // one is missing id still names it for the exception message. All five children must exist
        // before the binding is built.
        int id = ViewIdConstants.progressBarProfileComments;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(commentView, id);
        if (progressBar != null) {
            id = ViewIdConstants.recyclerViewProfileComments;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(commentView, id);
            if (recyclerView != null) {
                id = ViewIdConstants.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(commentView, id);
                if (swipeRefreshLayout != null) {
                    id = ViewIdConstants.viewStubError;
                    ViewStub errorStub = (ViewStub) ViewBindings.findChildViewById(commentView, id);
                    if (errorStub != null) {
                        id = ViewIdConstants.viewStubProfileCommentsNoComments;
                        ViewStub noCommentsStub = (ViewStub) ViewBindings.findChildViewById(commentView, id);
                        if (noCommentsStub != null) {
                            // The layout's root must be a FrameLayout; it becomes the binding's
                            // root view.
                            FrameLayout root = (FrameLayout) commentView;
                            binding = new ListContentBinding(root, progressBar, recyclerView, swipeRefreshLayout, errorStub, noCommentsStub);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: "
                .concat(commentView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        //Remove view reference / memory leaks
        adapter = null;
        errorView = null;
        //Clear views / memory leaks
        binding.recyclerView.removeAllViews();
        binding.rootView.removeAllViews();
        // After this, binding stays null until onCreateView runs again.
        binding = null;
    }

    @Override
    public final void onResume() {
        // Set on every resume, so the activity points at whichever of its fragments resumed last.
        super.onResume();
        //Set host on main activity
        activity.currentFragment = this;
    }

    @Override
    public final void onStop() {
        // Each stop overwrites the saved list, cursor, user name and lock flag under fixed keys,
        // so any code that reads savedState must use the same key strings.
        super.onStop();
        //Save view model data
        viewModel.savedState.set("ARRAY_LIST_PROFILE_COMMENTS", viewModel.comments);
        viewModel.savedState.set("DOCUMENT_SNAPSHOT_TIMESTAMP",viewModel.timestamp);
        viewModel.savedState.set("DOCUMENT_SNAPSHOT_COMMENT_ID", viewModel.commentId);
        viewModel.savedState.set("USER_NAME",viewModel.userName);
        viewModel.savedState.set("LOCK_LOADING_COMMENTS",viewModel.loadingLocked);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Recycler view / Adapter / RecyclerView
        adapter = new ContentFeedAdapter(viewModel.comments, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        //Refresh for Recyclerview
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this, 14));
        //Update name
        viewModel.userName = userProfileFragment.userName;
        // A list that survived in the view model is shown as it is, with refresh enabled. Only a
        // null or empty list triggers a fresh first page.
        if(viewModel.comments == null || viewModel.comments.isEmpty()) {
            //Load comments at first run
            loadComments();
        } else {
            binding.swipeRefreshLayout.setEnabled(true);
        }
    }
}
