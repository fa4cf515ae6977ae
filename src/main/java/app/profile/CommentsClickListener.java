/*
 * Handles the two buttons of the questions list: mode 0 retries the load, and any other mode
 * leaves the screen.
 */
package app.profile;

import android.view.View;

public final class CommentsClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileQuestionsFragment owner;

    public CommentsClickListener(ProfileQuestionsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 passes the toggle's current checked state, so the retry asks for the same list
        // that failed to load.
        switch (mode) {
            case 0:
                //Disable refresh and hide error view
                owner.binding.swipeRefreshLayout.setEnabled(false);
                owner.binding.errorStub.setVisibility(View.GONE);
                //Reload questions
                owner.loadQuestions(owner.binding.toggleButton.checked);
                //Stop refreshing
                owner.binding.swipeRefreshLayout.setRefreshing(false);
                return;
            default:
                // Every mode other than 0 goes up one level in navigation.
                owner.activity.navigator.navigateUp();
                return;
        }
    }
}
