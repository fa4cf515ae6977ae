// Stand-in for the Unity Ads SDK's MetaData: Unity Ads is not served here, so the values the app
// sets and commits (such as "gdpr.consent") go nowhere.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {

    public MetaData(Context context) {
    }

    /**
     * Stores nothing and always returns true.
     */
    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
