/*
 * Handles clicks on the consent-policy screen and picks the action from the kind given at
 * construction: kind 0 reopens the consent privacy options form, and any other kind opens the
 * remove-ads screen.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Intent;
import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentPolicyClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityConsentPolicy policy;
    public ConsentPolicyClickListener(ActivityConsentPolicy policy, int kind) {
        this.kind = kind;
        this.policy = policy;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Show the privacy options form only when it is required
                if (ActivityMain.consentInformation != null && ActivityMain.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                    UserMessagingPlatform.showPrivacyOptionsForm(
                            policy,
                            new ConsentDismissListener(policy, 0));
                }
                break;
            }
            default: {
                // The policy activity also serves as the Context that launches the screen.
                Intent intent = new Intent(policy, ActivityRemoveAds.class);
                policy.startActivity(intent);
                break;
            }
        }
    }
}
