/*
 * Arithmetic modulo 929 built on power and log tables of 3 and shared through FIELD; multiply and
 * inverse turn products into sums of logs.
 */
package math.galois;

import app.cloudrequest.ChannelInnerListenerAidl;

public final class GaloisField {
    public static final GaloisField FIELD = new GaloisField();
    public final int[] expTable = new int[929];
    public final int[] logTable = new int[929];
    public final ChannelInnerListenerAidl oneElement;
    public final ChannelInnerListenerAidl zeroElement;

    public GaloisField() {
        int i = 1;
        for (int i2 = 0; i2 < 929; i2++) {
            // expTable[928] is 3^928, which is 1 mod 929, so inverse(1) reads index 928 and yields
            // 1.
            this.expTable[i2] = i;
            i = (i * 3) % 929;
        }
        for (int i3 = 0; i3 < 928; i3++) {
            this.logTable[this.expTable[i3]] = i3;
        }
        this.zeroElement = new ChannelInnerListenerAidl(this, new int[]{0});
        this.oneElement = new ChannelInnerListenerAidl(this, new int[]{1});
    }

    public final int add(int i, int i2) {
        // Inputs are expected in 0..928; e.g. add(900, 50) = 21.
        return (i + i2) % 929;
    }

    public final int inverse(int i) {
        if (i == 0) {
            throw new ArithmeticException();
        }
        return this.expTable[928 - this.logTable[i]];
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        // Example: multiply(3, 9) = exp[(1 + 2) % 928] = 27.
        return this.expTable[(iArr[i] + iArr[i2]) % 928];
    }
}
