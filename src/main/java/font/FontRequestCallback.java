/*
 * Reacts to the outcome of a font request by clearing the pending flag of the FontRequestState
 * held in holder.config, but only while that state matches the relevant typeface. Once closed is
 * set, both callbacks do nothing.
 */
package font;

import app.cloudconfig.PasswordCloudConfigManager;

import android.graphics.Typeface;

import app.credential4.DeepLinkMigrator;

import fontstate.FontRequestState;

public final class FontRequestCallback extends DeepLinkMigrator {
   public boolean closed;
   public final Typeface typeface;
   public final PasswordCloudConfigManager holder;

   public FontRequestCallback(PasswordCloudConfigManager holder, Typeface typeface) {
      this.typeface = typeface;
      this.holder = holder;
   }

   @Override
   public final void applyTypeface(Typeface loaded, boolean synchronous) {
      if (!this.closed) {
         FontRequestState state = (FontRequestState)this.holder.config;
         // A loaded typeface that the state does not match leaves pending unchanged.
         boolean matches = state.matches(loaded);
         if (matches) {
            state.setPending(false);
         }
      }

   }

   // On failure the originally requested typeface is checked instead of a loaded one.
   @Override
   public final void onMigrateStateChanged(int reason) {
      if (!this.closed) {
         FontRequestState state = (FontRequestState)this.holder.config;
         boolean matches = state.matches(this.typeface);
         if (matches) {
            state.setPending(false);
         }
      }

   }
}
