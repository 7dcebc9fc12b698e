/*
 * Wraps another callback so that a loaded typeface is first applied to the given TextPaint through
 * fontHolder, then forwarded to the delegate with the same synchronous flag; failures pass
 * straight through.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.credential4.DeepLinkMigrator;

public final class PaintUpdateCallback extends DeepLinkMigrator {
   public final DeepLinkMigrator delegate;
   public final FontAppearance fontHolder;
   public final Context context;
   public final TextPaint paint;

   public PaintUpdateCallback(FontAppearance fontHolder, Context context, TextPaint paint, DeepLinkMigrator delegate) {
      this.fontHolder = fontHolder;
      this.context = context;
      this.paint = paint;
      this.delegate = delegate;
   }

   @Override
   public final void applyTypeface(Typeface typeface, boolean synchronous) {
      TextPaint paint = this.paint;
      // Applying before forwarding means the delegate runs with the paint already updated.
      this.fontHolder.applyToPaint(this.context, paint, typeface);
      this.delegate.applyTypeface(typeface, synchronous);
   }

   @Override
   public final void onMigrateStateChanged(int reason) {
      this.delegate.onMigrateStateChanged(reason);
   }
}
