/*
 * Keeps a user's question list state across process recreation. The constructor restores the user
 * id and name, the list, the snapshot timestamp and the question id from the SavedStateHandle when
 * each key is present. Otherwise the list starts empty and the rest stay null.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class QuestionListViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public String userId;
    public String userName;
    public ArrayList content;
    public String questionId;
    public com.google.firebase.Timestamp snapshotTimestamp;
    /**
     * isLoading and hasMore are not restored, so both start false after recreation.
     */
    public boolean isLoading = false;
    public boolean hasMore = false;

    public QuestionListViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;

        this.content = new ArrayList();

        if (savedState.contains("USER_ID")) {
            this.userId = savedState.get("USER_ID");
        }

        if (savedState.contains("USER_NAME")) {
            this.userName = savedState.get("USER_NAME");
        }

        if (savedState.contains("ARRAY_LIST_CONTENT")) {
            this.content = savedState.get("ARRAY_LIST_CONTENT");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_TIMESTAMP")) {
            this.snapshotTimestamp = savedState.get("DOCUMENT_SNAPSHOT_TIMESTAMP");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_QUESTION_ID")) {
            this.questionId = savedState.get("DOCUMENT_SNAPSHOT_QUESTION_ID");
        }
    }
}
