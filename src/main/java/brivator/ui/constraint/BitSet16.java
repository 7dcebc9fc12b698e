/*
 * Holds ten int slots and a bitmask that records which slots have been assigned, so copying moves
 * only assigned values between instances.
 */
package brivator.ui.constraint;

import checks.Checks;

public final class BitSet16 {
    public final int[] values = new int[10];
    public int setMask;

    public final int getDefaultValue() {
        // Slot 4 counts as set only when bit 0x10 is on; otherwise 65535 is returned.
        return (this.setMask & 0x10) != 0 ? this.values[4] : 65535;
    }

    public final void copyFrom(BitSet16 bitSet16) {
        Checks.checkParameter(bitSet16, "other");
        // Only slots set in the source are copied, and the other slots and bits of this object
        // stay unchanged.
        for (int i = 0; i < 10; i++) {
            boolean isSet = (bitSet16.setMask & (1 << i)) != 0;
            if (isSet) {
                setValue(i, bitSet16.values[i]);
            }
        }
    }

    public final void setValue(int i, int value) {
        // Out-of-range indexes are ignored without error, so bits above 9 are never set.
        if (i >= 0 && i < this.values.length) {
            this.setMask = (1 << i) | this.setMask;
            this.values[i] = value;
        }
    }
}
