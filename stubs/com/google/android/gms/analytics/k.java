package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders.EventBuilder (shipped obfuscated as k): a(key, value)
 * is set(key, value), a() is build(), an event hit.
 */
public final class k {
    private final Map<String, String> hit = new HashMap<String, String>();

    public k() {
        hit.put("&t", "event");
    }

    public k a(String key, String value) {
        hit.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
