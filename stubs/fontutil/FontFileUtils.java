// Stand-in for AndroidX TypefaceCompatUtil.mmap and emoji2 MetadataListReader (invented name).
package fontutil;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps font files and reads the emoji metadata table out of them. */
public final class FontFileUtils {
    private static final int META_TAG = 0x6D657461; // 'meta'
    private static final int EMOJI_TAG = 0x456D6A69; // 'Emji'

    private FontFileUtils() {
    }

    /** The font file mapped read-only, or null when it cannot be opened. */
    public static MappedByteBuffer mapFont(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Finds the 'Emji' entry of the font's OpenType 'meta' table and returns the metadata list
     * flatbuffer stored there.
     */
    public static b0.b_2 readMetadata(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.position(4); // sfnt version
        int numTables = buffer.getShort() & 0xFFFF;
        buffer.position(12);
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = buffer.getInt();
            buffer.getInt(); // checksum
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt(); // length
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset < 0) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position((int) metaOffset + 12); // version, flags, reserved
        long mapCount = buffer.getInt() & 0xFFFFFFFFL;
        for (long i = 0; i < mapCount; i++) {
            int tag = buffer.getInt();
            long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt(); // length
            if (tag == EMOJI_TAG) {
                ByteBuffer metadata = font.duplicate();
                metadata.position((int) (metaOffset + dataOffset));
                return b0.b_2.root(metadata.slice());
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
