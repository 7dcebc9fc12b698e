// Stand-in for emoji2's flatbuffer MetadataItem table (obfuscated as N.G_2).
package N;

import java.nio.ByteBuffer;

/** One emoji's metadata: id/codepoint at field 4, size at 12 and 14, codepoints vector at 16. */
public class G_2 {
    /** Position of this table in {@link #d}. */
    public int a_2;
    /** The flatbuffer bytes. */
    public ByteBuffer d;

    /** The offset of a field from the table start, or 0 when the field is absent. */
    public int a(int vtableOffset) {
        int vtable = a_2 - d.getInt(a_2);
        return vtableOffset < d.getShort(vtable) ? d.getShort(vtable + vtableOffset) : 0;
    }

    /** Number of codepoints in this emoji's sequence. */
    public int codepointsLength() {
        int offset = a(16);
        if (offset == 0) {
            return 0;
        }
        int vector = offset + a_2;
        vector += d.getInt(vector);
        return d.getInt(vector);
    }

    /** The codepoint at the index of this emoji's sequence. */
    public int codepointAt(int index) {
        int vector = a(16) + a_2;
        vector += d.getInt(vector);
        return d.getInt(vector + 4 + index * 4);
    }
}
