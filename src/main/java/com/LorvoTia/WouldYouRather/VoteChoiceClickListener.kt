/*
 * Records a vote for choice A (mode 0) or B (any other mode) and updates a choice chart binding.
 * The state is held in Ref boxes that both choice listeners of one row share: selectedChoice is ""
 * before a vote, then "A" or "B". A first vote raises totalVotes and votes and submits a new vote.
 * A switch lowers votesB, raises totalVotes and submits a changed vote only while switchCount is
 * under 3. Tapping the current choice again changes nothing.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import layouts.ChoiceViewBinding
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites
import kotlin.jvm.internal.Ref
import app.util.ClickThrottle

/**
 * Because both listeners receive the same Ref objects, a switch made through one is seen by the
 * other on its next click.
 */
class VoteChoiceClickListener(
    private val selectedChoice: Ref.ObjectRef<String>,
    private val totalVotes: Ref.IntRef,
    private val votes: Ref.IntRef,
    private val adapter: ContentFeedAdapter,
    private val question: DataContent,
    private val chartState: ChoiceViewBinding,
    private val votesB: Ref.IntRef,
    private val switchCount: Ref.IntRef,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View?,
    ) {
        when (mode) {

            0 -> {

                // Throttled clicks return before any counter or selection changes.
                if (ClickThrottle.isThrottled(600)) return

                // Determine if this is a first vote
                val isNewVote = selectedChoice.element == ""
                // The `as` cast throws ClassCastException if the adapter's owner is not a
                // FragmentMyFavorites.
                val fragment = adapter.owner as FragmentMyFavorites

                // Update vote counts and submit the vote based on user action
                if (isNewVote) {
                    totalVotes.element++
                    votes.element++
                    fragment.submitVote(question, true, "A")
                    // On a first vote the chart is updated twice: here with true, and again below
                    // with false, because "" differs from "A".
                    ContentFeedAdapter.updateChoiceVotes(chartState, "A", totalVotes.element, true)
                } else if (selectedChoice.element == "B") {
                    votesB.element--
                    totalVotes.element++
                    // A switched vote is only submitted a limited number of times
                    if (switchCount.element < 3) {
                        fragment.submitVote(question, false, "A")
                        switchCount.element++
                    }
                }

                // A repeat tap on A skips this, so the chart is redrawn only when the selection
                // actually changes.
                if (selectedChoice.element != "A") {
                    ContentFeedAdapter.updateChoiceVotes(chartState, "A", totalVotes.element, false)
                }

                // The selection is set last so that the checks above see the previous choice.
                selectedChoice.element = "A"
            }

            else -> {

                if (ClickThrottle.isThrottled(600)) return

                // Determine if this is a first vote
                val isNewVote = selectedChoice.element == ""
                val fragment = adapter.owner as FragmentMyFavorites

                // Update vote counts and submit the vote based on user action
                if (isNewVote) {
                    totalVotes.element++
                    votes.element++
                    fragment.submitVote(question, true, "B")
                    // A first vote for B passes votesB to the chart, where a first vote for A
                    // passes totalVotes.
                    ContentFeedAdapter.updateChoiceVotes(chartState, "B", votesB.element, true)
                } else if (selectedChoice.element == "A") {
                    votesB.element--
                    totalVotes.element++
                    // A switched vote is only submitted a limited number of times
                    if (switchCount.element < 3) {
                        fragment.submitVote(question, false, "B")
                        switchCount.element++
                    }
                }

                if (selectedChoice.element != "B") {
                    ContentFeedAdapter.updateChoiceVotes(chartState, "B", votesB.element, false)
                }

                // From here on, a tap on A counts as a switch.
                selectedChoice.element = "B"
            }
        }
    }
}
