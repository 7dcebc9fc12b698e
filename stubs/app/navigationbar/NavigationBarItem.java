// Stand-in for Material NavigationBarItemView (invented name app.navigationbar.NavigationBarItem).
package app.navigationbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import widget2.j_2;

/**
 * One item of a navigation bar: an icon over a label, showing a menu item. Subclasses name the
 * layout, background and margin resources; the bar fills {@link #iconContainer}, {@link #icon},
 * {@link #label} and {@link #activeIndicatorView} after inflating the layout.
 */
public abstract class NavigationBarItem extends FrameLayout {
    public j_2 itemData;
    public FrameLayout iconContainer;
    public View activeIndicatorView;
    public ImageView icon;
    public TextView label;
    public int itemPaddingTop = -1;
    public int itemPaddingBottom = -1;
    public int defaultMargin;
    public int labelPaddingBottom;
    public int itemPosition = -1;
    public int layoutStyle;
    public int labelVisibilityMode = -1;
    public boolean shifting;
    public boolean activeIndicatorEnabled;
    public int activeIndicatorWidth;
    public int activeIndicatorHeight;
    public boolean activeIndicatorResizeable;
    public int activeIndicatorMarginHorizontal;
    public ColorStateList iconTint;
    public ColorStateList itemTouchColor;

    public NavigationBarItem(Context context) {
        super(context);
    }

    /** The item layout to inflate into this view. */
    public abstract int getItemLayoutResId();

    /** The item background resource. */
    public abstract int getItemBackgroundResId();

    /** The dimension resource of the icon's top margin. */
    public abstract int getItemDefaultMarginResId();

    public j_2 getItemData() {
        return itemData;
    }

    /** Shows the menu item: title, icon, checked and enabled state, visibility. */
    public void setItemData(j_2 item) {
        this.itemData = item;
        if (item == null) {
            return;
        }
        setSelected(item.isChecked());
        setEnabled(item.isEnabled());
        setVisibility(item.isVisible() ? VISIBLE : GONE);
        setContentDescription(item.getContentDescription() != null ? item.getContentDescription() : item.getTitle());
        if (label != null) {
            label.setText(item.getTitle());
            label.setSelected(item.isChecked());
        }
        if (icon != null) {
            icon.setImageDrawable(item.getIcon());
            icon.setSelected(item.isChecked());
        }
        updateLayout();
    }

    public void setItemPosition(int position) {
        this.itemPosition = position;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int style) {
        this.layoutStyle = style;
    }

    /** Applies the label visibility and paddings to the child views. */
    public void updateLayout() {
        boolean checked = itemData != null && itemData.isChecked();
        if (label != null) {
            boolean showLabel = labelVisibilityMode == 1 || labelVisibilityMode == -1 && !shifting
                    || labelVisibilityMode == 0 && checked;
            label.setVisibility(labelVisibilityMode == 2 || !showLabel ? GONE : VISIBLE);
        }
        if (iconContainer != null && iconContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iconContainer.getLayoutParams();
            params.topMargin = itemPaddingTop != -1 ? itemPaddingTop : defaultMargin;
            iconContainer.setLayoutParams(params);
        }
        if (activeIndicatorView != null) {
            activeIndicatorView.setVisibility(activeIndicatorEnabled && checked ? VISIBLE : GONE);
        }
        requestLayout();
    }

    public void setIconTintList(ColorStateList tint) {
        this.iconTint = tint;
        if (icon != null) {
            icon.setImageTintList(tint);
        }
    }

    public void setIconSize(int size) {
        if (icon != null && size > 0) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = size;
            params.height = size;
            icon.setLayoutParams(params);
        }
    }

    public void setTextColor(ColorStateList color) {
        if (color != null && label != null) {
            label.setTextColor(color);
        }
    }

    public void setTextAppearance(int appearance) {
        if (appearance != 0 && label != null) {
            label.setTextAppearance(appearance);
        }
    }

    public void setLabelMaxLine(int maxLines) {
        if (label != null) {
            label.setMaxLines(maxLines);
        }
    }

    public void setItemPaddingTop(int padding) {
        this.itemPaddingTop = padding;
        updateLayout();
    }

    public void setItemPaddingBottom(int padding) {
        this.itemPaddingBottom = padding;
        if (label != null) {
            label.setPadding(label.getPaddingLeft(), label.getPaddingTop(), label.getPaddingRight(), padding);
        }
    }

    public void setActiveIndicatorWidth(int width) {
        this.activeIndicatorWidth = width;
    }

    public void setActiveIndicatorHeight(int height) {
        this.activeIndicatorHeight = height;
    }

    public void setActiveIndicatorMarginHorizontal(int margin) {
        this.activeIndicatorMarginHorizontal = margin;
    }

    public void setActiveIndicatorDrawable(Drawable drawable) {
        if (activeIndicatorView != null) {
            activeIndicatorView.setBackground(drawable);
        }
    }

    public void setActiveIndicatorResizeable(boolean resizeable) {
        this.activeIndicatorResizeable = resizeable;
    }

    public void setActiveIndicatorEnabled(boolean enabled) {
        this.activeIndicatorEnabled = enabled;
        updateLayout();
    }

    public void setItemBackground(Drawable background) {
        setBackground(background);
    }

    public void setItemBackground(int backgroundRes) {
        setItemBackground(backgroundRes == 0 ? null : getContext().getDrawable(backgroundRes));
    }

    public void setItemTouchColor(ColorStateList color) {
        this.itemTouchColor = color;
    }

    public void setShifting(boolean shifting) {
        this.shifting = shifting;
        updateLayout();
    }

    public void setLabelVisibilityMode(int mode) {
        this.labelVisibilityMode = mode;
        updateLayout();
    }
}
