package app.databinding;

import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

/** View binding for the root layout of the button list content. */
public final class ButtonListContentBinding {
  @NonNull
  public final CoordinatorLayout rootView;
 
  @NonNull
  public final MaterialButton primaryButton;
 
  @NonNull
  public final MaterialButton secondaryButton;
 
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

  /**
   * Holds the views of the list layout with two buttons; the caller supplies every view non-null,
   * as nothing here checks them.
   */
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
    // Both stubs are kept uninflated; after a stub is inflated it leaves the hierarchy and this
    // field no longer points at a live view.
    this.emptyStub = emptyStub;
    this.errorStub = errorStub;
  }

}
