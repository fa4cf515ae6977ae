/*
 * Builds the categories sheet binding, either by inflating the layout or from an existing root.
 * bind finds the chip group, then the apply button, then the cancel button, and builds the holder
 * only when all three exist. The constructor is private, so inflate and bind are the only ways to
 * get an instance.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;
import com.google.android.material.chip.ChipGroup;

/** View binding of bottom_sheet_content_categories (the categories filter sheet). */
public final class CategoriesViewHolder implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    /** chipGroup: one checkable chip per category, chipAll first. */
    @NonNull
    public final ChipGroup categoryGroup;

    /** buttonCategoriesApply */
    @NonNull
    public final Button applyButton;

    /** buttonCategoriesCancel */
    @NonNull
    public final Button cancelButton;

    private CategoriesViewHolder(@NonNull NestedScrollView rootView, @NonNull ChipGroup categoryGroup,
            @NonNull Button applyButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.categoryGroup = categoryGroup;
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoriesViewHolder inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no layout params from a parent, so
        // layout_ attributes on the sheet's root are not applied at this point.
        return bind(inflater.inflate(R.layout.bottom_sheet_content_categories, null, false));
    }

    @NonNull
    public static CategoriesViewHolder bind(@NonNull View rootView) {
        // id always holds the view being looked for, so if the apply button is missing the
        // exception names buttonCategoriesApply rather than the chip group.
        int id = R.id.chipGroup;
        ChipGroup categoryGroup = ViewBindings.findChildViewById(rootView, id);
        if (categoryGroup != null) {
            id = R.id.buttonCategoriesApply;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton != null) {
                id = R.id.buttonCategoriesCancel;
                Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    // The cast throws ClassCastException if the given root is not a
                    // NestedScrollView.
                    return new CategoriesViewHolder((NestedScrollView) rootView, categoryGroup, applyButton, cancelButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
