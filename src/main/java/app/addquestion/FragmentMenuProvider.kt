/*
 * Kind chooses both the menu to inflate and the branch that handles its clicks, so the two must
 * agree. Any kind other than 3, 4 or 5 gets the add-content menu and reacts only to free coins.
 * Handled selections return true; anything else returns false, which leaves the item to other
 * handlers. The hosting activity is always cast to ActivityMain, so this provider works only
 * inside that activity. The categories sheet builds one shared list of selected chip ids, which
 * every chip listener and the Apply listener receive.
 */
package app.addquestion

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import app.profile.ConfirmClickListener
import app.profile.ProfileFragment
import app.profile.SignOutListener
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.ActivitySettings
import com.LorvoTia.WouldYouRather.DialogButtonClickListener
import com.LorvoTia.WouldYouRather.DialogClickListener2
import com.LorvoTia.WouldYouRather.DialogDismissListener
import com.LorvoTia.WouldYouRather.Fragments.FragmentWouldYouRatherSelector
import com.LorvoTia.WouldYouRather.R
import com.LorvoTia.WouldYouRather.ScheduledRunnable
import com.LorvoTia.WouldYouRather.putBooleanPreference
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import holders.CategoriesViewHolder
import java.util.concurrent.atomic.AtomicReference

/**
 * The toolbar menu of the fragment that registers it (addMenuProvider); kind picks the menu:
 * 0, 1, 2 the add screens (image post, question, question with images: menu_add_new_content, free
 * coins), 3 invite a friend (menu_invite_a_friend: the social pages), 4 the would-you-rather
 * selector (menu_would_you_rather: search, add, categories, profanity filter, customization, free
 * coins, user, settings), 5 my profile (menu_profile: verification e-mail, password reset, account
 * deletion, log out).
 */
class FragmentMenuProvider(@JvmField val fragment: Fragment, @JvmField val kind: Int) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Any unlisted kind falls through to the add-content menu, matching the else branch of
        // onMenuItemSelected.
        when (kind) {
            3 -> menuInflater.inflate(R.menu.menu_invite_a_friend, menu)
            4 -> menuInflater.inflate(R.menu.menu_would_you_rather, menu)
            5 -> menuInflater.inflate(R.menu.menu_profile, menu)
            else -> menuInflater.inflate(R.menu.menu_add_new_content, menu)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // The checkable profanity item mirrors the current setting.
        if (kind == 4) {
            // findItem returns null when the inflated menu has no such item; the safe call then
            // skips the update instead of throwing.
            menu.findItem(R.id.menuItemProfanityFilter)?.isChecked =
                (fragment.requireActivity() as ActivityMain).profanityFilter
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // requireActivity throws when the fragment is detached, and the cast throws for any other
        // activity type. Both happen before kind is checked.
        val activity = fragment.requireActivity() as ActivityMain
        val itemId = menuItem.itemId
        when (kind) {
            3 -> {
                // The social pages open as the drawer's items do.
                val drawerItemId = when (itemId) {
                    R.id.menuItemSocialFacebook -> R.id.navigationSocialFacebook
                    R.id.menuItemSocialTwitter -> R.id.navigationSocialX
                    R.id.menuItemSocialInstagram -> R.id.navigationSocialInstagram
                    R.id.menuItemSocialYouTube -> R.id.navigationSocialYouTube
                    else -> return false
                }
                // Maps the toolbar item to the drawer item with the matching id and hands it to
                // onNavigationItemSelected, whose result is returned as is.
                return activity.onNavigationItemSelected(activity.binding.f.menu.findItem(drawerItemId))
            }
            4 -> {
                when (itemId) {
                    // Search and add-question both go to the activity's toolbar handler, which
                    // receives the raw item id.
                    R.id.menuItemSearch, R.id.menuItemAddANewQuestion -> activity.onToolbarMenuItemSelected(itemId)
                    R.id.menuItemCategories -> showBottomSheetCategories(activity)
                    R.id.menuItemProfanityFilter -> {
                        // A checkable menu item is not toggled by the framework, so isChecked
                        // still holds the state from before the tap: checked means the filter is
                        // on and the user wants it off.
                        if (menuItem.isChecked) {
                            // Turning the filter off asks first (DialogClickListener2 turns it off).
                            MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogStyle)
                                .setTitle(R.string.profanity_filter)
                                .setMessage(R.string.profanity_filter_dialog_text)
                                .setPositiveButton(
                                    R.string.profanity_filter_dialog_button_disable,
                                    DialogClickListener2(fragment as FragmentWouldYouRatherSelector, menuItem)
                                )
                                .setNegativeButton(R.string.profanity_filter_dialog_button_close, null)
                                .show()
                        } else {
                            // Turning the filter on takes effect at once, with no dialog. The
                            // preference keeps the choice across launches. The activity field is
                            // what onPrepareMenu and FreshFragment.buildQuery read. The check mark
                            // has to be set by hand. The !! throws if the activity has no
                            // preferences object.
                            putBooleanPreference(activity.sharedPreferences!!, "profanity_filter", true)
                            activity.profanityFilter = true
                            menuItem.isChecked = true
                            Snackbar.make(activity.binding.root, R.string.profanity_filter_turned_on, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    R.id.menuItemCustomization -> activity.showBottomSheetCustomization()
                    R.id.menuItemFreeCoins -> activity.showBottomSheetCoinsDescription(true)
                    R.id.menuItemUser -> activity.openUserProfile(false)
                    R.id.menuItemSettings -> activity.startActivity(Intent(activity, ActivitySettings::class.java))
                    else -> return false
                }
                // Unlisted ids have already returned false, so reaching this point means one of
                // the items above was handled.
                return true
            }
            5 -> {
                when (itemId) {
                    R.id.menuItemProfileSendVerificationEmail -> activity.sendVerificationEmail()
                    // The reset runs only when the positive button reaches ConfirmClickListener
                    // with kind 0. The negative button has a null listener, so it just closes the
                    // dialog.
                    R.id.menuItemProfileAccountPasswordReset -> MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogStyle)
                        .setTitle(R.string.account_reset_password_dialog_title)
                        .setMessage(R.string.account_reset_password_dialog_text)
                        .setPositiveButton(R.string.account_reset_password_dialog_button_reset, ConfirmClickListener(this, 0))
                        .setNegativeButton(R.string.account_reset_password_dialog_button_cancel, null)
                        .show()
                    // Deletion uses the same confirm listener with kind 1, again receiving this
                    // provider.
                    R.id.menuItemProfileAccountDeleteAccount -> MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogStyle)
                        .setTitle(R.string.account_delete_account_dialog_title)
                        .setMessage(R.string.account_delete_account_dialog_text)
                        .setPositiveButton(R.string.account_delete_account_dialog_button_delete, ConfirmClickListener(this, 1))
                        .setNegativeButton(R.string.account_delete_account_dialog_button_cancel, null)
                        .show()
                    // Kind 0 starts the sign-out; its task argument is not read.
                    R.id.menuItemProfileLogout -> SignOutListener(fragment as ProfileFragment, 0).onComplete(Tasks.forResult(null))
                    else -> return false
                }
                return true
            }
            else -> {
                // The add screens handle only free coins, passing the same true argument as kind 4
                // does.
                if (itemId == R.id.menuItemFreeCoins) {
                    activity.showBottomSheetCoinsDescription(true)
                    return true
                }
                return false
            }
        }
    }

    /**
     * The categories filter (bottom_sheet_content_categories): the chips of the saved categories
     * start checked ("All" when there are none); Apply saves the picks into the view model's
     * categories (DialogButtonClickListener), each chip goes through ScheduledRunnable.
     */
    private fun showBottomSheetCategories(activity: ActivityMain) {
        // The view model's list can start out null. Creating an empty one here lets the contains
        // checks below run without null handling, and buildQuery treats an empty list as no
        // category filter.
        if (activity.viewModel.categories == null) {
            activity.viewModel.categories = ArrayList<String>()
        }
        val savedCategories = activity.viewModel.categories
        val dialog = BottomSheetDialog(activity, R.style.ModalBottomSheetDialog)
        val binding = CategoriesViewHolder.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        // Chip id -> the category it stands for (the chip's tag); "All" has none.
        val chipCategories = HashMap<Int, String>()
        // One holder is passed to every chip listener and to the Apply listener, so all of them
        // see the same list of checked chip ids.
        val selectedChipIds = AtomicReference<MutableList<Int>>(ArrayList())
        // chipCount is read once and given to each chip listener. The loop casts every child of
        // the group to Chip, so any other kind of child throws.
        val chipCount = binding.categoryGroup.childCount
        for (index in 0 until chipCount) {
            val chip = binding.categoryGroup.getChildAt(index) as Chip
            // A chip without a tag gets no map entry and is never pre-checked.
            val category = chip.tag as String?
            if (category != null) {
                chipCategories[chip.id] = category
                // Example: with saved categories [a, b] and a chip tagged only a, that chip is
                // checked and its id listed once; b matches no chip and is ignored.
                if (savedCategories.contains(category)) {
                    chip.isChecked = true
                    selectedChipIds.get().add(chip.id)
                }
            }
            chip.setOnClickListener(ScheduledRunnable(activity, chip.id, binding, chip, selectedChipIds, chipCount))
        }
        // No saved category matched any chip, so the group's first child is checked; this relies
        // on All sitting at index 0.
        if (selectedChipIds.get().isEmpty()) {
            (binding.categoryGroup.getChildAt(0) as Chip).isChecked = true
        }
        // chipCategories is complete before the dialog is shown, so the Apply listener always sees
        // every tagged chip.
        binding.applyButton.setOnClickListener(
            DialogButtonClickListener(activity, selectedChipIds, binding, chipCategories, dialog, 1)
        )
        // Cancel receives only the dialog, not the selection holder or the map.
        binding.cancelButton.setOnClickListener(DialogDismissListener(dialog, 2))
        // The sheet is shown last, after every listener is attached and the initial checks are
        // set, so no click can meet a half-built state.
        dialog.show()
    }
}
