/*
 * Caches the views of one comment row so a binder can fill in the author image, name, comment
 * text, time, menu anchor, like controls and reply controls without repeated lookups. Each field
 * is resolved with findViewById during construction, so the inflated layout must contain every id.
 * If one is missing, the null result lands in a non-null property and construction throws.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView

class CommentViewHolder3(view: View) : RecyclerView.ViewHolder(view) {
    val commentLayout: LinearLayout = view.findViewById(R.id.linearLayoutComment)
    /**
     * The user image and its surrounding frame are held separately, so the frame and the image can
     * each be changed on their own.
     */
    val commentUserImageFrame: FrameLayout = view.findViewById(R.id.frameLayoutUserImage)
    val commentUserImage: ImageView = view.findViewById(R.id.imageViewUserImage)
    val commentUserText: TextView = view.findViewById(R.id.textViewCommentUser)
    val commentText: TextView = view.findViewById(R.id.textViewCommentComment)
    val commentTimeText: TextView = view.findViewById(R.id.textViewTime)
    val commentMenuPopupFrame: FrameLayout = view.findViewById(R.id.frameLayoutMenuPopup)
    val likesLayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutLikes)
    /**
     * Like controls are three separate views: the SmallBangView, the count text and the image.
     * Binding a like state may touch all three.
     */
    val likeBang: SmallBangView = view.findViewById(R.id.smallBangViewLike)
    val likeCountText: TextView = view.findViewById(R.id.textViewNumberOfLikes)
    val likeImage: ImageView = view.findViewById(R.id.imageViewLike)
    /**
     * Reply controls match the like controls but have no SmallBangView.
     */
    val repliesLayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutReplies)
    val replyCountText: TextView = view.findViewById(R.id.textViewNumberOfReplies)
    val replyImage: ImageView = view.findViewById(R.id.imageViewReply)
}
