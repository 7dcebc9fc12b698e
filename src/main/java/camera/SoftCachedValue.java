/*
 * Caches one value per instance behind a SoftReference: get returns the cached value while the
 * collector has kept it, calling onReuse first, and otherwise calls create and caches the new
 * result. Subclasses supply create, isValid and recycle.
 */
package camera;

import android.content.Context;

import reference.HoldingReference;

import java.lang.ref.SoftReference;

public abstract class SoftCachedValue {
    public Object cachedValue;

    public SoftCachedValue() {}
    public SoftCachedValue(HoldingReference ref) {
        cachedValue = ref;
    }

    /**
     * Locking on this makes the check and the create one step, so concurrent callers share a
     * single value instead of each creating their own while the reference still holds.
     */
    public Object get(Context viewContext) {
        synchronized (this) {
            Object cachedRef = cachedValue;
            if (cachedRef != null) {
                Object view = ((SoftReference) cachedRef).get();
                if (view != null) {
                    onReuse(view, viewContext);
                    return view;
                }
            }
            Object view = create(viewContext);
            cachedValue = new SoftReference( view );
            return view;
        }
    }

    public abstract Object create(Context context);

    public abstract boolean isValid();

    public boolean isRecyclable() {
        return false;
    }

    public void onRelease() {}

    public void onReuse(Object value, Context context) {}

    public abstract void recycle();

    public long getMemorySize() {
        return 0L;
    }
}
