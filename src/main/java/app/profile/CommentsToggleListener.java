/*
 * Starts a questions load when a toggle becomes checked: mode 0 loads with false, and any other
 * mode loads with true.
 */
package app.profile;

import com.google.android.material.button.MaterialButton;

public final class CommentsToggleListener implements MaterialButton.OnCheckedChangeListener {
    public final int mode;
    public final ProfileQuestionsFragment owner;

    public CommentsToggleListener(ProfileQuestionsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(MaterialButton button, boolean isVisible) {
        switch (mode) {
            case 0:
                // Unchecking does nothing, so a load starts only for the button that became
                // checked.
                if (isVisible) {
                    owner.loadQuestions(false);
                }
                return;
            default:
                if (isVisible) {
                    owner.loadQuestions(true);
                }
                return;
        }
    }

}
