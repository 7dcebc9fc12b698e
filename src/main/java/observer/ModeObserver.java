package observer;

import androidx.lifecycle.z_2;

import com.miui.passwords.ui.activity.QrCodeScanActivity;

/**
 * Applies a watched value; kind 2 is the scan page's torch state (a Boolean): the camera light
 * follows it and the flash button shows it as selected.
 */
public final class ModeObserver implements z_2 {
    public final int kind;
    public final Object target;

    public ModeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Object value) {
        if (kind == 2) {
            QrCodeScanActivity activity = (QrCodeScanActivity) target;
            boolean on = Boolean.TRUE.equals(value);
            activity.barcodeView.a.setTorch(on);
            activity.flashButton.setSelected(on);
        }
    }
}
