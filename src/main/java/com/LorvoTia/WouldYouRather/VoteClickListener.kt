package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites
import kotlin.jvm.internal.Ref
import app.util.ClickThrottle
import java.util.Locale

/**
 * Click handler for one answer button; mode 0 votes for A, any other mode votes for B. The Ref
 * holders are shared with the other button's listener, so both see the same counts and selection.
 */
class VoteClickListener(
    private val selectedChoice: Ref.ObjectRef<String>,
    private val totalVotes: Ref.IntRef,
    private val votes: Ref.IntRef,
    private val adapter: ContentFeedAdapter,
    private val question: DataContent,
    private val votesB: Ref.IntRef,
    private val switchCount: Ref.IntRef,
    private val viewHolder: RecyclerView.ViewHolder,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View?,
    ) {
        when (mode) {

            0 -> {

                // Clicks within 800 ms of the last throttled click are dropped, so a double tap
                // cannot count a vote twice.
                if (ClickThrottle.isThrottled(800)) return

                // Determine if this is a first vote
                val isNewVote = selectedChoice.element == ""
                // Throws ClassCastException if the adapter's owner is not FragmentMyFavorites, so
                // this listener only works on that screen.
                val fragment = adapter.owner as FragmentMyFavorites

                // Update vote counts and submit the vote based on user action
                if (isNewVote) {
                    totalVotes.element++
                    votes.element++
                    fragment.submitVote(question, true, "A")
                } else if (selectedChoice.element == "B") {
                    // Switching from B moves one vote off votesB and adds one to totalVotes, so
                    // the two counters stay balanced without changing votes.
                    votesB.element--
                    totalVotes.element++
                    // A switched vote is only submitted a limited number of times
                    if (switchCount.element < 3) {
                        fragment.submitVote(question, false, "A")
                        // After three submitted switches, later switches still update the counters
                        // here but send nothing further.
                        switchCount.element++
                    }
                }

                // Update the viewHolder result for votes
                (viewHolder as QuestionViewHolder).votesText.text = String.format(Locale.getDefault(), "%,d", votes.element)

                // Update the vote results
                if (selectedChoice.element != "A") {
                    // Skipped when A is already selected, so tapping the chosen answer again
                    // leaves the results alone.
                    ContentFeedAdapter.showVoteResults(viewHolder, "A", totalVotes.element, votesB.element, votes.element, isNewVote, true)
                }
                // Set last, because the checks above must see the previous selection.
                selectedChoice.element = "A"
            }

            else -> {

                if (ClickThrottle.isThrottled(800)) return

                // Determine if this is a first vote
                val isNewVote = selectedChoice.element == ""
                // Same cast as in mode 0; any other owner type throws here.
                val fragment = adapter.owner as FragmentMyFavorites

                // Update vote counts and submit the vote based on user action
                if (isNewVote) {
                    totalVotes.element++
                    votes.element++
                    fragment.submitVote(question, true, "B")
                } else if (selectedChoice.element == "A") {
                    votesB.element--
                    totalVotes.element++
                    // A switched vote is only submitted a limited number of times
                    if (switchCount.element < 3) {
                        fragment.submitVote(question, false, "B")
                        switchCount.element++
                    }
                }

                // Update the viewHolder result for votes
                (viewHolder as QuestionViewHolder).votesText.text = String.format(Locale.getDefault(), "%,d", votes.element)

                // Update the vote results
                if (selectedChoice.element != "B") {
                    // votesB and totalVotes are passed in the opposite order from mode 0, so the
                    // chosen side's count comes first.
                    ContentFeedAdapter.showVoteResults(viewHolder, "B", votesB.element, totalVotes.element, votes.element, isNewVote, true)
                }
                selectedChoice.element = "B"
            }
        }
    }
}
