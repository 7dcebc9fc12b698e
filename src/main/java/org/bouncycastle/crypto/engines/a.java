package org.bouncycastle.crypto.engines;

/**
 * The app's own two- and three-part string join (an outlined helper that ended up under this
 * package name); it has nothing to do with the crypto library.
 */
public final class a {

    private a() {
    }

    public static String b(String first, String second) {
        return first + second;
    }

    public static String c(String first, String second, String third) {
        return first + second + third;
    }
}
