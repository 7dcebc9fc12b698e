/*
 * Holds the icon, title and summary views of one search result row. They are looked up once by the
 * platform's android.R.id ids, so binding does not search the layout again.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.i0_2;

public final class ResultViewHolder extends i0_2 {
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;

    public ResultViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(android.R.id.icon);
        title = itemView.findViewById(android.R.id.title);
        summary = itemView.findViewById(android.R.id.summary);
    }
}
