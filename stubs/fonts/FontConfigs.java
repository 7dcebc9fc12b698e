// Stand-in for emoji2 DefaultEmojiCompatConfig.create (invented name fonts.FontConfigs).
package fonts;

import android.content.Context;

import app.event.AppUtils;

/** Builds the default emoji config from the system's emoji font provider. */
public final class FontConfigs {
    private FontConfigs() {
    }

    /** The config, or null when the device has no system emoji font provider. */
    public static androidx.emoji2.text.f_2 create(Context context) {
        return AppUtils.findEmojiFontProvider(context);
    }
}
