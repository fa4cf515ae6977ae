/*
 * Keeps the search screen's state across process recreation. The user id and name, the result
 * list, the query and the page number are restored from the SavedStateHandle when present.
 * Accessor pairs expose the list and the loading flag under other names.
 */
package com.LorvoTia.WouldYouRather;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.model.Question;

public class SearchViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public String userId;
    public String userName;
    public ArrayList contentList;
    public String searchQuery;
    public int searchPage = 1;

    /**
     * isLoading is not saved, so a search in progress is not remembered after recreation.
     */
    public boolean isLoading = false;

    public SearchViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;

        this.contentList = new ArrayList();

        if (savedState.contains("USER_ID")) {
            this.userId = savedState.get("USER_ID");
        }

        if (savedState.contains("USER_NAME")) {
            this.userName = savedState.get("USER_NAME");
        }

        if (savedState.contains("ARRAY_LIST_CONTENT")) {
            this.contentList = savedState.get("ARRAY_LIST_CONTENT");
        }

        if (savedState.contains("SEARCH_QUERY")) {
            this.searchQuery = savedState.get("SEARCH_QUERY");
        }

        // SEARCH_PAGE is read without a contains check. A missing or null value gives page 1, the
        // same as the field's starting value.
        Integer x = savedState.get("SEARCH_PAGE");

        this.searchPage = x != null ? x : 1;
    }

    // The search screen's Kotlin code names the result list "content" and "questions" and the
    // in-flight flag "isSearching"; these accessors read and write the same fields.
    @SuppressWarnings("unchecked")
    public ArrayList<Question> getContent() {
        return contentList;
    }

    public void setContent(ArrayList<Question> content) {
        contentList = content;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Question> getQuestions() {
        return contentList;
    }

    public boolean isSearching() {
        return isLoading;
    }

    public void setSearching(boolean searching) {
        isLoading = searching;
    }
}
