package callbacks;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.CommentsFragment;
import app.profile.ProfileCommentsFragment;

/**
 * Pull-to-refresh of the profile lists: kind 14 reloads the user's comments
 * (ProfileCommentsFragment), kind 16 the notifications of the selected category (CommentsFragment).
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Object owner;
    public final int kind;

    public RefreshListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        if (kind == 14) {
            ProfileCommentsFragment fragment = (ProfileCommentsFragment) owner;
            fragment.binding.errorStub.setVisibility(View.GONE);
            fragment.loadComments();
            fragment.binding.swipeRefreshLayout.setRefreshing(false);
        } else {
            CommentsFragment fragment = (CommentsFragment) owner;
            if (fragment.binding.secondaryButton.isChecked()) {
                fragment.loadReplies();
            } else {
                fragment.loadComments();
            }
            fragment.binding.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
