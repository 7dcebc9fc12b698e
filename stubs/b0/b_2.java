// Stand-in for emoji2's flatbuffer MetadataList table (obfuscated as b0.b_2).
package b0;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The root table of the emoji metadata flatbuffer: a vector of {@link N.G_2} items at field 6. */
public class b_2 {
    /** Position of this table in {@link #d}. */
    public int a_2;
    /** The flatbuffer bytes (little-endian). */
    public ByteBuffer d;

    /** The root table of a metadata flatbuffer starting at the buffer's position. */
    public static b_2 root(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        b_2 list = new b_2();
        list.a_2 = buffer.getInt(buffer.position()) + buffer.position();
        list.d = buffer;
        return list;
    }

    /** The offset of a field from the table start, or 0 when the field is absent. */
    public int a(int vtableOffset) {
        int vtable = a_2 - d.getInt(a_2);
        return vtableOffset < d.getShort(vtable) ? d.getShort(vtable + vtableOffset) : 0;
    }

    /** Number of metadata items. */
    public int length() {
        int offset = a(6);
        if (offset == 0) {
            return 0;
        }
        int vector = offset + a_2;
        vector += d.getInt(vector);
        return d.getInt(vector);
    }

    /** The item at the index. */
    public N.G_2 item(int index) {
        int vector = a(6) + a_2;
        vector += d.getInt(vector);
        int element = vector + 4 + index * 4;
        N.G_2 item = new N.G_2();
        item.a_2 = element + d.getInt(element);
        item.d = d;
        return item;
    }
}
