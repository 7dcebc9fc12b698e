// Stand-in for AndroidX PreferenceViewHolder (obfuscated package, name and members as the app's code uses them).
package i0;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.i0_2;

/** The holder of one preference's view; finds and caches views inside it by id. */
public class v_2 extends i0_2 {
    private final SparseArray<View> cached = new SparseArray<>();

    public v_2(View itemView) {
        super(itemView);
    }

    /** The view with the id inside the item view, or null; found once, then cached. */
    public View t(int id) {
        View view = cached.get(id);
        if (view == null) {
            view = a.findViewById(id);
            if (view != null) {
                cached.put(id, view);
            }
        }
        return view;
    }
}
