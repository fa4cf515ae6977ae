/*
 * Keeps the voting screen's state across process recreation. The current id, the current and
 * preloaded content, the results-shown flag, the selected item, the lock and swipe flags and the
 * total vote count are restored from the SavedStateHandle where their keys exist.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.LorvoTia.WouldYouRather.Data.DataContent;

public class VotingViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public DataContent content;
    public DataContent preloadedContent;
    public String currentId;
    public int selectedItem;

    public boolean resultsShown = false;
    /**
     * votedQuestionId and resultCount are not restored, so after recreation they go back to "" and
     * 0.
     */
    public String votedQuestionId = "";

    public boolean canSwipe = false;
    public boolean locked = false;

    public int totalVoteCount = 0;
    public int resultCount = 0;

    public VotingViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;

        if (savedState.contains("CURRENT_ID")) {
            this.currentId = savedState.get("CURRENT_ID");
        }

        if (savedState.contains("DATA_CONTENT")) {
            this.content = savedState.get("DATA_CONTENT");
        }

        if (savedState.contains("DATA_CONTENT_PRELOADED")) {
            this.preloadedContent = savedState.get("DATA_CONTENT_PRELOADED");
        }

        if (savedState.contains("RESULTS_SHOWN")) {
            // Boolean.TRUE.equals turns a null stored value into false instead of failing on
            // unboxing.
            this.resultsShown = Boolean.TRUE.equals(savedState.get("RESULTS_SHOWN"));
        }

        // selectedItem keeps its default of 0 when the key is missing or holds null.
        if (savedState.contains("SELECTED_ITEM")) {
            Integer x = savedState.get("SELECTED_ITEM");

            if (x != null) {
                this.selectedItem = x;
            }
        }

        if (savedState.contains("LOCK")) {
            this.locked = Boolean.TRUE.equals(savedState.get("LOCK"));
        }

        if (savedState.contains("CAN_SWIPE")) {
            this.canSwipe = Boolean.TRUE.equals(savedState.get("CAN_SWIPE"));
        }

        if (savedState.contains("TOTAL_VOTE_COUNT")) {
            Integer x = savedState.get("TOTAL_VOTE_COUNT");

            this.totalVoteCount = x != null ? x : 0;
        }
    }
}
