/*
 * Supplies the pages of a ViewPager2 inside the user profile fragment, tied to that fragment's
 * child fragment manager and view lifecycle. It must be built after the fragment's view exists,
 * because getViewLifecycleOwner throws before that. The page array is fixed at construction with
 * one CommentsFragment, so the count is 1 and position 0 always returns that same instance.
 */
package com.LorvoTia.WouldYouRather;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.profile.CommentsFragment;

import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile;

public final class ProfilePagerAdapter2 extends FragmentStateAdapter {
    public final Fragment[] fragments;

    public ProfilePagerAdapter2(FragmentUserProfile fragment) {
        super(fragment.getChildFragmentManager(), fragment.getViewLifecycleOwner().getLifecycle());

        this.fragments = new Fragment[]{
                new CommentsFragment()
        };
    }

    @Override
    public final Fragment createFragment(int position) {
        return fragments[position];
    }

    @Override
    public final int getItemCount() {
        return fragments.length;
    }
}
