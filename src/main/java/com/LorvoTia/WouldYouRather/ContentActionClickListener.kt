/*
 * Routes a click to one of several behaviors chosen by an integer code fixed at construction:
 * comment rows open popup menus, question rows open a bottom sheet of actions, and the comment
 * button inside that sheet closes it and opens the comment section through the main activity. The
 * four constructors fill the same five slots, and each branch of onClick casts those slots back to
 * the types it expects, so callers must place objects in the order that branch reads them. Each
 * bottom-sheet branch creates a new instance with code 2, 3, 8 or 11 for its comment button, which
 * ties every sheet to a matching comment-opening branch. The only state read outside the instance
 * is the activity's signed-in user and favorites set, reached through the adapters.
 */
package com.LorvoTia.WouldYouRather

import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import binding.AddQuestionWithImagesBinding
import click.TranslateClickListener
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites
import com.bumptech.glide.Glide
import app.model.Comment
import app.model.Question
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util.ClickThrottle

// Click handler shared by several adapters; [action] selects which screen and button it serves.
class ContentActionClickListener : View.OnClickListener {
    /**
     * The three untyped slots mean different things per code: for code 5, target is the view
     * holder, holder the comment and extra the adapter, while the sheet constructor puts the
     * dialog in target, the adapter in holder and the item in extra.
     */
    val target: Any
    val holder: Any
    val extra: Any
    val action: Int
    /**
     * Adapter position captured at construction and passed unchanged to menu listeners or the
     * comment section; it is not re-read when the click happens.
     */
    val index: Int

    /**
     * Fixes code 5 for the first comment holder type, storing the comment in holder and the
     * adapter in extra.
     */
    constructor(holder: CommentViewHolder, adapter: ContentFeedAdapter, position: Int, comment: Comment) {
        action = 5
        target = holder
        extra = adapter
        index = position
        this.holder = comment
    }

    /**
     * Fixes code 7; comment and position arrive in the opposite order to the code-5 constructor
     * but land in the same slots.
     */
    constructor(holder: CommentViewHolder2, adapter: ContentFeedAdapter, comment: Comment, position: Int) {
        action = 7
        target = holder
        extra = adapter
        this.holder = comment
        index = position
    }

    /**
     * Used by the bottom sheets for their comment buttons, with the caller choosing which
     * comment-opening branch the code selects.
     */
    constructor(dialog: Any, adapter: RecyclerView.Adapter<*>, index: Int, item: Parcelable, action: Int) {
        this.action = action
        target = dialog
        holder = adapter
        this.index = index
        extra = item
    }

    /**
     * Generic form: nothing is checked here, so a slot holding the wrong type only fails with
     * ClassCastException when the click arrives.
     */
    constructor(index: Int, action: Int, target: Any, holder: Any, extra: Any) {
        this.action = action
        this.target = target
        this.holder = holder
        this.extra = extra
        this.index = index
    }

    /**
     * Every branch casts the slots with as, so a code paired with the wrong objects throws at this
     * point rather than doing nothing.
     */
    override fun onClick(v: View) {
        when (action) {
            // Code 0: the holder cast is used only to get a context for the popup's theme.
            0 -> {
                val commentViewHolder3 = target as CommentViewHolder3
                val comment = holder as Comment
                val contentFeedAdapter = extra as ContentFeedAdapter
                // The wrapper applies the PopupMenu style to the menu, and Gravity.END aligns the
                // popup with the end edge of the clicked view.
                val wrapper = ContextThemeWrapper(commentViewHolder3.itemView.context, R.style.PopupMenu)
                val popupMenu = PopupMenu(wrapper, v, Gravity.END)
                popupMenu.menuInflater.inflate(R.menu.menu_comment_section_comment_info, popupMenu.menu)
                popupMenu.show()

                // Item 0 is hidden when the comment and what it answers belong to the current user, item 1 otherwise
                if (comment.user_id == contentFeedAdapter.activityMain.user!!.uid &&
                    (comment.question_user_id == null || comment.question_user_id == contentFeedAdapter.activityMain.user!!.uid) &&
                    (comment.replying_to_user_id == null || comment.replying_to_user_id == contentFeedAdapter.activityMain.user!!.uid)
                ) {
                    // Reaching this test needs a signed-in user, since user!! throws when it is
                    // null; for example, the user's own comment on their own question, with no
                    // reply target, hides item 0.
                    popupMenu.menu.getItem(0).isVisible = false
                } else {
                    // A comment by the current user that answers someone else's question or
                    // replies to another user also lands here, because the test needs all three
                    // ids to match or be null.
                    popupMenu.menu.getItem(1).isVisible = false
                }

                // The listener gets the adapter, comment and captured position, so the chosen item
                // acts on that row.
                popupMenu.setOnMenuItemClickListener(
                    CommentMenuItemClickListener(contentFeedAdapter, comment, index)
                )
            }

            // Code 5: profile comment menu; the trailing 0 passed to MenuItemClickListener
            // separates this use from code 6, which passes 1 together with a DataContent.
            5 -> {
                val commentViewHolder = target as CommentViewHolder
                val contentFeedAdapter2 = extra as ContentFeedAdapter
                val comment2 = holder as Comment
                val wrapper2 = ContextThemeWrapper(commentViewHolder.itemView.context, R.style.PopupMenu)
                val popupMenu2 = PopupMenu(wrapper2, v, Gravity.END)
                popupMenu2.menuInflater.inflate(R.menu.menu_profile_comments_info, popupMenu2.menu)
                popupMenu2.show()
                popupMenu2.setOnMenuItemClickListener(
                    MenuItemClickListener(contentFeedAdapter2, index, comment2, commentViewHolder, 0)
                )
            }

            // Code 7: notification menu for the second comment holder type.
            7 -> {
                val commentViewHolder2 = target as CommentViewHolder2
                val contentFeedAdapter3 = extra as ContentFeedAdapter
                val comment3 = holder as Comment
                val wrapper3 = ContextThemeWrapper(commentViewHolder2.itemView.context, R.style.PopupMenu)
                val popupMenu3 = PopupMenu(wrapper3, v, Gravity.END)
                popupMenu3.menuInflater.inflate(R.menu.menu_profile_notifications_info, popupMenu3.menu)
                popupMenu3.show()
                popupMenu3.setOnMenuItemClickListener(
                    MenuItemClickListener(commentViewHolder2, contentFeedAdapter3, comment3, index)
                )
            }

            // Code 8: comment button of the sheet that code 9 builds for QuestionAdapter rows.
            8 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                val questionAdapter = holder as QuestionAdapter
                // A tap rejected by ClickThrottle.isThrottled(400) returns before cancel, so the
                // sheet stays open and no comment section opens.
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                // The sheet is cancelled before the comment section is shown.
                bottomSheetDialog.cancel()
                val mainActivity = questionAdapter.activityMain
                val question = extra as Question
                mainActivity.showCommentSection(questionAdapter.fragmentSearchContent, index, question.question_id, question.user_id)
            }

            // Code 9: builds a fresh action sheet for a Question row; the view holder must be a
            // QuestionViewHolder3, as the cast further down shows.
            9 -> {
                val viewHolder = target as RecyclerView.ViewHolder
                val questionAdapter2 = extra as QuestionAdapter
                // A new dialog and binding are created on every click, so no state carries over
                // from an earlier sheet.
                val bottomSheetDialog2 = BottomSheetDialog(viewHolder.itemView.context, R.style.ModalBottomSheetDialog)
                val addQuestionWithImagesBinding: AddQuestionWithImagesBinding = AddQuestionWithImagesBinding.inflate(
                    LayoutInflater.from(viewHolder.itemView.context)
                )
                bottomSheetDialog2.setContentView(addQuestionWithImagesBinding.root)

                val question2 = holder as Question
                // Type 2 drops the translate row and sets weightSum to 3 so the remaining buttons
                // share the row; in that case the share button also gets no listener.
                if (question2.type == 2) {
                    addQuestionWithImagesBinding.translateRow.visibility = View.GONE
                    addQuestionWithImagesBinding.buttonRow.weightSum = 3f
                } else {
                    addQuestionWithImagesBinding.shareButton.setOnClickListener(ShareClickListener(question2, viewHolder, 0))
                }

                // While favorites is still null the button keeps the icon and description from the
                // layout.
                val favorites = questionAdapter2.activityMain.favorites
                if (favorites != null) {
                    if (favorites.contains(question2.question_id)) {
                        addQuestionWithImagesBinding.favoriteButton.setImageResource(R.drawable.ic_favorite_filled)
                        addQuestionWithImagesBinding.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_add)
                    } else {
                        addQuestionWithImagesBinding.favoriteButton.setImageResource(R.drawable.ic_favorite_outline)
                        addQuestionWithImagesBinding.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_remove_item)
                    }
                }

                // Name, image and time are copied from the row's own views, so the sheet shows
                // what the row currently displays, including the image already drawn there.
                val questionViewHolder3 = viewHolder as QuestionViewHolder3
                Glide.with(viewHolder.itemView.context)
                    .load(questionViewHolder3.userImage.drawable)
                    .circleCrop().placeholder(R.drawable.ic_account).into(addQuestionWithImagesBinding.userImage)
                addQuestionWithImagesBinding.userNameText.text = questionViewHolder3.userName.text
                // The row's time text is wrapped in the time_user format string rather than copied
                // as is.
                addQuestionWithImagesBinding.timeText.text = viewHolder.itemView.context.getString(R.string.time_user, questionViewHolder3.userTime.text)

                addQuestionWithImagesBinding.favoriteButton.setOnClickListener(
                    FavoriteClickListener2(questionAdapter2, question2, addQuestionWithImagesBinding, viewHolder, 3)
                )
                // The comment button gets code 8 with the same position and question, which closes
                // this sheet and opens the comments.
                addQuestionWithImagesBinding.commentButton.setOnClickListener(
                    ContentActionClickListener(bottomSheetDialog2, questionAdapter2, index, question2, 8)
                )
                addQuestionWithImagesBinding.translateButton.setOnClickListener(
                    TranslateClickListener(bottomSheetDialog2, question2, questionAdapter2, 8)
                )
                bottomSheetDialog2.show()
            }

            // Code 1: MostPopularAdapter rows use a different slot order, with the adapter in
            // target and the view holder in holder, and the dialog is themed on the activity
            // rather than the item view.
            1 -> {
                val mostPopularAdapter = target as MostPopularAdapter
                val viewHolder = holder as RecyclerView.ViewHolder
                val bottomSheetDialog3 = BottomSheetDialog(mostPopularAdapter.activityMain, R.style.ModalBottomSheetDialog)
                val addQuestionWithImagesBinding2: AddQuestionWithImagesBinding = AddQuestionWithImagesBinding.inflate(
                    LayoutInflater.from(viewHolder.itemView.context)
                )
                bottomSheetDialog3.setContentView(addQuestionWithImagesBinding2.root)

                val dataContent = extra as DataContent
                if (dataContent.type == 2) {
                    addQuestionWithImagesBinding2.translateRow.visibility = View.GONE
                    addQuestionWithImagesBinding2.buttonRow.weightSum = 3f
                } else {
                    // Share code 0 is passed for this screen; as in code 9, type 2 rows get no
                    // share listener.
                    addQuestionWithImagesBinding2.shareButton.setOnClickListener(ShareClickListener2(dataContent, viewHolder, 0))
                }

                val favorites = mostPopularAdapter.activityMain.favorites
                if (favorites != null) {
                    if (favorites.contains(dataContent.question_id)) {
                        addQuestionWithImagesBinding2.favoriteButton.setImageResource(R.drawable.ic_favorite_filled)
                        addQuestionWithImagesBinding2.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_add)
                    } else {
                        addQuestionWithImagesBinding2.favoriteButton.setImageResource(R.drawable.ic_favorite_outline)
                        addQuestionWithImagesBinding2.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_remove_item)
                    }
                }

                val questionViewHolder5 = viewHolder as QuestionViewHolder5
                Glide.with(viewHolder.itemView.context)
                    .load(questionViewHolder5.userImage.drawable)
                    .circleCrop().placeholder(R.drawable.ic_account).into(addQuestionWithImagesBinding2.userImage)
                addQuestionWithImagesBinding2.userNameText.text = questionViewHolder5.userNameText.text
                // The time text is copied unformatted here, unlike the time_user wrapping used in
                // code 9.
                addQuestionWithImagesBinding2.timeText.text = questionViewHolder5.timeText.text

                addQuestionWithImagesBinding2.favoriteButton.setOnClickListener(
                    FavoriteClickListener2(mostPopularAdapter, dataContent, addQuestionWithImagesBinding2, viewHolder, 1)
                )
                // Code 2 routes this sheet's comment button back into this class through
                // MostPopularAdapter.
                addQuestionWithImagesBinding2.commentButton.setOnClickListener(
                    ContentActionClickListener(bottomSheetDialog3, mostPopularAdapter, index, dataContent, 2)
                )
                addQuestionWithImagesBinding2.translateButton.setOnClickListener(
                    TranslateClickListener(bottomSheetDialog3, dataContent, mostPopularAdapter, 3)
                )
                bottomSheetDialog3.show()
            }

            // Code 10: sheet for QuestionAdapter2 rows, which must be QuestionViewHolder4.
            10 -> {
                val viewHolder = target as RecyclerView.ViewHolder
                val questionAdapter3 = extra as QuestionAdapter2
                val bottomSheetDialog4 = BottomSheetDialog(viewHolder.itemView.context, R.style.ModalBottomSheetDialog)
                val addQuestionWithImagesBinding3: AddQuestionWithImagesBinding = AddQuestionWithImagesBinding.inflate(
                    LayoutInflater.from(viewHolder.itemView.context)
                )
                bottomSheetDialog4.setContentView(addQuestionWithImagesBinding3.root)

                val dataContent2 = holder as DataContent
                // Unlike the other sheets, any type of 2 or above hides translation here; for
                // example type 3 also loses the translate row and share listener.
                if (dataContent2.type >= 2) {
                    addQuestionWithImagesBinding3.translateRow.visibility = View.GONE
                    addQuestionWithImagesBinding3.buttonRow.weightSum = 3f
                } else {
                    addQuestionWithImagesBinding3.shareButton.setOnClickListener(ShareClickListener2(dataContent2, viewHolder, 5))
                }

                val favorites = questionAdapter3.activityMain.favorites
                if (favorites != null) {
                    if (favorites.contains(dataContent2.question_id)) {
                        addQuestionWithImagesBinding3.favoriteButton.setImageResource(R.drawable.ic_favorite_filled)
                        addQuestionWithImagesBinding3.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_add)
                    } else {
                        addQuestionWithImagesBinding3.favoriteButton.setImageResource(R.drawable.ic_favorite_outline)
                        addQuestionWithImagesBinding3.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_remove_item)
                    }
                }

                val questionViewHolder4 = viewHolder as QuestionViewHolder4
                Glide.with(viewHolder.itemView.context)
                    .load(questionViewHolder4.userImage.drawable)
                    .circleCrop().placeholder(R.drawable.ic_account).into(addQuestionWithImagesBinding3.userImage)
                addQuestionWithImagesBinding3.userNameText.text = questionViewHolder4.userNameText.text
                // The time comes from the holder's searchTimeText view.
                addQuestionWithImagesBinding3.timeText.text = questionViewHolder4.searchTimeText.text

                addQuestionWithImagesBinding3.favoriteButton.setOnClickListener(
                    FavoriteClickListener2(questionAdapter3, dataContent2, addQuestionWithImagesBinding3, viewHolder, 4)
                )
                // Code 11 has no branch of its own and is handled by the else branch.
                addQuestionWithImagesBinding3.commentButton.setOnClickListener(
                    ContentActionClickListener(bottomSheetDialog4, questionAdapter3, index, dataContent2, 11)
                )
                addQuestionWithImagesBinding3.translateButton.setOnClickListener(
                    TranslateClickListener(bottomSheetDialog4, dataContent2, questionAdapter3, 11)
                )
                bottomSheetDialog4.show()
            }

            // Code 3: comment button of the code-4 sheet; the casts run before the throttle check
            // here, whereas codes 8 and 2 cast part of their slots after it.
            3 -> {
                val bottomSheetDialog5 = target as BottomSheetDialog
                val contentFeedAdapter4 = holder as ContentFeedAdapter
                val dataContent5 = extra as DataContent
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog5.cancel()
                val mainActivity3 = contentFeedAdapter4.activityMain
                // The adapter's owner is cast to FragmentMyFavorites, so this branch throws if the
                // adapter belongs to any other fragment.
                mainActivity3.showCommentSection(contentFeedAdapter4.owner as FragmentMyFavorites, index, dataContent5.question_id, dataContent5.user_id)
            }

            // Code 2: comment button of the code-1 sheet, opening comments against the adapter's
            // fragment.
            2 -> {
                val bottomSheetDialog6 = target as BottomSheetDialog
                val mostPopularAdapter2 = holder as MostPopularAdapter
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog6.cancel()
                val mainActivity4 = mostPopularAdapter2.activityMain
                val dataContent6 = extra as DataContent
                mainActivity4.showCommentSection(mostPopularAdapter2.fragment, index, dataContent6.question_id, dataContent6.user_id)
            }

            // Code 4: sheet for ContentFeedAdapter rows; the view holder must be a
            // QuestionViewHolder.
            4 -> {
                val viewHolder = target as RecyclerView.ViewHolder
                val dataContent7 = holder as DataContent
                val contentFeedAdapter5 = extra as ContentFeedAdapter
                val bottomSheetDialog7 = BottomSheetDialog(viewHolder.itemView.context, R.style.ModalBottomSheetDialog)
                val addQuestionWithImagesBinding4: AddQuestionWithImagesBinding = AddQuestionWithImagesBinding.inflate(
                    LayoutInflater.from(viewHolder.itemView.context)
                )
                bottomSheetDialog7.setContentView(addQuestionWithImagesBinding4.root)

                if (dataContent7.type == 2) {
                    addQuestionWithImagesBinding4.translateRow.visibility = View.GONE
                    addQuestionWithImagesBinding4.buttonRow.weightSum = 3f
                } else {
                    addQuestionWithImagesBinding4.shareButton.setOnClickListener(ShareClickListener2(dataContent7, viewHolder, 2))
                }

                // As in the other sheets, favorite membership picks the icon once the set is loaded.
                val favorites = contentFeedAdapter5.activityMain.favorites
                if (favorites != null) {
                    if (favorites.contains(dataContent7.question_id)) {
                        addQuestionWithImagesBinding4.favoriteButton.setImageResource(R.drawable.ic_favorite_filled)
                        addQuestionWithImagesBinding4.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_add)
                    } else {
                        addQuestionWithImagesBinding4.favoriteButton.setImageResource(R.drawable.ic_favorite_outline)
                        addQuestionWithImagesBinding4.favoriteButton.contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_remove_item)
                    }
                }

                val questionViewHolder6 = viewHolder as QuestionViewHolder
                Glide.with(viewHolder.itemView.context)
                    .load(questionViewHolder6.userImage.drawable)
                    .circleCrop().placeholder(R.drawable.ic_account).into(addQuestionWithImagesBinding4.userImage)
                addQuestionWithImagesBinding4.userNameText.text = questionViewHolder6.userName.text
                addQuestionWithImagesBinding4.timeText.text = questionViewHolder6.timeText.text

                // The final argument 2 tells FavoriteClickListener2 which adapter kind it is
                // updating, matching the codes 3, 1 and 4 used by the other sheets.
                addQuestionWithImagesBinding4.favoriteButton.setOnClickListener(
                    FavoriteClickListener2(contentFeedAdapter5, dataContent7, addQuestionWithImagesBinding4, viewHolder, 2)
                )
                // Code 3 closes this sheet and opens comments through the favorites fragment.
                addQuestionWithImagesBinding4.commentButton.setOnClickListener(
                    ContentActionClickListener(bottomSheetDialog7, contentFeedAdapter5, index, dataContent7, 3)
                )
                addQuestionWithImagesBinding4.translateButton.setOnClickListener(
                    TranslateClickListener(bottomSheetDialog7, dataContent7, contentFeedAdapter5, 5)
                )
                bottomSheetDialog7.show()
            }

            // Code 6: profile content menu, acting on a DataContent item rather than a comment.
            6 -> {
                val questionViewHolder2 = target as QuestionViewHolder2
                val contentFeedAdapter6 = holder as ContentFeedAdapter
                val dataContent8 = extra as DataContent
                val wrapper8 = ContextThemeWrapper(questionViewHolder2.itemView.context, R.style.PopupMenu)
                val popupMenu4 = PopupMenu(wrapper8, v, Gravity.END)
                popupMenu4.menuInflater.inflate(R.menu.menu_profile_content_info, popupMenu4.menu)
                popupMenu4.show()
                popupMenu4.setOnMenuItemClickListener(
                    MenuItemClickListener(contentFeedAdapter6, index, dataContent8, questionViewHolder2, 1)
                )
            }

            else -> {
                // Any code without its own branch, including the 11 set by code 10, expects a
                // dialog, a QuestionAdapter2 and a DataContent.
                val bottomSheetDialog8 = target as BottomSheetDialog
                val questionAdapter4 = holder as QuestionAdapter2
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog8.cancel()
                val mainActivity2 = questionAdapter4.activityMain
                val dataContent4 = extra as DataContent
                mainActivity2.showCommentSection(questionAdapter4.fragment, index, dataContent4.question_id, dataContent4.user_id)
            }
        }
    }
}
