package app.addquestion;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.firebase.Timestamp;

import java.util.ArrayList;

/**
 * The Fresh tab's list and paging state, kept across view rebuilds and restored from the
 * SavedStateHandle (same keys as the Rising tab's ResultsViewModel). isEmpty is set while a page is
 * loading, isRefreshing once the first page is in, hasMore once later pages may be loaded.
 */
public class FreshViewModel extends ViewModel {
    public final SavedStateHandle savedState;
    public ArrayList content;
    public Timestamp snapshotTimestamp;
    public String questionId;
    public boolean isEmpty = false;
    public boolean isRefreshing = false;
    public boolean hasMore = false;
    public boolean hasLoaded = false;

    public FreshViewModel(SavedStateHandle savedState) {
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
