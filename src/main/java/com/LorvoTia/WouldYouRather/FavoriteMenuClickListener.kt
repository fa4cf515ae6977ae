/*
 * Handles taps on a favorite question row in one of two ways, chosen by which constructor built
 * the listener. Mode 0 asks the user to confirm removal in an alert dialog. That dialog's remove
 * button passes the adapter, question and view holder to a DialogClickListener. Mode 1 opens a
 * bottom sheet instead. The plain menu sheet opens when the question's user_id matches the uid of
 * the activity's current user. Otherwise a share sheet opens, and its button is wired to a
 * ClickDispatcher.
 */
package com.LorvoTia.WouldYouRather

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.trace.MenuSheetBinding
import sharesheet.ShareSheetBinding
import app.util.ClickThrottle

class FavoriteMenuClickListener : View.OnClickListener {
    
    /**
     * Fixed at construction: 0 means the remove-confirmation dialog and 1 means the bottom-sheet
     * menu.
     */
    private val mode: Int
    private val question: DataContent
    private val viewHolder: RecyclerView.ViewHolder
    private val adapter: ContentFeedAdapter

    /**
     * Both constructors take the same three values, and only their parameter order tells them
     * apart: holder first selects mode 0.
     */
    constructor(
        itemViewHolder: RecyclerView.ViewHolder,
        contentFeedAdapter: ContentFeedAdapter,
        dataContent: DataContent,
    ) {
        this.mode = 0
        this.viewHolder = itemViewHolder
        this.adapter = contentFeedAdapter
        this.question = dataContent
    }

    /**
     * Adapter first selects mode 1.
     */
    constructor(
        contentFeedAdapter: ContentFeedAdapter,
        dataContent: DataContent,
        itemViewHolder: RecyclerView.ViewHolder,
    ) {
        this.mode = 1
        this.adapter = contentFeedAdapter
        this.question = dataContent
        this.viewHolder = itemViewHolder
    }

    override fun onClick(view: View?) {

        when (mode) {

            0 -> {

                // The tap is dropped when ClickThrottle reports a click within its 400 window,
                // before any dialog is built.
                if (ClickThrottle.isThrottled(400)) return

                val builder = MaterialAlertDialogBuilder(viewHolder.itemView.context, StyleIds.MaterialAlertDialogStyle)
                builder.setTitle(StringResourceIds.my_favorites_dialog_remove_item_title)
                builder.setMessage(StringResourceIds.my_favorites_dialog_remove_item_text)
                builder.setPositiveButton(StringResourceIds.my_favorites_dialog_remove_item_button_remove, DialogClickListener(adapter, question, viewHolder, 1))
                builder.setNegativeButton(StringResourceIds.my_favorites_dialog_remove_item_button_close, DismissDialogListener(1))
                builder.show()
            }

            else -> {

                // The null check comes first so the `!!` cannot throw. With no current user, the
                // share sheet is shown.
                if (adapter.activityMain.user != null && question.user_id == adapter.activityMain.user!!.uid) {
                    val bottomSheetDialog = BottomSheetDialog(viewHolder.itemView.context, StyleIds.ModalBottomSheetDialog)
                    // The menu sheet is inflated and shown with no listeners attached here.
                    bottomSheetDialog.setContentView(MenuSheetBinding.inflate(LayoutInflater.from(viewHolder.itemView.context)).root)
                    bottomSheetDialog.show()
                } else {
                    val bottomSheetDialog2 = BottomSheetDialog(viewHolder.itemView.context, StyleIds.ModalBottomSheetDialog)
                    val shareSheetBinding = ShareSheetBinding.inflate(LayoutInflater.from(viewHolder.itemView.context))
                    bottomSheetDialog2.setContentView(shareSheetBinding.root)
                    // ClickDispatcher gets the sheet itself along with the adapter, the holder and
                    // the selector 7.
                    shareSheetBinding.shareButton.setOnClickListener(ClickDispatcher(bottomSheetDialog2, adapter, viewHolder, 7))
                    bottomSheetDialog2.show()
                }
            }
        }
    }
}
