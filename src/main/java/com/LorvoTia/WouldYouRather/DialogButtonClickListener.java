/*
 * Handles the confirm button of two dialogs, chosen by mode. Mode 0 builds a contact form from two
 * EditText fields, the contact type and device details, sends it to the "contact" Firebase
 * callable function and dismisses the dialog. Any other mode saves the content-category chips
 * checked in a bottom sheet to the activity's view model. The untyped payload fields hold
 * different objects per mode, so each branch casts them and the caller must pass matching types.
 */
package com.LorvoTia.WouldYouRather;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final androidx.appcompat.app.AppCompatDialog dialog;
    public final int mode;
    public final ActivityMain activity;
    /**
     * Per-mode payloads: for mode 0, two EditTexts and a String type; otherwise an AtomicReference
     * list, a CategoriesViewHolder and a map from chip id to category text.
     */
    public final Object first;
    public final Object second;
    public final Serializable extra;

    public DialogButtonClickListener(ActivityMain activity, Object first, Object second, Serializable extra,
                                     androidx.appcompat.app.AppCompatDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0:
                ActivityMain activity = this.activity;
                androidx.appcompat.app.AppCompatDialog dialog = this.dialog;

                String email = ((EditText) first)
                        .getText().toString();

                String message = ((EditText) second)
                        .getText().toString();

                String type = (String) extra;

                // A signed-out user is sent as "User ID: null".
                String other = "User ID: " +
                        (activity.user != null ? activity.user.getUid() : null) +
                        "\nApp Version: 2.16" +
                        "\nDevice Model: " + Build.MODEL +
                        "\nDevice Manufacturer: " + Build.MANUFACTURER +
                        "\nDevice Brand: " + Build.BRAND +
                        "\nAndroid Version: " + Build.VERSION.RELEASE +
                        "\nSDK Version: " + Build.VERSION.SDK_INT;

                Map<String, Object> contact = new HashMap<>();
                contact.put("contact_email", email);
                contact.put("contact_description", message);
                contact.put("contact_type", type);
                contact.put("contact_other", other);

                // The call does not wait for a result: only failures are handled, by ErrorListener
                // mode 1, and the dialog is dismissed right after the call is made.
                ActivityMain.functions.getHttpsCallable("contact")
                        .call(contact)
                        .addOnFailureListener(new listeners.ErrorListener(1));

                ((androidx.appcompat.app.AlertDialog) dialog).dismiss();

                break;

            default: // Content categories

                // categoriesSet is read only for its size; the saved categories come from the chip
                // group's checked ids mapped through chipIds.
                AtomicReference<List<String>> categoriesSet = (AtomicReference<List<String>>) first;
                holders.CategoriesViewHolder binding = (holders.CategoriesViewHolder) second;
                HashMap<Integer, String> chipIds = (HashMap<Integer, String>) extra;

                activity = this.activity;
                final com.google.android.material.bottomsheet.BottomSheetDialog dialog1 = (com.google.android.material.bottomsheet.BottomSheetDialog) this.dialog;

                int messageResourceValue = 0;

                // A selection passes when it holds 2 to 6 entries, or when it is empty while the
                // view model already has categories. For example, 1 entry is rejected, 3 are
                // saved, and 0 is accepted only if categories were saved before.
                if ((activity.viewModel.categories != null && !activity.viewModel.categories.isEmpty() &&
                        categoriesSet.get().isEmpty()) ||
                        (categoriesSet.get().size() >= 2 && categoriesSet.get().size() <= 6)) {

                    // Cleared first so the list is rebuilt from the checked chips instead of being
                    // appended to.
                    activity.viewModel.categories.clear();


                    List<Integer> chipIdsList = ((ChipGroup) binding.categoryGroup).getCheckedChipIds();

                    for (int i = 0; i < chipIdsList.size(); i++) {
                        int chipId = chipIdsList.get(i);
                        String chipText = chipIds.get(chipId);

                        // Checked chips with no entry in chipIds are skipped.
                        if (chipText != null) {
                            activity.viewModel.categories.add(chipText);
                        }
                    }

                    // The sheet closes only on a valid selection; on a wrong count it stays open
                    // so the choice can be changed.
                    dialog1.cancel();

                    messageResourceValue = StringResourceIds.content_categories_refresh;
                } else {
                    if (messageResourceValue == 0) {
                        messageResourceValue = StringResourceIds.content_categories_wrong_number;
                    }
                }

                int finalMessageResourceValue = messageResourceValue;
                // Both outcomes show a toast: the refresh message on success and the wrong-number
                // message otherwise.
                AppUtils.showToastWithResource(activity, finalMessageResourceValue, activity, 0);

                break;
        }
    }

}
