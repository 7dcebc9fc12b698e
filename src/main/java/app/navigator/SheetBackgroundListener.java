/*
 * One listener class serving two hosts, chosen by the constructor: mode 0 wraps an
 * ActionBarDelegate and mode 1 wraps a BottomSheetView. Each method switches on the mode and casts
 * host back to the matching type. enabled comes from ColorHelper.isSupported on the host's context
 * and changes e and k. Methods a, e, i and k read the host's blur helper, background drawables and
 * theme.
 */
package app.navigator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import miuix.appcompat.internal.app.widget.ActionBarContainer;
import miuix.bottomsheet.BottomSheetView;

import camera.BlurHelper;
import camera.BlurState;
import camera.BlurSupport;
import camera.ColorHelper;
import camera.DisplayUtils;
import ui.ThemeResolver;

public final class SheetBackgroundListener implements miuix.view.i {
    /**
     * Only 0 selects the action bar path; any other value takes the bottom sheet branch.
     */
    public final int mode;
    public final miuix.view.b_2 host;
    public final boolean enabled;

    public SheetBackgroundListener(ActionBarDelegate delegate) {
        this.mode = 0;
        this.host = delegate;
        this.enabled = ColorHelper.isSupported(delegate.a_2);
    }

    public SheetBackgroundListener(BottomSheetView sheetView) {
        this.mode = 1;
        this.host = sheetView;
        this.enabled = ColorHelper.isSupported(sheetView.getContext());
    }

    private void onBlurApplied(boolean applied) {}

    private void onBlurReset(boolean reset) {}

    @Override
    public final BlurState a(boolean brighter) {
        switch (mode) {
            case 0:
                ActionBarDelegate delegate = (ActionBarDelegate) host;
                BlurHelper helper = delegate.blurHelper;
                return helper != null ? helper.getState(brighter) : null;
            default:
                BottomSheetView sheetView = (BottomSheetView) host;
                BlurHelper sheetHelper = sheetView.s;
                return sheetHelper != null ? sheetHelper.getState(brighter) : null;
        }
    }

    @Override
    public final boolean e() {
        switch (mode) {
            case 0:
                ActionBarDelegate delegate = (ActionBarDelegate) host;
                boolean result = false;
                if (delegate.originalBackground != null) {
                    Integer color = ColorHelper.getColor(delegate.originalBackground);
                    if (color != null) {
                        if (ColorHelper.isLight(color) && !enabled) {
                            result = true;
                        }
                        // Returns here even when the result is false, so the theme attribute is
                        // consulted only when no colour could be read.
                        return result;
                    }
                }

                if (!enabled && ThemeResolver.resolveBoolean(delegate.n(), 2130969589, true)) {
                    result = true;
                }
                return result;
            default:
                BottomSheetView sheetView = (BottomSheetView) host;
                if (sheetView.z > 0) {
                    return sheetView.z == 1;
                } else if (!enabled && ThemeResolver.resolveBoolean(sheetView.getContext(), 2130969589, true)) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final void f(boolean progress) {
        int mode = this.mode;
    }

    @Override
    public final void i(boolean transparent) {
        switch (mode) {
            case 0:
                ActionBarDelegate delegate = (ActionBarDelegate) host;
                miuix.view.j_2 controller = delegate.windowController;

                if (controller != null) {
                    View decor = controller.b;

                    if (transparent) {
                        decor.setBackground(delegate.transparentBackground);
                    } else {
                        decor.setBackground(delegate.originalBackground);
                    }

                    miuix.appcompat.app.c_2 action = ((ActionBarDelegate) host).getActionBar();

                    if (action != null) {
                        miuix.appcompat.internal.app.widget.o_2 topBar = (miuix.appcompat.internal.app.widget.o_2) action;

                        if (transparent) {
                            Context context = topBar.n();
                            boolean blurEnabled;
                            // Blur availability is checked before the per-context setting, under a
                            // lock on DisplayUtils.class.
                            synchronized (DisplayUtils.class) {
                                if (!BlurSupport.available) {
                                    blurEnabled = false;
                                } else {
                                    blurEnabled = BlurSupport.isEnabled(context);
                                }
                            }
                            if (!blurEnabled) {
                                break;
                            }
                        }

                        View topBarBackground = topBar.t;

                        if (topBarBackground != null) {
                            Drawable drawable = topBarBackground.getBackground();

                            if (drawable != null) {
                                if (transparent) {
                                    drawable.setAlpha(0);
                                } else {
                                    drawable.setAlpha(255);
                                }
                            }
                        }

                        ActionBarContainer container = topBar.g;
                        // The field and the h call receive the same value, so the container's flag
                        // and the state set by h agree.
                        container.x = transparent;
                        container.h(transparent);
                    }
                }
                break;
            default:
                BottomSheetView sheetView = (BottomSheetView) host;
                if (transparent) {
                    sheetView.setBackground(sheetView.v);
                } else {
                    sheetView.setBackground(sheetView.p);
                }
                // Invalidates so the swapped background is redrawn straight away.
                sheetView.invalidate();
        }
    }

    @Override
    public final int k() {
        switch (mode) {
            case 0:
                ActionBarDelegate delegate = (ActionBarDelegate) host;
                return enabled ? ThemeResolver.getInset(delegate.a_2) : 0;
            default:
                return enabled ? ThemeResolver.getInset(((BottomSheetView) host).getContext()) : 0;
        }
    }
}
