/*
 * Frees the icon memory cache when the system reports low memory or a serious trim level.
 */
package passwords;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.miui.passwords.PasswordsApp;

import app.credential4.IconCacheManager;

public final class MemoryTrimListener implements ComponentCallbacks2 {
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
        IconCacheManager.getInstance(PasswordsApp.appContext);
        IconCacheManager.clearMemoryCache();
    }

    @Override
    public final void onTrimMemory(int i) {
        // 60 is TRIM_MEMORY_MODERATE, so MODERATE and COMPLETE (80) clear the cache, while
        // background (40), UI-hidden (20) and the running levels do not.
        if (i >= 60) {
            IconCacheManager.getInstance(PasswordsApp.appContext);
            IconCacheManager.clearMemoryCache();
        }
    }
}
