/*
 * Holds the eight views of the navigation drawer header, so callers reach them through fields
 * instead of repeated lookups. The constructor only stores what it is given, so whoever builds it
 * must have found every view first. getRoot returns a, as the ViewBinding contract requires. The
 * two ViewStubs, g and h, are not in the view tree until something inflates them or makes them
 * visible.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of navigation_view_header, the drawer header with the user, photo and coins. */
public final class NavigationViewHeaderBinding implements ViewBinding {
    /** The header root. */
    @NonNull
    public final ConstraintLayout a;
    /** The profile photo (imageViewHeaderAccountProfilePhoto). */
    @NonNull
    public final ImageView b;
    /** The customization icon (imageViewHeaderCustomize). */
    @NonNull
    public final ImageView c;
    /** The coins row (linear_layout_header_user_coins). */
    @NonNull
    public final ConstraintLayout d;
    /** The coin count (textViewCoins). */
    @NonNull
    public final TextView e;
    /** The user name or the sign-in prompt (textViewHeaderUser). */
    @NonNull
    public final TextView f;
    /** The "maximum coins" notice (viewStubCoinsMax). */
    @NonNull
    public final ViewStub g;
    /** The notification dot on the photo (viewStubHeaderAccountProfilePhotoNotificationDot). */
    @NonNull
    public final ViewStub h;

    /**
     * Each argument goes into the field at the same position, a through h. Arguments of the same
     * type, such as the two ImageViews or the two ViewStubs, can be swapped without a compile
     * error, so the call site must keep this order.
     */
    public NavigationViewHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profilePhoto,
            @NonNull ImageView customize, @NonNull ConstraintLayout userCoins, @NonNull TextView coins,
            @NonNull TextView user, @NonNull ViewStub coinsMax, @NonNull ViewStub notificationDot) {
        this.a = rootView;
        this.b = profilePhoto;
        this.c = customize;
        this.d = userCoins;
        this.e = coins;
        this.f = user;
        this.g = coinsMax;
        this.h = notificationDot;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return a;
    }
}
