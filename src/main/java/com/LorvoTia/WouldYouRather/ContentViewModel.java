/*
 * Keeps a content list, loading flag, timestamp, question id and user name across recreation by
 * reading each one back from a SavedStateHandle in the constructor.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ContentViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public ArrayList<com.LorvoTia.WouldYouRather.Data.DataContent> content;
    public boolean loading;
    public com.google.firebase.Timestamp timestamp;
    public String userName;
    public String questionId;
    /** total_votes of the last loaded question: the first cursor value of the most-votes order. */
    public Long totalVotes;
    /**
     * Absent keys leave the defaults of an empty list, false and null. totalVotes is never read
     * from the handle, so it is null in every new instance.
     */
    public ContentViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;
        content = new ArrayList();

        if (savedState.contains("ARRAY_LIST_PROFILE_CONTENT")) {
            content = savedState.get("ARRAY_LIST_PROFILE_CONTENT");
        }

        if (savedState.contains("LOCK_LOADING")) {
            // Only a stored Boolean.TRUE sets loading; null or any other value leaves it false.
            loading = Boolean.TRUE.equals(savedState.get("LOCK_LOADING"));
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_TIMESTAMP")) {
            timestamp = savedState.get("DOCUMENT_SNAPSHOT_TIMESTAMP");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_QUESTION_ID")) {
            questionId = savedState.get("DOCUMENT_SNAPSHOT_QUESTION_ID");
        }

        if (savedState.contains("USER_NAME")) {
            userName = savedState.get("USER_NAME");
        }
    }
}
