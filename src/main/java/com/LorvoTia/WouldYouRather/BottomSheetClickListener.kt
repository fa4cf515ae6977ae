/*
 * Handles taps on a question row's menu controls for a QuestionViewHolder2, with behaviour chosen
 * by mode. Mode 0 opens a modal bottom sheet built from MenuSheetBinding. Any other mode forwards
 * the tap to the holder's menuPopupLayout, so this view acts as that button.
 */
package com.LorvoTia.WouldYouRather

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.trace.MenuSheetBinding
import app.util.ClickThrottle

class BottomSheetClickListener(val owner: QuestionViewHolder2, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val bottomSheetDialog = BottomSheetDialog(
                    owner.itemView.context,
                    StyleIds.ModalBottomSheetDialog
                )
                val bottomView = MenuSheetBinding.inflate(
                    LayoutInflater.from(
                        owner.itemView.getContext()
                    )
                )
                bottomSheetDialog.setContentView(bottomView.root)
                bottomSheetDialog.show()
            }
            
            else -> {
                // When ClickThrottle.isThrottled(1000) returns true, the tap is dropped and
                // menuPopupLayout gets no click.
                if (!ClickThrottle.isThrottled(1000)) {
                    owner.menuPopupLayout.performClick()
                }
            }
        }
    }
    
}
