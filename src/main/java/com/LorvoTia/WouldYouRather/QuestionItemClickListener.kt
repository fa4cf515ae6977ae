/*
 * Handles two kinds of taps on a question row, chosen by variant. Variant 0 opens a bottom sheet:
 * a menu sheet when the signed-in user wrote the question, otherwise a share sheet whose submit
 * button goes to ClickDispatcher. Any other variant toggles the question in the main activity's
 * favorites list, which is kept newest first, capped at 30 and gated by the view model counter.
 * After a toggle, the list is written to shared preferences under my_favorites through AppUtils
 * with the activity's Gson.
 */
package com.LorvoTia.WouldYouRather

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.util.ClickThrottle
import sharesheet.ShareSheetBinding
import app.trace.MenuSheetBinding
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class QuestionItemClickListener(private val adapter: QuestionAdapter2, private val content: DataContent, private val viewHolder: RecyclerView.ViewHolder, private val variant: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // A null user counts as not the author, so signed-out users always get the share
                // sheet.
                if((adapter.activityMain.user != null) && (content.user_id == adapter.activityMain.user!!.uid)){
                    // Bottom Sheet Dialog
                    val dialog = BottomSheetDialog(viewHolder.itemView.context, R.style.ModalBottomSheetDialog)
                    // The menu sheet only gets inflated and shown; no click handlers are attached
                    // here.
                    dialog.setContentView(MenuSheetBinding.inflate(LayoutInflater.from(viewHolder.itemView.context)).root as LinearLayout)
                    dialog.show()
                }else{
                    // Bottom Sheet Dialog
                    val dialog = BottomSheetDialog(viewHolder.itemView.context, R.style.ModalBottomSheetDialog)
                    val bottomSheetViewBinding = ShareSheetBinding.inflate(LayoutInflater.from(viewHolder.itemView.context))
                    // Submit is routed to ClickDispatcher with code 13, which receives the dialog,
                    // adapter and row.
                    dialog.setContentView(bottomSheetViewBinding.root as LinearLayout)

                    (bottomSheetViewBinding.submitButton as Button).setOnClickListener(ClickDispatcher(dialog, adapter, viewHolder, 13))
                    dialog.show()
                }
            }

            else -> {
                // While ClickThrottle.isThrottled(400) is true, the tap is ignored entirely.
                if (!ClickThrottle.isThrottled(400)) {
                    // If favorites is null, the tap does nothing.
                    adapter.activityMain.favorites?.let {
                        var favoritesEditor: SharedPreferences.Editor
                        var favoritesStore: Gson
                        var favorites: MutableList<String>

                        if (!adapter.activityMain.favorites.contains(content.question_id)) {
                            // Adding needs a positive counter, and a null value counts as 0, which
                            // opens the coin description sheet instead; the counter is read here
                            // but never lowered.
                            if(((adapter.activityMain.viewModel.getCounter().value as Int?) ?: 0) > 0){
                                // With 29 stored, the add goes through and the list reaches 30;
                                // with 30, the toast shows and nothing changes.
                                if (adapter.activityMain.favorites.size >= 30) {
                                    Toast.makeText(viewHolder.itemView.context, viewHolder.itemView.context.getString(R.string.my_favorites_reached_limit), Toast.LENGTH_SHORT).show()
                                    return
                                }

                                // Inserting at index 0 keeps the newest favorite first; the row
                                // must be a QuestionViewHolder4, or the cast below throws.
                                adapter.activityMain.favorites.add(0, content.question_id)
                                (viewHolder as QuestionViewHolder4).favoritesImage.apply { setImageResource(R.drawable.ic_favorite_filled); viewHolder.favoritesBang.playAnimation(); contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_add) }
                                favoritesEditor = adapter.activityMain.sharedPreferences.edit()
                                favoritesStore = adapter.activityMain.gson
                                favorites = adapter.activityMain.favorites
                            }else{
                                adapter.activityMain.showBottomSheetCoinsDescription(false)
                                return
                            }
                        } else {
                            if (adapter.activityMain.favorites.contains(content.question_id)) {
                                // Removal only swaps the icon back to the outline, with no
                                // animation and no counter check.
                                adapter.activityMain.favorites.remove(content.question_id)
                                (viewHolder as QuestionViewHolder4).favoritesImage.apply { setImageResource(R.drawable.ic_favorite_outline); contentDescription = viewHolder.itemView.context.getString(R.string.my_favorites_remove_item) }
                                favoritesEditor = adapter.activityMain.sharedPreferences.edit()
                                favoritesStore = adapter.activityMain.gson
                                favorites = adapter.activityMain.favorites
                            } else {
                                return
                            }
                        }

                        // Add and remove both end in this one save, so the stored copy matches the
                        // in-memory list after each toggle.
                        AppUtils.saveListToPreferences(favoritesStore, favorites, favoritesEditor, "my_favorites")
                    }
                }
            }
        }
    }
}
