/*
 * Shows the signed-in user's own questions in a list that can be sorted two ways, newest first or
 * most voted, chosen with the primary and secondary buttons. The content, loading flag and page
 * cursor live in a ContentViewModel scoped to the parent fragment, so they outlive this fragment's
 * view, and onStop copies them into the view model's savedState. loadQuestions clears the list and
 * fetches the first eight questions, while loadQuestionsAfter fetches later pages after the stored
 * cursor; both hand their results to CommentsLoadListener. The chosen sort mode is written to
 * shared preferences when the view is destroyed and read back when it is created.
 */
package app.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ButtonListContentBinding;
import layouts.ContentBinding;
import listeners.ErrorListener;
import com.google.firebase.firestore.Query;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.ContentFeedAdapter;
import com.LorvoTia.WouldYouRather.ContentViewModel;
import com.LorvoTia.WouldYouRather.CommentsHost;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;

public class ProfileQuestionsFragment extends Fragment implements CommentsHost {

    /**
     * Null between onDestroyView and the next onCreateView.
     */
    public ButtonListContentBinding binding;
    public ActivityMain activity;
    public ContentFeedAdapter adapter;
    public FragmentUserProfile parentFragment;
    public ContentViewModel viewModel;
    /**
     * The error view inflated from errorStub, kept so the stub is inflated at most once per view.
     */
    public View errorView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity and parent fragment are cast to their concrete types, so this fragment
        // has to be added under a FragmentUserProfile inside ActivityMain.
        activity = (ActivityMain) getActivity();
        parentFragment = (FragmentUserProfile) getParentFragment();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping the view model to the parent fragment keeps the loaded questions when only this
        // view is recreated.
        viewModel = new ViewModelProvider(parentFragment).get(ContentViewModel.class);
        binding = ButtonListContentBinding.bind(inflater.inflate(LayoutIds.fragment_user_profile_content, container, false));
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The primary button's checked state is stored as the sort mode: true means newest first
        // and false means by votes.
        activity.sharedPreferences.edit().putBoolean("profile_questions_category_time",binding.primaryButton.isChecked()).apply();
        adapter = null;
        errorView = null;
        // Views are detached and the binding, adapter and error view references are dropped, so
        // nothing keeps the destroyed view alive.
        binding.recyclerView.removeAllViews();
        binding.getRoot().removeAllViews();
        binding = null;
    }

    @Override
    public final void onResume(){
        super.onResume();
        // Registers this fragment as the activity's current fragment each time it resumes.
        activity.currentFragment = this;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The list, loading flag, cursor fields and user name are copied into the view model's
        // savedState under fixed keys.
        viewModel.savedState.set("ARRAY_LIST_PROFILE_CONTENT",viewModel.content);
        viewModel.savedState.set("LOCK_LOADING", viewModel.loading);
        viewModel.savedState.set("DOCUMENT_SNAPSHOT_TIMESTAMP", viewModel.timestamp);
        viewModel.savedState.set("DOCUMENT_SNAPSHOT_QUESTION_ID", viewModel.questionId);
        viewModel.savedState.set("USER_NAME", viewModel.userName);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter wraps the view model's list directly, so any clear or append on that list
        // needs a matching notify call.
        adapter = new ContentFeedAdapter(viewModel.content, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // Pull-to-refresh stays off until content exists or an error is shown. A refresh reloads
        // using the stored sort mode rather than the buttons' current state.
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setOnRefreshListener(
                    () -> {
                        loadQuestions(activity.sharedPreferences.getBoolean("profile_questions_category_time",true));
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
            );

        // The buttons are set from the stored mode before their listeners are attached, so
        // restoring the state triggers no reload.
        binding.primaryButton.setChecked(activity.sharedPreferences.getBoolean("profile_questions_category_time",true));
        binding.secondaryButton.setChecked(!activity.sharedPreferences.getBoolean("profile_questions_category_time",true));

        // The secondary button gets CommentsToggleListener kind 0 and the primary button gets kind
        // 1.
        binding.secondaryButton.addOnCheckedChangeListener(new CommentsToggleListener(this, 0));
        binding.primaryButton.addOnCheckedChangeListener(new CommentsToggleListener(this, 1));

        // A retained non-empty list is shown as it is and only refresh is enabled; otherwise the
        // first page is requested.
        if (viewModel.content == null || viewModel.content.isEmpty())
            loadQuestions(activity.sharedPreferences.getBoolean("profile_questions_category_time",true));
        else
            binding.swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Starts a fresh first page: true orders by time only, and false orders by total votes and
     * then by time.
     */
    public final void loadQuestions(final boolean newestOfTheMonth){
        // Without a signed-in user, the not-logged-in error is shown and no query runs.
        if (activity.user == null){
            binding.progressBar.setVisibility(View.INVISIBLE);
            showErrorState(false);
        }
        else {
            // The loading flag blocks a second first-page request from starting while one is
            // marked as running.
            if (viewModel.loading){
                return;
            }
            binding.errorStub.setVisibility(View.GONE);
            viewModel.loading = true;
            setButtonsEnabled(false);
            binding.progressBar.setVisibility(View.VISIBLE);
            // Old scroll listeners are removed before the reload.
            binding.recyclerView.clearOnScrollListeners();
            // The list is cleared and the removal is announced with the old size, so 8 items give
            // notifyItemRangeRemoved(0, 8), before the cursor is reset.
            if (!viewModel.content.isEmpty()) {
                int size = viewModel.content.size();
                viewModel.content.clear();
                adapter.notifyItemRangeRemoved(0, size);
            }
            viewModel.timestamp = null;
            viewModel.questionId = null;
            Query query;
            Query baseQueryDate = activity.firestore.collection("questions")
                    .whereEqualTo("user_id", activity.user.getUid());
            // sorting by votes orders by total votes first, then by time
            if (!newestOfTheMonth){
                query =  baseQueryDate.orderBy("total_votes", Query.Direction.DESCENDING);
            } else {
                query = baseQueryDate;
            }
            // Both modes end with timestamp descending and a page size of 8; in vote mode, time
            // only orders questions whose totals are equal.
            query
                    .orderBy("timestamp", Query.Direction.DESCENDING)
                    .limit(8)
                    .get()
                    .addOnFailureListener(new ErrorListener(1))
                    .addOnCompleteListener(new CommentsLoadListener(this, 0));
        }
    }

    /**
     * Fetches up to limit more questions that come after the stored cursor.
     */
    public final void loadQuestionsAfter(int limit, boolean newestOfTheMonth){
        if (activity.user == null){
            binding.progressBar.setVisibility(View.INVISIBLE);
            showErrorState(false);
        }
        else {
            // Both timestamp and questionId must be set, even in vote mode, whose cursor is
            // totalVotes and timestamp. Otherwise the loading flag and buttons are released and
            // nothing is fetched.
            if (viewModel.timestamp != null && viewModel.questionId != null) {
                setButtonsEnabled(false);
                Query query;
                if (newestOfTheMonth) {
                    Query baseQueryDate = activity.firestore.collection("questions")
                            .whereEqualTo("user_id", activity.user.getUid())
                            .orderBy("timestamp", Query.Direction.DESCENDING)
                            .orderBy("question_id");
                    // In newest mode, ties on time are ordered by question_id, so startAfter(T,
                    // q7) resumes right after the item with time T and id q7.
                    query = baseQueryDate.startAfter(viewModel.timestamp, viewModel.questionId)
                            .limit(limit);
                } else {
                    Query baseQueryDate = activity.firestore.collection("questions")
                            .whereEqualTo("user_id", activity.user.getUid())
                            .orderBy("total_votes", Query.Direction.DESCENDING)
                            .orderBy("timestamp", Query.Direction.DESCENDING);
                    query = baseQueryDate.startAfter(viewModel.totalVotes, viewModel.timestamp)
                            .limit(limit);
                }
                query
                        .get()
                        .addOnFailureListener(new ErrorListener(1))
                        .addOnCompleteListener(
                                new CommentsLoadListener(this, 1)
                        );
            } else {
                viewModel.loading = false;
                setButtonsEnabled(true);
            }
        }
    }

    @Override
    public final void updateCommentCount(final int recyclerPosition, int delta) {
        try {
            viewModel.content.get(recyclerPosition)
                    .setComments(viewModel.content.get(recyclerPosition).getComments() + delta);
            adapter.notifyItemChanged(recyclerPosition, DataContent.class.getDeclaredField("f"));
        } catch (Exception e) {
            Log.e("ProfileQuestions", "An error occurred", e);
        }
    }

    /**
     * Disables both sort buttons while a request runs, so the mode cannot change in the middle of
     * a load.
     */
    public final void setButtonsEnabled(final boolean enabled) {
        binding.primaryButton.setEnabled(enabled);
        binding.secondaryButton.setEnabled(enabled);
    }

    /**
     * A ViewStub can only be inflated once, so the inflated view is cached in errorView and
     * rebound on later calls.
     */
    public final void showErrorState(final boolean error) {
        if (errorView == null) {
            errorView = binding.errorStub.inflate();
        }
        ContentBinding contentBinding = ContentBinding.bind(errorView);
        Drawable errorIcon = ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_error, null);
        ((ImageView) contentBinding.icon).setImageDrawable(errorIcon);
        // true shows the generic error with a retry that reloads using the stored mode; false
        // shows the not-logged-in text with a close button that navigates up.
        if (error){
            ((TextView) contentBinding.messageText).setText(getString(StringResourceIds.error_text));
            contentBinding.actionButton.setOnClickListener(v -> {
                        loadQuestions(activity.sharedPreferences.getBoolean("profile_questions_category_time",true));
                    }
            );
        } else {
            ((TextView) contentBinding.messageText).setText(getString(StringResourceIds.profile_profile_not_logged_in));
            ((TextView) contentBinding.actionButton).setText(getString(StringResourceIds.error_close));
            contentBinding.actionButton.setOnClickListener(v -> {
                activity.navController.navigateUp();
            });
        }
        // Refresh is enabled along with the error view, so pulling down can also retry.
        binding.errorStub.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setEnabled(true);
    }
}
