/*
 * Keeps the draft of a new question (its title, two choices and pending flag). Each value is
 * restored from the saved state when its key exists; otherwise it keeps its empty or false
 * default.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public class NewQuestionViewModel extends ViewModel {

    // Used to save/restore data when the process is killed and the app is not on foreground
    public final SavedStateHandle state;

    public NewQuestionViewModel(SavedStateHandle savedStateHandle) {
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
            // Boolean.TRUE.equals turns a stored null into false instead of failing on unboxing.
            pending = Boolean.TRUE.equals(state.get("PENDING"));
        }
    }

    public String title = "";

    public String choiceA = "";

    public String choiceB = "";

    public boolean pending = false;
}
