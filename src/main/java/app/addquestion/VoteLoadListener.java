/*
 * Completion handler for one per-question vote lookup started by UserContentLoadListener. Each
 * instance holds its own question, plus the list, counter and total it shares with the other
 * lookups of the same page. A found choice is written into its question, the counter advances
 * whether or not the lookup succeeded, and the completion that brings the counter to total appends
 * the whole list to the fragment's content. Mode 0 also hides the loading view, disables
 * pull-to-refresh, clears isLoading and asks the adapter to load an ad; any other mode only
 * appends and clears hasMore.
 */
package app.addquestion;

import android.view.View;

import androidx.annotation.NonNull;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class VoteLoadListener implements OnCompleteListener {
    private final int mode;
    private final FragmentUserContent fragment;
    private final DataContent content;
    /**
     * Page of questions in query order, shared by every lookup of the page.
     */
    private final ArrayList list;
    private final AtomicInteger counter;
    /**
     * Number of lookups started for the page, equal to the query result size.
     */
    private final int total;

    public VoteLoadListener(FragmentUserContent fragment, DataContent content, ArrayList list, AtomicInteger counter, int total, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.content = content;
        this.list = list;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        switch (mode){
            case 0 ->
            {
                FragmentUserContent fUserContent = fragment;
                if (!fUserContent.activity.isFinishing() && !fUserContent.activity.isDestroyed() && fUserContent.binding != null) {
                    // A missing vote document or a null choice leaves selected_choice unset; only
                    // a non-null choice is copied.
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String value = ((DocumentSnapshot) task.getResult()).getString("choice");
                        content.setSelected_choice(value);
                        // content is already in list, so indexOf finds it and set stores the same
                        // object back at its place.
                        list.set(list.indexOf(content), content);
                    }
                    // The counter advances on failure too, so a failed lookup still counts toward
                    // total.
                    counter.getAndIncrement();
                    int actual = counter.get();
                    // Example: with total 10, the tenth completion to arrive, in whatever order,
                    // reads 10 and publishes. Earlier completions read 1 to 9 and only update
                    // their own question.
                    if (total == actual) {
                        for (int i = 0; i < list.size(); i++) {
                            fUserContent.viewModel.content.add((DataContent) list.get(i));
                            com.google.android.gms.internal.ads.d_2.x(fUserContent.viewModel.content, 1, fUserContent.adapter);
                            // A null entry follows each item that brings the content size to a
                            // multiple of pageSize.
                            if (fUserContent.viewModel.content.size() % fUserContent.pageSize == 0) {
                                fUserContent.viewModel.content.add(null);
                                com.google.android.gms.internal.ads.d_2.x(fUserContent.viewModel.content, 1, fUserContent.adapter);
                            }
                        }
                        fUserContent.viewModel.hasMore = false;
                        fUserContent.binding.loadingView.setVisibility(View.INVISIBLE);
                        fUserContent.binding.refreshLayout.setEnabled(false);
                        fUserContent.viewModel.isLoading = false;
                        // Only this mode ends the loading state and requests an ad, after the
                        // first page is in place.
                        fUserContent.adapter.loadAd(fUserContent.activity, fUserContent.requireContext());
                    }
                }
            }
            default -> {
                FragmentUserContent fUserContent = fragment;
                if (!fUserContent.activity.isFinishing() && !fUserContent.activity.isDestroyed() && fUserContent.binding != null) {
                    if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).getString("choice") != null) {
                        String value = ((DocumentSnapshot) task.getResult()).getString("choice");
                        content.setSelected_choice(value);
                        list.set(list.indexOf(content), content);
                    }
                    // Same counting as mode 0, so the last completion appends the page.
                    counter.getAndIncrement();
                    int actual = counter.get();
                    if (total == actual) {
                        for (int i = 0; i < list.size(); i++) {
                            fUserContent.viewModel.content.add((DataContent) list.get(i));
                            com.google.android.gms.internal.ads.d_2.x(fUserContent.viewModel.content, 1, fUserContent.adapter);
                            if (fUserContent.viewModel.content.size() % fUserContent.pageSize == 0) {
                                fUserContent.viewModel.content.add(null);
                                com.google.android.gms.internal.ads.d_2.x(fUserContent.viewModel.content, 1, fUserContent.adapter);
                            }
                        }
                        fUserContent.viewModel.hasMore = false;
                    }
                }
            }
        }
    }
}
