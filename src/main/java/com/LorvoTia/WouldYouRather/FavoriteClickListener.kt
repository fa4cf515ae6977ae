/*
 * Handles a tap on a question row in one of two ways, chosen by mode. Mode 0 toggles the
 * question's id in activityMain.favorites, updates the holder's heart icon to match, and then
 * saves the list to shared preferences. Any rejected tap returns before the save, so the stored
 * list is left alone. Mode 1 opens a bottom sheet: the menu sheet when the signed-in user's uid
 * equals the question's user_id, and the share sheet otherwise.
 */
package com.LorvoTia.WouldYouRather

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.util.ClickThrottle
import app.trace.MenuSheetBinding
import app.model.Question
import sharesheet.ShareSheetBinding

class FavoriteClickListener(
    val adapter: QuestionAdapter,
    val question: Question,
    val holder: RecyclerView.ViewHolder,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Returns at once when ClickThrottle.isThrottled(400) is true, so a quick repeat
                // tap cannot add and then remove the same favorite.
                if (ClickThrottle.isThrottled(400)) return
                val ids = adapter.activityMain.favorites
                // With no favorites list there is nothing to toggle or save.
                if (ids == null) return
                val qid = question.question_id
                if (!ids.contains(qid)) {
                    // Adding needs a counter above zero, and a null counter counts as 0. In that
                    // case the coins sheet is shown and nothing is added or saved.
                    if (((adapter.activityMain.viewModel.getCounter().value as Int?) ?: 0) <= 0) {
                        adapter.activityMain.showBottomSheetCoinsDescription(false)
                        return
                    }
                    // Prevent favoriting beyond limit
                    if (adapter.activityMain.favorites.size >= 30) {
                        // With 30 ids already stored, the next add is refused with a toast.
                        // Removals have no such check.
                        Toast.makeText(holder.itemView.context, holder.itemView.context.getString(StringResourceIds.my_favorites_reached_limit), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // New favorites are inserted at index 0, so the list stays newest first.
                    adapter.activityMain.favorites.add(0, qid)
                    // The cast needs the holder to be a QuestionViewHolder3; any other holder type
                    // throws ClassCastException here.
                    val h = holder as QuestionViewHolder3
                    h.favoriteIcon.setImageResource(DrawableIds.ic_favorite_filled)
                    h.favoritesBang.playAnimation()
                    h.favoriteIcon.contentDescription = holder.itemView.context.getString(StringResourceIds.my_favorites_add)
                } else if (adapter.activityMain.favorites.contains(qid)) {
                    // Removing needs no counter check and is never blocked by the limit.
                    adapter.activityMain.favorites.remove(qid)
                    val h = holder as QuestionViewHolder3
                    h.favoriteIcon.setImageResource(DrawableIds.ic_favorite_outline)
                    h.favoriteIcon.contentDescription = holder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)
                } else return

                // Reached only after an add or a remove. The whole list goes to
                // AppUtils.saveListToPreferences under the "my_favorites" key, together with the
                // activity's gson and a fresh editor.
                val editor = adapter.activityMain.sharedPreferences.edit()
                val setQ = adapter.activityMain.gson
                AppUtils.saveListToPreferences(setQ, adapter.activityMain.favorites, editor, "my_favorites")

            }
            1 -> {
                val mySession = adapter.activityMain.user
                // If there is no signed-in user, or the question belongs to someone else, control
                // falls through to the share sheet.
                if (mySession != null) {
                    if (question.user_id == mySession.uid) {
                        val bottomSheetDialog = BottomSheetDialog(holder.itemView.context, StyleIds.ModalBottomSheetDialog)
                        val sheetBinding = MenuSheetBinding.inflate(LayoutInflater.from(holder.itemView.context))
                        bottomSheetDialog.setContentView(sheetBinding.root as LinearLayout)
                        bottomSheetDialog.show()
                        // Returning here keeps the share sheet below from also opening.
                        return
                    }
                }
                val bottomSheetDialog = BottomSheetDialog(holder.itemView.context, StyleIds.ModalBottomSheetDialog)
                val sheetBinding = ShareSheetBinding.inflate(LayoutInflater.from(holder.itemView.context))
                bottomSheetDialog.setContentView(sheetBinding.root as LinearLayout)
                // The sheet's action button sends its clicks to a ClickDispatcher built with this
                // dialog, the adapter, the holder and 9.
                val listener = ClickDispatcher(bottomSheetDialog, adapter, holder, 9)
                (sheetBinding.actionButton as Button).setOnClickListener(listener)
                bottomSheetDialog.show()
            }
        }
    }
}
