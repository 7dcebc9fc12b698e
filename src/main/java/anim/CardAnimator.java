package anim;

import android.text.TextUtils;

/** Derives an app package name from a web domain or a credential URL. */
public final class CardAnimator {
    private CardAnimator() {
    }

    /**
     * The domain's labels in reverse order, e.g. "m.example.com" gives "com.example.m". A scheme,
     * port or path around the host is dropped first. Empty input gives "".
     */
    public static String domainToPackageName(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String host = domain;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        for (char c : new char[]{'/', ':', '?', '#'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        host = host.substring(0, end);
        String[] labels = host.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i = labels.length - 1; i >= 0; i--) {
            if (labels[i].isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(labels[i]);
        }
        return sb.toString();
    }

    /**
     * The package of an app credential URL: "android://HASH@com.example.app/" or
     * "androidapp://com.example.app" give "com.example.app". Any other URL gives null.
     */
    public static String parsePackageName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String rest;
        if (url.startsWith("android://")) {
            rest = url.substring("android://".length());
            int at = rest.lastIndexOf('@');
            if (at >= 0) {
                rest = rest.substring(at + 1);
            }
        } else if (url.startsWith("androidapp://")) {
            rest = url.substring("androidapp://".length());
        } else {
            return null;
        }
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            rest = rest.substring(0, slash);
        }
        return rest.isEmpty() ? null : rest;
    }
}
