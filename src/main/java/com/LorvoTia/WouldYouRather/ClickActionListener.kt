/*
 * Handles clicks on rows of MostPopularAdapter, with the action code picking one of two
 * behaviours. Action 0 opens a bottom sheet, which differs depending on whether the signed-in user
 * wrote the item. Any other action toggles the question in the activity's shared favorites list,
 * rebuilds the heart icon, and writes the whole list to preferences under "my_favorites". Adding
 * is rate-limited and has two guards: the coin counter must be positive and fewer than 30
 * favorites may be stored.
 */
package com.LorvoTia.WouldYouRather

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.click.ClickDispatcher
import app.trace.MenuSheetBinding
import sharesheet.ShareSheetBinding
import app.util.ClickThrottle

class ClickActionListener(val adapter: MostPopularAdapter, val content: DataContent, val viewHolder: RecyclerView.ViewHolder, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The comment's own author gets a different sheet than other users
                if (adapter.activityMain.user != null && content.user_id == adapter.activityMain.user!!.uid) {
                    val dialog = BottomSheetDialog(
                        viewHolder.itemView.context, StyleIds.ModalBottomSheetDialog
                    )
                    val binding = MenuSheetBinding.inflate(
                        LayoutInflater.from(viewHolder.itemView.context)
                    )
                    // The author's sheet is shown without any listeners being attached in this
                    // method.
                    dialog.setContentView(binding.root)
                    dialog.show()
                } else {
                    val dialog = BottomSheetDialog(
                        viewHolder.itemView.context, StyleIds.ModalBottomSheetDialog
                    )
                    val binding = ShareSheetBinding.inflate(
                        LayoutInflater.from(viewHolder.itemView.context)
                    )
                    dialog.setContentView(binding.root)
                    // The sheet's button is wired to ClickDispatcher with code 4, which also
                    // receives the dialog, adapter and view holder.
                    binding.button.setOnClickListener(
                        ClickDispatcher(
                            dialog,
                            adapter,
                            viewHolder,
                            4
                        )
                    )
                    dialog.show()
                }
            }
            else -> {
                // ClickThrottle.isThrottled(400) decides whether this click is too close to an
                // earlier one; throttled clicks are ignored entirely.
                if (!ClickThrottle.isThrottled(400)) {
                    // A null favorites list means the favorites have not been loaded, so the click
                    // does nothing.
                    if (adapter.activityMain.favorites == null) return
                    if (!adapter.activityMain.favorites!!.contains(content.question_id)) {
                        // A missing counter value counts as 0, so a user with no known coins sees
                        // the coins explanation instead of adding a favorite; no coins are spent
                        // here.
                        if (((adapter.activityMain.viewModel.getCounter().value as Int?) ?: 0) <= 0) {
                            adapter.activityMain.showBottomSheetCoinsDescription(false)
                            return
                        }
                        // The cap is 30 entries: with 30 already saved, the next add shows a toast
                        // and changes nothing.
                        if (adapter.activityMain.favorites!!.size >= 30) {
                            Toast.makeText(
                                viewHolder.itemView.context,
                                viewHolder.itemView.context.getString(
                                    StringResourceIds.my_favorites_reached_limit
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        // New favorites go to the front of the list, so the newest is first.
                        adapter.activityMain.favorites!!.add(0, content.question_id)
                        (viewHolder as QuestionViewHolder5).favoriteIcon.apply {
                            setImageResource(DrawableIds.ic_favorite_filled)
                            viewHolder.favoriteRipple.playAnimation()
                            contentDescription =
                                viewHolder.itemView.context.getString(
                                    StringResourceIds.my_favorites_add
                                )
                        }
                        // The full list is serialised with the activity's gson after each change,
                        // replacing the stored copy.
                        AppUtils.saveListToPreferences(
                            adapter.activityMain.gson,
                            adapter.activityMain.favorites,
                            adapter.activityMain.sharedPreferences.edit(),
                            "my_favorites"
                        )
                    } else {
                        if (!adapter.activityMain.favorites!!.contains(content.question_id)) return
                        // Removing needs neither coins nor free space, and the icon reverts to the
                        // outline drawable.
                        adapter.activityMain.favorites!!.remove(content.question_id)
                        (viewHolder as QuestionViewHolder5).favoriteIcon.apply {
                            setImageResource(DrawableIds.ic_favorite_outline)
                            contentDescription =
                                viewHolder.itemView.context.getString(
                                    StringResourceIds.my_favorites_remove_item
                                )
                        }
                        AppUtils.saveListToPreferences(
                            adapter.activityMain.gson,
                            adapter.activityMain.favorites,
                            adapter.activityMain.sharedPreferences.edit(),
                            "my_favorites"
                        )
                    }
                }
            }
        }
    }
}
