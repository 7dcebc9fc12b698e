/*
 * Describes a progress style by name, size and offset arrays, and a step count. equals and
 * hashCode compare the arrays by content and ignore the name, so styles differing only in name are
 * equal; toString shows only the name.
 */
package app.ui3;

import java.util.Arrays;

import app.credentialtype.CacheType;

public final class ProgressStyle {

    public final String name;
    public final int[] sizes;
    public final int[] offsets;
    public final int stepCount;

    public ProgressStyle(String name, int[] sizes, int[] offsets, int stepCount) {
        this.name = name;
        // The arrays are stored as given, so a caller that later changes one changes this style's
        // equality and hash.
        this.sizes = sizes;
        this.offsets = offsets;
        this.stepCount = stepCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ProgressStyle.class != o.getClass()) return false;
        ProgressStyle progressStyle = (ProgressStyle) o;
        return stepCount == progressStyle.stepCount && Arrays.equals(sizes, progressStyle.sizes) && Arrays.equals(offsets, progressStyle.offsets);
    }

    @Override
    public final int hashCode() {
        int result = stepCount;
        result = 31 * result + Arrays.hashCode(sizes);
        result = 31 * result + Arrays.hashCode(offsets);
        return result;
    }

    @Override
    public final String toString() {
        return CacheType.appendField(new StringBuilder("ProgressStyle{name='"), this.name, "'}");
    }
}
