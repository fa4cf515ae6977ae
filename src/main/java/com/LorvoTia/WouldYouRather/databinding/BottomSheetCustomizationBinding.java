/*
 * Holds the customization sheet's root, the Apply and Cancel buttons, the two layout buttons,
 * eight colour swatches and their eight check marks. There is no inflate or bind. Whoever builds
 * it must find the views and pass them to the public constructor, so nothing here checks that the
 * views exist or belong to one layout.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of bottom_sheet_customization: eight colour combinations, each with a check mark,
 * the Default/Classic layout toggle and the Apply/Cancel buttons.
 */
public final class BottomSheetCustomizationBinding implements ViewBinding {
    /** The sheet root. */
    @NonNull
    public final NestedScrollView scrollView;
    /** Apply (buttonCustomizationApply). */
    @NonNull
    public final Button confirmButton;
    /** Cancel (buttonCustomizationCancel). */
    @NonNull
    public final Button c;
    /** The classic layout button (materialButtonClassic). */
    @NonNull
    public final MaterialButton d;
    /** The default layout button (materialButtonDefault). */
    @NonNull
    public final MaterialButton e;
    /** The colour combinations 1 to 8 (viewColorCombination_1..8). */
    @NonNull
    public final View f, g, h_2, i, j, k, l, m;
    /** The check marks of combinations 1 to 8 (imageViewColorCombinationActive_1..8). */
    @NonNull
    public final ImageView[] checkMarks;

    /**
     * The parameter order differs from the field order: apply and cancel first, then the eight
     * check marks, then classic and default, then the eight combinations. Swapping two arguments
     * of the same type still compiles, so a call must follow this order exactly.
     */
    public BottomSheetCustomizationBinding(@NonNull NestedScrollView rootView, @NonNull Button apply,
            @NonNull Button cancel, @NonNull ImageView active1, @NonNull ImageView active2,
            @NonNull ImageView active3, @NonNull ImageView active4, @NonNull ImageView active5,
            @NonNull ImageView active6, @NonNull ImageView active7, @NonNull ImageView active8,
            @NonNull MaterialButton classic, @NonNull MaterialButton defaultLayout,
            @NonNull View combination1, @NonNull View combination2, @NonNull View combination3,
            @NonNull View combination4, @NonNull View combination5, @NonNull View combination6,
            @NonNull View combination7, @NonNull View combination8) {
        this.scrollView = rootView;
        this.confirmButton = apply;
        this.c = cancel;
        // The check mark for combination n sits at index n - 1. For example, combination 3 (h_2)
        // pairs with checkMarks[2]. The array is created here; the field cannot be reassigned, but
        // its elements can still be replaced through the reference.
        this.checkMarks = new ImageView[]{active1, active2, active3, active4, active5, active6, active7, active8};
        this.d = classic;
        this.e = defaultLayout;
        this.f = combination1;
        this.g = combination2;
        this.h_2 = combination3;
        this.i = combination4;
        this.j = combination5;
        this.k = combination6;
        this.l = combination7;
        this.m = combination8;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return scrollView;
    }
}
