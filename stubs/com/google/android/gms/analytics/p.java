package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Google Analytics' Tracker (shipped obfuscated as p): only what AnalyticsTracker
 * calls. b() is enableAdvertisingIdCollection(true), a(String) setScreenName, a(Map) send. Each
 * hit is logged with all of its fields under the tag "Analytics".
 */
public final class p {
    private final Map<String, String> fields = new TreeMap<String, String>();

    p(Map<String, String> appFields) {
        fields.putAll(appFields);
    }

    public void b() {
        set("&ate", "1");
    }

    public void a(String screenName) {
        set("&cd", screenName);
    }

    public void a(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<String, String>(fields);
        sent.putAll(hit);
        Log.i(f.TAG, "hit " + sent);
    }

    private void set(String key, String value) {
        fields.put(key, value);
        if (f.i().verbose)
            Log.v(f.TAG, "set " + key + "=" + value);
    }
}
