/*
 * Adapts a font-result callback to a DeepLinkMigrator: both outcomes set fontHolder.done first,
 * then notify the callback.
 */
package font;

import android.graphics.Typeface;

import app.dispatch.FontResultCallback;

import app.credential4.DeepLinkMigrator;

public final class PendingFontCallback extends FontResultCallback {
   public final DeepLinkMigrator callback;
   public final FontAppearance fontHolder;

   public PendingFontCallback(FontAppearance fontHolder, DeepLinkMigrator callback) {
      this.fontHolder = fontHolder;
      this.callback = callback;
   }

   @Override
   public final void onFontRequestFailed(int reason) {
      this.fontHolder.done = true;
      this.callback.onMigrateStateChanged(reason);
   }

   @Override
   public final void onFontLoaded(Typeface loaded) {
      FontAppearance holder = this.fontHolder;
      // The loaded typeface is re-created with the holder's style, and that styled typeface, not
      // the raw one, is stored and forwarded as asynchronous.
      holder.typeface = Typeface.create(loaded, holder.style);
      this.fontHolder.done = true;
      DeepLinkMigrator callback = this.callback;
      Typeface typeface = this.fontHolder.typeface;
      callback.applyTypeface(typeface, false);
   }
}
