package app.list;

/**
 * The counts shown on the six home cards, as text: all passwords, passkeys, authenticator codes,
 * Wi-Fi networks, security issues and recently deleted items. A null count shows no number.
 */
public final class HeaderInfo {
    public String allCount;
    public String passkeyCount;
    public String totpCount;
    public String wifiCount;
    public String securityCount;
    public String recentlyDeletedCount;

    public HeaderInfo() {
    }

    @Override
    public String toString() {
        return "HeaderInfo{all=" + allCount + ", passkey=" + passkeyCount + ", totp=" + totpCount + ", wifi=" + wifiCount
                + ", security=" + securityCount + ", recentlyDeleted=" + recentlyDeletedCount + "}";
    }
}
