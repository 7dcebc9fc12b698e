// Stand-in for a UI library navigation list (invented name NavigationTree; members as the app's code calls them).
package app.tree;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.async.AnalyticsEventSink;
import app.feature.TaggedHandler;
import app.navigator.NavigationController;
import app.target.NavigationTarget;

/**
 * The list of a navigator's pages, as a list adapter showing each page's title and count, and the
 * target that is current. notifyTargetChanged rebinds the rows. A row's click shows its page
 * through the navigator set as pageCallback; the counts are the badges that the page selector's
 * callback keeps, and a row is bound again when its item tells of a change.
 */
public class NavigationTree extends adapter.NavigationAdapter {
    public final ArrayList items = new ArrayList();
    public boolean attached;
    public TaggedHandler pageSelector;
    public Object pageCallback;
    public NavigationTarget current;

    /** Told once for the old and once for the new current target. */
    public void notifyTargetChanged(NavigationTarget target) {
        this.current = target;
        if (attached) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void f(RecyclerView recyclerView) {
        attached = true;
    }

    @Override
    public void j() {
        attached = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ViewGroup row = (ViewGroup) holder.itemView;
        if (item instanceof NavigationItem) {
            NavigationItem page = (NavigationItem) item;
            ((TextView) row.getChildAt(0)).setText(page.title);
            Object badges = pageSelector == null ? null : pageSelector.owner;
            ((TextView) row.getChildAt(1)).setText(badges instanceof AnalyticsEventSink
                    ? ((AnalyticsEventSink) badges).badges.get(page) : null);
            page.changeListener = this::notifyDataSetChanged;
            row.setOnClickListener(v -> ((NavigationController) pageCallback).setListener(page.destination));
        }
    }
}
