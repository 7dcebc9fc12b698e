/*
 * Holds what is needed to read one named asset and report on it: an executor, a listener, the
 * asset name, a target file and a byte key picked from the running API level. openStream opens the
 * asset through its file descriptor and tells the listener about a compressed-asset failure.
 * postResult hands a code and payload to a runnable that runs on the executor.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import com.xiaomi.continuity.channel.CallbackRunnable;

public final class AssetLoader {
    public AnchorProvider[] entries;
    public byte[] buffer;
    public final File file;
    public final String assetName;
    public final Executor executor;
    public final byte[] key;
    public boolean loaded = false;
    public final LoadCallback listener;

    public AssetLoader(AssetManager assetManager, Executor executor, LoadCallback listener, String assetName, File file) {
        this.executor = executor;
        this.listener = listener;
        this.assetName = assetName;
        this.file = file;
        int version = Build.VERSION.SDK_INT;
        byte[] key = null;

        // Level 30 gets SDK_30_KEY and levels 31 to 34 share SDK_31_TO_34_KEY. A level above 34
        // skips the switch, and one below 30 reaches the default, so both leave key null.
        if (version <= 34) {
            switch (version) {
                case 30:
                    key = LogFileFilter.SDK_30_KEY;
                    break;

                case 31:
                case 32:
                case 33:
                case 34:
                    key = LogFileFilter.SDK_31_TO_34_KEY;
                    break;
                default:
                    // No key needed for lower versions
                    break;
            }
        }

        this.key = key;
    }

    // Open an input stream from the asset.
    public final FileInputStream openStream(AssetManager assetManager, String assetName) throws IOException {
        FileInputStream inputStream = null;
        try {
            // When openFd throws FileNotFoundException, the method returns null instead of
            // rethrowing. Only a message containing "compressed" also calls listener.onError();
            // other IOExceptions propagate.
            inputStream = assetManager.openFd(assetName).createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null) {
                boolean contains = msg.contains("compressed");
                if (contains) {
                    listener.onError();
                }
            }
        }
        return inputStream;
    }

    public final void postResult(int code, Serializable serializable) {
        // The runnable gets the code, the fixed value 4, the payload and this loader, and runs on
        // whichever thread the executor uses.
        CallbackRunnable runnable = new CallbackRunnable(code, 4, serializable, this);
        this.executor.execute(runnable);
    }
}
