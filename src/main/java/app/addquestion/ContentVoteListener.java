/*
 * Receives the result of one per-user vote lookup in a batch. Once every lookup of that batch has
 * reported, it moves the batch into the owning fragment's list. All listeners of a batch share the
 * same list, AtomicInteger counter and total, so each completion, successful or not, advances the
 * counter by one. Only the completion that makes the counter equal total does the append, after
 * any found "choice" is copied onto its item. Modes 0 and 1 serve FragmentCategoryContent and any
 * other mode serves FragmentMyFavorites, which is why the fragment is held as a plain Fragment and
 * cast per branch.
 */
package app.addquestion;

import androidx.fragment.app.Fragment;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites;
import com.LorvoTia.WouldYouRather.QuestionAdapter2;
import com.google.android.gms.internal.ads.d_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.firestore.DocumentSnapshot;

public final class ContentVoteListener implements OnCompleteListener<DocumentSnapshot> {
    public final int mode;
    /**
     * Cast to FragmentCategoryContent in modes 0 and 1 and to FragmentMyFavorites otherwise. A
     * fragment that does not match the mode fails with a ClassCastException when the lookup
     * completes.
     */
    public final Fragment fragment;
    public final DataContent content;
    /**
     * The batch list, shared by every listener of the batch and appended in its stored order once
     * the counter reaches total.
     */
    public final ArrayList list;
    public final AtomicInteger counter;
    /**
     * The number of lookups in the batch. It is compared for equality, so the batch is appended
     * only when exactly this many completions have arrived.
     */
    public final int total;

    public ContentVoteListener(Fragment fragment, DataContent content, ArrayList list, AtomicInteger counter, int total, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.content = content;
        this.list = list;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FragmentCategoryContent fragmentCategoryContent = (FragmentCategoryContent) this.fragment;
                // A result that arrives after the activity is finishing or destroyed, or after the
                // binding is cleared, is dropped without advancing the counter.
                if (!fragmentCategoryContent.activity.isFinishing() && !fragmentCategoryContent.activity.isDestroyed() && fragmentCategoryContent.binding != null) {
                    // Only a successful lookup whose document holds a non-null "choice" string
                    // marks the item. A missing vote document or a failed task leaves
                    // selected_choice unchanged but still counts below.
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        DataContent dataContent = this.content;
                        dataContent.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        // The item is written back at the index indexOf finds for it. It is
                        // already in the list because the loader adds it before starting its
                        // lookup.
                        arrayList.set(arrayList.indexOf(dataContent), dataContent);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    // This runs on every path past the guard, including failures, so one failed
                    // lookup cannot hold back the batch.
                    atomicInteger.getAndIncrement();
                    // every vote lookup of this batch has finished
                    if (this.total == atomicInteger.get()) {
                        for (int i = 0; i < this.list.size(); i++) {
                            fragmentCategoryContent.viewModel.contentList.add((DataContent) this.list.get(i));
                            QuestionAdapter2 adapter = fragmentCategoryContent.adapter;
                            ArrayList contentList = fragmentCategoryContent.viewModel.contentList;
                            d_2.x(contentList, 1, adapter);
                            // A null entry follows whenever the size becomes a multiple of
                            // pageSize. With pageSize 8 and 6 entries, a 4-item batch reaches 8,
                            // the null makes 9, and the last two items end at 11.
                            if (fragmentCategoryContent.viewModel.contentList.size() % fragmentCategoryContent.pageSize == 0) {
                                fragmentCategoryContent.viewModel.contentList.add(null);
                                QuestionAdapter2 slotAdapter = fragmentCategoryContent.adapter;
                                ArrayList slotList = fragmentCategoryContent.viewModel.contentList;
                                d_2.x(slotList, 1, slotAdapter);
                            }
                        }
                        fragmentCategoryContent.viewModel.isLoadingMore = false;
                        // Only mode 0 resets the screen here and asks the adapter for an ad.
                        // requireContext throws if the fragment is no longer attached.
                        fragmentCategoryContent.binding.loadingIndicator.setVisibility(4);
                        fragmentCategoryContent.binding.nextButton.setEnabled(false);
                        fragmentCategoryContent.viewModel.isLoadingContent = false;
                        fragmentCategoryContent.adapter.loadAd(fragmentCategoryContent.activity, fragmentCategoryContent.requireContext());
                    }
                }
                return;
            }
            case 1: {
                FragmentCategoryContent fragmentCategoryContent = (FragmentCategoryContent) this.fragment;
                if (!fragmentCategoryContent.activity.isFinishing() && !fragmentCategoryContent.activity.isDestroyed() && fragmentCategoryContent.binding != null) {
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        DataContent dataContent = this.content;
                        dataContent.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        arrayList.set(arrayList.indexOf(dataContent), dataContent);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    atomicInteger.getAndIncrement();
                    if (this.total == atomicInteger.get()) {
                        for (int i = 0; i < this.list.size(); i++) {
                            fragmentCategoryContent.viewModel.contentList.add((DataContent) this.list.get(i));
                            QuestionAdapter2 adapter = fragmentCategoryContent.adapter;
                            ArrayList contentList = fragmentCategoryContent.viewModel.contentList;
                            d_2.x(contentList, 1, adapter);
                            if (fragmentCategoryContent.viewModel.contentList.size() % fragmentCategoryContent.pageSize == 0) {
                                fragmentCategoryContent.viewModel.contentList.add(null);
                                QuestionAdapter2 slotAdapter = fragmentCategoryContent.adapter;
                                ArrayList slotList = fragmentCategoryContent.viewModel.contentList;
                                d_2.x(slotList, 1, slotAdapter);
                            }
                        }
                        // Mode 1 only appends and clears isLoadingMore, leaving the indicator and
                        // nextButton as they are.
                        fragmentCategoryContent.viewModel.isLoadingMore = false;
                    }
                }
                return;
            }
            default: {
                // The favorites variant appends with a notifyItemInserted at each new last
                // position and adds no null entries. It then hides the loading indicator and
                // disables nextButton.
                FragmentMyFavorites fragmentMyFavorites = (FragmentMyFavorites) this.fragment;
                if (!fragmentMyFavorites.activity.isFinishing() && !fragmentMyFavorites.activity.isDestroyed() && fragmentMyFavorites.binding != null) {
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        DataContent dataContent = this.content;
                        dataContent.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        arrayList.set(arrayList.indexOf(dataContent), dataContent);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    atomicInteger.getAndIncrement();
                    if (this.total == atomicInteger.get()) {
                        for (int i = 0; i < this.list.size(); i++) {
                            fragmentMyFavorites.viewModel.items.add((DataContent) this.list.get(i));
                            fragmentMyFavorites.adapter.notifyItemInserted(fragmentMyFavorites.viewModel.items.size() - 1);
                        }
                        fragmentMyFavorites.binding.loadingIndicator.setVisibility(4);
                        fragmentMyFavorites.binding.nextButton.setEnabled(false);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
