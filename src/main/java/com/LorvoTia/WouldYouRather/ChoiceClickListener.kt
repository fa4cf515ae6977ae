/*
 * Handles taps on one of two choices for a question. The vote state lives in Ref holders, so any
 * listener given the same holders sees the same counts and stored choice. A tap must first pass a
 * 600 ms throttle, then branches on the stored choice: a first vote raises the counts and reports
 * through the fragment's applyVote, a switch moves the counts and is reported at most three times,
 * and a repeat tap on the current choice changes nothing. The result bar is redrawn through
 * MostPopularAdapter.showSelectedRating, and the new choice is stored last.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import layouts.ChoiceViewBinding
import com.LorvoTia.WouldYouRather.Data.DataContent
import app.util.ClickThrottle
import kotlin.jvm.internal.Ref

/**
 * option 0 handles choice A; every other value is handled as B.
 */
class ChoiceClickListener(
    private val lastChoice: Ref.ObjectRef<String>,
    private val countA: Ref.IntRef,
    private val totalVotes: Ref.IntRef,
    private val owner: MostPopularAdapter,
    private val content: DataContent,
    private val resultBar: ChoiceViewBinding,
    private val countB: Ref.IntRef,
    private val switchCount: Ref.IntRef,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (option) {
            0 -> {
                // A throttled tap returns before any counter or the stored choice is touched.
                if (ClickThrottle.isThrottled(600)) return
                val parent = owner.fragment
                // An empty lastChoice means no vote yet. The true flag passed to applyVote marks a
                // first vote, while the switch branch below passes false.
                if (lastChoice.element == "") {
                    countA.element++
                    totalVotes.element++
                    parent.applyVote(content, true, "A")

                    MostPopularAdapter.showSelectedRating(resultBar, "A", countA.element, true)
                } else if (lastChoice.element == "B") {
                    countB.element--
                    countA.element++

                    if (switchCount.element < 3) {
                        // Only switches made while switchCount is 0, 1 or 2 reach applyVote, so
                        // three are reported. A fourth switch still moves the local counts but is
                        // not sent.
                        parent.applyVote(content, false, "A")
                        switchCount.element++
                    }
                }
                // This test reads the previous choice before it is overwritten, so a repeat tap on
                // A skips the redraw. On a first vote it also passes, so showSelectedRating runs
                // twice: once with true above and once here with false.
                if (lastChoice.element != "A") {
                    MostPopularAdapter.showSelectedRating(
                        resultBar, "A", countA.element, false
                    )
                }
                lastChoice.element = "A"
            }
            else -> {
                // Mirrors the A branch for B, with the same throttle, three-switch cap and redraw
                // rule. It passes B to applyVote and countB to showSelectedRating.
                if (ClickThrottle.isThrottled(600)) return
                val parent = owner.fragment
                if (lastChoice.element == "") {
                    countA.element++
                    totalVotes.element++
                    parent.applyVote(content, true, "B")

                    MostPopularAdapter.showSelectedRating(resultBar, "B", countB.element, true)
                } else if (lastChoice.element == "A") {
                    countB.element--
                    countA.element++

                    if (switchCount.element < 3) {
                        parent.applyVote(content, false, "B")
                        switchCount.element++
                    }
                }
                if (lastChoice.element != "B") {
                    MostPopularAdapter.showSelectedRating(
                        resultBar, "B", countB.element, false
                    )
                }
                lastChoice.element = "B"
            }
        }
    }
}
