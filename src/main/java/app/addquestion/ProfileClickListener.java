/*
 * Opens the profile actions sheet for a question's author; mode 0 and every other mode run the
 * same code.
 */
package app.addquestion;

import android.view.View;

import com.LorvoTia.WouldYouRather.Data.DataContent;

// Profile Navigation Listener

public final class ProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final QuestionFragment presenter;
    public final DataContent content;

    public ProfileClickListener(QuestionFragment presenter, DataContent content, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                QuestionFragment p = presenter;
                // The check reads the fragment's current viewModel.content, while the id and name
                // passed to the sheet come from the content captured by the constructor. If the
                // current question lacks an author name or id, the click does nothing.
                if (p.viewModel.content != null && (p.viewModel.content.getUser_name() != null) && (p.viewModel.content.getUser_id() != null)) {
                    p.activity.showBottomSheetProfileActions(content.getUser_id(), content.getUser_name(), null, null, null);
                }
                break;
            }
            default: {
                QuestionFragment p = presenter;
                if (p.viewModel.content != null && (p.viewModel.content.getUser_name() != null) && (p.viewModel.content.getUser_id() != null)) {
                    p.activity.showBottomSheetProfileActions(content.getUser_id(), content.getUser_name(), null, null, null);
                }
                break;
            }
        }
    }
}
