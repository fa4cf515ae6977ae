/*
 * Holds the search screen's views, each under two field names, so code written with either name
 * reaches the same object. The pairing is by constructor position, not by meaning: emptyStub is
 * the same object as mViewStubError. Any change to a stub must follow the constructor, not the
 * alias name. The constructor only stores what the fragment found, and getRoot returns the
 * ConstraintLayout root.
 */
package layouts;

import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout {@code fragment_search_content} (FragmentSearchContent looks the views
 * up; the add-question screen's binding of the same simple name is databinding.AddQuestionBinding).
 * The search listeners name some views by their role: the search icon is the clear/submit button,
 * and the result handler's "errorStub" is the no-results stub (an empty answer shows it), while
 * the retry tap hides both stubs.
 */
public final class AddQuestionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EditText mEditTextSearch, searchInput;
    @NonNull
    public final FrameLayout mFrameLayoutSearch;
    @NonNull
    public final ImageView mImageViewSearch, clearButton;
    @NonNull
    public final ImageView mImageViewWYR;
    @NonNull
    public final ProgressBar mProgressBarSearchQuestions, progressBar;
    @NonNull
    public final RecyclerView mRecyclerViewSearchQuestions;
    /** viewStubError (layout error). */
    @NonNull
    public final ViewStub mViewStubError, emptyStub;
    /** viewStubSearchQuestionsNoQuestions (layout viewstub_search_content_no_results). */
    @NonNull
    public final ViewStub mViewStubSearchQuestionsNoQuestions, errorStub;

    public AddQuestionBinding(@NonNull ConstraintLayout root, @NonNull EditText editTextSearch,
            @NonNull FrameLayout frameLayoutSearch, @NonNull ImageView imageViewSearch,
            @NonNull ImageView imageViewWYR, @NonNull ProgressBar progressBarSearchQuestions,
            @NonNull RecyclerView recyclerViewSearchQuestions, @NonNull ViewStub viewStubError,
            @NonNull ViewStub viewStubSearchQuestionsNoQuestions) {
        this.root = root;
        // Java assigns right to left, so searchInput is set first and mEditTextSearch takes the
        // same reference. Each final field is filled exactly once.
        this.mEditTextSearch = this.searchInput = editTextSearch;
        this.mFrameLayoutSearch = frameLayoutSearch;
        this.mImageViewSearch = this.clearButton = imageViewSearch;
        this.mImageViewWYR = imageViewWYR;
        this.mProgressBarSearchQuestions = this.progressBar = progressBarSearchQuestions;
        this.mRecyclerViewSearchQuestions = recyclerViewSearchQuestions;
        // So hiding emptyStub hides the stub with the viewStubError id, which inflates the error
        // layout.
        this.mViewStubError = this.emptyStub = viewStubError;
        this.mViewStubSearchQuestionsNoQuestions = this.errorStub = viewStubSearchQuestionsNoQuestions;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
