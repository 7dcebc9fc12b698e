// Stand-in for a floating sheet panel base the shrinker moved into the fragment package (obfuscated name).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import sheetstyle.SheetCallback;

/**
 * The panel that frames a floating activity's content as a sheet: it wraps the content, shows and
 * hides it and reports to a callback. The app's panels implement every step.
 */
public abstract class x_2 {

    /** Drops the panel's views. */
    public abstract void A();

    /** Runs the enter animation. */
    public abstract void I();

    /** Runs the exit animation. */
    public abstract void K();

    /** True when the panel handles the dismissal itself. */
    public abstract boolean c();

    /** The content view. */
    public abstract View d();

    /** The layout parameters of the content. */
    public abstract ViewGroup.LayoutParams h();

    /** Called when the sheet is shown. */
    public abstract void i();

    /** Called when the sheet is hidden. */
    public abstract void j();

    /** Applies the background to the view. */
    public abstract void k(View view, boolean sheetStyle);

    /** True while an animation runs. */
    public abstract boolean l();

    /** Called when the content is ready. */
    public abstract void n();

    /** Wraps the content view and returns its container. */
    public abstract ViewGroup q(View contentView, boolean sheetStyle);

    /** Sets whether touching outside dismisses. */
    public abstract void s(boolean cancelable);

    /** Called before the sheet closes. */
    public abstract void t();

    /** Sets whether the panel animates. */
    public abstract void u(boolean animatable);

    /** Sets the callback. */
    public abstract void v(SheetCallback callback);

    /** True when the panel can close now. */
    public abstract boolean x();
}
