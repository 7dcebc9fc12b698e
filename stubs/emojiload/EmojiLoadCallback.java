// Stand-in for emoji2 MetadataRepoLoaderCallback (invented name emojiload.EmojiLoadCallback).
package emojiload;

import emojimeta.EmojiMetadata;

/** Hears whether the emoji metadata loaded. */
public abstract class EmojiLoadCallback {
    public abstract void onLoaded(EmojiMetadata metadata);

    public abstract void onFailed(Throwable throwable);
}
