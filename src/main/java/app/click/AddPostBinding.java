/*
 * Instances are created only through bind, which checks every required child of the given root and
 * then stores them in final fields; the private constructor rules out partly filled instances. The
 * view passed to bind must itself be the ConstraintLayout root, since it is cast without a check.
 * ClickAction reads sortToggleGroup and errorStub through a binding of this shape.
 */
package app.click;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * View binding of layout fragment_would_you_rather_rising (the Rising tab): the sort buttons, the
 * list and its loading, error and empty stubs.
 */
public final class AddPostBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * The checked button of this group is what ClickAction passes to loadQuestions, so it holds
     * the chosen sort.
     */
    @NonNull public final MaterialButtonToggleGroup sortToggleGroup;
    @NonNull public final MaterialButton newestButton;
    @NonNull public final MaterialButton oldestButton;
    @NonNull public final MaterialButton popularityButton;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final RecyclerView recyclerView;
    /**
     * These fields keep pointing at the stubs themselves; the views the stubs inflate are not
     * stored here.
     */
    @NonNull public final ViewStub progressStub;
    @NonNull public final ViewStub errorStub;
    @NonNull public final ViewStub emptyStub;

    private AddPostBinding(@NonNull ConstraintLayout root, @NonNull MaterialButtonToggleGroup sortToggleGroup,
            @NonNull MaterialButton newestButton, @NonNull MaterialButton oldestButton,
            @NonNull MaterialButton popularityButton, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView, @NonNull ViewStub progressStub, @NonNull ViewStub errorStub,
            @NonNull ViewStub emptyStub) {
        this.root = root;
        this.sortToggleGroup = sortToggleGroup;
        this.newestButton = newestButton;
        this.oldestButton = oldestButton;
        this.popularityButton = popularityButton;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.progressStub = progressStub;
        this.errorStub = errorStub;
        this.emptyStub = emptyStub;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddPostBinding bind(@NonNull View view) {
        // id is set before each lookup, so when a view is missing it still names that view.
        // Example: if the toggle group and newest button exist but the oldest button does not, id
        // stays materialButtonRisingOldest and the exception names it.
        int id = R.id.materialButtonToggleGroupRising;
        // findChildViewById searches the root's children, not the root itself.
        MaterialButtonToggleGroup sortToggleGroup = ViewBindings.findChildViewById(view, id);
        if (sortToggleGroup != null) {
            id = R.id.materialButtonRisingNewest;
            MaterialButton newestButton = ViewBindings.findChildViewById(view, id);
            if (newestButton != null) {
                id = R.id.materialButtonRisingOldest;
                MaterialButton oldestButton = ViewBindings.findChildViewById(view, id);
                if (oldestButton != null) {
                    id = R.id.materialButtonRisingPopularity;
                    MaterialButton popularityButton = ViewBindings.findChildViewById(view, id);
                    if (popularityButton != null) {
                        id = R.id.swipeRefreshLayout;
                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                        if (swipeRefresh != null) {
                            id = R.id.recyclerViewRising;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = R.id.viewStubProgressBar;
                                ViewStub progressStub = ViewBindings.findChildViewById(view, id);
                                if (progressStub != null) {
                                    id = R.id.viewStubError;
                                    ViewStub errorStub = ViewBindings.findChildViewById(view, id);
                                    if (errorStub != null) {
                                        id = R.id.viewStubRisingNoQuestions;
                                        ViewStub emptyStub = ViewBindings.findChildViewById(view, id);
                                        if (emptyStub != null) {
                                            // All nine children were found; the root cast throws
                                            // if view is some other layout type.
                                            return new AddPostBinding((ConstraintLayout) view, sortToggleGroup,
                                                    newestButton, oldestButton, popularityButton, swipeRefresh,
                                                    recyclerView, progressStub, errorStub, emptyStub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. Lookups stop at the first miss, in the order
        // above, so only that view is reported even if later ones are missing too.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
