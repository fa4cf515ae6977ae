package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Lambda implementing a functional interface (DialogInterface.OnClickListener.onClick).
// Hides a view of the captured view holder; kind selects the holder type.
class DialogHideListener(val viewHolder: RecyclerView.ViewHolder, val kind: Int) : DialogInterface.OnClickListener {
    /**
     * The dialog button pressed (which) is ignored; any positive click hides the content.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // kind picks the holder class; other kinds than 0 and 1 must be QuestionViewHolder3.
            0 -> (viewHolder as QuestionViewHolder5).contentContainer.visibility = View.GONE
            1 -> (viewHolder as QuestionViewHolder).contentContainer.visibility = View.GONE
            else -> (viewHolder as QuestionViewHolder3).contentContainer.visibility = View.GONE
        }
    }
}
