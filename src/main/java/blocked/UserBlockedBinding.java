/*
 * Wraps the single frame layout that covers a blocked author's question, so the sheet can show or
 * hide that cover through one final reference set in the constructor.
 */
package blocked;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The cover of a question sheet (BottomSheetContentBinding) whose author the user has blocked
 * (frameLayoutUserBlocked).
 */
public final class UserBlockedBinding {
    @NonNull public final FrameLayout userBlockedLayout;

    public UserBlockedBinding(@NonNull FrameLayout userBlockedLayout) {
        this.userBlockedLayout = userBlockedLayout;
    }
}
