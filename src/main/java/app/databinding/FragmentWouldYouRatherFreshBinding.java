/*
 * Wraps the views of the Fresh tab's layout in one object, so a fragment reaches them by field
 * instead of repeated lookups. inflate builds the view tree and passes its root to bind. bind
 * finds the seven children by id and constructs the binding only when all of them are present.
 * bind alone also serves a tree that was inflated elsewhere. Once built, the object holds nothing
 * but these references, and getRoot gives the tree's top view for the fragment to return.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of layout fragment_would_you_rather_fresh (the Fresh tab): the coins-per-vote bar,
 * the list and its loading, empty and error stubs.
 */
public final class FragmentWouldYouRatherFreshBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppBarLayout coinsPerVoteBar;
    @NonNull public final TextView coinsPerVoteText;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ViewStub loadingStub;
    @NonNull public final ViewStub emptyStub;
    @NonNull public final ViewStub errorStateStub;

    /**
     * Private, so bind is the only way to get an instance, and every field is non-null once an
     * instance exists.
     */
    private FragmentWouldYouRatherFreshBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout coinsPerVoteBar,
            @NonNull TextView coinsPerVoteText, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView, @NonNull ViewStub loadingStub, @NonNull ViewStub emptyStub,
            @NonNull ViewStub errorStateStub) {
        this.root = root;
        this.coinsPerVoteBar = coinsPerVoteBar;
        this.coinsPerVoteText = coinsPerVoteText;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.loadingStub = loadingStub;
        this.emptyStub = emptyStub;
        this.errorStateStub = errorStateStub;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentWouldYouRatherFreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take layout parameters
        // from the parent, and still returns the layout's own root rather than the parent. The
        // addView below then attaches it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_would_you_rather_fresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWouldYouRatherFreshBinding bind(@NonNull View view) {
        int id = R.id.appBarLayoutFreshCoinsPerVote;
        AppBarLayout coinsPerVoteBar = ViewBindings.findChildViewById(view, id);
        if (coinsPerVoteBar != null) {
            id = R.id.textViewFreshCoinsPerVote;
            TextView coinsPerVoteText = ViewBindings.findChildViewById(view, id);
            if (coinsPerVoteText != null) {
                id = R.id.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                if (swipeRefresh != null) {
                    id = R.id.recyclerViewFresh;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.viewStubProgressBar;
                        ViewStub loadingStub = ViewBindings.findChildViewById(view, id);
                        if (loadingStub != null) {
                            id = R.id.viewStubFreshNoQuestions;
                            ViewStub emptyStub = ViewBindings.findChildViewById(view, id);
                            if (emptyStub != null) {
                                id = R.id.viewStubError;
                                ViewStub errorStateStub = ViewBindings.findChildViewById(view, id);
                                if (errorStateStub != null) {
                                    // The root passed in must itself be a ConstraintLayout, or
                                    // this cast fails.
                                    return new FragmentWouldYouRatherFreshBinding((ConstraintLayout) view,
                                            coinsPerVoteBar, coinsPerVoteText, swipeRefresh, recyclerView,
                                            loadingStub, emptyStub, errorStateStub);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
