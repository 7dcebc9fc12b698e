// Stand-in for the maker's UI library: the action bar view with title and menu.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * Row with an optional start view, the title and subtitle, the visible menu items as buttons and
 * an optional end view. Clicking a menu item hands it to the menu's callback (the activity or
 * fragment). k is set while an action mode hides the bar; l0 hears search queries typed into it.
 */
public class ActionBarView extends b_2 {
    private final LinearLayout row;
    private final LinearLayout titles;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout menuRow;
    private View startView;
    private View endView;
    private ItemHandler itemHandler;

    /** Scroller of the expand animation. */
    public final OverScroller w1;
    public int o1;
    public int q1;
    public int n1;
    /** The large title block shown when expanded. */
    public final View i0;
    public boolean k;
    public p5.d l0;
    public CharSequence N_3;
    public CharSequence P;

    /** Receives clicks on menu items. */
    public interface ItemHandler {
        boolean onItemClick(MenuItem item);
    }

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        w1 = new OverScroller(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        subtitleView = new TextView(context);
        subtitleView.setVisibility(GONE);
        titles.addView(titleView);
        titles.addView(subtitleView);
        i0 = titles;
        menuRow = new LinearLayout(context);
        menuRow.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(titles, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(menuRow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getTitle() {
        CharSequence t = titleView.getText();
        return t == null || t.length() == 0 ? null : t;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }


    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setStartView(View view) {
        if (startView != null) {
            row.removeView(startView);
        }
        startView = view;
        if (view != null) {
            row.addView(view, 0);
        }
    }


    public void setEndView(View view) {
        if (endView != null) {
            row.removeView(endView);
        }
        endView = view;
        if (view != null) {
            row.addView(view);
        }
    }

    public View getEndView() {
        return endView;
    }

    /** Shows the bar again after an action mode hid it. */
    public void K(boolean animate) {
        k = false;
        setVisibility(VISIBLE);
        if (getParent() != null && getParent().getParent() instanceof ActionBarOverlayLayout) {
            ((ActionBarOverlayLayout) getParent().getParent()).hideModeView();
        }
    }

    /** Hides the bar while an action mode shows. */
    public void hideForActionMode() {
        k = true;
        setVisibility(INVISIBLE);
    }

    public void setItemHandler(ItemHandler handler) {
        this.itemHandler = handler;
    }

    /** Shows the visible items of menu as buttons; null clears them. */
    public void setMenu(Menu menu) {
        menuRow.removeAllViews();
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            View button;
            if (item.getIcon() != null) {
                android.widget.ImageView image = new android.widget.ImageView(getContext());
                image.setImageDrawable(item.getIcon());
                image.setContentDescription(item.getTitle());
                button = image;
            } else {
                TextView text = new TextView(getContext());
                text.setText(item.getTitle());
                button = text;
            }
            button.setId(item.getItemId());
            button.setEnabled(item.isEnabled());
            button.setOnClickListener(v -> {
                if (itemHandler != null) {
                    itemHandler.onItemClick(item);
                }
            });
            menuRow.addView(button);
        }
    }

    /** The view of a shown menu item, or null. */
    public View getMenuItemView(int id) {
        return menuRow.findViewById(id);
    }
}
