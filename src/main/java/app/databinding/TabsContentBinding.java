/*
 * Holds the root ConstraintLayout of a tabbed screen together with its TabLayout and ViewPager2,
 * all supplied through the constructor; getRoot returns the stored root, and nothing here links
 * the tabs to the pager.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding for the root layout of the tabs content. */
public final class TabsContentBinding {
  @NonNull
  public final ConstraintLayout rootView;
 
  @NonNull
  public final TabLayout tabLayout;
 
  @NonNull
  public final ViewPager2 viewPager;

  public TabsContentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TabLayout tabLayout, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }


  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
