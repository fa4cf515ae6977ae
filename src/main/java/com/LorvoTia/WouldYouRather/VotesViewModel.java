package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class VotesViewModel extends ViewModel
{
    // Used to save/restore data when the process is killed and the app is not on foreground
    public final SavedStateHandle state;

    /**
     * The list starts empty and is replaced by the saved list when one exists; a stored null makes
     * it null.
     */
    public VotesViewModel(SavedStateHandle savedStateHandle) {
        state = savedStateHandle;
        contentList = new ArrayList<>();
        if (state.contains("ARRAY_LIST_CONTENT")) {
            contentList = state.get("ARRAY_LIST_CONTENT");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_TOTAL_VOTES")) {
            totalVotesSnapshot = state.get("DOCUMENT_SNAPSHOT_TOTAL_VOTES");
        }
        if (state.contains("DOCUMENT_SNAPSHOT_QUESTION_ID")) {
            // The key is named for a snapshot but fills questionId, and it shares its name with
            // the key used in CategoryViewModel.
            questionId = state.get("DOCUMENT_SNAPSHOT_QUESTION_ID");
        }
    }

    // Holds the content list
    public ArrayList<com.LorvoTia.WouldYouRather.Data.DataContent> contentList;
    // If we are loading votes
    public boolean isLoadingVotes = false;
    // The total votes snapshot
    public Long totalVotesSnapshot;
    // The question id snapshot
    public String questionId;
}
