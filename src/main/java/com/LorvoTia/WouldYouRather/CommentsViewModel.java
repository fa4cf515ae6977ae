/*
 * Keeps a comment list plus a timestamp, comment id, user name and loading flag for a comments
 * screen, and restores each of them from its SavedStateHandle key when the ViewModel is built.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class CommentsViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public ArrayList<app.model.Comment> comments;
    public com.google.firebase.Timestamp timestamp;
    public String commentId;
    public String userName;
    public boolean loadingLocked;
    /**
     * Every field starts at its default and is overwritten only when its key is present, so a
     * fresh handle gives an empty list, null strings and timestamp, and false.
     */
    public CommentsViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;
        comments = new ArrayList();

        if (savedState.contains("ARRAY_LIST_PROFILE_COMMENTS")) {
            comments = savedState.get("ARRAY_LIST_PROFILE_COMMENTS");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_TIMESTAMP")) {
            timestamp = savedState.get("DOCUMENT_SNAPSHOT_TIMESTAMP");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_COMMENT_ID")) {
            commentId = savedState.get("DOCUMENT_SNAPSHOT_COMMENT_ID");
        }

        if (savedState.contains("USER_NAME")) {
            userName = savedState.get("USER_NAME");
        }

        if (savedState.contains("LOCK_LOADING_COMMENTS")) {
            // Boolean.TRUE.equals reads a stored null or non-Boolean value as false, where
            // unboxing a null would throw.
            loadingLocked = Boolean.TRUE.equals(savedState.get("LOCK_LOADING_COMMENTS"));
        }
    }
}
