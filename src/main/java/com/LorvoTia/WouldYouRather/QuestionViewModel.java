package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionViewModel extends ViewModel {

    // Used to save/restore data when the process is killed and the app is not on foreground
    public final SavedStateHandle state;

    public QuestionViewModel(SavedStateHandle savedStateHandle) {
        state = savedStateHandle;
        // Each value is restored only when its key exists, so field defaults apply on a first
        // launch.
        if (state.contains("USER_NAME")) {
            userName = state.get("USER_NAME");
        }
        if (state.contains("QUESTION_DOCUMENT_ID")) {
            questionDocumentId = state.get("QUESTION_DOCUMENT_ID");
        }
        if (state.contains("QUESTION_COMMENT_DOCUMENT_ID")) {
            questionCommentDocumentId = state.get("QUESTION_COMMENT_DOCUMENT_ID");
        }
        if (state.contains("CLICKS_FOR_AD")) {
            Integer clicksForAdInt = state.get("CLICKS_FOR_AD");
            // A key stored with null restores as -1, not the field default of 0.
            clicksForAd = clicksForAdInt == null ? -1 : clicksForAdInt;
        }
        if (state.contains("VISITS")) {
            Integer visitsInt = state.get("VISITS");
            visits = visitsInt == null ? 0 : visitsInt;
        }
        if (state.contains("LIST_CATEGORIES")) {
            categories = state.get("LIST_CATEGORIES");
        }
    }

    // Keeps track of the clicks counted towards displaying a fullscreen ad
    public int clicksForAd = 0;
    /**
     * Only this and the ad show callback change clicksForAd; the show callback resets it to 0.
     */
    public final void incrementClicksForAd() {
        ++ clicksForAd;
    }
    public String userName;
    // The question's document Id
    public String questionDocumentId;
    // The question comment's document id
    public String questionCommentDocumentId;
    public int visits = 0;
    public List categories;
    // Ids of the users this user has blocked (pref blocked_users); their content is hidden
    public ArrayList blockedUsers;

    /**
     * The blocked user ids, never null: an empty list until ActivityMain has read the stored ones.
     */
    public final List getBlockedUserIds() {
        if (blockedUsers == null) {
            blockedUsers = new ArrayList();
        }
        return blockedUsers;
    }
    // Lazily created list of items
    public ArrayList items;
    // Counter that can be incremented or decremented
    public MutableLiveData counter;
    /**
     * Does nothing until getCounter has created the LiveData, so a change made before that is
     * lost.
     */
    public final void decrementCounter(int numberOfComments) {
        if (counter != null && counter.getValue() != null) {
            // The value is cast to int, so the LiveData must hold an Integer.
            getCounter().setValue((int) counter.getValue() - numberOfComments);
        }
    }

    public final void incrementCounter(int numberOfComments) {
        if (counter != null && counter.getValue() != null) {
            getCounter().setValue((int) counter.getValue() + numberOfComments);
        }
    }

    /**
     * Creates the counter at 0 on first use; setValue must be called on the main thread.
     */
    public final MutableLiveData getCounter() {
        if (counter == null) {
            counter = new MutableLiveData(0);
        }
        return counter;
    }

    public final ArrayList getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }
}
