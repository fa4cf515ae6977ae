// Stand-in for the Unity Ads SDK's MetaData: Unity Ads is not served here; values set and
// committed (such as "gdpr.consent") are only kept in memory for this process.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public synchronized boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /** The value set under key, or else the last committed one. */
    public synchronized Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        synchronized (committed) {
            return committed.get(key);
        }
    }

    public synchronized void commit() {
        synchronized (committed) {
            committed.putAll(values);
        }
    }
}
