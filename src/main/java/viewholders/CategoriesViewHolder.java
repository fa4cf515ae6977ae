/*
 * Holds a FrameLayout root and the progress bar, list and error stub inside it. The public
 * constructor takes these views already found, and the class itself inflates and looks up nothing.
 */
package viewholders;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of layout {@code fragment_most_popular} (FragmentMostPopular looks the views up). */
public final class CategoriesViewHolder implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStub viewStubError;

    public CategoriesViewHolder(@NonNull FrameLayout root, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull ViewStub viewStubError) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.viewStubError = viewStubError;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
