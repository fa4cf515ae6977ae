/*
 * Completes one per-user vote lookup for a search-result Question. Every listener of a batch
 * shares one list, one AtomicInteger counter and the total count. Each result that passes the
 * activity and binding check copies a found "choice" onto its question and advances the counter.
 * The result that makes the counter equal total appends the batch to the fragment's contentList,
 * with a null entry whenever the size reaches a multiple of 8. Mode 0 then hides the progress bar
 * and loads an ad, while other modes only clear isLoading.
 */
package app.addquestion;

import android.widget.ProgressBar;

import app.model.Question;

import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.firestore.DocumentSnapshot;

public final class SearchVoteListener implements OnCompleteListener<DocumentSnapshot> {
    public final int mode;
    public final FragmentSearchContent fragment;
    public final Question content;
    public final ArrayList list;
    public final AtomicInteger counter;
    /**
     * The batch size, fixed at construction and compared for equality with the shared counter.
     */
    public final int total;

    public SearchVoteListener(FragmentSearchContent fragmentSearchContent, Question question, ArrayList arrayList, AtomicInteger atomicInteger, int total, int mode) {
        this.mode = mode;
        this.fragment = fragmentSearchContent;
        this.content = question;
        this.list = arrayList;
        this.counter = atomicInteger;
        this.total = total;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FragmentSearchContent fragmentSearchContent = this.fragment;
                // A result that arrives after the activity is finishing or destroyed, or after the
                // binding is cleared, is dropped without advancing the counter.
                if (!fragmentSearchContent.activity.isFinishing() && !fragmentSearchContent.activity.isDestroyed() && fragmentSearchContent.binding != null) {
                    // A failed lookup or a missing "choice" leaves the question unmarked but still
                    // counts toward total.
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        Question question = this.content;
                        question.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        // The question is written back at the index indexOf finds for it in the
                        // shared batch list.
                        arrayList.set(arrayList.indexOf(question), question);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    atomicInteger.getAndIncrement();
                    // every vote lookup of this batch has finished
                    if (this.total == atomicInteger.get()) {
                        int i = 0;
                        while (true) {
                            ArrayList results = this.list;
                            if (i >= results.size()) {
                                // The whole batch is appended before isLoading is cleared and the
                                // ad is requested. requireContext throws if the fragment is no
                                // longer attached.
                                fragmentSearchContent.viewModel.isLoading = false;
                                ((ProgressBar) fragmentSearchContent.binding.progressBar).setVisibility(4);
                                fragmentSearchContent.adapter.loadAd(fragmentSearchContent.activity, fragmentSearchContent.requireContext());
                                return;
                            }
                            fragmentSearchContent.viewModel.contentList.add((Question) results.get(i));
                            fragmentSearchContent.adapter.notifyItemInserted(fragmentSearchContent.viewModel.contentList.size() - 1);
                            // Starting from empty with 10 results, the eighth result makes size 8
                            // and the null makes 9, and the last two results end at 11. The null
                            // counts toward the next multiple, 16.
                            if (fragmentSearchContent.viewModel.contentList.size() % 8 == 0) {
                                fragmentSearchContent.viewModel.contentList.add(null);
                                fragmentSearchContent.adapter.notifyItemInserted(fragmentSearchContent.viewModel.contentList.size() - 1);
                            }
                            i++;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                FragmentSearchContent fragmentSearchContent = this.fragment;
                if (!fragmentSearchContent.activity.isFinishing() && !fragmentSearchContent.activity.isDestroyed() && fragmentSearchContent.binding != null) {
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String choice = ((DocumentSnapshot) task.getResult()).getString("choice");
                        Question question = this.content;
                        question.setSelected_choice(choice);
                        ArrayList arrayList = this.list;
                        arrayList.set(arrayList.indexOf(question), question);
                    }
                    AtomicInteger atomicInteger = this.counter;
                    atomicInteger.getAndIncrement();
                    if (this.total == atomicInteger.get()) {
                        int i = 0;
                        while (true) {
                            ArrayList results = this.list;
                            if (i >= results.size()) {
                                // Mode 1 only clears isLoading, leaving the progress bar as it is
                                // and loading no ad.
                                fragmentSearchContent.viewModel.isLoading = false;
                                return;
                            }
                            fragmentSearchContent.viewModel.contentList.add((Question) results.get(i));
                            fragmentSearchContent.adapter.notifyItemInserted(fragmentSearchContent.viewModel.contentList.size() - 1);
                            if (fragmentSearchContent.viewModel.contentList.size() % 8 == 0) {
                                fragmentSearchContent.viewModel.contentList.add(null);
                                fragmentSearchContent.adapter.notifyItemInserted(fragmentSearchContent.viewModel.contentList.size() - 1);
                            }
                            i++;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
