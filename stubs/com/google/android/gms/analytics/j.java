package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (shipped obfuscated as j): a()
 * is build(), a screen view hit.
 */
public final class j {
    private final Map<String, String> hit = new HashMap<String, String>();

    public j() {
        hit.put("&t", "screenview");
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
