// Stand-in for the Mintegral (MBridge) SDK object: the SDK is not served here, so the consent
// status the app passes goes nowhere.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {

    /**
     * Empty body: the consent status is dropped.
     */
    public void setConsentStatus(Context context, int status) {
    }
}
