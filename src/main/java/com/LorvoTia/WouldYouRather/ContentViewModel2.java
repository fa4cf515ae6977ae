/*
 * Holds a content list's state across process recreation. The constructor restores the list, the
 * snapshot timestamp and the question id from the SavedStateHandle when their keys exist.
 * Otherwise the list starts empty and the other two stay null.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ContentViewModel2 extends ViewModel {
    public final SavedStateHandle savedState;
    public ArrayList content;
    public String questionId;
    public com.google.firebase.Timestamp snapshotTimestamp;
    /**
     * None of the four flags is restored, so all of them start false after recreation.
     */
    public boolean isRefreshing = false;
    public boolean hasLoaded = false;
    public boolean hasMore = false;
    public boolean isEmpty = false;

    public ContentViewModel2(SavedStateHandle savedState) {
        this.savedState = savedState;

        this.content = new ArrayList();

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
