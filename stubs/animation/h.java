// Stand-in for the AndroidX menu inflater under an obfuscated name (animation.h; members as the app's code calls them).
package animation;

import android.content.Context;
import android.view.MenuInflater;

/** Inflates menu XML into any menu, through the platform inflater. */
public class h extends MenuInflater {
    public h(Context context) {
        super(context);
    }
}
