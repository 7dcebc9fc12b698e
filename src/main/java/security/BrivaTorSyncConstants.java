/*
 * Exposes a sync result code fixed at 0, assigned in a static initializer.
 */
package security;

import android.net.Uri;

public abstract class BrivaTorSyncConstants {
   public static final int SYNC_RESULT_CODE;

   static {
      SYNC_RESULT_CODE = 0;
      Uri.parse("content://com.miui.brivator/sync_result");
   }
}
