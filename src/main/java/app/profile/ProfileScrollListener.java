package app.profile;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages in more rows of a profile list once it is scrolled near its end. Kind 7 is the user's
 * comments (ProfileCommentsFragment), kind 8 the user's questions (ProfileQuestionsFragment).
 */
public final class ProfileScrollListener extends RecyclerView.OnScrollListener {

    /** Rows fetched per page after the first. */
    public static final int PAGE_SIZE = 4;

    public final Object owner;
    public final int kind;

    public ProfileScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || dy <= 0) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        if (kind == 7) {
            ProfileCommentsFragment fragment = (ProfileCommentsFragment) owner;
            if (!fragment.viewModel.loadingLocked && last >= fragment.viewModel.comments.size() - 2) {
                fragment.viewModel.loadingLocked = true;
                fragment.loadMoreComments(PAGE_SIZE);
            }
        } else {
            ProfileQuestionsFragment fragment = (ProfileQuestionsFragment) owner;
            if (!fragment.viewModel.loading && last >= fragment.viewModel.content.size() - 2) {
                fragment.viewModel.loading = true;
                fragment.loadQuestionsAfter(PAGE_SIZE, fragment.activity.sharedPreferences.getBoolean("profile_questions_category_time", true));
            }
        }
    }
}
