package A;

import com.miui.credential.provider.GetDisplayResponse;
import com.miui.passwords.datacenter.model.WifiDisplayInfo;

import java.util.Comparator;

/**
 * List orders, by kind: 3 credential entries most recently used first; 5 Wi-Fi networks with the
 * connected one first, then by SSID ignoring case.
 */
public final class f_2 implements Comparator<Object> {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return Long.compare(((GetDisplayResponse) b).lastUsedTime, ((GetDisplayResponse) a).lastUsedTime);
            case 5: {
                WifiDisplayInfo x = (WifiDisplayInfo) a;
                WifiDisplayInfo y = (WifiDisplayInfo) b;
                if (x.isConnected != y.isConnected) {
                    return x.isConnected ? -1 : 1;
                }
                String sx = x.ssid == null ? "" : x.ssid;
                String sy = y.ssid == null ? "" : y.ssid;
                return sx.compareToIgnoreCase(sy);
            }
            default:
                return 0;
        }
    }
}
