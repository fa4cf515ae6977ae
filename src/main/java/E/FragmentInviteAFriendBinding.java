/*
 * Holds the root layout and share button that its caller has already found, so code can reach them
 * as fields instead of looking them up again. It looks nothing up and checks nothing; it only
 * keeps what its constructor receives.
 */
package E;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_invite_a_friend: the share button (the QR image is only checked to be
 * there). FragmentInviteAFriend looks the views up and builds it.
 */
public final class FragmentInviteAFriendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Button buttonShare;

    public FragmentInviteAFriendBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonShare) {
        this.rootView = rootView;
        this.buttonShare = buttonShare;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
