// Stand-in for the maker's UI library: layout of the navigation, content and secondary panels.
package miuix.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.navigator.NavigatorHost;
import app.navigator.OverlayEntry;
import app.navigator.ThreeIntHolder;

/**
 * Holds three panels side by side: the navigation panel j (width v), the content parent r with
 * the content panel k, and the secondary panel l (width w) with its divider q. Navigation modes
 * (p): 2 shows navigation and content, 3 content and secondary, 4 all three, any other mode the
 * content alone. Panels appear and disappear at once; the fields mirror the state that the app's
 * navigator code reads and writes (S navigation shown, T secondary shown, N_3 navigation
 * overlaid, D0 the last switch state ...).
 */
public class MiuixNavigationLayout extends FrameLayout {
    /** Navigation panel. */
    public final FrameLayout j;
    /** Content panel. */
    public final FrameLayout k;
    /** Secondary panel. */
    public final FrameLayout l;
    /** Parent of the content panel. */
    public final FrameLayout r;
    /** Parent of the navigation panel. */
    public final FrameLayout p;
    /** Divider before the secondary panel. */
    public final View q;
    /** Divider after the navigation panel. */
    public View e0;
    /** Mask over the content while the navigation is overlaid, or null. */
    public View t_3;

    public int v;
    public int w;
    public int v0;
    public int A0;
    public int C0;
    public int D0;
    public int f = -1;
    public int mode;
    public boolean D = true;
    public Boolean F;
    public ThreeIntHolder G;
    public boolean m;
    public boolean m0;
    public boolean n0;
    public boolean u0;
    public boolean x0;
    public boolean y0;
    public boolean z0;
    public boolean B0;
    public boolean N_3;
    public boolean P;
    public boolean S;
    public boolean T;
    public boolean V;
    public boolean mNavigationAnimRunning;
    public NavigatorHost d0;
    public NavigatorHost navigatorListener;
    public final List<OverlayEntry> f0 = new ArrayList<>();
    public final List<OverlayEntry> g0 = new ArrayList<>();
    public final Overlays o0 = new Overlays();
    private View navigationSwitch;
    private boolean overlaySwitchEnabled = true;
    private boolean secondaryContentReady;

    /** Re-applies the overlay views of the panels. */
    public final class Overlays {
        public void a() {
            requestLayout();
        }
    }

    public MiuixNavigationLayout(Context context) {
        this(context, null);
    }

    public MiuixNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        v = (int) (280 * density);
        w = (int) (360 * density);
        p = new FrameLayout(context);
        j = new FrameLayout(context);
        j.setId(panelId(context, "miuix_navigation", 2131362478));
        p.addView(j, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        r = new FrameLayout(context);
        k = new FrameLayout(context);
        k.setId(panelId(context, "miuix_content", 0));
        r.addView(k, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        l = new FrameLayout(context);
        l.setId(panelId(context, "miuix_secondary", 0));
        q = new View(context);
        e0 = new View(context);
        e0.setId(View.generateViewId());
        e0.setTag(2131362407, new fade.FadeViewState(e0));
        addView(p, new LayoutParams(v, LayoutParams.MATCH_PARENT));
        addView(r, new MarginLayoutParamsCompat(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(l, new MarginLayoutParamsCompat(w, LayoutParams.MATCH_PARENT));
        addView(q, new MarginLayoutParamsCompat(1, LayoutParams.MATCH_PARENT));
        addView(e0, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        p(0);
    }

    /** Frame layout params, which are margin layout params, for the panels that get margins. */
    private static final class MarginLayoutParamsCompat extends FrameLayout.LayoutParams {
        MarginLayoutParamsCompat(int width, int height) {
            super(width, height);
        }
    }

    private static int panelId(Context context, String name, int fallback) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        return fallback != 0 ? fallback : View.generateViewId();
    }

    /** Applies a navigation mode (see the class comment). */
    public void p(int mode) {
        this.mode = mode;
        S = (mode == 2 || mode == 4) && D;
        T = mode == 3 || mode == 4;
        B();
    }

    /**
     * Lays the panels out for the current state, then tells the navigator how its panels show.
     * With content only (no side secondary panel) a secondary panel put on top (n0) covers the
     * content at full width.
     */
    public void B() {
        boolean nav = S && (mode == 2 || mode == 4);
        boolean overlay = !T && n0;
        m0 = !T;
        p.setVisibility(nav ? VISIBLE : GONE);
        j.setVisibility(nav ? VISIBLE : INVISIBLE);
        l.setVisibility(T || overlay ? VISIBLE : GONE);
        r.setVisibility(overlay ? GONE : VISIBLE);
        q.setVisibility(T ? VISIBLE : GONE);
        e0.setVisibility(nav ? VISIBLE : GONE);
        int start = nav ? v : 0;
        FrameLayout.LayoutParams content = (FrameLayout.LayoutParams) r.getLayoutParams();
        content.setMarginStart(start);
        content.setMarginEnd(T ? w : 0);
        r.setLayoutParams(content);
        FrameLayout.LayoutParams secondary = (FrameLayout.LayoutParams) l.getLayoutParams();
        secondary.width = overlay ? LayoutParams.MATCH_PARENT : w;
        secondary.gravity = android.view.Gravity.END;
        secondary.setMarginStart(overlay ? start : 0);
        l.setLayoutParams(secondary);
        FrameLayout.LayoutParams divider = (FrameLayout.LayoutParams) q.getLayoutParams();
        divider.gravity = android.view.Gravity.END;
        divider.setMarginEnd(w);
        q.setLayoutParams(divider);
        FrameLayout.LayoutParams navDivider = (FrameLayout.LayoutParams) e0.getLayoutParams();
        navDivider.setMarginStart(v);
        e0.setLayoutParams(navDivider);
        requestLayout();
        reportStates();
    }

    /**
     * Tells the navigator how each panel shows: 0 hidden or covered, 2 shown in front (navigation
     * through onStateChanged, content through onScrolled, secondary through onPositionChanged).
     */
    public void reportStates() {
        NavigatorHost listener = navigatorListener;
        if (listener == null) {
            return;
        }
        boolean overlay = !T && n0;
        listener.onStateChanged(S && (mode == 2 || mode == 4) ? 2 : 0);
        listener.onScrolled(overlay ? 0 : 2);
        listener.onPositionChanged(T || overlay ? 2 : 0);
    }

    /** Opens the navigation panel. */
    public void g() {
        D = true;
        F = Boolean.TRUE;
        S = mode == 2 || mode == 4;
        B();
    }

    /** Closes the navigation panel. */
    public void u() {
        D = false;
        F = Boolean.FALSE;
        S = false;
        B();
    }


    public void setNavigationInitOpen(Boolean open) {
        if (open != null) {
            D = open;
        }
    }

    /** Applies the width configuration in G. */
    public void A() {
        B();
    }

    /** Applies the panel order after a change of n0 (secondary on top); animate is ignored. */
    public void t(boolean animate) {
        if (T) {
            l.bringToFront();
        }
        B();
    }

    /** Finishes a pending switch after the content started. */
    public void c() {
        B();
    }

    /** True while a panel switch is running. */
    public boolean f() {
        return mNavigationAnimRunning;
    }

    /** Re-measures after a configuration change. */
    public void i() {
        B();
    }

    /** Shows (true) or hides the content mask view. */
    public void j(View mask, boolean show, boolean animate) {
        mask.setVisibility(show ? VISIBLE : INVISIBLE);
        mask.setAlpha(show ? 0.3f : 0f);
    }

    /** Brings the view to the front. */
    public void m(View view) {
        view.bringToFront();
    }

    /** Records whether the content is overlaid by the navigation panel. */
    public void q(boolean overlaid) {
        N_3 = overlaid;
    }

    /** Shows or hides the secondary panel; full tells whether it is fully shown. */
    public void w(boolean shown, boolean full) {
        T = shown;
        B();
    }

    /** Moves the navigation panel by offset. */
    public void z(float offset) {
        p.setTranslationX(offset - v);
    }

    /** Adds a view to the content panel's overlay list. */
    public void d(View view, Object params) {
        f0.add(entry(view));
        o0.a();
    }

    /** Adds a view to the secondary panel's overlay list. */
    public void e(View view, Object params) {
        g0.add(entry(view));
        o0.a();
    }

    private static OverlayEntry entry(View view) {
        if (!(view.getTag(2131362407) instanceof o5.b_2)) {
            view.setTag(2131362407, new o5.b_2(view));
        }
        OverlayEntry entry = new OverlayEntry();
        entry.view = view;
        return entry;
    }

    public void setNavigatorStateListener(NavigatorHost listener) {
        this.d0 = listener;
    }

    public void setNavigatorFragmentListener(NavigatorHost listener) {
        this.navigatorListener = listener;
        reportStates();
    }

    public void setNavigationSwitch(View view) {
        this.navigationSwitch = view;
        if (view != null) {
            view.setOnClickListener(v1 -> {
                if (S) {
                    u();
                } else {
                    g();
                }
            });
        }
    }

    public void setOverlaySwitchEnabled(boolean enabled) {
        this.overlaySwitchEnabled = enabled;
    }

    public void setSecondaryContentReady(boolean ready) {
        this.secondaryContentReady = ready;
    }

    /** Ends a navigation close: the mask goes away. */
    public static void a(MiuixNavigationLayout layout) {
        if (layout.t_3 != null) {
            layout.t_3.setVisibility(INVISIBLE);
        }
        layout.mNavigationAnimRunning = false;
    }

    /** Sets whether the navigation panel is shown and whether it is fully open. */
    public static void b(MiuixNavigationLayout layout, boolean shown, boolean fullyOpen) {
        layout.j.setVisibility(shown ? VISIBLE : INVISIBLE);
        layout.mNavigationAnimRunning = shown && !fullyOpen;
    }

    /** Hands every overlay entry to the updater. */
    public static void l(List<OverlayEntry> entries, M.a updater) {
        for (OverlayEntry entry : new ArrayList<>(entries)) {
            updater.accept(entry);
        }
    }
}
