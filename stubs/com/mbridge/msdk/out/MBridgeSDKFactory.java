// Stand-in for the Mintegral (MBridge) SDK's MBridgeSDKFactory: hands out the one stand-in SDK
// object of this process.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {

    private static final MBridgeSDK sdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
