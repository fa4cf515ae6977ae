/*
 * Runs the positive action of two dialogs, chosen by mode, with the untyped target, data and
 * holder cast to what that mode needs. Mode 0 toggles whether a user id is in the view model's
 * blocked list, saves the list as JSON under "blocked_users", and shows a toast with the user's
 * name. Any other mode takes a question out of the favorites feed: it drops the id from the
 * activity's favorites, saves them, removes the row from the adapter, and shows the empty-state
 * view when no favorites remain. The which argument is not read.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent

class DialogClickListener : DialogInterface.OnClickListener {

    /**
     * 0 means target is an ActivityMain, data a user id and holder a display name; any other value
     * means a ContentFeedAdapter, a DataContent and a QuestionViewHolder.
     */
    val mode: Int
    val target: Any?
    val data: Any?
    val holder: Any?

    constructor(target: Any?, data: Any?, holder: Any?, mode: Int) {
        this.mode = mode
        this.target = target
        this.data = data
        this.holder = holder
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            // Blocks or unblocks the user
            0 -> {
                val ActivityMain = target as ActivityMain
                val data = data as String
                // If reading the blocked ids throws, the error is logged and the click ends here,
                // with no save and no toast.
                val isBlocked = try {
                    ActivityMain.viewModel.getBlockedUserIds().contains(data)
                } catch (e: Exception) {
                    Log.e("ActivityMain", "An error occurred", e)
                    return
                }
                val name = holder as String
                try {
                    // The same button toggles: an id not yet listed is added and one already
                    // listed is removed, each followed by a save and a matching toast.
                    if (!isBlocked) {
                        ActivityMain.viewModel.getBlockedUserIds().add(data); ActivityMain.sharedPreferences.edit().putString("blocked_users", ActivityMain.gson.toJson(ActivityMain.viewModel.blockedUsers)).apply()
                        Toast.makeText(ActivityMain, ActivityMain.getString(StringResourceIds.userBlocked, name), Toast.LENGTH_SHORT).show()
                    } else {
                        ActivityMain.viewModel.getBlockedUserIds().remove(data); ActivityMain.sharedPreferences.edit().putString("blocked_users", ActivityMain.gson.toJson(ActivityMain.viewModel.blockedUsers)).apply()
                        Toast.makeText(ActivityMain, ActivityMain.getString(StringResourceIds.userUnblocked, name), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Log.e("ActivityMain", "An error occurred", e)
                }
            }
            // Removes the question from the favorites list
            else -> {
                val owner = target as ContentFeedAdapter
                val question = data as DataContent
                val holder = holder as RecyclerView.ViewHolder
                val favorites = owner.activityMain.favorites
                // Only an id present in favorites is removed and saved, while the row below is
                // taken out of the feed either way.
                if (favorites != null && favorites.contains(question.question_id)) {
                    owner.activityMain.favorites!!.remove(question.question_id)
                    val viewHolder = holder as QuestionViewHolder
                    viewHolder.favoriteIcon.setImageResource(DrawableIds.ic_favorite_outline)
                    viewHolder.favoriteIcon.contentDescription =
                        holder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)
                    val editor = owner.activityMain.sharedPreferences.edit()
                    saveListToPreferences(
                        owner.activityMain.gson,
                        owner.activityMain.favorites,
                        editor, "my_favorites"
                    )
                }

                // The list is changed before notifyItemRemoved, because RecyclerView expects the
                // data to already match the notification.
                owner.items.remove(question)
                owner.notifyItemRemoved(
                    (holder as QuestionViewHolder).bindingAdapterPosition
                )
                // For example, favorites ["q1"] minus q1 leaves size 0 and reveals the empty view,
                // while ["q1","q2"] minus q1 saves ["q2"] and shows nothing.
                if (owner.activityMain.favorites!!.size == 0) {
                    if (!owner.activityMain.isFinishing) {
                        val stub =
                            owner.activityMain.findViewById<View>(ViewIdConstants.viewStubMyFavoritesEmpty)
                        // The ViewStub is replaced at its first inflate(). The inflated view keeps
                        // the stub id when it has no id of its own, so later its visibility is set directly.
                        if (stub is ViewStub) {
                            if (stub.inflatedId == View.NO_ID) stub.inflatedId = stub.id
                            stub.inflate()
                        } else {
                            stub?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
