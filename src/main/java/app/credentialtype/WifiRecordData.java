package app.credentialtype;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.autofill.privacy.StorageScope;

/**
 * One saved Wi-Fi network as read from the platform by WifiAdapter: its network id, SSID, BSSID,
 * password, security type and whether the device is connected to it now. It lives in the Wi-Fi
 * scope, not in the app's database, so it has no content URI.
 */
public final class WifiRecordData extends SyncRecord {
    public int networkId;
    public String ssid;
    public String bssid;
    public String password;
    public String securityType;
    public boolean isConnected;

    public WifiRecordData() {
    }

    /**
     * Reads a saved network. Quotes around the SSID and the password are dropped; a WEP network
     * gives its transmit key. Returns null for a null configuration.
     */
    public static WifiRecordData fromWifiConfiguration(Context context, WifiConfiguration config, WifiManager wifiManager) {
        if (config == null) {
            return null;
        }
        WifiRecordData data = new WifiRecordData();
        data.networkId = config.networkId;
        data.ssid = unquote(config.SSID);
        data.bssid = config.BSSID;
        data.securityType = securityTypeOf(config);
        String key = config.preSharedKey;
        if (TextUtils.isEmpty(key) && config.wepKeys != null) {
            int index = config.wepTxKeyIndex;
            if (index >= 0 && index < config.wepKeys.length) {
                key = config.wepKeys[index];
            }
        }
        data.password = unquote(key);
        if (wifiManager != null) {
            try {
                WifiInfo info = wifiManager.getConnectionInfo();
                data.isConnected = info != null && info.getNetworkId() != -1 && info.getNetworkId() == config.networkId;
            } catch (RuntimeException e) {
                data.isConnected = false;
            }
        }
        return data;
    }

    /** "WPA3", "WPA/WPA2", "802.1x EAP", "WEP" or "None", from the key management bits. */
    public static String securityTypeOf(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.SAE)) {
            return "WPA3";
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "WPA/WPA2";
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "802.1x EAP";
        }
        if (config.wepKeys != null && config.wepKeys.length > 0 && config.wepKeys[0] != null) {
            return "WEP";
        }
        return "None";
    }

    private static String unquote(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    @Override
    public final ContentValues getValues() {
        return this.values;
    }

    @Override
    public final Uri getContentUri() {
        return null;
    }

    @Override
    public final StorageScope getDataCategory() {
        return StorageScope.WIFI;
    }

    @Override
    public final String toString() {
        return "WifiRecordData{networkId=" + networkId + ", ssid='" + ssid + "', securityType='" + securityType
                + "', hasPassword=" + !TextUtils.isEmpty(password) + ", isConnected=" + isConnected + "}";
    }
}
