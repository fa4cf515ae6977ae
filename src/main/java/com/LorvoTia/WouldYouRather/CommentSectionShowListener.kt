/*
 * Runs when the comment bottom sheet appears and builds the section once, in this order: the
 * sheet's size and state, the input bar hosted in the dialog's container together with its
 * listeners, the comment list, and finally the first load. State lives on the fragment, because
 * the input binding and the list adapter are stored there for the other comment classes to use.
 * The view model's comment list and content id supply the data. A view found in the container on a
 * later show marks the section as already built.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.LorvoTia.WouldYouRather.databinding.CommentInputBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Starts the comment section once its dialog is shown: sizes the sheet to sheetHeight, pins the
 * new-comment bar to the bottom of the dialog, sets up the comment list and the header buttons,
 * and loads the first comments. The dialog is shown again each time the app comes back to the
 * foreground; the section is set up only the first time.
 */
class CommentSectionShowListener(
    private val fragment: CommentSectionFragment,
    private val sheetHeight: Double,
    private val screenHeight: Int,
    private val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // A show that arrives after the fragment has detached has no context to inflate with, so
        // nothing is built.
        if (fragment.context == null) return
        // Without the Material container frame there is nowhere to host the input bar, so setup
        // stops here.
        val container = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.container) ?: return
        // If a view with this id is already inside the container, an earlier show got this far and
        // the rest is skipped. This stops the bar and its listeners from being added twice.
        if (container.findViewById<View>(R.id.constraintLayoutPostAComment) != null) return
        val activityMain = fragment.activityMain

        // The sheet opens fully expanded at its fixed height
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            // sheetHeight is a Double, for example 1530.7, and it is truncated to the same int
            // (1530) here and for peekHeight, so the peek and full heights are the same pixel
            // value.
            it.layoutParams.height = sheetHeight.toInt()
            it.requestLayout()
        }
        dialog.behavior.peekHeight = sheetHeight.toInt()
        // Set after the heights so the sheet opens at its full size rather than at a partial peek.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // New-comment bar: added to the dialog's container so it stays at the bottom (above the
        // keyboard); the sheet is padded by the bar's height once it is measured
        val newCommentBinding = CommentInputBinding.inflate(fragment.layoutInflater, container, false)
        // Stored on the fragment so that code holding only the fragment can reach the bar.
        fragment.newCommentBinding = newCommentBinding
        container.addView(newCommentBinding.root)
        // The listener fires after layout, once the bar has a measured height, and each built bar
        // gets a new flag that starts false.
        newCommentBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutPaddingListener(0, Ref.BooleanRef(), fragment)
        )
        newCommentBinding.input.addTextChangedListener(MultiTextWatcher(fragment, 1))
        // Focus and a click both receive the screen and sheet heights, so either way of entering
        // the input has the same numbers to work with.
        newCommentBinding.input.onFocusChangeListener = FocusOffsetListener(fragment, screenHeight, sheetHeight)
        newCommentBinding.input.setOnClickListener(ClickOffsetListener(fragment, screenHeight, sheetHeight))
        newCommentBinding.sendButton.setOnClickListener(CommentSectionClickListener(fragment, 4))
        val user = activityMain.user
        // Without a signed-in user, the placeholder icon stays. With one, the photo's cache key
        // includes the time of the last photo change, so a new photo replaces the cached copy and
        // an unchanged photo is served from the cache.
        if (user != null) {
            Glide.with(activityMain)
                .load(activityMain.getUserStorageReference(user.uid))
                .signature(ObjectKey(activityMain.timestampProfilePhotoChange))
                .circleCrop()
                .placeholder(DrawableIds.ic_account)
                .into(newCommentBinding.userPhoto)
        }
        // Mirrors the header's notification dot on the bar's photo
        AppHandlers.mainHandler.post(DeferredAction(fragment, 2))

        // Comment list and header
        val sheetBinding = fragment.bottomSheetCommentSectionBinding
        // The adapter wraps the view model's own list, so later edits to arrayListComments plus
        // notify calls appear without a new adapter.
        fragment.adapterCommentSectionComments =
            ContentFeedAdapter(fragment, activityMain, fragment.viewModel.arrayListComments)
        sheetBinding.recyclerViewComments.adapter = fragment.adapterCommentSectionComments
        sheetBinding.recyclerViewComments.layoutManager = LinearLayoutManager(fragment.context)
        sheetBinding.frameLayoutInfoCommentsSort.setOnClickListener(CommentSectionClickListener(fragment, 3))

        // Called last, once the adapter and layout manager exist, so the loaded rows have a list
        // to go into.
        fragment.loadComments(fragment.viewModel.contentId)
    }
}
