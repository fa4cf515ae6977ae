// Stand-in for the Mintegral (MBridge) SDK object: the SDK is not served here; the consent status
// the app passes is only kept.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {

    private volatile int consentStatus = -1;

    public void setConsentStatus(Context context, int status) {
        this.consentStatus = status;
    }

    /** Test accessor: the last status passed to setConsentStatus, or -1 before any. */
    public int consentStatusForTests() {
        return consentStatus;
    }
}
