/*
 * Handles a tap on one of two vote options for a question shown in a QuestionViewHolder5. The
 * counters and the stored choice are Ref holders, so any listener given the same holders sees the
 * same state. After an 800 ms throttle check it updates the counts by the previous choice and
 * reports a first vote, or up to three switches, through applyVote. It then writes the grouped
 * total to the holder's votes text and redraws the result through
 * MostPopularAdapter.bindVoteResults unless the tap repeats the current choice.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import app.util.ClickThrottle
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * option 0 handles choice A; every other value is handled as B. viewHolder must be a
 * QuestionViewHolder5, or the cast in onClick throws.
 */
class VoteClickListener4(
    private val lastChoice: Ref.ObjectRef<String>,
    private val countA: Ref.IntRef,
    private val totalVotes: Ref.IntRef,
    private val owner: MostPopularAdapter,
    private val content: DataContent,
    private val countB: Ref.IntRef,
    private val switchesFromB: Ref.IntRef,
    private val viewHolder: RecyclerView.ViewHolder,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (option) {
            0 -> {
                if (ClickThrottle.isThrottled(800)) return

                // Passed to bindVoteResults; it is true only when this tap is the first vote, not
                // a switch or a repeat.
                var hasVoted = false
                val parent = owner.fragment

                if (lastChoice.element == "") {
                    countA.element++
                    totalVotes.element++
                    parent.applyVote(content, true, "A")
                    hasVoted = true
                } else if (lastChoice.element == "B") {
                    countB.element--
                    countA.element++
                    if (switchesFromB.element < 3) {
                        // Only switches made while the counter is 0, 1 or 2 are sent to applyVote;
                        // later switches still move the local counts.
                        parent.applyVote(content, false, "A")
                        switchesFromB.element++
                    }
                }

                val nativeHolder = viewHolder as QuestionViewHolder5
                // %,d with the default locale groups digits, so 12345 shows as 12,345 in an
                // English locale. The total is written even when the tap repeats the current
                // choice.
                val formattedVotes = String.format(Locale.getDefault(), "%,d", totalVotes.element)
                nativeHolder.textViewVotes.text = formattedVotes

                // Compares against the previous choice, so a repeat tap on A skips the redraw. For
                // A the counts go in A, B order; the B branch passes them swapped, so the chosen
                // option's count always comes first.
                if (lastChoice.element != "A") {
                    MostPopularAdapter.bindVoteResults(
                        nativeHolder,
                        "A",
                        countA.element,
                        countB.element,
                        totalVotes.element,
                        hasVoted,
                        true
                    )
                }
                lastChoice.element = "A"
            }
            else -> {
                // Same flow as A for option B, with B sent to applyVote and countB passed first to
                // bindVoteResults.
                if (ClickThrottle.isThrottled(800)) return

                var hasVoted = false
                val parent = owner.fragment

                if (lastChoice.element == "") {
                    countA.element++
                    totalVotes.element++
                    parent.applyVote(content, true, "B")
                    hasVoted = true
                } else if (lastChoice.element == "A") {
                    countB.element--
                    countA.element++
                    if (switchesFromB.element < 3) {
                        parent.applyVote(content, false, "B")
                        switchesFromB.element++
                    }
                }

                val nativeHolder = viewHolder as QuestionViewHolder5
                val formattedVotes = String.format(Locale.getDefault(), "%,d", totalVotes.element)
                nativeHolder.textViewVotes.text = formattedVotes

                if (lastChoice.element != "B") {
                    MostPopularAdapter.bindVoteResults(
                        nativeHolder,
                        "B",
                        countB.element,
                        countA.element,
                        totalVotes.element,
                        hasVoted,
                        true
                    )
                }
                lastChoice.element = "B"
            }
        }
    }
}
