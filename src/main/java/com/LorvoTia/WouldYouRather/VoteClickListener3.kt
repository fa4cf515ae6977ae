/*
 * Records a vote for option A (variant 0) or B (any other variant) on a question row, keeping
 * counts, selection and switch count in caller-supplied Ref boxes, so the same state can back
 * several listeners. A first vote raises the picked and total counts and is reported to the host
 * fragment as new. A switch moves one vote over from the other option and is reported only for the
 * first three switches. The row's total is then redrawn, and results are shown unless the option
 * was already chosen.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import kotlin.jvm.internal.Ref
import app.util.ClickThrottle

// pickedCount holds the votes of the option this listener votes for, otherCount those of the opposite option
class VoteClickListener3(private val selection: Ref.ObjectRef<String>, private val pickedCount: Ref.IntRef, private val total: Ref.IntRef, private val adapter: QuestionAdapter2, private val content: DataContent, private val otherCount: Ref.IntRef, private val changes: Ref.IntRef, private val holder: RecyclerView.ViewHolder, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // isInit is true only for the first vote on this row and is passed to showResults.
        val isInit: Boolean
        when (variant) {
            0 -> {
                if (!ClickThrottle.isThrottled(800)) {
                    // An empty selection means no vote yet, and only then does total grow, because
                    // a switch leaves the total unchanged.
                    if (selection.element == "") {
                        pickedCount.element++
                        total.element++
                        isInit = true
                        (adapter.hostFragment as ContentCallback).deliver(content, true, "A")
                    } else {
                        isInit = false
                        // Tapping the option already chosen changes no count and reports nothing.
                        if (selection.element == "B") {
                            otherCount.element--
                            pickedCount.element++

                            if (changes.element < 3) {
                                (adapter.hostFragment as ContentCallback).deliver(content, false, "A")
                                // Only reported switches are counted, so after three of them,
                                // later switches still move the local counts but are not
                                // delivered.
                                changes.element++
                            }
                        }
                    }

                    (holder as QuestionViewHolder4).voteCountText.setText(total.element.toString())

                    // Counts go to showResults A first: with A 3, B 7, total 10 and B selected,
                    // tapping A gives A 4, B 6 and total 10.
                    if (selection.element != "A") {
                        QuestionAdapter2.showResults(holder, "A", pickedCount.element, otherCount.element, total.element, isInit, true)
                    }

                    selection.element = "A"
                }
            }

            else -> {
                if (!ClickThrottle.isThrottled(800)) {
                    if (selection.element == "") {
                        pickedCount.element++
                        total.element++
                        isInit = true
                        (adapter.hostFragment as ContentCallback).deliver(content, true, "B")
                    } else {
                        isInit = false
                        if (selection.element == "A") {
                            otherCount.element--
                            pickedCount.element++

                            if (changes.element < 3) {
                                (adapter.hostFragment as ContentCallback).deliver(content, false, "B")
                                changes.element++
                            }
                        }
                    }

                    (holder as QuestionViewHolder4).voteCountText.setText(total.element.toString())

                    if (selection.element != "B") {
                        // Here pickedCount holds B's votes, so the two counts are swapped to keep
                        // A first.
                        QuestionAdapter2.showResults(holder, "B", otherCount.element, pickedCount.element, total.element, isInit, true)
                    }

                    selection.element = "B"
                }
            }
        }
    }
}
