/*
 * Holds no state; toString always returns one fixed string embedding a deep link.
 */
package app.shortcut;

public final class AutoInstallAppInfo {

    @Override
    public final String toString() {
        return "AutoInstallAppInfo{nonce='null', sign='null', deepLink='mimarket://details?detailStyle=5&id=com.miui.password'}";
    }
}
