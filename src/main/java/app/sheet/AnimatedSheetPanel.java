/*
 * Runs a sheet-style panel for an activity. q() wraps the caller's content in a centred,
 * optionally rounded frame. k() binds and styles the header, scrim, content and anchor views, and
 * u(), s() and v() later change animatability, cancelability and the callback. Dismissal goes
 * through c() or n(): these either call the activity's j0() directly or compute an off-screen
 * offset and run a Folme animation through animateSheet(). The shared flags animating, animatable
 * and cancelable gate these paths, and handleAnimEvent() posts the follow-up action for an "init"
 * or "dismiss" state and clears animating.
 */
package app.sheet;

import camera.DensityUtils;
import camera.DisplayUtils;
import camera.PreviewConfig;

import app.actionsheet.RoundedFrameLayout;
import app.background.tasks.BackgroundTask;
import app.drasatia.RunnableTask;

import actions.ActivityRunnable;

import uiutils.ThemeResolver;

import sheetstyle.PrepareViewRunnable;
import sheetstyle.SheetAnimations;
import sheetstyle.SheetCallback;
import sheetstyle.SheetCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.x_2;

import java.lang.ref.WeakReference;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;
import miuix.appcompat.app.r_2;

public final class AnimatedSheetPanel extends x_2 {

    /**
     * Main-looper handler used by c() to delay the non-sheet-style dismissal by 110 ms.
     */
    public final Handler handler;
    public final int mode;
    /**
     * When true, the panel shows the scrim, rounded corners and header and may animate. k() and
     * u() set it, and the dismissal paths read it.
     */
    public boolean animatable;
    public final r_2 activity;
    /**
     * Window background resolved once from the theme. It is the content background except for a
     * non-animatable panel in night mode, which gets plain black instead.
     */
    public final Drawable background2;
    public boolean cancelable;
    public View headerView;
    /**
     * Target scrim alpha for the "init" animation; starts at 1.
     */
    public float initialAlpha;
    public SheetCallback callback;
    public View contentView2;
    public float cornerRadius;
    public RoundedFrameLayout roundedLayout;
    public FrameLayout.LayoutParams layoutParams;
    public View anchorView;
    public View scrimView;
    public View sheetView;
    /**
     * Distance the sheet moves down on dismiss. computeTranslation() recomputes it before each
     * dismiss animation.
     */
    public float sheetTranslationY;
    public GestureDetector gestureDetector;
    /**
     * Set while a Folme transition runs, which blocks a second dismiss animation.
     * handleAnimEvent() clears it.
     */
    public boolean animating;
    public float startY;
    public float offsetX;
    public float offsetY;

    /**
     * Starts cancelable and animatable with full scrim alpha. mode selects which of the two rules
     * l() applies.
     */
    public AnimatedSheetPanel(r_2 activity, int mode) {
        this.initialAlpha = 1.0F;
        this.cancelable = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.animating = false;
        this.animatable = true;
        this.mode = mode;
        this.activity = activity;
        this.background2 = ThemeResolver.resolveDrawable(activity, android.R.attr.windowBackground);
    }

    /**
     * Acts on a state name. "dismiss" posts action 2 to the scrim view, or calls j0() at once when
     * there is no scrim. "init" posts action 1, or runs it inline without a scrim. Any other name
     * only clears animating, which happens in every case so that a later animateSheet() can run.
     */
    public static void handleAnimEvent(AnimatedSheetPanel obj, Object obj2) {
        if (TextUtils.equals("dismiss", obj2.toString())) {
            View view = obj.scrimView;
            if (view != null) {
                view.post(new SheetActionRunnable(obj, 2));
            } else {
                obj.activity.j0();
            }
        } else if (TextUtils.equals("init", obj2.toString())) {
            SheetActionRunnable defaultActionRunnable = new SheetActionRunnable(obj, 1);
            View view2 = obj.scrimView;
            if (view2 != null) {
                view2.post(defaultActionRunnable);
            } else {
                defaultActionRunnable.run();
            }
        }
        obj.animating = false;
    }

    @Override
    public final void A() {
        // 0 is View.VISIBLE; i() reverses this with 8, View.GONE.
        contentView2.setVisibility(0);
    }

    /**
     * Whatever the mode, the pending transition is overridden only when sheet style is off, the
     * panel is not animatable and SheetCompat reports a transition index of 0 or more.
     */
    public final void applyExitTransition() {
        switch (mode) {
            case 0:
                if (!SheetCompat.useSheetStyle && !animatable && SheetCompat.getTransitionIndex(this.activity) >= 0) {
                    this.activity.overridePendingTransition(2130772066, 2130772067);
                    break;
                }
                break;
            default:
                if (!SheetCompat.useSheetStyle && !animatable && SheetCompat.getTransitionIndex(this.activity) >= 0) {
                    this.activity.overridePendingTransition(2130772066, 2130772067);
                    break;
                }
                break;
        }
    }

    /**
     * Animates the sheet out (flag true, state "dismiss") or in (flag false, state "init"). Calls
     * from other threads are reposted to the UI thread with the same arguments. On the UI thread,
     * a dismiss is ignored while an animation runs, but an init always starts and sets animating.
     */
    public final void animateSheet(int action, boolean flag) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            final AnimateSheetRunnable runnable = new AnimateSheetRunnable(this, flag, action);
            activity.runOnUiThread(runnable);
        } else if (!this.animating || !flag) {
            this.animating = true;
            View targetView;
            String state;
            int translationY = 0;
            float a;
            // On dismiss, the sheet moves to sheetTranslationY truncated to int, and the scrim
            // fades to 0. On init, the sheet returns to 0 and the scrim goes to initialAlpha. For
            // example, a sheetTranslationY of 1400.7 animates to 1400.
            if (flag) {
                state = "dismiss";
                a = 0.0f;
                translationY = (int) this.sheetTranslationY;
            } else {
                state = "init";
                a = this.initialAlpha;
            }
            // Only the translation uses this config. So the listener, which holds the weak panel
            // reference, the direction and the offset, is attached to the sheet move and not to
            // the scrim fade.
            AnimConfig config = SheetAnimations.createConfig(flag ? 2 : 1);
            SheetAnimListener listener = new SheetAnimListener();
            listener.finished = false;
            listener.panelRef = new WeakReference<>(this);
            listener.animate = flag;
            listener.translationY = translationY;
            config.addListeners(listener);

            AnimState translateState = (new AnimState(state)).add(ViewProperty.TRANSLATION_Y, translationY);
            AnimState alphaState = (new AnimState(state)).add(ViewProperty.ALPHA, a);

            // The rounded wrapper from q() is moved when it exists; otherwise the bare content
            // view is moved.
            if (sheetView != null) {
                targetView = sheetView;
            } else {
                targetView = contentView2;
            }

            Folme.useAt(targetView).state().to(translateState, config);
            Folme.useAt(scrimView).state().to(alphaState);
        }
    }

    /**
     * Calls onExit only without sheet style, with a callback set and while cancelable.
     */
    public final void hideSheetCallback() {
        if (!SheetCompat.useSheetStyle) {
            SheetCallback sheetCallback = this.callback;
            if (sheetCallback != null && this.cancelable) {
                sheetCallback.onExit(this.activity);
            }
        }
    }

    /**
     * A dismissal may animate only when the panel is animatable and either has no callback or the
     * callback's canExit() returns true. Otherwise the callers fall back to j0().
     */
    public final boolean isReadyToDismiss() {
        return this.animatable && (this.callback == null || this.callback.canExit());
    }

    @Override
    public final void I() {
        // Slides the content to translationX -200. t() starts from that offset and slides it back
        // to 0, so the two form an out/in pair, and both run only when animatable.
        if (this.animatable) {
            View[] arrayOfView = new View[1];
            View sheetContentArea = contentView2;
            arrayOfView[0] = sheetContentArea;
            AnimState target = new AnimState().add(ViewProperty.TRANSLATION_X, -200.0);
            Folme.useAt(arrayOfView).state().to(target, SheetAnimations.createConfig(0));
        }
    }

    @Override
    public final void K() {
        if (this.animatable) {
            View sheetContentArea = contentView2;
            // prepareView runs at once if the content is attached to a window. Otherwise it is
            // posted, and View.post queues it on the view.
            if (sheetContentArea.isAttachedToWindow()) {
                SheetAnimations.prepareView(sheetContentArea);
            } else {
                sheetContentArea.post(new PrepareViewRunnable(sheetContentArea, 0));
            }
        }
    }

    /**
     * Offset that pushes a vertically centred sheet just below the anchor: the sheet's own height
     * plus half the anchor's leftover height, using integer division. Example: an 800 px sheet in
     * a 2000 px anchor gives a gap of (2000 − 800) / 2 = 600, so sheetTranslationY is 1400 and the
     * sheet's top moves from 600 to 2000, the anchor's bottom. Before layout both heights are 0,
     * giving 0.
     */
    public final void computeTranslation() {
        View sheetContentArea = sheetView;
        if (sheetContentArea == null) {
            sheetContentArea = contentView2;
        }
        int translateY = sheetContentArea.getHeight();
        int verticalGap = (anchorView.getHeight() - sheetContentArea.getHeight()) / 2;
        this.sheetTranslationY = translateY + verticalGap;
    }

    @Override
    public final boolean c() {
        if (SheetCompat.useSheetStyle) {
            WeakReference<AnimatedSheetPanel> panelRef = new WeakReference<AnimatedSheetPanel>(this);
            WeakReference<r_2> activityRef = new WeakReference<r_2>(this.activity);
            AnimatedSheetPanel panel = panelRef.get();
            r_2 activity = activityRef.get();
            if (panel != null) {
                if (!panel.isReadyToDismiss()) {
                    if (activity != null) {
                        activity.j0();
                        SheetCompat.applySheetState(activity, panel.animatable);
                    }
                } else if (!panel.animating) {
                    panel.computeTranslation();
                    if (panel.callback != null) panel.callback.onPrepare();
                    panel.animateSheet(3, true);
                }
            }
        } else if (this.animatable) {
            hideSheetCallback();
            Handler backgroundHandler = this.handler;
            BackgroundTask runnable = new BackgroundTask();
            runnable.payload = new WeakReference<AnimatedSheetPanel>(this);
            runnable.target = new WeakReference<r_2>(this.activity);
            backgroundHandler.postDelayed(runnable, 110L);
        } else {
            this.activity.j0();
            this.applyExitTransition();
        }
        return true;
    }

    @Override
    public final View d() {
        return contentView2;
    }

    @Override
    public final ViewGroup.LayoutParams h() {
        return layoutParams;
    }

    @Override
    public final void i() {
        contentView2.setVisibility(8);
    }

    @Override
    public final void j() {
        scrimView.setVisibility(8);
    }

    @Override
    public final void k(View view, boolean animatable) {
        this.headerView = view.findViewById(2131362732);
        this.scrimView = view.findViewById(2131361855);
        this.scrimView.setVisibility(animatable ? 0 : 8);
        boolean lightTheme = ThemeResolver.resolveBoolean(view.getContext(), android.R.attr.isLightTheme, true);
        this.contentView2 = view.findViewById(2131361857);
        this.anchorView = view.findViewById(2131361856);
        this.animatable = animatable;
        this.gestureDetector = new GestureDetector(view.getContext(), new GestureListener(this));
        this.anchorView.postDelayed(new RunnableTask(22, this), 500L);
        SheetTouchListener touchListener = new SheetTouchListener(0, this);
        this.headerView.setOnTouchListener(touchListener);
        View contentView = this.contentView2;
        ActivityRunnable themeRunnable = new ActivityRunnable(5, this, lightTheme);
        contentView.post(themeRunnable);
        r_2 activity = this.activity;
        activity.getWindow().setBackgroundDrawableResource(2131101115);
        // Black replaces the theme background only for a non-animatable panel in night mode. u()
        // makes the same choice using -16777216, the same opaque black.
        if (!this.animatable && activity.getResources().getConfiguration().isNightModeActive()) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            this.contentView2.setBackground(colorDrawable);
        } else {
            Drawable drawable = this.background2;
            this.contentView2.setBackground(drawable);
        }
        if (this.cancelable && this.animatable) {
            this.headerView.setVisibility(0);
        } else {
            this.headerView.setVisibility(8);
        }
    }

    @Override
    public final boolean l() {
        boolean should = false;
        switch (mode) {
            case 0:
                r_2 activity = this.activity;
                PreviewConfig config = DensityUtils.resolvePreviewConfig(activity, null);
                int smallestWp = DensityUtils.getSmallestWidthDp(activity);
                if (smallestWp >= 600) {
                    int pictureFormat = config.exposure;
                    if (pictureFormat == 8195 || !DisplayUtils.isSupportedFormat(pictureFormat)) {
                        should = true;
                    } else {
                        Point pictureSize = config.pictureSize;
                        // The size test passes only when y is at least 747 and x exceeds 670. For
                        // example, x 700 with y 800 passes, while x 670 with y 800 fails.
                        if (pictureSize.y < 747 || pictureSize.x <= 670) {
                            should = false;
                        } else {
                            should = true;
                        }
                    }
                }
                return should;
            default:
                PreviewConfig config2 = DensityUtils.resolvePreviewConfig(this.activity, null);
                int pictureFormat2 = config2.exposure;
                if (pictureFormat2 == 0 || pictureFormat2 == 8195 || pictureFormat2 == 4099) {
                    should = true;
                } else {
                    Point pictureSize = config2.pictureSize;
                    if (pictureSize.y < 747 || pictureSize.x <= 670) {
                        should = false;
                    } else {
                        should = true;
                    }
                }
                return should;
        }
    }

    @Override
    public final void n() {
        if (this.animatable && !SheetCompat.useSheetStyle) {
            hideSheetCallback();
        }

        if (!this.isReadyToDismiss()) {
            r_2 activity = this.activity;
            activity.j0();
            if (SheetCompat.useSheetStyle) {
                // Picks the transition pair by activity.D.H(), then by bottom-sheet layout or not,
                // then by landscape or portrait. If D.H() is false, one fixed pair is used.
                if (activity.D.H()) {
                    if (SheetCompat.isBottomSheet(activity)) {
                        if (DisplayUtils.isLandscape(activity)) {
                            activity.overridePendingTransition(2130772055, 2130772063);
                        } else {
                            activity.overridePendingTransition(2130772056, 2130772064);
                        }
                    } else if (DisplayUtils.isLandscape(activity)) {
                        activity.overridePendingTransition(2130772054, 2130772062);
                    } else {
                        activity.overridePendingTransition(2130772057, 2130772065);
                    }
                } else {
                    activity.overridePendingTransition(2130772052, 2130772053);
                }
            }
        } else if (!this.animating) {
            this.computeTranslation();
            if (this.callback != null) this.callback.onPrepare();
            this.animateSheet(4, true);
        }
        this.applyExitTransition();
    }

    @Override
    public final ViewGroup q(View view, boolean floatingWindow) {
        Context context = this.activity;
        ViewGroup container = (ViewGroup) View.inflate(context, 2131558630, null);
        View templateContent = container.findViewById(2131361857);
        View header = container.findViewById(2131362732);
        // Move the template's header into the supplied content view
        if (header != null && header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        // The header is re-added only when the view is a ViewGroup; otherwise it stays detached.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(header);
        }
        ViewGroup.LayoutParams templateParams = templateContent.getLayoutParams();
        // Gravity 17 is Gravity.CENTER. The template's width and height are replaced below: -1
        // (MATCH_PARENT) for a non-floating panel and -2 (WRAP_CONTENT) for a floating window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(templateParams.width, templateParams.height, 17);
        this.layoutParams = params;
        if (!floatingWindow) {
            params.width = -1;
            params.height = -1;
        } else {
            params.height = -2;
            params.width = -2;
        }
        container.removeView(templateContent);
        // A view can have only one parent, and addView() throws for a view that already has one,
        // so it is removed first.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        this.cornerRadius = context.getResources().getDimensionPixelSize(2131166187);
        this.roundedLayout = new RoundedFrameLayout(context);
        this.roundedLayout.setLayoutParams(this.layoutParams);
        this.roundedLayout.addView(view);
        // Corners are rounded only for a floating window; other panels get radius 0.
        this.roundedLayout.setRadius(floatingWindow ? this.cornerRadius : 0.0F);
        this.roundedLayout.invalidate();
        if (this.animatable) {
            // Hide the sheet briefly and restore its alpha after a short delay
            float alpha = this.roundedLayout.getAlpha();
            this.roundedLayout.setAlpha(0.0F);
            this.roundedLayout.postDelayed(new FadeInRunnable(this, alpha), 90L);
        }
        container.addView(this.roundedLayout);
        this.sheetView = this.roundedLayout;
        return container;
    }

    @Override
    public final void s(boolean cancelable) {
        this.cancelable = cancelable;
        if (cancelable && this.animatable) {
            this.headerView.setVisibility(0);
        } else {
            this.headerView.setVisibility(8);
        }
    }

    @Override
    public final void t() {
        if (this.animatable) {
            View[] arrayOfView = new View[1];
            View sheetContentArea = contentView2;
            arrayOfView[0] = sheetContentArea;
            AnimState target = new AnimState().add(ViewProperty.TRANSLATION_X, 0);
            Folme.useAt(arrayOfView).state().setTo(ViewProperty.TRANSLATION_X, Integer.valueOf(-200)).to(target, SheetAnimations.createConfig(0));
        }
    }

    @Override
    public final void u(boolean animatable) {
        this.animatable = animatable;
        r_2 activity = this.activity;
        // The activity is made translucent unless DisplayUtils.isSheetLaunch() accepts its
        // launching intent.
        if (!DisplayUtils.isSheetLaunch(activity.getIntent())) {
            activity.setTranslucent(true);
        }
        if (scrimView != null && this.callback.isActive()) {
            scrimView.setVisibility(animatable ? 0 : 8);
        }
        if (this.roundedLayout != null) {
            this.cornerRadius = (float) activity.getResources().getDimensionPixelSize(2131166187);
            this.roundedLayout.setRadius(!animatable ? 0.0F : this.cornerRadius);
            this.roundedLayout.invalidate();
        }
        if (this.contentView2 != null) {
            if (!animatable && activity.getResources().getConfiguration().isNightModeActive()) {
                ColorDrawable colorDrawable = new ColorDrawable(-16777216);
                this.contentView2.setBackground(colorDrawable);
            } else {
                Drawable drawable = this.background2;
                this.contentView2.setBackground(drawable);
            }
        }
        if (this.headerView != null) {
            if (this.cancelable && this.animatable) {
                this.headerView.setVisibility(0);
            } else {
                this.headerView.setVisibility(8);
            }
        }
    }

    @Override
    public final void v(SheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean x() {
        return true;
    }

}
