// Stand-in for a UI library app-picker row holder (invented name AppViewHolder; members as the app's code calls them).
package picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.i0_2;

/** One app row: its icon, its name and its radio button (android:id icon, title and checkbox). */
public class AppViewHolder extends i0_2 {
    public final ImageView icon;
    public final TextView title;
    public final RadioButton radioButton;

    public AppViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(android.R.id.icon);
        this.title = itemView.findViewById(android.R.id.title);
        this.radioButton = itemView.findViewById(android.R.id.checkbox);
    }
}
