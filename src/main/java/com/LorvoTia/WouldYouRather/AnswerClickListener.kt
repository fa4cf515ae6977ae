/*
 * Handles a tap on one of two answer choices, where delta 0 means choice A and any other value
 * means B. The vote counts, the current selection and the switch counter live in Ref boxes passed
 * in from outside. Every listener built from the same boxes therefore reads and updates the same
 * state across clicks. A tap records the choice, reports it to the host fragment through
 * ContentCallback, and redraws the results through QuestionAdapter2.showVotes.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.LorvoTia.WouldYouRather.Data.DataContent
import kotlin.jvm.internal.Ref
import layouts.ChoiceViewBinding
import app.util.ClickThrottle

class AnswerClickListener(
    private val selectedChoice: Ref.ObjectRef<String>,
    private val totalVotes: Ref.IntRef,
    private val votesA: Ref.IntRef,
    private val owner: QuestionAdapter2,
    private val content: DataContent,
    private val resultsView: ChoiceViewBinding,
    private val votesB: Ref.IntRef,
    private val switchesUsed: Ref.IntRef,
    private val delta: Int
) : View.OnClickListener
{
    override fun onClick(v: View) {
        // When the throttle check returns true, the tap is dropped and the counts, selection and
        // view stay as they were.
        if (!ClickThrottle.isThrottled(600)) {
            when (delta) {
                0 -> {
                    // An empty string means no choice has been made yet, so this first vote is
                    // reported with true, while a switch is reported with false.
                    if (selectedChoice.element == "") {
                        totalVotes.element += 1
                        votesA.element += 1
                        (owner.hostFragment as ContentCallback).deliver(content, true, "A")
                        QuestionAdapter2.showVotes(resultsView, "A", totalVotes.element, true)
                    } else if (selectedChoice.element == "B") {
                        votesB.element -= 1
                        totalVotes.element += 1
                        // Only three switches are reported: the callback fires with the counter at
                        // 0, 1 and 2, and from 3 on the counts still change but nothing is
                        // delivered.
                        if (switchesUsed.element < 3) {
                            (owner.hostFragment as ContentCallback).deliver(content, false, "A")
                            switchesUsed.element += 1
                        }
                    }

                    // Tapping the choice that is already selected skips this redraw; on a first
                    // vote it runs right after the call above, so showVotes is called first with
                    // true and then with false.
                    if (selectedChoice.element != "A") QuestionAdapter2.showVotes(
                        resultsView, "A", totalVotes.element, false
                    )
                    // The selection is stored last so that every check above compares against the
                    // previous choice.
                    selectedChoice.element = "A"
                }
                else -> {
                    if (selectedChoice.element == "") {
                        totalVotes.element += 1
                        votesA.element += 1
                        (owner.hostFragment as ContentCallback).deliver(content, true, "B")
                        QuestionAdapter2.showVotes(resultsView, "B", votesB.element, true)
                    } else if (selectedChoice.element == "A") {
                        votesB.element -= 1
                        totalVotes.element += 1
                        if (switchesUsed.element < 3) {
                            (owner.hostFragment as ContentCallback).deliver(content, false, "B")
                            switchesUsed.element += 1
                        }
                    }

                    if (selectedChoice.element != "B") QuestionAdapter2.showVotes(
                        resultsView, "B", votesB.element, false
                    )
                    selectedChoice.element = "B"
                }
            }
        }
    }
}
