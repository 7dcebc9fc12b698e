// Stand-in for emoji2 EmojiCompat.MetadataRepoLoader (obfuscated as androidx.emoji2.text.h).
package androidx.emoji2.text;

import emojiload.EmojiLoadCallback;

/** Loads the emoji metadata and reports to the callback. */
public interface h {
    void d(EmojiLoadCallback callback);
}
