/*
 * Shows the signed-in user's comment feed in one of two categories: comments left on the user's
 * questions, or comments replying to the user. Two toggle buttons choose the category. The feed
 * list, the paging cursor (timestamp, documentId) and a loading flag live in a
 * NotificationsViewModel scoped to the parent FragmentUserProfile, so they outlive this fragment's
 * view. loadComments and loadReplies reset that state and request a first page, which separate
 * listener classes append to the list. showError ends a load with the error stub instead, and
 * onStop copies the state into the view model's savedState.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.ButtonListContentBinding;
import layouts.ContentBinding;
import app.model.Comment;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.ContentFeedAdapter;
import com.LorvoTia.WouldYouRather.CommentsHost;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile;
import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.NotificationsViewModel;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.ViewIdConstants;
import com.google.android.material.button.MaterialButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.firestore.Query;
import listeners.ErrorListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import com.LorvoTia.WouldYouRather.PullRefreshListener;

public class CommentsFragment extends Fragment implements CommentsHost
{
    /**
     * Built over viewModel.notifications in onViewCreated and nulled in onDestroyView, so code
     * running after the view is gone must not rely on it.
     */
    public ContentFeedAdapter adapter;
    /**
     * Holds the feed list, the paging cursor and the loading flag; each load sets the flag before
     * querying, and the code that ends a load clears it.
     */
    public NotificationsViewModel viewModel;
    public FragmentUserProfile profileFragment;
    /**
     * Null from onDestroyView until the next onCreateView; NotificationLoadListener tests it to
     * drop results that arrive for a destroyed view.
     */
    public ButtonListContentBinding binding;
    public ActivityMain activity;
    /**
     * Inflated error layout, kept because a ViewStub can be inflated only once; reset in
     * onDestroyView so a new view inflates its own.
     */
    public View errorView;
    public Context context;

    /**
     * Locks both category buttons during a load, so the category cannot switch while a query for
     * the other one is in flight.
     */
    public final void setControlsEnabled(boolean enable)
    {
        binding.secondaryButton.setEnabled(enable);
        binding.primaryButton.setEnabled(enable);
    }

    /**
     * Restarts the comments feed: clears the list and cursor, shows progress and requests the
     * newest 8 comments under the signed-in user's questions; CommentLoadListener receives the
     * result.
     */
    public final void loadComments()
    {
        // When signed out, shows the not-signed-in error instead of querying, because the query
        // needs the user id.
        if (activity.user == null)
        {
            showError(false);

            return;
        }
        else if (viewModel.loading)
        {
            return;
        }

        // Once the stub has been inflated, setVisibility on the stub is passed to the inflated
        // view, so this hides an earlier error.
        binding.errorStub.setVisibility(View.GONE);
        viewModel.loading = true;
        setControlsEnabled(false);
        binding.emptyStub.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // Drops the paging listener of the previous feed, so scrolling cannot request further
        // pages of the old query during this reload.
        binding.recyclerView.clearOnScrollListeners();

        // Clears the list and reports the removed range, so the adapter's count matches the shared
        // list; for example, 5 items gives notifyItemRangeRemoved(0, 5).
        if (!viewModel.notifications.isEmpty())
        {
            int size = viewModel.notifications.size();
            viewModel.notifications.clear();
            adapter.notifyItemRangeRemoved(0, size);
        }

        // With no cursor, NotificationScrollListener skips paging until a first-page handler sets
        // a new one.
        viewModel.timestamp = null;
        viewModel.documentId = null;

        // A collection group query spans every question_comments subcollection; here it is
        // filtered to comments on this user's questions and sorted newest first.
        activity.firestore.collectionGroup("question_comments").whereEqualTo("question_user_id", activity.user.getUid())
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(8L)
            .get()
            .addOnFailureListener(new ErrorListener(1))
            .addOnCompleteListener(new CommentLoadListener(this, 0));
    }

    /**
     * Same reset sequence as loadComments, but the feed is comments whose replying_to_user_id is
     * the signed-in user, with 6 on the first page.
     */
    public final void loadReplies()
    {
        if (activity.user == null)
        {
            showError(false);

            return;
        }
        else if (viewModel.loading)
        {
            return;
        }

        binding.errorStub.setVisibility(View.GONE);
        viewModel.loading = true;
        setControlsEnabled(false);
        binding.emptyStub.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.clearOnScrollListeners();

        if (!viewModel.notifications.isEmpty())
        {
            int size = viewModel.notifications.size();
            viewModel.notifications.clear();
            adapter.notifyItemRangeRemoved(0, size);
        }

        viewModel.timestamp = null;
        viewModel.documentId = null;

        Query query = activity.firestore.collectionGroup("question_comments")
            .whereEqualTo("replying_to_user_id", activity.user.getUid())
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(6L);

        // A new counter, size and list are made for each load and handed to RepliesLoadListener,
        // so nothing carries over between separate loads.
        final AtomicInteger count = new AtomicInteger();
        final AtomicInteger size = new AtomicInteger();
        final ArrayList<Comment> list = new ArrayList<>();

        query.get()
            .addOnFailureListener(new ErrorListener(1))
            .addOnCompleteListener(new RepliesLoadListener(this, list, count, size, 2));
    }

    /**
     * Ends the current load by showing the error stub. isSignedIn true shows the loading-problem
     * message; false shows the not-signed-in message with a close label. Each case gets its own
     * ActionClickListener mode.
     */
    public final void showError(boolean isSignedIn)
    {
        binding.progressBar.setVisibility(View.INVISIBLE);

        // Inflates only on first use, because inflating the same ViewStub again throws.
        if (errorView == null)
        {
            errorView = binding.errorStub.inflate();
        }

        ContentBinding errorBinding = ContentBinding.bind(errorView);

        ((ImageView) errorBinding.icon).setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.ic_error, null));

        if (isSignedIn)
        {
            ((TextView) errorBinding.message).setText(getString(StringResourceIds.profileNotificationsProblemLoading));
            ((TextView) errorBinding.actionButton).setOnClickListener(new ActionClickListener(this, 0));
        }
        else
        {
            ((TextView) errorBinding.message).setText(getString(StringResourceIds.profile_profile_not_logged_in));
            ((TextView) errorBinding.actionButton).setText(getString(StringResourceIds.error_close));
            ((TextView) errorBinding.actionButton).setOnClickListener(new ActionClickListener(this, 1));
        }

        // Runs the same closing steps as a successful load: parent marked loaded, pull-to-refresh
        // enabled, loading flag released and buttons re-enabled, so the user can act again.
        binding.errorStub.setVisibility(View.VISIBLE);
        profileFragment.loaded = true;
        binding.swipeRefreshLayout.setEnabled(true);
        viewModel.loading = false;
        setControlsEnabled(true);
    }

    /**
     * Required by CommentsHost; this feed keeps no comment counts, so the method does nothing.
     */
    @Override
    public final void updateCommentCount(int position, int delta)
    {
    }

    @Override
    public final void onAttach(@NonNull Context c)
    {
        super.onAttach(c);

        context = c;
        activity = (ActivityMain) getActivity();
        profileFragment = (FragmentUserProfile) getParentFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Scoped to the parent fragment, so the feed and cursor survive this view being destroyed
        // and are reused when it is recreated.
        viewModel = new ViewModelProvider(profileFragment).get(NotificationsViewModel.class);
        View view = inflater.inflate(LayoutIds.fragment_user_profile_notifications, container, false);
        // Each lookup first stores its id in id, so if a required view is missing, the exception
        // at the end names that view.
        int id = ViewIdConstants.materialButtonComments;
        View rootView;

        {
            MaterialButton materialButtonComments = ViewBindings.findChildViewById(view, id);

            if (materialButtonComments != null)
            {
                id = ViewIdConstants.materialButtonReplies;
                MaterialButton materialButtonReplies = ViewBindings.findChildViewById(view, id);

                if (materialButtonReplies != null)
                {
                    id = ViewIdConstants.progressBarProfileNotifications;
                    ProgressBar progressBarProfileNotifications = ViewBindings.findChildViewById(view, id);

                    if (progressBarProfileNotifications != null)
                    {
                        id = ViewIdConstants.recyclerViewProfileNotifications;
                        RecyclerView recyclerViewProfileNotifications = ViewBindings.findChildViewById(view, id);

                        if (recyclerViewProfileNotifications != null)
                        {
                            id = ViewIdConstants.swipeRefreshLayout;
                            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);

                            if (swipeRefreshLayout != null)
                            {
                                id = ViewIdConstants.viewStubError;
                                ViewStub viewStubError = ViewBindings.findChildViewById(view, id);

                                if (viewStubError != null)
                                {
                                    id = ViewIdConstants.viewStubProfileNotificationsNoNotifications;
                                    ViewStub viewStubProfileNotificationsNotifications = ViewBindings.findChildViewById(view, id);

                                    if (viewStubProfileNotificationsNotifications != null)
                                    {
                                        // The layout's root must be a CoordinatorLayout, or this
                                        // cast throws.
                                        rootView = view;
                                        binding = new ButtonListContentBinding((CoordinatorLayout) rootView, materialButtonComments, materialButtonReplies,
                                            progressBarProfileNotifications, recyclerViewProfileNotifications, swipeRefreshLayout, viewStubProfileNotificationsNotifications,
                                            viewStubError);

                                        return rootView;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required child view is missing from the inflated layout.
        String missingId = "Missing required view with ID: ";
        missingId = missingId.concat(view.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // The toggle state is saved only when the parent supplied no category, so a category set
        // through profileFragment does not overwrite the stored choice.
        if (profileFragment.notificationCategory == null)
        {
            activity.sharedPreferences.edit().putBoolean("profile_notifications_category_replies", binding.secondaryButton.isChecked()).apply();
        }

        activity.notificationsVisible = false;
        // Releases view references; once binding is null, pending result listeners skip their UI
        // updates.
        adapter = null;
        errorView = null;
        binding.recyclerView.removeAllViews();
        binding.rootView.removeAllViews();
        binding = null;
    }


    @Override
    public final void onResume()
    {
        super.onResume();

        // Registers this fragment as the activity's current one each time it resumes.
        activity.currentFragment = this;
    }


    @Override
    public final void onStop()
    {
        super.onStop();

        // Copies the feed, the cursor and the loading flag into savedState under fixed keys; the
        // flag is stored as true if a query was still running.
        viewModel.savedState.set("ARRAY_LIST_PROFILE_NOTIFICATIONS", viewModel.notifications);
        viewModel.savedState.set("DOCUMENT_SNAPSHOT_TIMESTAMP", viewModel.timestamp);
        viewModel.savedState.set("COMMENT_SNAPSHOT_DOCUMENT_ID", viewModel.documentId);
        viewModel.savedState.set("LOCK_LOADING_NOTIFICATIONS", viewModel.loading);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The adapter wraps the view model's own list, so adding to that list and then calling a
        // notify method is how the screen updates.
        adapter = new ContentFeedAdapter(viewModel.notifications, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh stays off until a load ends or existing items are shown.
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setOnRefreshListener(new PullRefreshListener(this, 16));

        // A category passed through the parent takes precedence over the stored preference.
        // "CommentReplies" checks secondaryButton, which starts loadReplies below; any other value
        // checks primaryButton.
        if (profileFragment.notificationCategory != null)
        {
            binding.secondaryButton.setChecked(profileFragment.notificationCategory.equals("CommentReplies"));
            binding.primaryButton.setChecked(!(profileFragment.notificationCategory.equals("CommentReplies")));
        }
        else
        {
            // Uses the stored choice, which defaults to replies when nothing was saved;
            // primaryButton gets the inverse, so exactly one button starts checked.
            binding.secondaryButton.setChecked(activity.sharedPreferences.getBoolean("profile_notifications_category_replies", true));
            binding.primaryButton.setChecked(!activity.sharedPreferences.getBoolean("profile_notifications_category_replies", true));
        }

        // Existing items, for example after the view is recreated, are shown without a query;
        // otherwise the checked category's first page is loaded.
        if (viewModel.notifications != null && !viewModel.notifications.isEmpty())
        {
            binding.swipeRefreshLayout.setEnabled(true);
        }
        else
        {
            if (binding.secondaryButton.isChecked())
            {
                loadReplies();
            }
            else
            {
                loadComments();
            }

        }

        // The listeners are added after the initial setChecked calls, so setting up the first
        // selection does not trigger them.
        binding.primaryButton.addOnCheckedChangeListener(new CategoryToggleListener(this, 0));
        binding.secondaryButton.addOnCheckedChangeListener(new CategoryToggleListener(this, 1));
    }
}
