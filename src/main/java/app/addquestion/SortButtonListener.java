/*
 * Reloads a RisingFragment's questions in a chosen order when one of its sort buttons becomes
 * checked. Kind 0 passes the newest button id, kind 1 the oldest, and any other kind the
 * popularity id.
 */
package app.addquestion;

import com.LorvoTia.WouldYouRather.ViewIdConstants;

import com.google.android.material.button.MaterialButton;

public final class SortButtonListener implements MaterialButton.OnCheckedChangeListener {
    public final RisingFragment fragment;
    public final int kind;

    public SortButtonListener(final RisingFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final MaterialButton button, final boolean checked) {
        // An uncheck is ignored, so when a toggle group moves the check from one button to
        // another, only the newly checked button triggers a load.
        switch (this.kind) {
            case 0: {
                final RisingFragment fragment = this.fragment;
                if (checked) {
                    fragment.loadQuestions(ViewIdConstants.materialButtonRisingNewest);
                }
                return;
            }
            case 1: {
                final RisingFragment fragment = this.fragment;
                if (checked) {
                    fragment.loadQuestions(ViewIdConstants.materialButtonRisingOldest);
                }
                return;
            }
            default: {
                final RisingFragment fragment = this.fragment;
                if (checked) {
                    fragment.loadQuestions(ViewIdConstants.materialButtonRisingPopularity);
                }
                return;
            }
        }
    }
}
