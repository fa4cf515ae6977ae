/*
 * Failure callback for search queries. Both modes log the exception under the SearchQuestions tag
 * and clear the view model's isLoading flag, and mode 0 first calls showErrorState(false) on the
 * fragment.
 */
package app.addquestion;

import android.util.Log;

import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent;
import com.google.android.gms.tasks.OnFailureListener;

public final class SearchErrorListener implements OnFailureListener {
    public final int mode;
    public final FragmentSearchContent fragment;

    public SearchErrorListener(FragmentSearchContent fragmentSearchContent, int mode) {
        this.mode = mode;
        this.fragment = fragmentSearchContent;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0: {
                FragmentSearchContent fragmentSearchContent = this.fragment;
                Log.e("SearchQuestions", "An error occurred", exc);
                fragmentSearchContent.showErrorState(false);
                fragmentSearchContent.viewModel.isLoading = false;
                return;
            }
            default: {
                FragmentSearchContent fragmentSearchContent = this.fragment;
                Log.e("SearchQuestions", "An error occurred", exc);
                fragmentSearchContent.viewModel.isLoading = false;
                return;
            }
        }
    }
}
