/*
 * Handles clicks on the profile screen, with mode choosing the action. Mode 0 opens this app's
 * system settings page. Mode 1 starts a profile image pick, requesting storage read permission
 * first on Android versions below 10. Mode 2 opens a name-change dialog, allowed once per 7 days
 * measured from a stored timestamp; otherwise it shows the remaining wait. Any other mode shows
 * the coins description sheet. Modes 1 and 2 do nothing until the parent fragment reports loaded,
 * and they act only for a signed-in user with a verified email.
 */
package app.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.BuildConfig;
import com.LorvoTia.WouldYouRather.ColorIds;
import com.LorvoTia.WouldYouRather.DismissDialogListener;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;

import java.util.concurrent.TimeUnit;

public final class SettingsClickListener implements View.OnClickListener
{
    /**
     * Selects which control this listener serves: 0 settings, 1 image, 2 name, anything else
     * coins.
     */
    public final int mode;
    public final ProfileFragment fragment;

    public SettingsClickListener(ProfileFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
            {
                // A "package:" URI with this app's id opens the app's details page in system
                // settings.
                fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + BuildConfig.APPLICATION_ID)));
            }
            break;
            case 1:
            {
                // Clicks are ignored until the parent profile has finished loading.
                if (fragment.parentFragment.loaded)
                {
                    if (fragment.activity.user != null && fragment.activity.user.isEmailVerified())
                    {
                        // The permission is requested only below Android 10 (Q) and only when not
                        // yet granted; in every other case the cropper opens directly.
                        if (ContextCompat.checkSelfPermission(fragment.activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        {
                            fragment.permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        else
                        {
                            fragment.launchCropper();
                        }
                    }
                    else
                    {
                        // For a signed-out or unverified user, shows a toast and lets the activity
                        // re-evaluate the user's state.
                        AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_not_verified, fragment.activity, Toast.LENGTH_SHORT);
                        fragment.activity.handleUserStatus();
                    }
                }
            }
            break;
            case 2:
            {
                if (fragment.parentFragment.loaded)
                {
                    if (fragment.activity.user != null && fragment.activity.user.isEmailVerified())
                    {
                        // Remaining wait = last change + 7 days - now. For example, a change 2
                        // days ago leaves about 5 days. A missing preference reads as 0, which
                        // makes the value strongly negative.
                        long remaining = (fragment.activity.sharedPreferences.getLong("timestamp_user_name_change", 0) + TimeUnit.MILLISECONDS.convert(
                            7L, TimeUnit.DAYS)) - (System.currentTimeMillis());

                        // Only a negative result, more than 7 days after the last change, opens
                        // the dialog; zero or more shows the wait instead.
                        if (remaining < 0)
                        {
                            EditText editText = new EditText(fragment.activity);
                            editText.setOnFocusChangeListener(new EditTextFocusListener(fragment, editText));
                            // Names are capped at 24 characters as they are typed.
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            editText.setSingleLine();
                            // Prefills the current name, which is selected on focus so typing
                            // replaces it.
                            editText.setText(((TextView) fragment.binding.nameText).getText().toString());
                            editText.setHint(fragment.getString(StringResourceIds.profile_profile_enter_name));
                            editText.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.colorAccent));
                            editText.setHighlightColor(ContextCompat.getColor(fragment.activity, ColorIds.choice_a));
                            editText.setSelectAllOnFocus(true);
                            FrameLayout container = new FrameLayout(fragment.activity);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);

                            // 20dp is converted to pixels for the current screen density and used
                            // as both side margins.
                            params.leftMargin = (Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                                fragment.activity.getResources().getDisplayMetrics())));
                            params.rightMargin = (params.leftMargin);
                            editText.setLayoutParams(params);
                            container.addView(editText);

                            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.activity,
                                StyleIds.MaterialAlertDialogStyle);

                            dialogBuilder.setTitle(fragment.getString(StringResourceIds.profile_profile_name_change));
                            dialogBuilder.setMessage(fragment.getString(StringResourceIds.profile_profile_name_choose));
                            dialogBuilder.setView(container);
                            /* AppCompat's own AlertDialog.Builder setTitle/setMessage/setView bodies (the AlertParams fields), inlined: replaced by the three calls above, left out of the build (README).
                            g.d_2 dialogParams = (g.d_2) dialogBuilder.d;
                            dialogParams.d = (fragment.getString(StringResourceIds.profile_profile_name_change));
                            dialogParams.f = (fragment.getString(StringResourceIds.profile_profile_name_choose));
                            dialogParams.q = (container);
                            */
                            dialogBuilder.setPositiveButton(fragment.getString(StringResourceIds.profile_profile_save), null);
                            // The Save button gets no listener at build time; DialogShowListener
                            // receives the dialog and the field once the dialog is shown.
                            dialogBuilder.setNegativeButton(fragment.getString(StringResourceIds.userReportDialogNegative), new DismissDialogListener(1));
                            AlertDialog dialog = dialogBuilder.create();
                            dialog.setOnShowListener(new DialogShowListener(fragment, editText, dialog));
                            dialog.show();
                        }
                        else
                        {
                            // Recomputes the wait and splits it: each unit taken is subtracted
                            // before the next smaller one. For example, 2 d 3 h 10 min gives days
                            // 2, hours 3, minutes 10, seconds 0.
                            long remainingMilliseconds = ((fragment.activity.sharedPreferences.getLong("timestamp_user_name_change", 0) + TimeUnit.
                                MILLISECONDS.convert(7L, TimeUnit.DAYS)) - (System.currentTimeMillis()));

                            long days = TimeUnit.DAYS.convert(remainingMilliseconds, TimeUnit.MILLISECONDS);
                            remainingMilliseconds -= TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
                            long hours = TimeUnit.HOURS.convert(remainingMilliseconds, TimeUnit.MILLISECONDS);
                            remainingMilliseconds -= TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS);
                            long minutes = TimeUnit.MINUTES.convert(remainingMilliseconds, TimeUnit.MILLISECONDS);
                            remainingMilliseconds -= TimeUnit.MILLISECONDS.convert(minutes, TimeUnit.MINUTES);
                            long seconds = TimeUnit.SECONDS.convert(remainingMilliseconds, TimeUnit.MILLISECONDS);

                            String time = "";

                            // Only the largest non-zero unit is shown, so 2 d 3 h appears as 2
                            // days.
                            if (days > 0)
                            {
                                time = fragment.getResources().getString(StringResourceIds.time_day, days);
                            }
                            else if (hours > 0)
                            {
                                time = fragment.getResources().getString(StringResourceIds.time_hour, hours);
                            }
                            else if (minutes > 0)
                            {
                                time = fragment.getResources().getString(StringResourceIds.time_minute, minutes);
                            }
                            else if (seconds > 0)
                            {
                                time = fragment.getResources().getString(StringResourceIds.time_second, seconds);
                            }

                            // A duration of 0 is Snackbar.LENGTH_LONG.
                            Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout,
                                fragment.getString(StringResourceIds.profile_profile_name_change_availability, time), 0)
                                .show();
                        }
                    }
                    else
                    {
                        AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_not_verified, fragment.activity, Toast.LENGTH_SHORT);
                        fragment.activity.handleUserStatus();
                    }
                }
            }
            break;
            default:
            {
                // Any mode other than 0, 1 or 2 opens the coins description bottom sheet.
                fragment.activity.showBottomSheetCoinsDescription(false);
            }
            break;
        }
    }
}
