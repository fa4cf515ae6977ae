/*
 * Records a vote on a search result row: mode 0 is choice A and mode 1 is choice B. The counts,
 * the current choice and the skips count live in Ref cells, so changes made here are seen by
 * anything else holding the same cells. A first vote raises the total and calls voteOnQuestion
 * with true. Switching sides calls it with false, but only while skips is below 3. After that, the
 * row's count text and vote bars are refreshed, and voteState is set to the chosen letter.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import app.model.Question
import app.util.ClickThrottle

class SearchVoteClickListener(
    val voteState: Ref.ObjectRef<String>,
    val votesA: Ref.IntRef,
    val totalVotes: Ref.IntRef,
    val contentAdapter: QuestionAdapter,
    val question: Question,
    val votesB: Ref.IntRef,
    val skips: Ref.IntRef,
    val holder: RecyclerView.ViewHolder,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                if (ClickThrottle.isThrottled(800)) return
                val fragmentSearchContent = contentAdapter.fragmentSearchContent
                var setIconVisibility = false
                // An empty voteState means no vote yet. Only this case raises totalVotes and sets
                // setIconVisibility for the bar update.
                if (voteState.element == "") {
                    votesA.element++
                    totalVotes.element++
                    fragmentSearchContent.voteOnQuestion(question, true, "A")
                    setIconVisibility = true
                } else if (voteState.element == "B") {
                    votesB.element--
                    votesA.element++
                    if (skips.element < 3) {
                        fragmentSearchContent.voteOnQuestion(question, false, "A")
                        skips.element++
                    }
                }
                val holder2 = holder as QuestionViewHolder3
                // The count text is rewritten on every tap that gets past the throttle, even one
                // on the side already chosen.
                holder2.votesCount.text = totalVotes.element.toString()
                // Tapping the side already chosen skips the bar redraw, and voteState stays "A".
                if (voteState.element != "A") {
                    QuestionAdapter.updateVoteBars(holder2, "A", votesA.element, votesB.element, totalVotes.element, setIconVisibility, true)
                }
                // Set last, so the checks above compare against the previous choice.
                voteState.element = "A"
            }
            1 -> {
                if (ClickThrottle.isThrottled(800)) return
                val fragmentSearchContent = contentAdapter.fragmentSearchContent
                var setIconVisibility = false
                if (voteState.element == "") {
                    votesA.element++
                    totalVotes.element++
                    fragmentSearchContent.voteOnQuestion(question, true, "B")
                    setIconVisibility = true
                } else if (voteState.element == "A") {
                    votesB.element--
                    votesA.element++
                    if (skips.element < 3) {
                        fragmentSearchContent.voteOnQuestion(question, false, "B")
                        skips.element++
                    }
                }
                val holder2 = holder as QuestionViewHolder3
                holder2.votesCount.text = totalVotes.element.toString()
                if (voteState.element != "B") {
                    // The B count is passed before the A count, so updateVoteBars gets the chosen
                    // side's count first, as in the A branch.
                    QuestionAdapter.updateVoteBars(holder2, "B", votesB.element, votesA.element, totalVotes.element, setIconVisibility, true)
                }
                voteState.element = "B"
            }
        }
    }
}
