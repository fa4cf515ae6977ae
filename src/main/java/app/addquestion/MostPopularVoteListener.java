/*
 * Completes one per-user vote lookup for a most-popular item. It copies a found "choice" onto the
 * item and bumps the shared completed counter. When that counter equals the shared requested
 * count, it appends the whole batch to the fragment's contentList, with a notifyItemInserted per
 * entry and a null entry at each adInterval multiple. Mode 0 then also hides the progress bar and
 * loads an ad, while other modes only clear isLoadingVotes.
 */
package app.addquestion;

import android.widget.ProgressBar;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.firestore.DocumentSnapshot;

public final class MostPopularVoteListener implements OnCompleteListener {
    public final int mode;
    public final FragmentMostPopular fragment;
    public final DataContent content;
    public final ArrayList list;
    /**
     * Counts finished lookups of the batch. It is shared with the loader, whose catch path also
     * advances it.
     */
    public final AtomicInteger counter;
    /**
     * Counts lookups started so far. It is read when each result arrives rather than fixed at
     * construction, so it reflects how many lookups the loader had started by then.
     */
    public final AtomicInteger total;

    public MostPopularVoteListener(FragmentMostPopular fragmentMostPopular, DataContent dataContent, ArrayList arrayList, AtomicInteger counter, AtomicInteger total, int mode) {
        this.mode = mode;
        this.fragment = fragmentMostPopular;
        this.content = dataContent;
        this.list = arrayList;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FragmentMostPopular fragmentMostPopular = this.fragment;
                // A result that arrives after the activity is finishing or destroyed, or after the
                // binding is cleared, is dropped without advancing the counter.
                if (!fragmentMostPopular.activity.isFinishing() && !fragmentMostPopular.activity.isDestroyed() && fragmentMostPopular.binding != null) {
                    // Only a successful lookup with a non-null "choice" marks the item. Failures
                    // and missing vote documents still count toward completion.
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        DataContent dataContent = this.content;
                        dataContent.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        arrayList.set(arrayList.indexOf(dataContent), dataContent);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    atomicInteger.getAndIncrement();
                    // every vote lookup of this batch has finished
                    if (this.total.get() == atomicInteger.get()) {
                        for (int i = 0; i < this.list.size(); i++) {
                            fragmentMostPopular.viewModel.contentList.add((DataContent) this.list.get(i));
                            fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                            // The null entry counts toward the size. With adInterval 6, the sixth
                            // item makes size 6 and a null makes 7, so the next null comes when
                            // the size reaches 12.
                            if (fragmentMostPopular.viewModel.contentList.size() % fragmentMostPopular.adInterval == 0) {
                                fragmentMostPopular.viewModel.contentList.add(null);
                                fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                            }
                        }
                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                        ((ProgressBar) fragmentMostPopular.binding.progressBar).setVisibility(4);
                        // requireContext throws if the fragment is no longer attached when the
                        // batch completes.
                        fragmentMostPopular.adapter.loadAd(fragmentMostPopular.activity, fragmentMostPopular.requireContext());
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                FragmentMostPopular fragmentMostPopular = this.fragment;
                if (!fragmentMostPopular.activity.isFinishing() && !fragmentMostPopular.activity.isDestroyed() && fragmentMostPopular.binding != null) {
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        DataContent dataContent = this.content;
                        dataContent.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        arrayList.set(arrayList.indexOf(dataContent), dataContent);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    atomicInteger.getAndIncrement();
                    if (this.total.get() == atomicInteger.get()) {
                        for (int i = 0; i < this.list.size(); i++) {
                            fragmentMostPopular.viewModel.contentList.add((DataContent) this.list.get(i));
                            fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                            if (fragmentMostPopular.viewModel.contentList.size() % fragmentMostPopular.adInterval == 0) {
                                fragmentMostPopular.viewModel.contentList.add(null);
                                fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                            }
                        }
                        // Mode 1 ends here, leaving the progress bar unchanged and loading no ad.
                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
