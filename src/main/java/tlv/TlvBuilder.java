package tlv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Builds a trusted-app request in the framing app.security.SecurityUtils.parseTlv reads: per
 * field a 4-byte big-endian tag, a 4-byte big-endian length, then the value.
 */
public final class TlvBuilder {
    public final ArrayList<TlvItem> items = new ArrayList<>();

    public byte[] build() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (TlvItem item : items) {
            writeInt(out, item.tag);
            writeInt(out, item.value.length);
            out.write(item.value, 0, item.value.length);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
