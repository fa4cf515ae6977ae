/*
 * Handles several clicks for FreshFragment, chosen by mode. Mode 0 shows a bottom sheet describing
 * coins per vote to a user who is present and has a positive userStatus, and a not-logged-in toast
 * to anyone else. Mode 2 forwards to the activity's add-a-question menu handler. Mode 1 and any
 * other mode empty the feed and call loadContent; the other modes also clear viewModel.hasLoaded.
 */
package app.addquestion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.LorvoTia.WouldYouRather.ViewIdConstants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final FreshFragment controller;

    public ToolbarClickListener(FreshFragment controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                FreshFragment c = controller;
                if (c.activity.user != null && c.activity.userStatus > 0) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(c.activity, StyleIds.ModalBottomSheetDialog);
                    View dialogView = LayoutInflater.from(c.activity)
                            .inflate(LayoutIds.bottom_sheet_fresh_coins_per_vote_description, null, false);
                    // This is the check a generated view binding makes: the sheet layout must
                    // contain the drag handle view, or a NullPointerException naming the missing
                    // resource is thrown before the sheet is shown.
                    int dragHandleId = ViewIdConstants.bottomSheetDragHandleView;
                    if ((BottomSheetDragHandleView) ViewBindings.findChildViewById(dialogView, dragHandleId) == null) {
                        String resourceName = dialogView.getResources().getResourceName(dragHandleId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    // The inflated root is cast to LinearLayout, so the layout's root must be one.
                    bottomSheetDialog.setContentView((LinearLayout) dialogView);
                    bottomSheetDialog.show();
                } else {
                    Toast.makeText(c.activity, StringResourceIds.profile_profile_not_logged_in, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                FreshFragment f = controller;
                ((SwipeRefreshLayout) f.binding.swipeRefresh).setEnabled(false);
                f.viewModel.isRefreshing = false;
                ((ViewStub) f.binding.emptyStub).setVisibility(View.GONE);
                ((ViewStub) f.binding.errorStateStub).setVisibility(View.GONE);
                // snapshotTimestamp and questionId are cleared and isEmpty is set true, so
                // loadContent runs with none of the previous feed's position state.
                f.viewModel.snapshotTimestamp = null;
                f.viewModel.questionId = null;
                f.viewModel.isEmpty = true;
                f.adapter.resetState();
                // The size is read before clear because notifyItemRangeRemoved needs the old
                // count. With 12 items shown, this gives notifyItemRangeRemoved(0, 12); reading
                // after clear would give 0 and leave the adapter out of step with the list.
                int s = f.viewModel.content.size();
                f.viewModel.content.clear();
                f.adapter.notifyItemRangeRemoved(0, s);
                f.loadContent();
                ((SwipeRefreshLayout) f.binding.swipeRefresh).setRefreshing(false);
                break;
            }
            case 2: {
                FreshFragment f = controller;
                f.activity.onToolbarMenuItemSelected(ViewIdConstants.menuItemAddANewQuestion);
                break;
            }
            default: {
                FreshFragment f = controller;
                // Apart from resetting hasLoaded, this branch repeats mode 1.
                if (f.viewModel.hasLoaded) {
                    f.viewModel.hasLoaded = false;
                }
                ((SwipeRefreshLayout) f.binding.swipeRefresh).setEnabled(false);
                f.viewModel.isRefreshing = false;
                ((ViewStub) f.binding.emptyStub).setVisibility(View.GONE);
                ((ViewStub) f.binding.errorStateStub).setVisibility(View.GONE);
                f.viewModel.snapshotTimestamp = null;
                f.viewModel.questionId = null;
                f.viewModel.isEmpty = true;
                f.adapter.resetState();
                int s = f.viewModel.content.size();
                f.viewModel.content.clear();
                f.adapter.notifyItemRangeRemoved(0, s);
                f.loadContent();
                ((SwipeRefreshLayout) f.binding.swipeRefresh).setRefreshing(false);
                break;
            }
        }
    }
}
