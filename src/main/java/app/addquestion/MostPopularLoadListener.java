package app.addquestion;

import O5.N0_2;

import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;

import callbacks.ErrorListener;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.VotesViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import A0.a_2;
import E4.k_2;
import Y3.r_2;
import Z3.e_2;
import n.n_2;
import p3.h;
import z4.D_2;
import z4.E_2;
import z4.F_2;
import z4.i_2;
import z4.l_2;

/**
 * Completion callback for a page query on the popular screen. Mode 0 loads the first page; the
 * default loads later pages and ends paging when one comes back empty.
 */
public final class MostPopularLoadListener implements OnCompleteListener {
    public final int mode;
    public final FragmentMostPopular fragment;

    public MostPopularLoadListener(FragmentMostPopular fragmentMostPopular, int mode) {
        this.mode = mode;
        this.fragment = fragmentMostPopular;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                FragmentMostPopular fragmentMostPopular = this.fragment;
                if (!fragmentMostPopular.activity.isFinishing() && !fragmentMostPopular.activity.isDestroyed() && fragmentMostPopular.binding != null) {
                    // An empty or failed first page skips the loop and falls through to hide
                    // loading. A non-empty page returns inside the loop, so that reset never runs
                    // for it.
                    if (task.isSuccessful() && !((F_2) task.getResult()).isEmpty()) {
                        i_2 documentData = (i_2) AppUtils.getFromEnd((F_2) task.getResult(), 1, ((F_2) task.getResult()).b());
                        VotesViewModel votesViewModel = fragmentMostPopular.viewModel;
                        // read "total_votes" of the last document, null when the field is absent
                        l_2 totalVotesPath = l_2.a("total_votes");
                        a_2.l(1, "Provided serverTimestampBehavior value must not be null.");
                        k_2 documentFields = documentData.c;
                        N0_2 value;
                        Object totalVotes;
                        if (documentFields != null && (value = documentFields.e.g(totalVotesPath.a)) != null) {
                            totalVotes = new n_2(documentData.a_5).c(value);
                        } else {
                            totalVotes = null;
                        }
                        votesViewModel.totalVotesSnapshot = (Long) totalVotes;
                        fragmentMostPopular.viewModel.questionId = documentData.e("question_id");
                        r_2 authUser = fragmentMostPopular.activity.authUser;
                        String userId = authUser != null ? ((e_2) authUser).c.b : "";
                        // Unlike the category screen, the total is counted up as lookups start. A
                        // callback can therefore fire before all lookups are requested and see a
                        // partial total, so the batch publishes early.
                        AtomicInteger requested = new AtomicInteger();
                        AtomicInteger completed = new AtomicInteger();
                        ArrayList arrayList = new ArrayList();
                        Iterator iterator = ((F_2) task.getResult()).iterator();
                        while (true) {
                            E_2 documentIterator = (E_2) iterator;
                            if (!((Iterator) documentIterator.b.c).hasNext()) {
                                return;
                            }
                            D_2 document = (D_2) documentIterator.next();
                            DataContent dataContent = (DataContent) document.g(DataContent.class);
                            fragmentMostPopular.activity.fetchUser(dataContent.getUser_id());
                            if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                fragmentMostPopular.activity.fetchQuestionImage(dataContent.getQuestion_id());
                            } else if (dataContent.getQuestion_image_status() == 2) {
                                fragmentMostPopular.activity.fetchQuestionThumbnail(dataContent.getQuestion_id());
                            }
                            arrayList.add(dataContent);
                            // Incremented before the lookup starts, so a completing callback
                            // already counts this question.
                            requested.getAndIncrement();
                            fragmentMostPopular.activity.database.b("questions").o(document.c()).a("votes").o(userId).d().addOnFailureListener(new ErrorListener(1)).addOnCompleteListener(new MostPopularVoteListener(fragmentMostPopular, dataContent, arrayList, completed, requested, 0));
                        }
                    }
                    fragmentMostPopular.showLoading(false);
                    fragmentMostPopular.viewModel.isLoadingVotes = false;
                }
                return;
            }
            default: {
                FragmentMostPopular fragmentMostPopular = this.fragment;
                if (!fragmentMostPopular.activity.isFinishing() && !fragmentMostPopular.activity.isDestroyed() && fragmentMostPopular.binding != null) {
                    if (task.isSuccessful()) {
                        if (!((F_2) task.getResult()).isEmpty()) {
                            i_2 documentData = (i_2) AppUtils.getFromEnd((F_2) task.getResult(), 1, ((F_2) task.getResult()).b());
                            VotesViewModel votesViewModel = fragmentMostPopular.viewModel;
                            // read "total_votes" of the last document, null when the field is absent
                            l_2 totalVotesPath = l_2.a("total_votes");
                            a_2.l(1, "Provided serverTimestampBehavior value must not be null.");
                            k_2 documentFields = documentData.c;
                            N0_2 value;
                            Object totalVotes;
                            if (documentFields != null && (value = documentFields.e.g(totalVotesPath.a)) != null) {
                                totalVotes = new n_2(documentData.a_5).c(value);
                            } else {
                                totalVotes = null;
                            }
                            votesViewModel.totalVotesSnapshot = (Long) totalVotes;
                            fragmentMostPopular.viewModel.questionId = documentData.e("question_id");
                            r_2 authUser = fragmentMostPopular.activity.authUser;
                            String userId = authUser != null ? ((e_2) authUser).c.b : "";
                            AtomicInteger requested = new AtomicInteger();
                            AtomicInteger completed = new AtomicInteger();
                            ArrayList arrayList = new ArrayList();
                            Iterator iterator = ((F_2) task.getResult()).iterator();
                            while (true) {
                                E_2 documentIterator = (E_2) iterator;
                                if (!((Iterator) documentIterator.b.c).hasNext()) {
                                    return;
                                }
                                D_2 document = (D_2) documentIterator.next();
                                DataContent dataContent = (DataContent) document.g(DataContent.class);
                                fragmentMostPopular.activity.fetchUser(dataContent.getUser_id());
                                if (dataContent.getType() == 2 && dataContent.getQuestion_image_status() == 2) {
                                    fragmentMostPopular.activity.fetchQuestionImage(dataContent.getQuestion_id());
                                } else if (dataContent.getQuestion_image_status() == 2) {
                                    fragmentMostPopular.activity.fetchQuestionThumbnail(dataContent.getQuestion_id());
                                }
                                arrayList.add(dataContent);
                                requested.getAndIncrement();
                                try {
                                    fragmentMostPopular.activity.database.b("questions").o(document.c()).a("votes").o(userId).d().addOnFailureListener(new ErrorListener(1)).addOnCompleteListener(new MostPopularVoteListener(fragmentMostPopular, dataContent, arrayList, completed, requested, 1));
                                } catch (Exception e) {
                                    Log.e("ContentValues", "An error occurred", e);
                                    // A lookup that fails to start counts as completed here. This
                                    // branch publishes without adding null slots, unlike the vote
                                    // listener.
                                    completed.getAndIncrement();
                                    if (requested.get() == completed.get()) {
                                        for (int i = 0; i < arrayList.size(); i++) {
                                            fragmentMostPopular.viewModel.contentList.add((DataContent) arrayList.get(i));
                                            fragmentMostPopular.adapter.notifyItemInserted(fragmentMostPopular.viewModel.contentList.size() - 1);
                                        }
                                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                                    }
                                }
                            }
                        }
                        // Reached only for an empty page; a non-empty page returns inside the
                        // loop. It shows a hint to switch to the fresh list.
                        DrawerLayout drawerLayout = (DrawerLayout) fragmentMostPopular.activity.binding.drawer;
                        h.g(StringResourceIds.bottom_switch_to_fresh, drawerLayout).l();
                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                    } else {
                        fragmentMostPopular.viewModel.isLoadingVotes = false;
                    }
                }
                return;
            }
        }
    }
}
