/*
 * Applies a vote from a ChoiceViewBinding: mode 0 is choice A and mode 1 is choice B. The counts
 * and current choice are shared Ref cells, and votes go to the adapter's fragmentSearchContent.
 * Unlike the search row listener, it redraws only through QuestionAdapter.updateRatingFill and
 * writes no count text. A first vote fills twice, first with true and then with false, because
 * voteState is still empty at the second check.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import kotlin.jvm.internal.Ref
import layouts.ChoiceViewBinding
import app.model.Question
import app.util.ClickThrottle

class VoteClickListener2(
    val voteState: Ref.ObjectRef<String>,
    val votesA: Ref.IntRef,
    val totalVotes: Ref.IntRef,
    val contentAdapter: QuestionAdapter,
    val question: Question,
    val holder: ChoiceViewBinding,
    val votesB: Ref.IntRef,
    val skips: Ref.IntRef,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                if (ClickThrottle.isThrottled(600)) return
                // An empty voteState means no vote yet. Only this case raises totalVotes and calls
                // voteOnQuestion with true.
                if (voteState.element == "") {
                    votesA.element++
                    totalVotes.element++
                    contentAdapter.fragmentSearchContent.voteOnQuestion(question, true, "A")
                    QuestionAdapter.updateRatingFill(holder, "A", votesA.element, true)
                } else if (voteState.element == "B") {
                    votesB.element--
                    votesA.element++
                    if (skips.element < 3) {
                        contentAdapter.fragmentSearchContent.voteOnQuestion(question, false, "A")
                        skips.element++
                    }
                }
                // Tapping the side already chosen does nothing except pass the throttle check.
                if (voteState.element != "A")
                    QuestionAdapter.updateRatingFill(holder, "A", votesA.element, false)

                // Set last, so the checks above compare against the previous choice.
                voteState.element = "A"
            }
            1 -> {
                if (ClickThrottle.isThrottled(600)) return
                if (voteState.element == "") {
                    votesA.element++
                    totalVotes.element++
                    contentAdapter.fragmentSearchContent.voteOnQuestion(question, true, "B")
                    QuestionAdapter.updateRatingFill(holder, "B", votesB.element, true)
                } else if (voteState.element == "A") {
                    votesB.element--
                    votesA.element++
                    if (skips.element < 3) {
                        contentAdapter.fragmentSearchContent.voteOnQuestion(question, false, "B")
                        skips.element++
                    }
                }
                if (voteState.element != "B")
                    QuestionAdapter.updateRatingFill(holder, "B", votesB.element, false)

                // Set last, so the next tap compares against this choice.
                voteState.element = "B"
            }
        }
    }
}
