// Stand-in for a UI library navigation list (invented name NavigationTree; members as the app's code calls them).
package app.tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.feature.TaggedHandler;
import app.target.NavigationTarget;

/**
 * The list of a navigator's pages, as a list adapter showing each page's title, and the target
 * that is current. notifyTargetChanged rebinds the rows.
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
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (view instanceof TextView && item instanceof NavigationItem) {
            ((TextView) view).setText(((NavigationItem) item).title);
        }
    }
}
