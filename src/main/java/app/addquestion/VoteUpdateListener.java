/*
 * Completes one vote-document lookup in a FreshFragment batch, the counterpart of VoteItemListener
 * for that fragment. A stored choice is copied onto the item, the item is counted on the shared
 * AtomicInteger, and the call that brings the count to total appends every item of the batch to
 * the view model. QuestionsLoadListener creates these listeners with one list, counter and total
 * per page, and may also call onComplete directly with a task that has already failed. Kind 0
 * additionally hides the loading stub, enables swipe refresh, sets isRefreshing and hasMore, and
 * starts an ad load.
 */
package app.addquestion;

import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class VoteUpdateListener implements OnCompleteListener {
    public final AtomicInteger counter;
    public final DataContent data_that_snapshot_contains;
    public final FreshFragment fragment;
    public final ArrayList list;
    public final int total;
    public final int kind;

    public VoteUpdateListener(final FreshFragment freshFragment, final DataContent data_that_snapshot_contains, final ArrayList list, final AtomicInteger counter, final int total, final int kind) {
        this.kind = kind;
        this.fragment = freshFragment;
        this.data_that_snapshot_contains = data_that_snapshot_contains;
        this.list = list;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public final void onComplete(final Task task) {
        handled: {
            FreshFragment fragment;
            switch (this.kind) {
                case 0: {
                    fragment = this.fragment;
                    // Returning before the increment means a batch whose views are gone is never
                    // appended.
                    if (fragment.activity.isFinishing() || fragment.activity.isDestroyed() || fragment.binding == null) {
                        break handled;
                    }
                    final boolean successful = task.isSuccessful();
                    final ArrayList list = this.list;
                    // Only a successful lookup whose document has a choice field changes the item.
                    // Failed tasks, including the already failed one from QuestionsLoadListener's
                    // catch, are just counted.
                    if (successful && ((DocumentSnapshot)task.getResult()).getString("choice") != null) {
                        this.data_that_snapshot_contains.setSelected_choice(((DocumentSnapshot)task.getResult()).getString("choice"));
                        list.set(list.indexOf(this.data_that_snapshot_contains), this.data_that_snapshot_contains);
                    }
                    this.counter.getAndIncrement();
                    // Each item increments the counter exactly once, so exactly one call per batch
                    // sees it equal total and performs the append.
                    if (this.total == this.counter.get()) {
                        for (int i = 0; i < list.size(); ++i) {
                            fragment.viewModel.content.add((DataContent)list.get(i));
                            com.google.android.gms.internal.ads.d_2.x(fragment.viewModel.content, 1, fragment.adapter);
                            // For example, with pageSize 5, 3 entries present and a batch of 4,
                            // the sizes go 4, then 5 with a null added (making 6), then 7 and 8,
                            // so the one null sits at index 5.
                            if (fragment.viewModel.content.size() % fragment.pageSize == 0) {
                                fragment.viewModel.content.add(null);
                                com.google.android.gms.internal.ads.d_2.x(fragment.viewModel.content, 1, fragment.adapter);
                            }
                        }
                        fragment.viewModel.isEmpty = false;
                        ((ViewStub)fragment.binding.loadingStub).setVisibility(8);
                        ((SwipeRefreshLayout)fragment.binding.swipeRefresh).setEnabled(true);
                        fragment.viewModel.isRefreshing = true;
                        // The ad load and hasMore come only after every item of the batch is in
                        // the content list.
                        fragment.adapter.loadAd(fragment.activity, fragment.requireContext());
                        fragment.viewModel.hasMore = true;
                        break handled;
                    }
                    break handled;
                }
                default: {
                    fragment = this.fragment;
                    if (fragment.activity.isFinishing() || fragment.activity.isDestroyed() || fragment.binding == null) {
                        break handled;
                    }
                    final boolean successful2 = task.isSuccessful();
                    final ArrayList list2 = this.list;
                    if (successful2 && ((DocumentSnapshot)task.getResult()).getString("choice") != null) {
                        this.data_that_snapshot_contains.setSelected_choice(((DocumentSnapshot)task.getResult()).getString("choice"));
                        list2.set(list2.indexOf(this.data_that_snapshot_contains), this.data_that_snapshot_contains);
                    }
                    this.counter.getAndIncrement();
                    // Kind 1 only appends and clears isEmpty, leaving the loading stub, swipe
                    // refresh, isRefreshing and hasMore as they were.
                    if (this.total == this.counter.get()) {
                        for (int j = 0; j < list2.size(); ++j) {
                            fragment.viewModel.content.add((DataContent)list2.get(j));
                            com.google.android.gms.internal.ads.d_2.x(fragment.viewModel.content, 1, fragment.adapter);
                            if (fragment.viewModel.content.size() % fragment.pageSize == 0) {
                                fragment.viewModel.content.add(null);
                                com.google.android.gms.internal.ads.d_2.x(fragment.viewModel.content, 1, fragment.adapter);
                            }
                        }
                        fragment.viewModel.isEmpty = false;
                        break handled;
                    }
                    break handled;
                }
            }
        }
    }
}
