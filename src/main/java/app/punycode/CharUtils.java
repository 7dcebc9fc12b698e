package app.punycode;

import app.text.TextCodec;

public abstract class CharUtils {

    // joins two 7-bit chars into one 14-bit value
    public static int charPairAt(int n, String table) {
        // Needs n + 1 within table; chars 1 and 2 give 130.
        return (table.charAt(n) << 7) + table.charAt(n + 1);
    }

    public static final TextCodec table = new TextCodec(7);
}
