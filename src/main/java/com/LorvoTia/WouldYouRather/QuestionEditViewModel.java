/*
 * Holds a question being edited: its title, two choices, pending flag, question id and a selecting
 * index. The constructor restores each value from the saved-state handle when its key is present.
 * saveToState writes those six values back under the same keys. The fields are plain values, so a
 * caller has to invoke saveToState after changing them for the changes to outlive the process.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public class QuestionEditViewModel extends ViewModel {

    // Used to save/restore data when the process is killed and the app is not on foreground
    public final SavedStateHandle state;

    public QuestionEditViewModel(SavedStateHandle savedStateHandle) {
        state = savedStateHandle;
        if (state.contains("NEW_QUESTION_TITLE")) {
            title = state.get("NEW_QUESTION_TITLE");
        }
        if (state.contains("NEW_QUESTION_CHOICE_A")) {
            choiceA = state.get("NEW_QUESTION_CHOICE_A");
        }
        if (state.contains("NEW_QUESTION_CHOICE_B")) {
            choiceB = state.get("NEW_QUESTION_CHOICE_B");
        }
        if (state.contains("PENDING")) {
            pending = Boolean.TRUE.equals(state.get("PENDING"));
        }
        if (state.contains("QUESTION_ID")) {
            questionId = state.get("QUESTION_ID");
        }
        if (state.contains("SELECTING")) {
            Integer selectingInt = state.get("SELECTING");
            // A stored null falls back to 0, the same as the field default.
            selecting = selectingInt == null ? 0 : selectingInt;
        }
    }

    public String title = "";

    public boolean pending = false;

    public String choiceA = "";

    public String choiceB = "";

    public int selecting = 0;

    /**
     * extraCount is neither restored nor saved, so it resets to 0 whenever the model is recreated.
     */
    public int extraCount = 0;

    public final void saveToState() {
        state.set("NEW_QUESTION_TITLE", title);
        state.set("NEW_QUESTION_CHOICE_A", choiceA);
        state.set("NEW_QUESTION_CHOICE_B", choiceB);
        state.set("PENDING", pending);
        state.set("QUESTION_ID", questionId);
        state.set("SELECTING", selecting);
    }

    public String questionId = "";

    /** pending as a bean property (read and set as isPending by the image question's submit). */
    public final boolean isPending() {
        return pending;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }
}
