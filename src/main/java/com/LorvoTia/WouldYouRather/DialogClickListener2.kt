/*
 * Handles a dialog button press for one of two fragments, with the constructor used fixing the
 * action. Action 0 runs a stored request from the comment section, but only while new comments are
 * enabled. Otherwise a "not ready" toast is shown. Action 1 turns off the profanity filter. Which
 * button was pressed is not checked.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentWouldYouRatherSelector
import com.google.android.material.snackbar.Snackbar

class DialogClickListener2 : DialogInterface.OnClickListener {
    val action: Int
    val owner: Fragment
    val payload: Any

    /**
     * Stores the request as payload for action 0; it is cast back to a function type when the
     * dialog is clicked.
     */
    constructor(owner: CommentSectionFragment, request: () -> Unit) {
        this.action = 0
        this.owner = owner
        this.payload = request
    }

    /**
     * Stores the menu item as payload for action 1 so its checkmark can be cleared after the
     * filter is turned off.
     */
    constructor(owner: FragmentWouldYouRatherSelector, menuItem: MenuItem) {
        this.action = 1
        this.owner = owner
        this.payload = menuItem
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val fragment = owner as CommentSectionFragment
                val request = payload as () -> Unit
                // The request runs only while isNewCommentEnabled is true; while a load is still
                // running, the user is told the request is not ready.
                if (fragment.isNewCommentEnabled) {
                    request.invoke()
                } else {
                    Toast.makeText(
                        fragment.activityMain,
                        fragment.activityMain.resources
                            .getString(StringResourceIds.request_not_ready),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val fragment = owner as FragmentWouldYouRatherSelector
                val menuItem = payload as MenuItem
                // The filter is turned off in preferences and in the activity field, the menu item
                // is unchecked, and a short snackbar confirms the change.
                putBooleanPreference(
                    fragment.activityMain.sharedPreferences,
                    "profanity_filter",
                    false
                )
                fragment.activityMain.profanityFilter = false
                menuItem.isChecked = false
                Snackbar.make(
                    fragment.activityMain.binding.root,
                    fragment.getString(StringResourceIds.profanity_filter_turned_off),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
