// Stand-in for AndroidX ContentInfoCompat.Compat (invented name app.compat.ContentPayload).
package app.compat;

import android.content.ClipData;
import android.view.ContentInfo;

/** A received content payload: the platform ContentInfo and its clip, source and flags. */
public interface ContentPayload {
    ContentInfo getContentInfo();

    ClipData getClip2();

    int getSource2();

    int getFlags2();
}
