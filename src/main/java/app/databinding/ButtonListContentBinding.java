/*
 * Binds an already inflated view tree to typed references for a list screen with two buttons, a
 * progress bar, a swipe-to-refresh list and two stubs. bind looks up each child id in turn,
 * nesting each step inside the previous success, and throws a NullPointerException naming the
 * first id that is missing. The constructor stores what bind found and getRoot hands back the
 * root. Unlike the bottom sheet binding, it inflates nothing itself, so the caller supplies the
 * root view.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

import com.google.android.material.button.MaterialButton;

/** View binding for the root layout of the button list content. */
public final class ButtonListContentBinding {
  @NonNull
  public final CoordinatorLayout rootView;
 
  /**
   * Found under materialButtonTime.
   */
  @NonNull
  public final MaterialButton primaryButton;
 
  /**
   * Found under materialButtonVotes.
   */
  @NonNull
  public final MaterialButton secondaryButton;
 
  @NonNull
  public final ProgressBar progressBar;
 
  @NonNull
  public final RecyclerView recyclerView;
 
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
 
  /**
   * Found under viewStubProfileQuestionsNoQuestions; it stays a stub until a caller inflates it.
   */
  @NonNull
  public final ViewStub emptyStub;
 
  /**
   * Found under viewStubError.
   */
  @NonNull
  public final ViewStub errorStub;

  public ButtonListContentBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final MaterialButton primaryButton,
      @NonNull final MaterialButton secondaryButton, @NonNull final ProgressBar progressBar,
      @NonNull final RecyclerView recyclerView,
      @NonNull final SwipeRefreshLayout swipeRefreshLayout, @NonNull final ViewStub emptyStub,
      @NonNull final ViewStub errorStub) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyStub = emptyStub;
    this.errorStub = errorStub;
  }


  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /** Binds layout {@code fragment_user_profile_content} (the profile's questions tab). */
  @NonNull
  public static ButtonListContentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that the throw at the end names the view that was
    // missing; findChildViewById returns the type of the variable it is assigned to.
    int id = R.id.materialButtonTime;
    MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
    if (primaryButton != null) {
      id = R.id.materialButtonVotes;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton != null) {
        id = R.id.progressBarProfileQuestions;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = R.id.recyclerViewProfileQuestions;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
          if (recyclerView != null) {
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout != null) {
              id = R.id.viewStubProfileQuestionsNoQuestions;
              ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
              if (emptyStub != null) {
                id = R.id.viewStubError;
                ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
                if (errorStub != null) {
                  // The root itself is cast to CoordinatorLayout, so bind needs a root of that
                  // type as well as every child.
                  return new ButtonListContentBinding((CoordinatorLayout) rootView, primaryButton,
                      secondaryButton, progressBar, recyclerView, swipeRefreshLayout, emptyStub, errorStub);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup came back null; for example, a layout without viewStubError
    // leaves id at that value and the message names it.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
