/*
 * Immutable record of a pwned-data URL, its version string and an isChange flag, all fixed at
 * construction.
 */
package com.miui.passwords.security.entity;

public class PwnedInfo {
    private final String pwnedUrl;
    private final String version;
    private final boolean isChange;

    public PwnedInfo(String pwnedUrl, String version, boolean isChange) {
        this.pwnedUrl = pwnedUrl;
        this.version = version;
        this.isChange = isChange;
    }

    public String getPwnedUrl() {
        return this.pwnedUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isChange() {
        return this.isChange;
    }

}
