/*
 * Launch step that applies the saved appearance setting as the default night mode. It keeps the
 * launching intent in a static field unless the activity was relaunched from recents, then starts
 * ActivityMain and finishes.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class ActivityStart extends AppCompatActivity {
    public static Intent pendingIntent;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        SharedPreferences prefs = (SharedPreferences) AppPreferences.getInstance(this.getApplicationContext()).preferences;

        // Default 2 (AppCompat's night mode on) covers "dark" and any unknown value. "system"
        // gives -1 (follow system) and "light" gives 1 (night off); for example, a stored "light"
        // sets mode 1.
        int maskedNightMode = 2;

        String themePref = prefs.getString("appearance", "dark");
        switch (themePref) {
            case "system":
                maskedNightMode = -1;
                break;
            case "light":
                maskedNightMode = 1;
                break;
        }
        AppCompatDelegate.setDefaultNightMode(maskedNightMode);

        Intent intent = this.getIntent();

        // An intent replayed from history would repeat an old request, so it is not kept for later
        // reading.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)
            pendingIntent = intent;

        startActivity(new Intent(this, ActivityMain.class));

        finish();
    }
}
