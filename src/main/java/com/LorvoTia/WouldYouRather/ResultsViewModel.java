/*
 * Holds the results screen's state across process recreation, restoring the content list, total
 * votes, snapshot timestamp and question id from the SavedStateHandle where their keys exist.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ResultsViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public ArrayList<com.LorvoTia.WouldYouRather.Data.DataContent> content;
    public String questionId;
    /**
     * totalVotes stays null, not 0, when no saved value exists, so readers must handle null before
     * unboxing it.
     */
    public Long totalVotes;
    public com.google.firebase.Timestamp snapshotTimestamp;
    /**
     * The loaded and voted flags are not restored and start false.
     */
    public boolean isLoaded = false;
    public boolean hasVoted = false;

    public ResultsViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;

        this.content = new ArrayList();

        if (savedState.contains("ARRAY_LIST_CONTENT")) {
            this.content = savedState.get("ARRAY_LIST_CONTENT");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_TOTAL_VOTES")) {
            this.totalVotes = savedState.get("DOCUMENT_SNAPSHOT_TOTAL_VOTES");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_TIMESTAMP")) {
            this.snapshotTimestamp = savedState.get("DOCUMENT_SNAPSHOT_TIMESTAMP");
        }

        if (savedState.contains("DOCUMENT_SNAPSHOT_QUESTION_ID")) {
            this.questionId = savedState.get("DOCUMENT_SNAPSHOT_QUESTION_ID");
        }
    }
}
