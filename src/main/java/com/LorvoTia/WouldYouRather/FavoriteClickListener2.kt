/*
 * A click listener that does one of two jobs, picked by variant. Variant 0 closes a bottom sheet
 * and the comment section, then navigates to a user's content screen. Every other variant toggles
 * a question id in the activity's favorites list for one feed row. The four constructor values are
 * untyped and cast per variant, so a caller must pass the types that variant expects in each slot,
 * or the click throws ClassCastException. A favorite change updates both the row binding's icon
 * and the view holder's icon, then saves the whole list under "my_favorites".
 */
package com.LorvoTia.WouldYouRather

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import binding.AddQuestionWithImagesBinding
import app.model.Question
import app.util.ClickThrottle

/**
 * owner is the activity or an adapter, content the dialog or data item, firstExtra a user id or
 * row binding, and secondExtra a user name or view holder. Variants 1 to 3 name fixed adapter
 * types, and any other value falls to the QuestionAdapter2 branch.
 */
class FavoriteClickListener2(
    val owner: Any?,
    val content: Any?,
    val firstExtra: Any?,
    val secondExtra: Any?,
    val variant: Int
) : View.OnClickListener {

    /**
     * These locals only rename the constructor values: userNameText holds owner, userName holds
     * firstExtra and BottomSheet01 holds content, whatever type the branch then casts them to.
     */
    override fun onClick(v: View?) {
        val BottomSheet01 = this.content
        val secondValue = this.secondExtra
        val userName = this.firstExtra
        val userNameText = this.owner
        when (variant) {
            0 -> {
                // Variant 0: owner is ActivityMain and content is the open BottomSheetDialog. The
                // dialog is cancelled and any comment section fragment dismissed before
                // navigating.
                val activity = userNameText as ActivityMain
                (BottomSheet01 as BottomSheetDialog).cancel()
                // dismissNow runs only when commentSectionFragment is not null, and it removes the
                // fragment at once rather than on a later pass.
                activity.commentSectionFragment?.dismissNow()
                val bundle = Bundle()
                // Both extras are cast as nullable String, so a null id or name goes into the
                // bundle as null instead of failing here.
                bundle.putString("user_id", userName as String?)
                bundle.putString("user_name", secondValue as String?)
                // Navigation uses the action id with this bundle and passes null for the
                // navigation options.
                activity.navController.navigate(
                    ViewIdConstants.actionNavigationWouldYouRatherToNavigationUserContent,
                    bundle,
                    null
                )
            }

            1 -> {
                // Variant 1: rows of MostPopularAdapter, with a DataContent item and a
                // QuestionViewHolder5 holder.
                val mostPopularAdapter = userNameText as MostPopularAdapter
                val bind = userName as AddQuestionWithImagesBinding
                val viewHolder = secondValue as RecyclerView.ViewHolder
                val dataContent = BottomSheet01 as DataContent

                // A true result from ClickThrottle.isThrottled(400) ends the click before anything
                // is read or changed.
                if (ClickThrottle.isThrottled(400)) return

                val activity = mostPopularAdapter.activityMain
                // With no favorites list on the activity, the click does nothing.
                val favorites = activity.favorites ?: return

                // isLiked picks the branch: an absent id is added and a present id is removed.
                val isLiked = favorites.contains(dataContent.question_id)
                val favoriteImage = bind.imageViewFavorite as ImageView

                if (!isLiked) {
                    // Add favorite
                    if (((activity.viewModel.getCounter().value as Int?) ?: 0) > 0) {
                        // At most 30 ids are kept. With 29 stored, the add goes through and makes
                        // 30; the next add of a different question gets the limit toast instead.
                        if (favorites.size < 30) {
                            // New ids go in at index 0, so the list runs newest first.
                            favorites.add(0, dataContent.question_id)
                            favoriteImage.setImageResource(DrawableIds.ic_favorite_filled)
                            favoriteImage.contentDescription =
                                viewHolder.itemView.context.getString(StringResourceIds.my_favorites_add)

                            // The holder must be a QuestionViewHolder5. Its own icon is set to the
                            // same filled state and description as the binding's icon, so both
                            // views agree.
                            val vh = viewHolder as QuestionViewHolder5
                            vh.imageViewAddToFavorites.setImageResource(DrawableIds.ic_favorite_filled)
                            vh.imageViewAddToFavorites.contentDescription =
                                viewHolder.itemView.context.getString(StringResourceIds.my_favorites_add)

                            // The whole list, not just the changed id, is passed with a new editor
                            // and the key my_favorites. The same call follows every add and remove
                            // in this listener.
                            AppUtils.saveListToPreferences(
                                activity.gson,
                                favorites,
                                activity.sharedPreferences.edit(),
                                "my_favorites"
                            )
                        } else {
                            // This toast passes the message as a resource id, which Toast.makeText
                            // resolves itself.
                            Toast.makeText(
                                viewHolder.itemView.context,
                                StringResourceIds.my_favorites_reached_limit,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        activity.showBottomSheetCoinsDescription(false)
                    }
                } else {
                    // Remove favorite
                    if (favorites.contains(dataContent.question_id)) {
                        // Removal mirrors the add path: the outline icon and remove description go
                        // on both views, then the list is saved.
                        favorites.remove(dataContent.question_id)
                        favoriteImage.setImageResource(DrawableIds.ic_favorite_outline)
                        favoriteImage.contentDescription =
                            viewHolder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                        val vh = viewHolder as QuestionViewHolder5
                        vh.imageViewAddToFavorites.setImageResource(DrawableIds.ic_favorite_outline)
                        vh.imageViewAddToFavorites.contentDescription =
                            viewHolder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                        AppUtils.saveListToPreferences(
                            activity.gson,
                            favorites,
                            activity.sharedPreferences.edit(),
                            "my_favorites"
                        )
                    }
                }
            }

            2 -> {
                // Variant 2 only removes. It handles ContentFeedAdapter rows with a DataContent
                // item and a plain QuestionViewHolder, and a tap on an id not in the list returns
                // with no change and no message.
                val commentSectionAdapter = userNameText as ContentFeedAdapter
                val dataContent = BottomSheet01 as DataContent
                val bind = userName as AddQuestionWithImagesBinding
                val viewHolder = secondValue as RecyclerView.ViewHolder

                if (ClickThrottle.isThrottled(400)) return

                val activity = commentSectionAdapter.activityMain
                // As in the other branches, a throttled click or a missing list ends the click
                // before any lookup.
                val favorites = activity.favorites ?: return

                val questionId = dataContent.question_id
                if (!favorites.contains(questionId)) {
                    // Not favorited -> do nothing
                    return
                }

                // Favorited -> remove
                favorites.remove(questionId)

                val favoriteImage = bind.imageViewFavorite as ImageView
                favoriteImage.setImageResource(DrawableIds.ic_favorite_outline)
                favoriteImage.contentDescription =
                    viewHolder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                // This holder must be a QuestionViewHolder, whose favoriteIcon is set alongside
                // the binding's icon.
                val vh = viewHolder as QuestionViewHolder
                vh.favoriteIcon.setImageResource(DrawableIds.ic_favorite_outline)
                vh.favoriteIcon.contentDescription =
                    viewHolder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                // Saving happens only after a real removal, since the absent case has already
                // returned.
                AppUtils.saveListToPreferences(
                    activity.gson,
                    favorites,
                    activity.sharedPreferences.edit(),
                    "my_favorites"
                )
            }

            3 -> {
                // Variant 3: QuestionAdapter rows whose item is a Question rather than DataContent
                // and whose holder is a QuestionViewHolder3. Otherwise it follows variant 1 step
                // for step, with the same counter check and limit of 30.
                val questionAdapter = userNameText as QuestionAdapter
                val bind = userName as AddQuestionWithImagesBinding
                val viewHolder = secondValue as RecyclerView.ViewHolder
                val question = BottomSheet01 as Question

                if (ClickThrottle.isThrottled(400)) return

                val activity = questionAdapter.activityMain
                val favorites = activity.favorites ?: return

                val isLiked = favorites.contains(question.question_id)
                val favoriteImage = bind.imageViewFavorite as ImageView

                if (!isLiked) {
                    // Add favorite
                    if (((activity.viewModel.getCounter().value as Int?) ?: 0) > 0) {
                        if (favorites.size < 30) {
                            favorites.add(0, question.question_id)
                            favoriteImage.setImageResource(DrawableIds.ic_favorite_filled)
                            favoriteImage.contentDescription =
                                viewHolder.itemView.context.getString(StringResourceIds.my_favorites_add)

                            // QuestionViewHolder3 names its icon favoriteIcon, and it gets the
                            // same state as the binding's icon.
                            val vh = viewHolder as QuestionViewHolder3
                            vh.favoriteIcon.setImageResource(DrawableIds.ic_favorite_filled)
                            vh.favoriteIcon.contentDescription =
                                viewHolder.itemView.context.getString(StringResourceIds.my_favorites_add)

                            AppUtils.saveListToPreferences(
                                activity.gson,
                                favorites,
                                activity.sharedPreferences.edit(),
                                "my_favorites"
                            )
                        } else {
                            // Unlike variant 1, this toast resolves the text with getString before
                            // showing it.
                            Toast.makeText(
                                viewHolder.itemView.context,
                                viewHolder.itemView.context.getString(StringResourceIds.my_favorites_reached_limit),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        activity.showBottomSheetCoinsDescription(false)
                    }
                } else {
                    // Remove favorite
                    if (favorites.contains(question.question_id)) {
                        favorites.remove(question.question_id)
                        favoriteImage.setImageResource(DrawableIds.ic_favorite_outline)
                        favoriteImage.contentDescription =
                            viewHolder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                        val vh = viewHolder as QuestionViewHolder3
                        vh.favoriteIcon.setImageResource(DrawableIds.ic_favorite_outline)
                        vh.favoriteIcon.contentDescription =
                            viewHolder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                        AppUtils.saveListToPreferences(
                            activity.gson,
                            favorites,
                            activity.sharedPreferences.edit(),
                            "my_favorites"
                        )
                    }
                }
            }

            else -> {
                // Any other variant: QuestionAdapter2 rows with DataContent items and
                // QuestionViewHolder4 holders. It uses the same add and remove rules as variant 1,
                // written as nested ifs instead of early returns, so a throttled click or a null
                // list falls through with nothing done.
                val ActivityHelper = userNameText as QuestionAdapter2
                val bind = userName as AddQuestionWithImagesBinding
                val holder = secondValue as RecyclerView.ViewHolder
                // This local shadows the outer BottomSheet01 with its DataContent cast;
                // question_id is read from it below.
                val BottomSheet01 = BottomSheet01 as DataContent

                if (!ClickThrottle.isThrottled(400)) {
                    val activity = ActivityHelper.activityMain
                    val favorites = activity.favorites
                    if (favorites != null) {
                        val isFavorite = favorites.contains(BottomSheet01.question_id)
                        val favoriteImage = bind.imageViewFavorite as ImageView

                        if (!isFavorite) {
                            // Add to favorites
                            if (((activity.viewModel.getCounter().value as Int?) ?: 0) > 0) {
                                if (favorites.size < 30) {
                                    favorites.add(0, BottomSheet01.question_id)
                                    favoriteImage.setImageResource(DrawableIds.ic_favorite_filled)
                                    favoriteImage.contentDescription =
                                        holder.itemView.context.getString(StringResourceIds.my_favorites_add)

                                    // QuestionViewHolder4 names its icon favoritesImage, and it is
                                    // kept in step with the binding's icon.
                                    val viewHolder = holder as QuestionViewHolder4
                                    viewHolder.favoritesImage.setImageResource(DrawableIds.ic_favorite_filled)
                                    viewHolder.favoritesImage.contentDescription =
                                        holder.itemView.context.getString(StringResourceIds.my_favorites_add)

                                    val editor = activity.sharedPreferences.edit()
                                    AppUtils.saveListToPreferences(
                                        activity.gson,
                                        favorites,
                                        editor,
                                        "my_favorites"
                                    )
                                } else {
                                    // User favorites limit reached
                                    Toast.makeText(
                                        holder.itemView.context,
                                        holder.itemView.context.getString(StringResourceIds.my_favorites_reached_limit),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                activity.showBottomSheetCoinsDescription(false)
                            }
                        } else {
                            // Remove from favorites
                            if (favorites.contains(BottomSheet01.question_id)) {
                                // Removing sets the outline icon on both views, then writes the
                                // shortened list under my_favorites.
                                favorites.remove(BottomSheet01.question_id)
                                favoriteImage.setImageResource(DrawableIds.ic_favorite_outline)
                                favoriteImage.contentDescription =
                                    holder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                                val viewHolder = holder as QuestionViewHolder4
                                viewHolder.favoritesImage.setImageResource(DrawableIds.ic_favorite_outline)
                                viewHolder.favoritesImage.contentDescription =
                                    holder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)

                                val editor = activity.sharedPreferences.edit()
                                AppUtils.saveListToPreferences(
                                    activity.gson,
                                    favorites,
                                    editor,
                                    "my_favorites"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
