/*
 * Abstract ViewGroup that shows a menu as a row of item views. Styling values are kept in fields;
 * each setter stores its value and pushes it to the current item views, and buildItems applies all
 * of them when it recreates the views from the menu, taking views from itemPool or building new
 * ones in getNewItem. Selection is tracked as selectedItemId and selectedItemPosition and written
 * back to the menu as a checked item. The constructor and getNewItem cast this to
 * NavigationBarMenuView, so concrete instances must be of that type, and a presenter must be set
 * before buildItems runs.
 */
package app.navigationbar;

import N.V_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.WeakHashMap;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.base.AnimSpecialConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;

import app.drasatia.RunnableTask;
import app.ui.callbacks.ViewAccessibilityDelegate;
import navigation.NavigationBarItemView;
import navigation.NavigationBarMenuView;
import widget2.i;
import widget2.j_2;
import widget2.k_2;

public abstract class NavigationBarView extends ViewGroup implements k_2 {
    /**
     * State sets used by createDefaultColorStateList; the negated attribute matches views that are
     * not enabled.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public ColorStateList itemActiveIndicatorColor;
    public final NavigationBarAccessibilityHelper itemHelper;
    public NavigationMenu menu;
    public NavigationBarItem[] menuItemViews;
    public NavigationBarPresenter presenter;
    /**
     * Receives the old item views in buildItems; getNewItem takes from it with a(), where null
     * means a new view must be built.
     */
    public final M.d itemPool = new M.d(5);
    /**
     * Touch listeners keyed by menu item id, looked up for each item in buildItems.
     */
    public final SparseArray onTouchListeners = new SparseArray<>(5);
    /**
     * 0 means no item id is remembered, so buildItems does not search for its position.
     */
    public int selectedItemId = 0;
    public int selectedItemPosition = 0;
    public ColorStateList iconTintList;
    public int itemTextAppearance;
    public ColorStateList itemTextColor;
    public int itemTextMaxLine = 1;
    public Drawable itemBackground;
    public int itemBackgroundRes;
    /**
     * -1 selects shifting from the visible item count; 0 forces shifting; other values turn it
     * off.
     */
    public int labelVisibilityMode;
    /**
     * -1 means leave the item's own padding; buildItems only applies values other than -1.
     */
    public int itemPaddingTop = -1;
    public int itemPaddingBottom = -1;
    public boolean itemActiveIndicatorEnabled;
    public int itemActiveIndicatorWidth;
    public int itemActiveIndicatorHeight;
    public int itemActiveIndicatorMarginHorizontal;
    public boolean itemActiveIndicatorResizeable = false;
    public int itemIconSize;
    public ColorStateList itemTouchColor;
    /**
     * May be null when the theme lacks one of the two attributes read by
     * createDefaultColorStateList.
     */
    public final ColorStateList defaultColorStateList;
    /**
     * Compared with each item's style in getNewItem and in the presenter's in-place update.
     */
    public int layoutStyle;

    public NavigationBarView(Context context) {
        super(context);
        // Needs the context's theme, so it is computed here once and reused for every item.
        ColorStateList colorResources = createDefaultColorStateList();
        this.defaultColorStateList = colorResources;
        NavigationBarAccessibilityHelper itemHelper = new NavigationBarAccessibilityHelper((NavigationBarMenuView) this);
        this.itemHelper = itemHelper;
        // Reading the field makes sure the compat class is initialized.
        WeakHashMap viewMap = V_2.a;
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so the bar itself is exposed to accessibility
        // services.
        setImportantForAccessibility(1);
    }

    /**
     * Reuses a pooled view when there is one, only reapplying the layout style if it changed;
     * otherwise builds a view, inflates its layout into it and looks up its child views.
     */
    private NavigationBarItem getNewItem() {
        NavigationBarItem navigationBarItem = (NavigationBarItem) this.itemPool.a();
        if (navigationBarItem == null) {
            Context context = getContext();
            int layoutStyle = ((NavigationBarMenuView) this).getLayoutStyle();
            NavigationBarItemView navigationBarItemView = new NavigationBarItemView(context);
            // A new view starts with padding unset and the active indicator off and sized 0;
            // buildItems sets these from the bar's fields afterwards.
            navigationBarItemView.itemPaddingTop = -1;
            navigationBarItemView.activeIndicatorEnabled = false;
            navigationBarItemView.activeIndicatorWidth = 0;
            navigationBarItemView.activeIndicatorHeight = 0;
            navigationBarItemView.activeIndicatorResizeable = false;
            navigationBarItemView.activeIndicatorMarginHorizontal = 0;
            navigationBarItemView.layoutStyle = layoutStyle;
            LayoutInflater.from(context).inflate(navigationBarItemView.getItemLayoutResId(), navigationBarItemView, true);
            navigationBarItemView.iconContainer = (FrameLayout) navigationBarItemView.findViewById(2131362420);
            navigationBarItemView.activeIndicatorView = navigationBarItemView.findViewById(2131362419);
            navigationBarItemView.icon = (ImageView) navigationBarItemView.findViewById(2131362421);
            TextView textView = (TextView) navigationBarItemView.findViewById(2131362422);
            navigationBarItemView.label = textView;
            navigationBarItemView.setBackgroundResource(navigationBarItemView.getItemBackgroundResId());
            navigationBarItemView.defaultMargin = navigationBarItemView.getResources().getDimensionPixelSize(navigationBarItemView.getItemDefaultMarginResId());
            // The label's bottom padding from the inflated layout is recorded before anything
            // changes it.
            navigationBarItemView.labelPaddingBottom = textView.getPaddingBottom();
            WeakHashMap viewMap = V_2.a;
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the label is not read on its own; the
            // focusable item view carries it.
            textView.setImportantForAccessibility(2);
            navigationBarItemView.setFocusable(true);
            navigationBarItemView.updateLayout();
            navigationBarItem = navigationBarItemView;
        } else if (navigationBarItem.getLayoutStyle() != getLayoutStyle()) {
            navigationBarItem.setLayoutStyle(getLayoutStyle());
            navigationBarItem.updateLayout();
        }
        return navigationBarItem;
    }

    /**
     * Detaches all children, clears the old views' item data and returns them to itemPool, then
     * makes one view per menu item, applies every styling field, and checks the selected item.
     */
    public final void buildItems() {
        boolean shifting;
        removeAllViews();
        NavigationBarItem[] navigationBarItemArr = this.menuItemViews;
        if (navigationBarItemArr != null) {
            for (NavigationBarItem navigationBarItem : navigationBarItemArr) {
                if (navigationBarItem != null) {
                    this.itemPool.c(navigationBarItem);
                    navigationBarItem.itemData = null;
                }
            }
        }
        // With an empty menu the selection goes back to 0 and menuItemViews becomes null, so the
        // setters and animations skip the items.
        if (this.menu.e.size() == 0) {
            this.selectedItemId = 0;
            this.selectedItemPosition = 0;
            this.menuItemViews = null;
            return;
        }
        this.menuItemViews = new NavigationBarItem[this.menu.e.size()];
        int mode = this.labelVisibilityMode;
        int visibleCount = this.menu.h().size();
        // Automatic mode shifts once there are more than three visible items.
        if (mode == -1) {
            shifting = visibleCount > 3;
        } else {
            shifting = mode == 0;
        }
        for (int index = 0; index < this.menu.e.size(); index++) {
            // The presenter is marked as updating so that a menu change caused by setCheckable
            // does not start a nested update.
            this.presenter.updating = true;
            this.menu.getItem(index).setCheckable(true);
            this.presenter.updating = false;
            NavigationBarItem newItem = getNewItem();
            this.menuItemViews[index] = newItem;
            newItem.setIconTintList(this.iconTintList);
            newItem.setIconSize(this.itemIconSize);
            // The default colors go on first and itemTextColor is applied after them; what a null
            // itemTextColor does is left to the item.
            newItem.setTextColor(this.defaultColorStateList);
            newItem.setTextAppearance(this.itemTextAppearance);
            newItem.setLabelMaxLine(this.itemTextMaxLine);
            newItem.setTextColor(this.itemTextColor);
            int paddingTop = this.itemPaddingTop;
            if (paddingTop != -1) {
                newItem.setItemPaddingTop(paddingTop);
            }
            int paddingBottom = this.itemPaddingBottom;
            if (paddingBottom != -1) {
                newItem.setItemPaddingBottom(paddingBottom);
            }
            newItem.setActiveIndicatorWidth(this.itemActiveIndicatorWidth);
            newItem.setActiveIndicatorHeight(this.itemActiveIndicatorHeight);
            newItem.setActiveIndicatorMarginHorizontal(this.itemActiveIndicatorMarginHorizontal);
            // The indicator drawable is set to null for every item; itemActiveIndicatorColor is
            // not passed here.
            newItem.setActiveIndicatorDrawable(null);
            newItem.setActiveIndicatorResizeable(this.itemActiveIndicatorResizeable);
            newItem.setActiveIndicatorEnabled(this.itemActiveIndicatorEnabled);
            Drawable drawable = this.itemBackground;
            // A Drawable set through setItemBackground takes precedence over itemBackgroundRes.
            if (drawable != null) {
                newItem.setItemBackground(drawable);
            } else {
                newItem.setItemBackground(this.itemBackgroundRes);
            }
            newItem.setItemTouchColor(this.itemTouchColor);
            newItem.setShifting(shifting);
            newItem.setLabelVisibilityMode(this.labelVisibilityMode);
            j_2 menuItemImpl = (j_2) this.menu.getItem(index);
            newItem.setItemData(menuItemImpl);
            newItem.setItemPosition(index);
            // The item's a_2 value keys onTouchListeners and is compared with selectedItemId.
            int itemId = menuItemImpl.a_2;
            newItem.setOnTouchListener((View.OnTouchListener) this.onTouchListeners.get(itemId));
            newItem.setOnClickListener(this.itemHelper);
            int selectedId = this.selectedItemId;
            // A remembered id moves selectedItemPosition to wherever that item now sits, so the
            // selection follows the item when the menu order changes.
            if (selectedId != 0 && itemId == selectedId) {
                this.selectedItemPosition = index;
            }
            V_2.i(newItem, new ViewAccessibilityDelegate(3, this));
            addView(newItem);
        }
        // Clamps the position to the last item: with 3 items and a stored position of 4, min(2, 4)
        // gives 2 and item 2 is checked.
        int min = Math.min(this.menu.e.size() - 1, this.selectedItemPosition);
        this.selectedItemPosition = min;
        this.menu.getItem(min).setChecked(true);
    }

    /**
     * Builds text colors from the theme: disabled takes the secondary text color's disabled
     * variant, checked takes the color resolved from the second attribute, and everything else
     * takes the secondary text color's default. Returns null if either attribute does not resolve.
     */
    public final ColorStateList createDefaultColorStateList() {
        TypedValue typedValue = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true)) {
            return null;
        }
        // The resource id is read before the second resolveAttribute call, which reuses and
        // overwrites typedValue.
        ColorStateList colorStateList = C.c_2.b(getContext(), typedValue.resourceId);
        if (!getContext().getTheme().resolveAttribute(2130969077, typedValue, true)) {
            return null;
        }
        int checkedColor = typedValue.data;
        int defaultColor = colorStateList.getDefaultColor();
        // ColorStateList returns the first matching state set, so a disabled item keeps its
        // disabled color even when checked; the empty set last matches everything else.
        int[][] states = {DISABLED_STATE_SET, CHECKED_STATE_SET, ViewGroup.EMPTY_STATE_SET};
        return new ColorStateList(states, new int[]{colorStateList.getColorForState(states[0], defaultColor), checkedColor, defaultColor});
    }

    /**
     * Shrinks every item view to 95 % on both axes, animated through Folme when animate is true,
     * otherwise set directly; with no item views nothing happens.
     */
    public final void animateHide(boolean animate) {
        if (animate) {
            AnimState animState = new AnimState("navigationBarItemHide");
            AnimConfig animConfig = new AnimConfig();
            ViewProperty viewProperty = ViewProperty.SCALE_X;
            // 0.949999988079071 is 0.95f widened to double, so the animated end state equals the
            // direct setScaleX(0.95f) path.
            animState.add(viewProperty, 0.949999988079071);
            ViewProperty viewProperty2 = ViewProperty.SCALE_Y;
            animState.add(viewProperty2, 0.949999988079071);
            AnimSpecialConfig animSpecialConfig = new AnimSpecialConfig();
            animSpecialConfig.setEase(-2, 0.95f, 0.15f);
            animConfig.setSpecial(viewProperty, animSpecialConfig);
            animConfig.setSpecial(viewProperty2, animSpecialConfig);
            NavigationBarItem[] items = this.menuItemViews;
            if (items != null) {
                // Each item view gets its own Folme state, so the views animate independently with
                // the same config.
                for (View view : items) {
                    Folme.useAt(view).state().to(animState, new AnimConfig[]{animConfig});
                }
                return;
            }
            return;
        }
        NavigationBarItem[] items2 = this.menuItemViews;
        if (items2 != null) {
            for (View view2 : items2) {
                view2.setScaleX(0.95f);
                view2.setScaleY(0.95f);
            }
        }
    }

    /**
     * Brings every item view back to full scale, animated with a 50 ms delay when animate is true,
     * otherwise set directly.
     */
    public final void animateShow(boolean animate) {
        if (animate) {
            AnimState animState = new AnimState("navigationBarItemShow");
            AnimConfig animConfig = new AnimConfig();
            ViewProperty viewProperty = ViewProperty.SCALE_X;
            animState.add(viewProperty, 1.0d);
            ViewProperty viewProperty2 = ViewProperty.SCALE_Y;
            animState.add(viewProperty2, 1.0d);
            AnimSpecialConfig animSpecialConfig = new AnimSpecialConfig();
            animSpecialConfig.setEase(-2, 0.85f, 0.3f);
            animSpecialConfig.setDelay(50L);
            animConfig.setSpecial(viewProperty, animSpecialConfig);
            animConfig.setSpecial(viewProperty2, animSpecialConfig);
            NavigationBarItem[] items = this.menuItemViews;
            if (items != null) {
                for (View view : items) {
                    Folme.useAt(view).state().to(animState, new AnimConfig[]{animConfig});
                }
                return;
            }
            return;
        }
        NavigationBarItem[] items2 = this.menuItemViews;
        if (items2 != null) {
            for (View view2 : items2) {
                view2.setScaleX(1.0f);
                view2.setScaleY(1.0f);
            }
        }
    }

    public ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    public ColorStateList getItemActiveIndicatorColor() {
        return this.itemActiveIndicatorColor;
    }

    public boolean getItemActiveIndicatorEnabled() {
        return this.itemActiveIndicatorEnabled;
    }

    public int getItemActiveIndicatorHeight() {
        return this.itemActiveIndicatorHeight;
    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return this.itemActiveIndicatorMarginHorizontal;
    }

    public int getItemActiveIndicatorWidth() {
        return this.itemActiveIndicatorWidth;
    }

    /**
     * With built items this returns the first item's actual background, so a background set by
     * resource id is also reported; otherwise it returns the stored Drawable, which may be null.
     */
    public Drawable getItemBackground() {
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null && items.length > 0) {
            return items[0].getBackground();
        }
        return this.itemBackground;
    }

    @Deprecated
    public int getItemBackgroundRes() {
        return this.itemBackgroundRes;
    }

    public int getItemIconSize() {
        return this.itemIconSize;
    }

    public int getItemPaddingBottom() {
        return this.itemPaddingBottom;
    }

    public int getItemPaddingTop() {
        return this.itemPaddingTop;
    }

    public int getItemTextAppearance() {
        return this.itemTextAppearance;
    }

    public ColorStateList getItemTextColor() {
        return this.itemTextColor;
    }

    public int getLabelVisibilityMode() {
        return this.labelVisibilityMode;
    }

    public int getLayoutStyle() {
        return this.layoutStyle;
    }

    public i getMenu() {
        return this.menu;
    }

    public int getSelectedItemId() {
        return this.selectedItemId;
    }

    public int getSelectedItemPosition() {
        return this.selectedItemPosition;
    }

    public int getWindowAnimations() {
        return 0;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Reported as one row with a column per entry of menu.h(), not hierarchical, and selection
        // mode 1, which is SELECTION_MODE_SINGLE.
        accessibilityNodeInfo.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(1, this.menu.h().size(), false, 1));
    }

    /**
     * Like the setters below, this stores the value for the next buildItems and applies it at once
     * to any existing item views.
     */
    public void setIconTintList(ColorStateList colorStateList) {
        this.iconTintList = colorStateList;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setIconTintList(colorStateList);
            }
        }
    }

    /**
     * Existing items only get a null indicator drawable; the color itself is kept for the getter.
     */
    public void setItemActiveIndicatorColor(ColorStateList colorStateList) {
        this.itemActiveIndicatorColor = colorStateList;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setActiveIndicatorDrawable(null);
            }
        }
    }

    public void setItemActiveIndicatorEnabled(boolean enabled) {
        this.itemActiveIndicatorEnabled = enabled;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setActiveIndicatorEnabled(enabled);
            }
        }
    }

    public void setItemActiveIndicatorHeight(int height) {
        this.itemActiveIndicatorHeight = height;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setActiveIndicatorHeight(height);
            }
        }
    }

    public void setItemActiveIndicatorMarginHorizontal(int margin) {
        this.itemActiveIndicatorMarginHorizontal = margin;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setActiveIndicatorMarginHorizontal(margin);
            }
        }
    }

    public void setItemActiveIndicatorResizeable(boolean resizeable) {
        this.itemActiveIndicatorResizeable = resizeable;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setActiveIndicatorResizeable(resizeable);
            }
        }
    }

    public void setItemActiveIndicatorWidth(int width) {
        this.itemActiveIndicatorWidth = width;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setActiveIndicatorWidth(width);
            }
        }
    }

    public void setItemBackground(Drawable drawable) {
        this.itemBackground = drawable;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setItemBackground(drawable);
            }
        }
    }

    public void setItemBackgroundRes(int backgroundRes) {
        this.itemBackgroundRes = backgroundRes;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setItemBackground(backgroundRes);
            }
        }
    }

    public void setItemIconSize(int iconSize) {
        this.itemIconSize = iconSize;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setIconSize(iconSize);
            }
        }
    }

    public void setItemPaddingBottom(int paddingBottom) {
        this.itemPaddingBottom = paddingBottom;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setItemPaddingBottom(paddingBottom);
            }
        }
    }

    public void setItemPaddingTop(int paddingTop) {
        this.itemPaddingTop = paddingTop;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setItemPaddingTop(paddingTop);
            }
        }
    }

    /**
     * itemTextColor is applied again after the appearance, so an explicit color still wins over
     * one set by the text appearance.
     */
    public void setItemTextAppearance(int textAppearance) {
        this.itemTextAppearance = textAppearance;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setTextAppearance(textAppearance);
                ColorStateList colorStateList = this.itemTextColor;
                if (colorStateList != null) {
                    navigationBarItem.setTextColor(colorStateList);
                }
            }
        }
    }

    public void setItemTextColor(ColorStateList colorStateList) {
        this.itemTextColor = colorStateList;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setTextColor(this.itemTextColor);
            }
        }
    }

    public void setItemTextMaxLine(int maxLine) {
        this.itemTextMaxLine = maxLine;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setLabelMaxLine(this.itemTextMaxLine);
            }
        }
    }

    public void setItemTouchColor(ColorStateList colorStateList) {
        this.itemTouchColor = colorStateList;
        NavigationBarItem[] items = this.menuItemViews;
        if (items != null) {
            for (NavigationBarItem navigationBarItem : items) {
                navigationBarItem.setItemTouchColor(colorStateList);
            }
        }
    }

    /**
     * Only stored; it takes effect at the next buildItems or presenter update.
     */
    public void setLabelVisibilityMode(int mode) {
        this.labelVisibilityMode = mode;
    }

    /**
     * The new style is stored at once, while the task is posted to run later on the view's thread.
     */
    public void setLayoutStyle(int style) {
        this.layoutStyle = style;
        post(new RunnableTask(13, this));
    }

    /**
     * Must be called before buildItems, which sets the presenter's updating flag for every item.
     */
    public void setPresenter(NavigationBarPresenter presenter) {
        this.presenter = presenter;
    }
}
