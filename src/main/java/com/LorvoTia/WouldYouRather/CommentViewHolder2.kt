/*
 * Holds the views of one comment row. Each view is looked up by id on the item view once, when the
 * holder is created, so binding a recycled row reuses these references instead of searching the
 * layout again.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class CommentViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup expects the inflated row to contain that id; a null result assigned to these
     * non-null properties throws during construction.
     */
    val commentLayout: LinearLayout = itemView.findViewById(ViewIdConstants.linearLayoutComment)
    val userImage: ImageView = itemView.findViewById(ViewIdConstants.imageViewUserImage)
    val userName: TextView = itemView.findViewById(ViewIdConstants.textViewCommentUser)
    val commentText: TextView = itemView.findViewById(ViewIdConstants.textViewCommentComment)
    val time: TextView = itemView.findViewById(ViewIdConstants.textViewTime)
    val replyingToUserText: TextView = itemView.findViewById(ViewIdConstants.textViewReplyingToAComment)
    val replyingToCommentText: TextView = itemView.findViewById(ViewIdConstants.textViewReplyingToACommentComment)
    val menuPopupLayout: FrameLayout= itemView.findViewById(ViewIdConstants.frameLayoutMenuPopup)
    /** The row's menu button: a tap on the comment opens its menu. */
    val actionButton: FrameLayout get() = menuPopupLayout
}
