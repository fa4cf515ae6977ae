/*
 * Consent screen that loads the app's shared preferences and shows its layout. Each of its two
 * buttons gets a ConsentPolicyClickListener, with variants 0 and 1, and back presses go to a
 * BackPressCallback. Each time it resumes it closes itself if consent is already recorded or
 * remove_ads is true, so it stays open only while neither holds.
 */
package com.LorvoTia.WouldYouRather;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

public class ActivityConsentPolicy extends androidx.appcompat.app.AppCompatActivity {

    public static final int initialState = 0;

    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle state) {
        prefs = (SharedPreferences) AppPreferences.getInstance(this.getApplicationContext()).preferences;

        // The theme is set before super.onCreate so it applies to the views created from then on.
        setTheme(StyleIds.AppTheme);
        super.onCreate(state);

        setContentView(LayoutIds.activity_consent_policy);

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));

        Button button1 = findViewById(ViewIdConstants.buttonUserConsentPolicy);
        Button button2 = findViewById(ViewIdConstants.buttonUserConsentPolicyRemoveAds);

        button1.setOnClickListener(new ConsentPolicyClickListener(this, 0));
        button2.setOnClickListener(new ConsentPolicyClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (util.PreferenceHelper.hasConsent(this.prefs) || this.prefs.getBoolean("remove_ads", false)) {
            finish();
        }
    }
}
