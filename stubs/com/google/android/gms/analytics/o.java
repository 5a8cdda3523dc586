/*
 * Stand-in for Google Analytics' screen-view hit builder, an outside service that is not served
 * here: b() marks the hit as the start of a new session.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class o {

    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public o() {
        hit.put("&t", "screenview");
    }

    public o b() {
        hit.put("&sc", "start");
        return this;
    }

    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(hit);
    }
}
