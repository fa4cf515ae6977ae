/*
 * Hosts the signed-in user's profile as a tab strip over a ViewPager2 and holds the state its tabs
 * share. onAttach takes the ActivityMain, and onCreateView reads the user name and builds the
 * binding by hand from the inflated views. onViewCreated then wires the adapter, tab titles, page
 * callback and notification dot, and opens one tab if the arguments ask for it.
 * updateNotificationIndicator works with or without a view, and onDestroyView drops the binding.
 */
package com.LorvoTia.WouldYouRather.Fragments.Profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.TabsContentBinding;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.ProfilePagerAdapter;
import com.LorvoTia.WouldYouRather.ViewIdConstants;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ui.pager.PageChangeDispatcher;

/**
 * The user's own profile (destination navigationUserProfile): four tabs, Profile, Content,
 * Comments and Notifications, in a ViewPager2 fed by ProfilePagerAdapter. The tabs read the
 * shared state below through getParentFragment().
 */
public class FragmentUserProfile extends Fragment {

    /** Position of the notifications tab. */
    public static final int TAB_NOTIFICATIONS = 3;

    /**
     * Set in onAttach and used by every later callback, so the host must be an ActivityMain; any
     * other activity fails the cast there.
     */
    public ActivityMain activityMain;
    /**
     * Null before onCreateView and after onDestroyView, which is why updateNotificationIndicator
     * checks it.
     */
    public TabsContentBinding binding;
    /** The name shown on the profile tab; originalName keeps it while a rename is pending. */
    public String userName;
    public String originalName;
    /** The profile photo once loaded, so the profile tab does not load it again. */
    public Drawable profileDrawable;
    /** False while a tab is loading; the profile tab ignores photo and name clicks until then. */
    public boolean loaded = true;
    /** False while a new name or photo is being saved, true again once that save has finished. */
    public boolean isSaving = true;
    /** False while a "show question" request of a list row runs, so taps don't start a second one. */
    public boolean questionClickEnabled = true;
    /**
     * The notifications category to show first when the screen was opened from a notification:
     * "CommentReplies" for a reply (notification type "CommentReply"), else the comments on the
     * user's questions.
     */
    public String notificationCategory;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activityMain = (ActivityMain) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, not in onAttach: a recreated activity attaches its restored fragments before
        // it has made its view model.
        userName = activityMain.viewModel.userName != null ? activityMain.viewModel.userName
                : activityMain.sharedPreferences.getString("user_name", null);
        // Starts equal to userName, so no rename is pending when the view is built; both are null
        // when neither the view model nor the "user_name" preference has a name.
        originalName = userName;
        View view = inflater.inflate(LayoutIds.fragment_user_profile, container, false);
        TabLayout tabLayout = view.findViewById(ViewIdConstants.tabLayout);
        ViewPager2 viewPager = view.findViewById(ViewIdConstants.viewPager2);
        // The binding is assembled from views found by id rather than inflated through it, so the
        // layout needs a ConstraintLayout root and both ids.
        binding = new TabsContentBinding((ConstraintLayout) view, tabLayout, viewPager);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ProfilePagerAdapter adapter = new ProfilePagerAdapter(this);
        binding.viewPager.setAdapter(adapter);
        // Each tab's text is the adapter's title at the same position, so getTitles needs an entry
        // for every page the adapter reports.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(adapter.getTitles().get(position))).attach();
        binding.viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(this, 2));
        // The dot shows only when "last_notification_seen" is stored as false; a missing key reads
        // as seen, so no dot.
        updateNotificationIndicator(!activityMain.sharedPreferences.getBoolean("last_notification_seen", true));

        // The arguments open one tab once: "questions" the content tab, "notification" (with its
        // "type") the notifications tab.
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("questions", false)) {
                // Passing false jumps straight to the page without a scroll animation.
                binding.viewPager.setCurrentItem(1, false);
            } else if (args.getBoolean("notification", false)) {
                notificationCategory = "CommentReply".equals(args.getString("type")) ? "CommentReplies" : "QuestionComments";
                binding.viewPager.setCurrentItem(TAB_NOTIFICATIONS, false);
            }
            // The flags are removed from the fragment's own arguments Bundle, which outlives the
            // view, so a rebuilt view stays on its current tab instead of jumping again; "type" is
            // left in place.
            args.remove("questions");
            args.remove("notification");
        }
    }

    /**
     * Shows or hides the new-notification dot, on the notifications tab and in the drawer header.
     */
    public void updateNotificationIndicator(boolean show) {
        // Without a view only the drawer dot changes; the tab badge is set again from the
        // preference in onViewCreated.
        if (binding != null) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(TAB_NOTIFICATIONS);
            if (tab != null) {
                if (show) {
                    // A badge with no number set shows as a plain dot.
                    tab.getOrCreateBadge();
                } else {
                    tab.removeBadge();
                }
            }
        }
        activityMain.showNotificationDot(show);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
