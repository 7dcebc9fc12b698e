package app.navigator;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;

import app.cloudrequest.UiUtils;
import blur.LightBlur;
import blur.StrongBlur;
import camera.BlurHelper;
import camera.BlurSupport;
import camera.DisplayUtils;
import ui.DeviceUtils;
import ui.ThemeResolver;

public final class ActionBarDelegate extends ToolbarFragmentDelegate implements miuix.view.b_2 {
    /**
     * Recorded from the view in I; SheetBackgroundListener restores it when leaving transparent
     * mode and reads its colour to decide e().
     */
    public Drawable originalBackground;

    /**
     * Created only when blur is available and lite mode is off; otherwise it stays null and
     * transparent mode sets a null background.
     */
    public ColorDrawable transparentBackground;

    /**
     * Null whenever blur is unsupported; every use in this class and in SheetBackgroundListener
     * checks for null first.
     */
    public miuix.view.j_2 windowController;

    /**
     * Read by SheetBackgroundListener.a to supply blur state; stays null without blur support.
     */
    public BlurHelper blurHelper;

    @Override
    public final void C(Configuration newConfig) {
        super.C(newConfig);

        // Without a window controller there is nothing to refresh, and g would be a no-op anyway.
        if (windowController != null) {
            windowController.c();

            NavigatorHost navigator = fragment.navigator;

            // Only navigation modes 2 and 4 forward the layout's N_3 flag; other modes leave the
            // controller as it is.
            if (navigator.navigationMode == 2 || navigator.navigationMode == 4) {
                g(navigator.layout.N_3);
            }
        }
    }

    @Override
    public final void I(View view, Bundle savedInstanceState) {
        miuix.appcompat.app.c_2 action = this.getActionBar();

        // Without an action bar, the display options, background capture, blur setup and theme
        // flag are all skipped.
        if (action == null) {
            super.I(view, savedInstanceState);
            return;
        }

        action.setDisplayOptions(8192, 8198);

        super.I(view, savedInstanceState);

        // Captured before any transparent drawable is swapped in, so the listener can put the
        // original back.
        this.originalBackground = view.getBackground();

        if (BlurSupport.available) {
            // Display levels above 2 get the strong blur preset; levels 0 to 2 get the light one.
            blurHelper = BlurHelper.create(DisplayUtils.getLevel() > 2 ? StrongBlur.DEFAULT : LightBlur.DEFAULT);

            windowController = new miuix.view.j_2(a_2, E, true, new SheetBackgroundListener(this));

            // Lite mode turns off the controller's d_2 flag and skips the transparent drawable.
            boolean b = !DeviceUtils.isLiteMode();

            if (windowController != null) {
                windowController.d_2 = b;

                if (b) {
                    transparentBackground = new ColorDrawable(0);
                }
            }
        } else {
            windowController = null;
        }

        // The theme integer is tested for bit value 4; it only takes effect when a controller
        // exists.
        if (((ThemeResolver.resolveInt(this.n(), 2130968807, 0) & 4) != 0) && windowController != null) {
            windowController.e(true);
        }

        NavigatorHost navigator = fragment.navigator;

        if (navigator.navigationMode == 2 || navigator.navigationMode == 4) {
            g(navigator.layout.N_3);
        }
    }

    @Override
    public final void R(miuix.appcompat.app.c_2 actionBar) {
        super.R(actionBar);

        if (actionBar != null && fragment != null) {
            // Once an action bar is attached, the view with this id is handed to the fragment as
            // its navigation view.
            fragment.attachNavigationView(E.findViewById(2131362487), null);
        }
    }

    @Override
    public final void g(boolean enabled) {
        if (windowController == null) {
            return;
        }

        windowController.g(enabled);
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);

        // Open action modes in the "miuix.content" and "miuix.secondaryContent" fragments are
        // finished, so they do not stay open alongside the one just started; other action mode
        // types are left alone.
        androidx.fragment.app.s_2 content = fragment.navigator.contentPanel.panelHelper.getFragmentManager().C("miuix.content");

        if (content instanceof miuix.appcompat.app.z_2) {
            ActionMode contentMode = ((miuix.appcompat.app.z_2) content).d0.d_2;

            if (contentMode instanceof miuix.view.d) {
                contentMode.finish();
            }
        }

        androidx.fragment.app.s_2 secondaryContent = fragment.navigator.secondaryPanel.panelHelper.getFragmentManager().C("miuix.secondaryContent");

        if (secondaryContent instanceof miuix.appcompat.app.z_2) {
            ActionMode secondaryMode = ((miuix.appcompat.app.z_2) secondaryContent).d0.d_2;

            if (secondaryMode instanceof miuix.view.d) {
                secondaryMode.finish();
            }
        }
    }

    @Override
    public final void t(Bundle savedInstanceState) {
        // Replaces the F value with a theme attribute resolved from a_2.
        this.F = ThemeResolver.resolveAttribute(this.a_2, 2130970031);
    }

    public ActionBarDelegate(PanelController host, miuix.appcompat.app.z_2 fr) {
        super(host, fr);
    }
}
