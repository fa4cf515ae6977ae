/*
 * Holds an untyped notifications list, a loading flag, a timestamp and a document id, each read
 * back from a SavedStateHandle when the ViewModel is created.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class NotificationsViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public ArrayList notifications;
    public boolean loading;
    public com.google.firebase.Timestamp timestamp;
    public String documentId;
    /**
     * Each field is set only when its key exists, so a fresh handle gives an empty list, false and
     * nulls; the timestamp key matches the other view models, but each handle belongs to its own
     * ViewModel.
     */
    public NotificationsViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;
        notifications = new ArrayList();

        if (savedState.contains("ARRAY_LIST_PROFILE_NOTIFICATIONS")) {
            notifications = savedState.get("ARRAY_LIST_PROFILE_NOTIFICATIONS");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_TIMESTAMP")) {
            timestamp = savedState.get("DOCUMENT_SNAPSHOT_TIMESTAMP");
        }

        if (savedState.contains("COMMENT_SNAPSHOT_DOCUMENT_ID")) {
            documentId = savedState.get("COMMENT_SNAPSHOT_DOCUMENT_ID");
        }

        if (savedState.contains("LOCK_LOADING_NOTIFICATIONS")) {
            // Boolean.TRUE.equals reads a null or non-Boolean stored value as false.
            loading = Boolean.TRUE.equals(savedState.get("LOCK_LOADING_NOTIFICATIONS"));
        }
    }
}
