/*
 * Dialog button handler that hides the profanity layout inside a bottom sheet binding: kind 0 sets
 * it GONE so it no longer takes up space, and any other kind sets it INVISIBLE, which keeps its
 * space in the layout.
 */
package app.profile;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import app.databinding.BottomSheetContentBinding;

public final class VisibilityClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BottomSheetContentBinding holder;

    public VisibilityClickListener(BottomSheetContentBinding holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                ((FrameLayout) holder.profanityBinding.profanityLayout).setVisibility(View.GONE);
            } break;
            default: {
                ((FrameLayout) holder.profanityBinding.profanityLayout).setVisibility(View.INVISIBLE);
            } break;
        }
    }
}
