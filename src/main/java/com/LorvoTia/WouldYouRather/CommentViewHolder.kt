/*
 * Holds the views of one comment row, looked up once from the item view when the holder is built,
 * so binding code reads these fields instead of searching the layout on each bind; actionButton
 * returns the same FrameLayout as menuPopup.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup runs in the constructor and is assigned to a non-null type, so an item layout
     * missing any of these ids throws NullPointerException when the holder is created.
     */
    val commentLayout: LinearLayout = itemView.findViewById(ViewIdConstants.linearLayoutComment)
    val userImage: ImageView = itemView.findViewById(ViewIdConstants.imageViewUserImage)
    val userName: TextView = itemView.findViewById(ViewIdConstants.textViewCommentUser)
    val commentText: TextView = itemView.findViewById(ViewIdConstants.textViewCommentComment)
    val timeText: TextView = itemView.findViewById(ViewIdConstants.textViewTime)
    val replyingToText: TextView = itemView.findViewById(ViewIdConstants.textViewReplyingToAComment)
    val menuPopup: FrameLayout = itemView.findViewById(ViewIdConstants.frameLayoutMenuPopup)
    val likesCount: TextView = itemView.findViewById(ViewIdConstants.textViewNumberOfLikes)
    val repliesCount: TextView = itemView.findViewById(ViewIdConstants.textViewNumberOfReplies)
    /** The row's menu button: a tap on the comment opens its menu. */
    val actionButton: FrameLayout get() = menuPopup
}
