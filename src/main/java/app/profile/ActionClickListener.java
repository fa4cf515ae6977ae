/*
 * Click handler for a comments fragment's buttons: kind 0 hides the error view and reloads the
 * list that matches the secondary button's checked state, and any other kind navigates up through
 * the activity's navController.
 */
package app.profile;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final CommentsFragment owner;
    public final int kind;

    public ActionClickListener(CommentsFragment fragment, int kind){
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch(kind){
            case 0:
                // retry with the currently selected sort order
                owner.binding.swipeRefreshLayout.setEnabled(false);
                owner.binding.errorStub.setVisibility(View.GONE);
                if (owner.binding.secondaryButton.isChecked()){
                    owner.loadReplies();
                } else {
                    owner.loadComments();
                }
                // Pull-to-refresh was turned off above, so this only stops a refresh indicator
                // that is still showing.
                owner.binding.swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                owner.activity.navController.navigateUp();
                break;
        }
    }
}
