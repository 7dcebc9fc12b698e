/*
 * Immutable holder for risk-password metadata: an integer version, an isChange flag, a URL and the
 * request id, all set once in the constructor.
 */
package com.miui.passwords.security.entity;

public class RiskPasswordsInfo {
    /**
     * Unlike PwnedInfo, the version here is an int rather than a string.
     */
    private final int version;
    private final boolean isChange;
    private final String riskPasswordUrl;
    private final String requestId;

    public RiskPasswordsInfo(int version, boolean isChange, String riskPasswordUrl, String requestId) {
        this.version = version;
        this.isChange = isChange;
        this.riskPasswordUrl = riskPasswordUrl;
        this.requestId = requestId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getRiskPasswordUrl() {
        return riskPasswordUrl;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isChange() {
        return this.isChange;
    }

}
