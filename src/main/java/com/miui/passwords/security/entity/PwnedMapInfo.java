/*
 * Holds a map from string keys to PwnedInfo together with a request id; the map reference is
 * stored and returned as given, without copying.
 */
package com.miui.passwords.security.entity;

import java.util.Map;

public class PwnedMapInfo {
    private final Map<String, PwnedInfo> pwnedMap;
    private final String requestId;
    public PwnedMapInfo(Map<String, PwnedInfo> maps, String requestId) {
        this.pwnedMap = maps;
        this.requestId = requestId;
    }

    public Map<String, PwnedInfo> getPwnedMap() {
        return this.pwnedMap;
    }

    public String getRequestId() {
        return this.requestId;
    }
}
