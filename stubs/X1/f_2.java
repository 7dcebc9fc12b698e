// Stand-in for ZXing QR Version (obfuscated members as the app's code calls them).
package X1;

import com.google.zxing.qrcode.decoder.Version;

/** A QR code version; a is the version number (1-40), v the matching ZXing version. */
public final class f_2 {
    public final int a;
    public final Version v;

    private f_2(int number) {
        this.a = number;
        this.v = Version.getVersionForNumber(number);
    }

    /** Decodes 18 version bits, allowing up to 3 wrong bits; null when nothing is close enough. */
    public static f_2 b(int bits) {
        int bestDifference = Integer.MAX_VALUE;
        int bestVersion = 0;
        for (int number = 7; number <= 40; number++) {
            int code = encode(number);
            if (code == bits) {
                return new f_2(number);
            }
            int difference = Integer.bitCount(bits ^ code);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestVersion = number;
            }
        }
        return bestDifference <= 3 ? new f_2(bestVersion) : null;
    }

    /** The version for a number from 1 to 40. */
    public static f_2 c(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException();
        }
        return new f_2(number);
    }

    /** The BCH(18,6) version information word for a version number. */
    private static int encode(int number) {
        int value = number << 12;
        int remainder = value;
        for (int bit = 17; bit >= 12; bit--) {
            if ((remainder & (1 << bit)) != 0) {
                remainder ^= 0x1F25 << (bit - 12);
            }
        }
        return value | remainder;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
