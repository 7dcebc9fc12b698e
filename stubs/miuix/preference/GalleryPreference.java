// Stand-in for the maker's UI library: preference with a gallery of pages.
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A preference showing pages (l0) with a page indicator (m0); p0 is its accessible text.
 */
public class GalleryPreference extends BasePreference {
    public androidx.viewpager2.widget.b_2 l0;
    public View m0;
    public CharSequence p0;

    public GalleryPreference(Context context) {
        super(context);
    }

    public GalleryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
