// Stand-in for a UI library input-method helper (invented name ImeHelper; members as the app's code calls them).
package input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;
import java.util.WeakHashMap;

/** The input method manager of a context; provider keeps one helper per context. */
public class ImeHelper {
    public static final Provider provider = new Provider();

    public final InputMethodManager inputMethodManager;

    public ImeHelper(Context context) {
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Gives the helper of a context, making it the first time. */
    public static final class Provider {
        private final Map<Context, ImeHelper> helpers = new WeakHashMap<>();

        public synchronized Object get(Context context) {
            ImeHelper helper = helpers.get(context);
            if (helper == null) {
                helper = new ImeHelper(context);
                helpers.put(context, helper);
            }
            return helper;
        }
    }
}
