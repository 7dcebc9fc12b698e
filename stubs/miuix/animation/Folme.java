// Stand-in for the maker's UI library: entry point of the animation framework.
package miuix.animation;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.base.AnimConfig;
import miuix.animation.controller.FolmeBlink;
import miuix.animation.property.ViewProperty;

/**
 * Hands out the animation handle of a target. Animations jump to their end values (see
 * FolmeStyle); hover and touch feedback do nothing visible.
 */
public final class Folme {
    private static final Map<Object, ObjectFolmeImpl> HANDLES = new WeakHashMap<>();

    private Folme() {
    }

    /** The handle of one target; a FolmeObject keeps its own. */
    public static ObjectFolmeImpl use(Object target) {
        if (target instanceof FolmeObject) {
            FolmeObject obj = (FolmeObject) target;
            if (obj.folme() == null) {
                obj.setFolmeImpl(new ObjectFolmeImpl(target));
            }
            return obj.folme();
        }
        synchronized (HANDLES) {
            ObjectFolmeImpl impl = HANDLES.get(target);
            if (impl == null) {
                impl = new ObjectFolmeImpl(target);
                HANDLES.put(target, impl);
            }
            return impl;
        }
    }

    /** The handle of some views animated together. */
    public static IFolme useAt(View... views) {
        if (views.length == 1) {
            return use(views[0]);
        }
        return new ObjectFolmeImpl((Object[]) views);
    }

    /** Drops the handles of the targets and any pending run. */
    public static void clean(Object... targets) {
        synchronized (HANDLES) {
            for (Object t : targets) {
                ObjectFolmeImpl impl = HANDLES.remove(t);
                if (impl != null) {
                    impl.state.cancel();
                }
            }
        }
    }

    /**
     * The handle of a target: its state style plus hover, touch, visible and blink styles.
     */
    public static class ObjectFolmeImpl implements IFolme, IHoverStyle, ITouchStyle, IVisibleStyle {
        final FolmeStyle state;
        private FolmeBlink blink;
        private float showScale = 1f;
        private float hideScale = 1f;

        public ObjectFolmeImpl(Object... targets) {
            this.state = new FolmeStyle(targets);
        }

        @Override
        public FolmeStyle state() {
            return state;
        }

        @Override
        public IHoverStyle hover() {
            return this;
        }

        @Override
        public ITouchStyle touch() {
            return this;
        }

        @Override
        public IVisibleStyle visible() {
            return this;
        }

        @Override
        public FolmeBlink blink() {
            if (blink == null) {
                blink = new FolmeBlink();
            }
            return blink;
        }

        public FolmeStyle to(Object... args) {
            return state.to(args);
        }

        public FolmeStyle setTo(Object... args) {
            return state.setTo(args);
        }

        public FolmeStyle resetTo(Object... args) {
            return state.resetTo(args);
        }

        @Override
        public IHoverStyle setEffect(HoverEffect effect) {
            return this;
        }

        @Override
        public IHoverStyle setFeedbackRadius(float radius) {
            return this;
        }

        @Override
        public void handleHoverOf(View view) {
        }

        @Override
        public void ignoreHoverOf(View view) {
        }

        @Override
        public ITouchStyle setTintMode(int mode) {
            return this;
        }

        @Override
        public ITouchStyle setTouchRadius(float radius) {
            return this;
        }

        @Override
        public void handleTouchOf(View view) {
        }

        @Override
        public IVisibleStyle setFlags(long flags) {
            return this;
        }

        @Override
        public IVisibleStyle setScale(float scale, VisibleType... types) {
            for (VisibleType t : types) {
                if (t == VisibleType.SHOW) {
                    showScale = scale;
                } else {
                    hideScale = scale;
                }
            }
            return this;
        }

        @Override
        public void show(AnimConfig... configs) {
            state.to(ViewProperty.AUTO_ALPHA, 1f, ViewProperty.SCALE_X, showScale,
                    ViewProperty.SCALE_Y, showScale, configs);
        }

        @Override
        public void hide(AnimConfig... configs) {
            state.to(ViewProperty.AUTO_ALPHA, 0f, ViewProperty.SCALE_X, hideScale,
                    ViewProperty.SCALE_Y, hideScale, configs);
        }
    }
}
