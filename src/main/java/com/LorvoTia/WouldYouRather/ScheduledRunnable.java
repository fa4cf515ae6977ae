/*
 * Handles clicks for two separate UI parts, chosen by step: values 0 to 7 come from the
 * seven-argument constructor and serve the image option views of a customization bottom sheet,
 * while the chip constructor fixes step at 8, which lands in the default branch that maintains the
 * category chip filter. The fields are typed Object and hold different things in each mode, and
 * onClick casts them back, so a field's meaning depends on which constructor built the listener.
 * Image mode writes the chosen option into an int array, and chip mode edits a list of chip ids
 * held in an AtomicReference, so every listener built over the same array or reference sees the
 * change.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.LorvoTia.WouldYouRather.databinding.BottomSheetCustomizationBinding;
import holders.CategoriesViewHolder;

/**
 * Click listener for the image option buttons and the category filter chips.
 */
public final class ScheduledRunnable implements View.OnClickListener {
    /**
     * 0 to 7 selects an image option branch; any other value, such as the 8 the chip constructor
     * uses, selects the chip filter branch.
     */
    public final int step;
    /**
     * Image mode: an int[] whose element 0 holds the selected option, counted from 1. Chip mode:
     * the ActivityMain.
     */
    public final Object owner;
    /**
     * Image mode: the comments argument, compared with the new selection to decide whether the
     * confirm button is enabled. Chip mode: the id of the clicked chip.
     */
    public final int chipValue;
    /**
     * Image mode: an int[] of option view ids, one per option position. Chip mode: the
     * CategoriesViewHolder.
     */
    public final Object filterHolder;
    /**
     * Image mode: an int[] whose element 0 is compared with choiceCount. Chip mode: the clicked
     * Chip.
     */
    public final Object savedState;
    /**
     * Image mode: the bottom sheet binding. Chip mode: the AtomicReference to the list of selected
     * chip ids.
     */
    public final Object selectedIds;
    /**
     * Image mode: compared with savedState[0]. Chip mode: the threshold; reaching choiceCount - 1
     * selected ids resets the filter.
     */
    public final int choiceCount;

    /**
     * Listener for a category filter chip.
     */
    public ScheduledRunnable(ActivityMain main, int chipId, CategoriesViewHolder holder, Chip chip, AtomicReference<List<Integer>> chipIds, int size) {
        // 8 is outside cases 0 to 7, so clicks on this listener go to the default branch.
        step = 8;
        owner = main;
        chipValue = chipId;
        filterHolder = holder;
        savedState = chip;
        selectedIds = chipIds;
        choiceCount = size;
    }

    @Override
    public final void onClick(View view) {
        switch (step) {
            // Each case k from 0 to 7 first stores k + 1 as the selection, which the loop then
            // compares against, shows only the option view at position k, and enables confirm when
            // the selection differs from chipValue or choiceCount differs from savedState[0]; for
            // example, step 2 stores 3 and leaves only the view at index 2 visible.
            case 0: {
                /**
                 * Shows only the selected option and updates the button state.
                 */
                ((int[]) owner)[0] = 1;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the hidden
                        // options' layout space, so the sheet does not reflow.
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            // Same steps as case 0 with 2 as the selection; cases 2 to 7 follow with 3 to 8.
            case 1: {
                ((int[]) owner)[0] = 2;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            case 2: {
                ((int[]) owner)[0] = 3;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            case 3: {
                ((int[]) owner)[0] = 4;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            case 4: {
                ((int[]) owner)[0] = 5;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            case 5: {
                ((int[]) owner)[0] = 6;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            case 6: {
                ((int[]) owner)[0] = 7;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            case 7: {
                ((int[]) owner)[0] = 8;
                BottomSheetCustomizationBinding binding = (BottomSheetCustomizationBinding) selectedIds;
                for (int k = 0; k < ((int[]) filterHolder).length; k++) {
                    View option = ((NestedScrollView) binding.scrollView).findViewById(((int[]) filterHolder)[k]);
                    int visibility;
                    if (((int[]) owner)[0] == k + 1) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    option.setVisibility(visibility);
                }
                ((Button) binding.confirmButton).setEnabled(chipValue != ((int[]) owner)[0] || choiceCount != ((int[]) savedState)[0]);
                break;
            }
            default: {
                /**
                 * Filters categories based on chip selection.
                 */
                ActivityMain main = (ActivityMain) owner;
                int selectAllChipId = ViewIdConstants.chipAll;
                CategoriesViewHolder holder = (CategoriesViewHolder) filterHolder;
                Chip chip = (Chip) savedState;
                AtomicReference<List<Integer>> selectedChipIds = (AtomicReference<List<Integer>>) selectedIds;
                ChipGroup chipGroup = (ChipGroup) holder.categoryGroup;

                // For the chip whose id is ViewIdConstants.chipAll, clearCheck runs first so that
                // checking this chip afterwards is not undone, and then the selected id list is
                // emptied.
                if (chipValue == selectAllChipId) {

                    chipGroup.clearCheck();
                    chip.setChecked(true);

                    selectedChipIds.get().clear();
                } else if (chip.isChecked()) {
                    Chip temp = (Chip) chipGroup.getChildAt(0);
                    if (temp != null) {
                        temp.setChecked(false);
                    }
                }

                // The All chip's id is never stored; a checked chip's id is added, and an
                // unchecked one's is removed.
                if (chip.isChecked() && chipValue != ViewIdConstants.chipAll) {
                    selectedChipIds.get().add(chip.getId());
                } else {
                    if (selectedChipIds.get().contains(chip.getId())) {
                        // The Integer cast picks List.remove(Object), which removes the id value;
                        // without it, remove(int) would treat the id as a position.
                        selectedChipIds.get().remove((Integer) chip.getId());
                    }
                }

                /**
                 * If no chips are selected, check the first chip again.
                 */
                if (selectedChipIds.get().isEmpty()) {
                    Chip temp = (Chip) chipGroup.getChildAt(0);
                    if (temp != null) {
                        temp.setChecked(true);
                    }
                }

                // Once the selected ids reach choiceCount - 1, the filter resets to none with the
                // first child checked; with choiceCount 8, the seventh selected chip triggers the
                // reset.
                if (selectedChipIds.get().size() >= choiceCount - 1) {
                    chipGroup.clearCheck();
                    selectedChipIds.get().clear();
                    Chip temp = (Chip) chipGroup.getChildAt(0);
                    if (temp != null) {
                        temp.setChecked(true);
                    }
                }

                Button applyCategoriesButton = (Button) holder.applyButton;
                // && binds before ||, so the button is enabled when categories exist and nothing
                // is selected, or when 2 to 6 ids are selected; with exactly one id it stays
                // disabled.
                applyCategoriesButton.setEnabled(!main.viewModel.categories.isEmpty() && selectedChipIds.get().isEmpty() || (selectedChipIds.get().size() >= 2 && selectedChipIds.get().size() <= 6));
                break;
            }
        }
    }

    /**
     * Image option listener: index becomes step and picks the case in onClick, comments becomes
     * chipValue, and adapterOptionState becomes savedState.
     */
    public ScheduledRunnable(int[] imageOptionState, int[] imageChoices, BottomSheetCustomizationBinding binding, int comments, int choiceCount, int[] adapterOptionState, int index) {
        step = index;
        owner = imageOptionState;
        filterHolder = imageChoices;
        selectedIds = binding;
        this.chipValue = comments;
        this.choiceCount = choiceCount;
        savedState = adapterOptionState;
    }
}
