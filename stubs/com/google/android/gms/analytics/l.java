/*
 * Stand-in for Google Analytics' event hit builder, an outside service that is not served here:
 * category, action, label and value go into the hit that a() builds.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class l {

    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public l() {
        hit.put("&t", "event");
    }

    public l a(String category) {
        hit.put("&ec", category);
        return this;
    }

    public l b(String action) {
        hit.put("&ea", action);
        return this;
    }

    public l c(String label) {
        hit.put("&el", label);
        return this;
    }

    public l a(long value) {
        hit.put("&ev", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
