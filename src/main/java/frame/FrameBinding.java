/*
 * Pairs a question sheet's profanity cover with a kind number; both are fixed at construction and
 * the holder does nothing else.
 */
package frame;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The profanity cover (frameLayoutProfanity) of a question sheet (BottomSheetContentBinding); kind
 * tells the sheets apart.
 */
public final class FrameBinding {
    @NonNull public final FrameLayout profanityLayout;
    public final int kind;

    public FrameBinding(@NonNull FrameLayout profanityLayout, int kind) {
        this.profanityLayout = profanityLayout;
        this.kind = kind;
    }
}
