// Stand-in for emoji2 MetadataRepo (invented name emojimeta.EmojiMetadata).
package emojimeta;

import android.graphics.Typeface;

/** The emoji font and its metadata list. */
public class EmojiMetadata {
    public final Typeface typeface;
    public final b0.b_2 metadataList;

    public EmojiMetadata(Typeface typeface, b0.b_2 metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
