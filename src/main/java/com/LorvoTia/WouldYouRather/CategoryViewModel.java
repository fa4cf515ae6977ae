package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import com.google.firebase.Timestamp;

public class CategoryViewModel extends ViewModel
{
    // Used to save/restore data when the process is killed and the app is not on foreground
    public final SavedStateHandle state;

    /**
     * The list is created first so that it is non-null when no saved list exists; a saved value
     * replaces it, and a stored null makes it null.
     */
    public CategoryViewModel(SavedStateHandle savedStateHandle) {
        state = savedStateHandle;
        contentList = new ArrayList<>();
        if (state.contains("CATEGORY")) {
            category = state.get("CATEGORY");
        }
        if (state.contains("ARRAY_LIST_CONTENT")) {
            contentList = state.get("ARRAY_LIST_CONTENT");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_TIMESTAMP")) {
            // The timestamp and question id snapshots mark the paging cursor; when they are
            // absent, loading starts from the first page.
            timestampSnapshot = state.get("DOCUMENT_SNAPSHOT_TIMESTAMP");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_QUESTION_ID")) {
            questionIdSnapshot = state.get("DOCUMENT_SNAPSHOT_QUESTION_ID");
        }
    }

    // The category
    public String category;
    // Holds the content list
    public ArrayList contentList;
    // If we are loading content
    public boolean isLoadingContent = false;
    // The timestamp snapshot
    public Timestamp timestampSnapshot;
    // The question id snapshot
    public String questionIdSnapshot;
    /**
     * Neither loading flag is saved, so both start false after a restore.
     */
    public boolean isLoadingMore = false;
}
