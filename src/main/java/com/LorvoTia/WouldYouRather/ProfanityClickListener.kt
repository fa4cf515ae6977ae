/*
 * Hides a row's profanity cover on tap by casting the stored holder to the class that kind names.
 * The kind must match the holder or the cast throws, and any kind other than 0 and 1 is treated as
 * a search row.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on a row's profanity cover shows the question (the cover only hides content).
 * Kind 0 is a Most Popular row (QuestionViewHolder5), kind 1 a row of the favorites and profile
 * lists (QuestionViewHolder), kind 2 a search row (QuestionViewHolder3).
 */
class ProfanityClickListener(@JvmField val viewHolder: RecyclerView.ViewHolder, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (viewHolder as QuestionViewHolder5).profanityCoverStub.visibility = View.GONE
            1 -> (viewHolder as QuestionViewHolder).profanityStub.visibility = View.GONE
            else -> (viewHolder as QuestionViewHolder3).profanityStub.visibility = View.GONE
        }
    }
}
