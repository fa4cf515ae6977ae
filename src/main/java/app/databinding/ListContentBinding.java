/*
 * Holds typed references to a list screen's root frame, progress bar, list, swipe-refresh layout
 * and two stubs. The constructor copies each one into extra alias fields, so code that uses other
 * field names reaches the same objects. There is no inflate or bind method here, so instances are
 * built from views the caller already has.
 */
package app.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** View binding for the root layout of the list content. */
public final class ListContentBinding {
  @NonNull
  public final FrameLayout rootView;
 
  @NonNull
  public final ProgressBar progressBar;
 
  @NonNull
  public final RecyclerView recyclerView;
 
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
 
  @NonNull
  public final ViewStub emptyStub;
 
  @NonNull
  public final ViewStub errorStub;

  // The category and user-content screens' load listeners name the same views after their layout ids or
  // their role.
  @NonNull
  public final ProgressBar progressBarCategoryContent, loadingIndicator, loadingView;

  @NonNull
  public final RecyclerView recyclerViewCategoryContent;

  /**
   * nextButton is typed and assigned as the SwipeRefreshLayout, not a button.
   */
  @NonNull
  public final SwipeRefreshLayout nextButton, refreshLayout;

  @NonNull
  public final ViewStub stub, viewStubError;

  public ListContentBinding(@NonNull final FrameLayout rootView, @NonNull final ProgressBar progressBar,
      @NonNull final RecyclerView recyclerView,
      @NonNull final SwipeRefreshLayout swipeRefreshLayout, @NonNull final ViewStub emptyStub,
      @NonNull final ViewStub errorStub) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyStub = emptyStub;
    this.errorStub = errorStub;
    // Chained assignment gives all three progress aliases the same ProgressBar, so a change made
    // through any name affects that one view.
    this.progressBarCategoryContent = this.loadingIndicator = this.loadingView = progressBar;
    this.recyclerViewCategoryContent = recyclerView;
    // Both aliases point at the single SwipeRefreshLayout.
    this.nextButton = this.refreshLayout = swipeRefreshLayout;
    this.stub = emptyStub;
    this.viewStubError = errorStub;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
