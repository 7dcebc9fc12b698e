// Stand-in for small library callbacks R8 merged into one class (insets listeners, binder lookup).
package app.compat;

import android.os.IBinder;
import android.os.IInterface;
import android.view.View;
import android.view.WindowInsets;

import app.weltara.BinderHolder;

/**
 * One class for several small callbacks; {@code kind} picks the role. Kinds 2 to 4 are insets
 * listeners: kind 2 pads a list's bottom by the navigation bar, kinds 3 and 4 pad a screen's
 * content by the system bars and cutout. Kinds 0 and 1 are tokens other objects hold.
 */
public final class MultiModeHandler implements View.OnApplyWindowInsetsListener, CachedPasswordDelivery {
    private static final String WELTARA_DESCRIPTOR = "com.xiaomi.continuity.weltara.IWeltaRaService";

    public final int kind;
    private int[] initialPadding;

    public MultiModeHandler(int kind) {
        this.kind = kind;
    }

    /** The local service interface behind the binder, or a proxy holding the binder. */
    public static IInterface asWeltaRaInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(WELTARA_DESCRIPTOR);
        if (local != null) {
            return local;
        }
        BinderHolder holder = new BinderHolder();
        holder.binder = binder;
        return (IInterface) (Object) holder;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        InsetsCompat result = onApplyWindowInsets(view, InsetsCompat.toInsetsCompat(insets, view));
        return result.toWindowInsets() != null ? result.toWindowInsets() : insets;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        if (initialPadding == null) {
            initialPadding = new int[] {view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom()};
        }
        int[] p = initialPadding;
        switch (kind) {
            case 2:
                view.setPadding(p[0], p[1], p[2], p[3] + insets.getBottom());
                break;
            case 3:
            case 4:
                view.setPadding(p[0] + insets.getLeft(), p[1] + insets.getTop(),
                        p[2] + insets.getRight(), p[3] + insets.getBottom());
                break;
            default:
                break;
        }
        return insets;
    }
}
