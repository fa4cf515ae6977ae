/*
 * Hosts the settings screen: the activity applies its theme, shows an up arrow and puts a
 * SettingsFragment in its container. The fragment inflates the preference XML, then removes
 * entries the device can't use: the notifications link below Android O, and the ad entries when
 * Google Play services or privacy options are absent. Clicks are dispatched by preference key to a
 * bottom sheet, system settings, store pages or the consent form. While resumed, the fragment
 * listens for preference changes and applies theme and language at once, keeping the language
 * summary in step.
 */
package com.LorvoTia.WouldYouRather

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import com.LorvoTia.WouldYouRather.databinding.BottomSheetAboutBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ActivitySettings : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in force when the layout and toolbar are
        // inflated.
        setTheme(R.style.SettingsTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        supportActionBar?.setTitle(getString(R.string.navigation_settings))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // replace runs on every onCreate, so after a configuration change a new fragment takes the
        // place of the one the manager restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, SettingsFragment(), null)
            .commit()
    }

    /**
     * Every menu item, the up arrow included, ends the activity and is reported as handled.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean { finish() ; return true }

    class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Holds the screen inflated in onCreatePreferences; onPause and onResume reach
         * SharedPreferences through it, so they need that method to have run first.
         */
        var rootScreen: PreferenceScreen? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

            setPreferencesFromResource(R.xml.preferences, rootKey)
            rootScreen = preferenceScreen

            findPreference<Preference>("notifications")?.let { notifications ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    // The entry opens the per-app notification settings, which exist only from
                    // Android O, so older versions lose it from the general group.
                    findPreference<PreferenceGroup>("general")?.removePreference(notifications)
            }

            // Counts how many of the two ad entries below are removed; reaching 2 drops their
            // whole category.
            var countAdsRemoved = 0

            findPreference<Preference>("remove_ads")?.let { removeAds ->
@Suppress("PrivatePropertyName")
                val TAG = "CheckGoogleServices"
                val hostActivity = requireActivity()
                // Any result other than SUCCESS, such as services missing, disabled or needing an
                // update, counts as unavailable, and so does an exception from the check.
                val isAvailable = try {
                    val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
                    if (googleApiAvailability.isGooglePlayServicesAvailable(hostActivity) == ConnectionResult.SUCCESS) {
                        Log.i(TAG, "Google Play services: Installed!")
                        true
                    } else {
                        Log.i(TAG, "Google Play services: Not installed!")
                        false
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Google Play services: Not installed!", e)
                    false
                }

                if (!isAvailable) {
                    findPreference<PreferenceGroup>("category_ads")?.removePreference(removeAds)
                    countAdsRemoved += 1
                }
            }

            // The consent entry stays while privacy options are required or Play services are present.
            val keepConsentPolicy = ActivityMain.consentInformation?.let { consentInformation ->
                if (consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                    // When privacy options are required, the entry stays without checking Play
                    // services.
                    return@let true

@Suppress("PrivatePropertyName")
                val TAG = "CheckGoogleServices"
                val hostActivity = requireActivity()
                // This try is the lambda's last expression, so its true or false becomes
                // keepConsentPolicy.
                try {
                    val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
                    if (googleApiAvailability.isGooglePlayServicesAvailable(hostActivity) == ConnectionResult.SUCCESS) {
                        Log.i(TAG, "Google Play services: Installed!")
                        true
                    } else {
                        Log.i(TAG, "Google Play services: Not installed!")
                        false
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Google Play services: Not installed!", e)
                    false
                }
            } ?: false

            if (!keepConsentPolicy) {
                findPreference<Preference>("user_consent_policy")?.let {
                    findPreference<PreferenceGroup>("category_ads")?.removePreference(it)
                    countAdsRemoved += 1
                }
            }

            if (countAdsRemoved == 2)
                // If the category can't be found the method simply ends.
                preferenceScreen.removePreference(findPreference<Preference>("category_ads") ?: return)
        }

        /**
         * Each branch falls through to the superclass call, so the base handling still runs and
         * its result is returned for every key.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            when (preference.key) {
                "about" -> {
                    val modalBottomSheetDialog = BottomSheetDialog(requireContext(), R.style.ModalBottomSheetDialog)
                    val aboutSheetBinding = BottomSheetAboutBinding.inflate(LayoutInflater.from(requireContext()))

                    modalBottomSheetDialog.setContentView(aboutSheetBinding.root)

                    aboutSheetBinding.textViewEmail.setOnClickListener {
                        // A tap on textViewEmail opens the store listing, the same as the update
                        // and rate entries.
                        openStoreListing()
                    }

                    modalBottomSheetDialog.show()
                }
                "notifications" -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                        return super.onPreferenceTreeClick(preference)

                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)

                    // The extra names this app so the system opens its own notification page.
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)

                    startActivity(intent)
                }
                "check_for_updates" -> {
                    openStoreListing()
                }
                "remove_ads" -> startActivity(Intent(requireContext(), ActivityRemoveAds::class.java))
                "rate_the_app" -> {
                    openStoreListing()
                }
                "user_consent_policy" -> {
                    activity?.let {
                        // A form error is shown as a toast (ConsentDismissListener kind 2). Nothing
                        // else on this screen changes after it closes.
                        UserMessagingPlatform.showPrivacyOptionsForm(it, ConsentDismissListener(this, 2))
                    }
                }
            }
            return super.onPreferenceTreeClick(preference)
        }

        /**
         * Picks the store by substring of the installer package name; the first matching branch
         * wins. Each branch first starts the view intent bound to that store's app package. If
         * that throws, for example because the app is not installed, it starts the same address
         * with no package, so any app that can show it may open it.
         */
        fun openStoreListing() {
            val packageManager = requireContext().packageManager
            val installerPackageName = packageManager.getInstallerPackageName(requireContext().packageName)

            if (installerPackageName != null) {
                if (installerPackageName.contains("samsung")) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=${requireContext().packageName}"))
                                .setPackage("com.sec.android.app.samsungapps")
                        )
                    } catch (e: Exception) {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=${requireContext().packageName}"))
                        )
                        e.printStackTrace()
                    }
                }
                else if (installerPackageName.contains("amazon")) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=${requireContext().packageName}"))
                                .setPackage("com.amazon.venezia")
                        )
                    } catch (e: Exception) {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=${requireContext().packageName}"))
                        )
                        e.printStackTrace()
                    }
                }
                else {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}"))
                                .setPackage("com.android.vending")
                        )
                    } catch (e: Exception) {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}"))
                        )
                        e.printStackTrace()
                    }
                }
            }
            else {
                // With no installer name the default store is used, as for any installer name that
                // matches neither check.
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}"))
                            .setPackage("com.android.vending")
                    )
                } catch (e: Exception) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}"))
                    )
                    e.printStackTrace()
                }
            }
        }

        /**
         * Sets the language entry's summary to a language name taken from its stored value, and
         * enables the translated-questions switch only for English.
         */
        fun updateLanguageSummary() {
            val preferredLanguage = findPreference<ListPreference>("preferred_language") ?: return

            val selectedLanguage = preferredLanguage.value

            // A value with a region part after "_" is named by its language part only.
            val languageDash = selectedLanguage.split("_")
                .let { if (it.size == 2) it[0] else selectedLanguage }
                .let {
                    // Example: "pt_BR" splits into two parts, leaving "pt", which shows
                    // "Português"; "en" stays whole and, like any code not listed, shows
                    // "English".
                    when (it) {
                        "de" -> "Deutsch"
                        "es" -> "Español"
                        "fr" -> "Français"
                        "it" -> "Italiano"
                        "pt" -> "Português"
                        else -> "English"
                    }
                }

            preferredLanguage.summary =
                languageDash

            // Enabled only for the exact value "en"; a value with a region part leaves it
            // disabled.
            findPreference<Preference>("display_translated_questions")?.let { displayTranslatedQuestions ->
                displayTranslatedQuestions.isEnabled = selectedLanguage == "en"
            }
        }

        public override fun onPause() {
            super.onPause()

            // With no SharedPreferences on the screen there is nothing to unregister.
            if (rootScreen!!.sharedPreferences == null)
                return

            rootScreen!!.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
        }

        /**
         * Pairs with onPause: the listener is registered only while the fragment is resumed, so
         * the summary is refreshed here to catch changes made while paused.
         */
        public override fun onResume() {
            super.onResume()

            if (rootScreen!!.sharedPreferences == null)
                return

            val preferences = rootScreen!!.sharedPreferences!!

            preferences.registerOnSharedPreferenceChangeListener(this)

            updateLanguageSummary()

            findPreference<Preference>("check_for_updates")?.let {
                // The version shown is a fixed text passed as the format argument, not read from
                // the installed package.
                it.summary = getString(R.string.settings_other_check_for_updates_summary, "2.16")
            }
        }

        /**
         * Runs for every changed key while registered; keys other than the two below are ignored.
         */
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            if (key == "appearance") {
                // The stored value picks the night mode, defaulting to "dark" when unset; any
                // other value, or a null SharedPreferences, falls to following the system.
                when (sharedPreferences?.getString(key, "dark")) {
                    "dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    "light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
            if (key == "preferred_language") {
                // The stored value is passed as language tags, defaulting to "en" when unset, and
                // sets the locale for the whole app.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(
                    sharedPreferences?.getString(key, "en")
                ))

                // Refreshed here because otherwise the summary updates only in onResume.
                updateLanguageSummary()
            }
        }
    }
}
