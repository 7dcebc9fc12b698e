// Stand-in for Kotlin stdlib ArraysKt.copyOfRange, renamed by the clean-up.
package collections;

import java.util.Arrays;

/** Kotlin's ByteArray.copyOfRange(from, to), with Kotlin's bounds check. */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        if (toIndex > array.length) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + array.length + ").");
        }
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }
}
