package layouts;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout {@code fragment_my_favorites} (FragmentMyFavorites looks the views up).
 * Its load listeners name the progress bar and the pull-to-refresh by their role.
 */
public final class FragmentMyFavoritesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ProgressBar progressBar, loadingView, loadingIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout, refreshLayout, nextButton;
    @NonNull
    public final ViewStub errorStub;
    @NonNull
    public final ViewStub emptyStub;

    public FragmentMyFavoritesBinding(@NonNull FrameLayout root, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull ViewStub errorStub, @NonNull ViewStub emptyStub) {
        this.root = root;
        this.progressBar = this.loadingView = this.loadingIndicator = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = this.refreshLayout = this.nextButton = swipeRefreshLayout;
        this.errorStub = errorStub;
        this.emptyStub = emptyStub;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
