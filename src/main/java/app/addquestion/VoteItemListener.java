/*
 * Completes one vote-document lookup in a RisingFragment batch. It copies the user's stored choice
 * onto the item when there is one and counts the item on the shared AtomicInteger. The call whose
 * count reaches total appends the whole batch to the view model. All listeners of one batch share
 * the same list, counter and total, so the batch appears at once and in list order, whatever order
 * the lookups finish in. Kind 0 also hides the progress stub, enables swipe refresh, sets isLoaded
 * and starts an ad load, while other kinds only append and re-enable the buttons.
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

public final class VoteItemListener implements OnCompleteListener {
    public final AtomicInteger counter;
    public final DataContent data_that_snapshot_contains;
    public final RisingFragment owner;
    public final ArrayList list;
    public final int total;
    public final int kind;

    public VoteItemListener(final RisingFragment owner, final DataContent data_that_snapshot_contains, final ArrayList list, final AtomicInteger counter, final int total, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data_that_snapshot_contains = data_that_snapshot_contains;
        this.list = list;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public final void onComplete(final Task task) {
        handled: {
            RisingFragment owner;
            switch (this.kind) {
                case 0: {
                    owner = this.owner;
                    // Returning here skips the increment, so if the views are gone this batch is
                    // never appended.
                    if (owner.activity.isFinishing() || owner.activity.isDestroyed() || owner.binding == null) {
                        break handled;
                    }
                    final boolean successful = task.isSuccessful();
                    final ArrayList list = this.list;
                    // A failed task, a missing vote document or a document without a choice field
                    // leaves the item as deserialized, but the item is still counted below.
                    if (successful && ((DocumentSnapshot)task.getResult()).getString("choice") != null) {
                        this.data_that_snapshot_contains.setSelected_choice(((DocumentSnapshot)task.getResult()).getString("choice"));
                        // setSelected_choice already changes the shared object, so this stores the
                        // same reference back. indexOf needs the item to be in the list, which
                        // RefreshListener ensures by adding it before the lookup starts.
                        list.set(list.indexOf(this.data_that_snapshot_contains), this.data_that_snapshot_contains);
                    }
                    this.counter.getAndIncrement();
                    // For example, with total 3 and lookups finishing for items 2, 0 and 1, only
                    // the third call sees the counter at 3, and it appends items 0, 1 and 2 in
                    // list order.
                    if (this.total == this.counter.get()) {
                        owner.setButtonsEnabled(true);
                        for (int i = 0; i < list.size(); ++i) {
                            owner.viewModel.content.add((DataContent)list.get(i));
                            com.google.android.gms.internal.ads.d_2.x(owner.viewModel.content, 1, owner.adapter);
                            // A null entry follows each append that leaves the content size on a
                            // multiple of pageSize.
                            if (owner.viewModel.content.size() % owner.pageSize == 0) {
                                owner.viewModel.content.add(null);
                                com.google.android.gms.internal.ads.d_2.x(owner.viewModel.content, 1, owner.adapter);
                            }
                        }
                        owner.viewModel.hasVoted = false;
                        ((ViewStub)owner.binding.progressStub).setVisibility(8);
                        ((SwipeRefreshLayout)owner.binding.swipeRefresh).setEnabled(true);
                        owner.viewModel.isLoaded = true;
                        // The ad load runs once per kind-0 batch, after all of its items are in
                        // the content list.
                        owner.adapter.loadAd(owner.activity, owner.requireContext());
                        break handled;
                    }
                    break handled;
                }
                default: {
                    owner = this.owner;
                    if (owner.activity.isFinishing() || owner.activity.isDestroyed() || owner.binding == null) {
                        break handled;
                    }
                    // Kinds other than 0 end the same way but leave the progress stub, swipe
                    // refresh, isLoaded and the ad load alone.
                    final boolean successful2 = task.isSuccessful();
                    final ArrayList list2 = this.list;
                    if (successful2 && ((DocumentSnapshot)task.getResult()).getString("choice") != null) {
                        this.data_that_snapshot_contains.setSelected_choice(((DocumentSnapshot)task.getResult()).getString("choice"));
                        list2.set(list2.indexOf(this.data_that_snapshot_contains), this.data_that_snapshot_contains);
                    }
                    this.counter.getAndIncrement();
                    if (this.total == this.counter.get()) {
                        owner.setButtonsEnabled(true);
                        for (int j = 0; j < list2.size(); ++j) {
                            owner.viewModel.content.add((DataContent)list2.get(j));
                            com.google.android.gms.internal.ads.d_2.x(owner.viewModel.content, 1, owner.adapter);
                            if (owner.viewModel.content.size() % owner.pageSize == 0) {
                                owner.viewModel.content.add(null);
                                com.google.android.gms.internal.ads.d_2.x(owner.viewModel.content, 1, owner.adapter);
                            }
                        }
                        owner.viewModel.hasVoted = false;
                        break handled;
                    }
                    break handled;
                }
            }
        }
    }
}
