package app.password.detail;

import android.view.View;

import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.sync.Utils;

public final class DebouncedClickListener
implements View.OnClickListener {
    public final AllPasswordsFragment fragment;
    public final PasswordDisplayInfo info;

    public DebouncedClickListener(AllPasswordsFragment allPasswordsFragment, PasswordDisplayInfo passwordDisplayInfo) {
        this.fragment = allPasswordsFragment;
        this.info = passwordDisplayInfo;
    }

    @Override
    public void onClick(View view) {
        AllPasswordsFragment allPasswordsFragment = this.fragment;
        // Utils.lastTime is static, so a click on any row debounces the next click on every row.
        // It is updated even for ignored clicks, so taps under 800 ms apart keep being dropped.
        long now = System.currentTimeMillis();
        long elapsed = now - Utils.lastTime;
        Utils.lastTime = now;
        // Ignore clicks within 800 ms of the previous one unless the fragment is in mode 3
        if (elapsed < 800L && allPasswordsFragment.mode != 3) return;
        allPasswordsFragment.pendingDisplayInfo = this.info;
        allPasswordsFragment.openPasswordDetail(allPasswordsFragment.pendingDisplayInfo);
    }
}
