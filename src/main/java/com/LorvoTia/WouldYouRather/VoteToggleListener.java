/*
 * Checked-change listener for a pair of toggle buttons in a customisation sheet. Variant 0 records
 * choice 1 and any other variant records choice 2 in the shared selectedChoice array. On each
 * check it enables the confirm button unless currentValue[0] and the new choice both equal
 * originalValue and originalChoice. Unchecking a button changes nothing.
 */
package com.LorvoTia.WouldYouRather;

import android.widget.Button;

import com.LorvoTia.WouldYouRather.databinding.BottomSheetCustomizationBinding;
import com.google.android.material.button.MaterialButton;

public final class VoteToggleListener implements MaterialButton.OnCheckedChangeListener {
    public final int variant;
    /**
     * One-element arrays let the value be changed in place and seen by every holder of the same
     * array.
     */
    public final int[] selectedChoice;
    public final BottomSheetCustomizationBinding binding;
    public final int originalValue;
    public final int[] currentValue;
    public final int originalChoice;

    public VoteToggleListener(int[] selectedChoice, BottomSheetCustomizationBinding addQuestionWithImagesBinding, int originalValue, int[] currentValue, int originalChoice, int variant) {
        this.variant = variant;
        this.selectedChoice = selectedChoice;
        this.binding = addQuestionWithImagesBinding;
        this.originalValue = originalValue;
        this.currentValue = currentValue;
        this.originalChoice = originalChoice;
    }

    @Override
    public final void onCheckedChanged(MaterialButton button, boolean checked) {
        int originalChoice = this.originalChoice;
        int originalValue = this.originalValue;
        int[] currentValue = this.currentValue;
        BottomSheetCustomizationBinding addQuestionWithImagesBinding = this.binding;
        int[] selectedChoice = this.selectedChoice;
        switch (this.variant) {
            case 0: {
                boolean started = ActivityMain.isMainActive;
                if (checked) {
                    // Example: with originalValue 10, originalChoice 1 and currentValue[0] 10,
                    // checking here disables confirm; if currentValue[0] is 12, it is enabled.
                    selectedChoice[0] = 1;
                    // Enabled only when the selection differs from the original one.
                    ((Button) addQuestionWithImagesBinding.confirmButton).setEnabled((originalValue == currentValue[0] && originalChoice == 1) ? false : true);
                }
                break;
            }
            // Every variant other than 0 lands here, so any such listener stands for choice 2.
            default: {
                boolean started = ActivityMain.isMainActive;
                if (checked) {
                    // Checking this button when originalChoice is 1 enables confirm even if
                    // currentValue[0] still equals originalValue.
                    selectedChoice[0] = 2;
                    ((Button) addQuestionWithImagesBinding.confirmButton).setEnabled((originalValue == currentValue[0] && originalChoice == 2) ? false : true);
                }
                break;
            }
        }
    }
}
