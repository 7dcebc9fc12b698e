// Stand-in for emoji2 EmojiCompatInitializer's loader callback (obfuscated as androidx.emoji2.text.j_2).
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import app.asset.LoadCallback;
import emojiload.EmojiLoadCallback;
import emojimeta.EmojiMetadata;

/** Hands the load result to the app's callback, then stops the load's executor. */
public class j_2 extends EmojiLoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public j_2(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadata metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
