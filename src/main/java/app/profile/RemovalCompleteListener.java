/*
 * Finishes a Firestore delete for a profile list fragment, with the branch picked by mode. Modes 0
 * and 1, used for comment and reply deletes, handle ProfileCommentsFragment identically: on
 * success they remove the row at position, request more comments, and show the empty-state stub if
 * the list is now empty. Other modes do the same for ProfileQuestionsFragment content. Each branch
 * runs only while the activity is alive and the binding exists.
 */
package app.profile;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemovalCompleteListener implements OnCompleteListener {
    public final int mode;
    public final Fragment fragment;
    public final int position;

    /**
     * Arguments come in the order fragment, position, mode: i is the list index to remove and i2
     * picks the branch, as in new RemovalCompleteListener(f, position, 0).
     */
    public RemovalCompleteListener(Fragment fragment, int i, int i2) {
        this.mode = i2;
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                // This cast requires modes 0 and 1 to be given a ProfileCommentsFragment.
                ProfileCommentsFragment profileCommentsFragment = (ProfileCommentsFragment) this.fragment;
                if (!profileCommentsFragment.activity.isFinishing() && !profileCommentsFragment.activity.isDestroyed() && profileCommentsFragment.binding != null) {
                    if (task.isSuccessful()) {
                        // position is the index captured when the delete was requested, so the
                        // list must not shift before this callback. Removing the item and
                        // notifying that same index keeps the list and the adapter in step.
                        profileCommentsFragment.viewModel.comments.remove(this.position);
                        profileCommentsFragment.adapter.notifyItemRemoved(this.position);
                        // Asks the fragment for more comments with argument 1, before the empty
                        // check below.
                        profileCommentsFragment.loadMoreComments(1);
                        // Deleting the last comment leaves the list empty, so the stub used for an
                        // empty first page is shown: it is inflated once and only made visible on
                        // later calls.
                        if (profileCommentsFragment.viewModel.comments.isEmpty()) {
                            if (profileCommentsFragment.binding.errorStub.getParent() != null) {
                                profileCommentsFragment.binding.errorStub.inflate();
                            } else {
                                profileCommentsFragment.binding.errorStub.setVisibility(0);
                            }
                        }
                    } else {
                        AppUtils.showToastWithResource(profileCommentsFragment.activity, StringResourceIds.commentRemoveDialogProblem, profileCommentsFragment.activity, 0);
                    }
                    // Runs after both outcomes; a dead activity or a missing binding skips this
                    // and everything above it.
                    profileCommentsFragment.binding.progressBar.setVisibility(4);
                    profileCommentsFragment.userProfileFragment.questionClickEnabled = true;
                    return;
                }
                return;
            case 1:
                ProfileCommentsFragment profileCommentsFragment2 = (ProfileCommentsFragment) this.fragment;
                if (!profileCommentsFragment2.activity.isFinishing() && !profileCommentsFragment2.activity.isDestroyed() && profileCommentsFragment2.binding != null) {
                    if (task.isSuccessful()) {
                        profileCommentsFragment2.viewModel.comments.remove(this.position);
                        profileCommentsFragment2.adapter.notifyItemRemoved(this.position);
                        profileCommentsFragment2.loadMoreComments(1);
                        if (profileCommentsFragment2.viewModel.comments.isEmpty()) {
                            if (profileCommentsFragment2.binding.errorStub.getParent() != null) {
                                profileCommentsFragment2.binding.errorStub.inflate();
                            } else {
                                profileCommentsFragment2.binding.errorStub.setVisibility(0);
                            }
                        }
                    } else {
                        AppUtils.showToastWithResource(profileCommentsFragment2.activity, StringResourceIds.commentRemoveDialogProblem, profileCommentsFragment2.activity, 0);
                    }
                    profileCommentsFragment2.binding.progressBar.setVisibility(4);
                    profileCommentsFragment2.userProfileFragment.questionClickEnabled = true;
                    return;
                }
                return;
            default:
                // Other modes expect a ProfileQuestionsFragment; its content list is trimmed the
                // same way, and the flag is reset on parentFragment.
                ProfileQuestionsFragment profileQuestionsFragment = (ProfileQuestionsFragment) this.fragment;
                if (!profileQuestionsFragment.activity.isFinishing() && !profileQuestionsFragment.activity.isDestroyed() && profileQuestionsFragment.binding != null) {
                    if (task.isSuccessful()) {
                        profileQuestionsFragment.viewModel.content.remove(this.position);
                        profileQuestionsFragment.adapter.notifyItemRemoved(this.position);
                        // Passes 1 and the current checked state of primaryButton, so the
                        // follow-up request matches the button's present state.
                        profileQuestionsFragment.loadQuestionsAfter(1, profileQuestionsFragment.binding.primaryButton.isChecked());
                        Toast.makeText(profileQuestionsFragment.activity, StringResourceIds.content_removal_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(profileQuestionsFragment.activity, StringResourceIds.content_removal_fail, Toast.LENGTH_SHORT).show();
                    }
                    profileQuestionsFragment.binding.progressBar.setVisibility(4);
                    profileQuestionsFragment.parentFragment.questionClickEnabled = true;
                    return;
                }
                return;
        }
    }
}
