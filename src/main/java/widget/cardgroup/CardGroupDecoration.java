/*
 * Sizes and paints rounded card backgrounds for runs of RecyclerView items that a CardGroupAdapter
 * has marked as one group. The constructor resolves every inset, spacing and the corner radius
 * from the theme. getItemOffsets gives each item horizontal insets plus vertical space taken from
 * its state in the adapter's positionStates. onDrawOver scans a window of positions derived from
 * the layout manager and merges consecutive carded items into CardGroupBounds entries in
 * groupBounds; adjustGroupEdge pulls edges against header-type neighbours, and each entry is then
 * filled as a rounded rect. All of it relies on positionStates having been filled by
 * updatePositionStates.
 */
package widget.cardgroup;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.A0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.I;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.i0_2;

import java.util.ArrayList;

import decoration.DecorationBase;
import util.AttrUtils;

public final class CardGroupDecoration extends DecorationBase {
    /**
     * Window scanned by onDrawOver: R0() and S0() (or span 0 for a staggered grid) widened by two
     * on each side, with the start clamped at 0. When no branch sets them, the previous call's
     * values remain.
     */
    public int firstLoadedPosition;
    public int lastLoadedPosition;
    /**
     * Added above a group's first item and below every item when drawing, and included by
     * getItemInsets for start and end states, so the offset space and the painted card line up.
     */
    public int topInset = 0;
    public int bottomInset = 0;
    /**
     * Horizontal only: getItemOffsets adds innerSpacing to the start inset and outerSpacing to the
     * end inset, while drawn bounds use the bare insets.
     */
    public int innerSpacing = 0;
    public int outerSpacing = 0;
    /**
     * Extra space before a group's first item and after its last one. getStateInsets uses it
     * alone; getItemInsets adds topInset or bottomInset.
     */
    public int headerTop = 0;
    public int footerBottom = 0;
    /**
     * CardGroupBounds entries for the groups found by the latest onDrawOver; cleared at the start
     * of each call.
     */
    public final ArrayList groupBounds = new ArrayList<>();
    /**
     * Drawable from a style attribute of the context; when it is null, onDrawOver computes groups
     * but paints nothing.
     */
    public final Drawable background;
    /** Fills a group's background when it is a plain colour. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The rounded outline of the group being drawn. */
    public final Path path = new Path();

    /**
     * Resolves a theme attribute to a style and applies it to the context's theme without force,
     * so attributes the theme already defines win. When the attribute yields resource id 0, a
     * fixed style is used instead. The dimensions and background are read afterwards, so they see
     * that style.
     */
    public CardGroupDecoration(Context context) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130970273, value, true);
        int resourceId = value.resourceId;
        theme.applyStyle(resourceId == 0 ? 2131952219 : resourceId, false);
        Resources resources = context.getResources();
        topInset = AttrUtils.resolveDimension(resources, 2130968894, theme);
        bottomInset = AttrUtils.resolveDimension(resources, 2130968891, theme);
        innerSpacing = AttrUtils.resolveDimension(resources, 2130968893, theme);
        outerSpacing = AttrUtils.resolveDimension(resources, 2130968892, theme);
        startInset = AttrUtils.resolveDimension(resources, 2130968889, theme);
        endInset = AttrUtils.resolveDimension(resources, 2130968888, theme);
        headerTop = AttrUtils.resolveDimension(resources, 2130968890, theme);
        footerBottom = AttrUtils.resolveDimension(resources, 2130968887, theme);
        cornerRadius = AttrUtils.resolveDimension(resources, 2130968895, theme);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        TypedArray array = context.obtainStyledAttributes(new int[]{2130968882});
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        background = drawable;
    }

    /**
     * Accepts a GridLayoutManager only when its F is 1, a StaggeredGridLayoutManager only when its
     * p is 1, and any other LinearLayoutManager; null and other managers give false. The grid test
     * comes first because GridLayoutManager extends LinearLayoutManager, so the linear branch
     * would otherwise accept every grid.
     */
    public static boolean isSupportedLayoutManager(Q_2 layoutManager) {
        boolean result = false;
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).F == 1)
                result = true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).p == 1)
                result = true;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return true;
        }
        return result;
    }

    /**
     * Leaves outRect unchanged when the layout manager is unsupported or the adapter is not a
     * CardGroupAdapter. Otherwise, vertical offsets come from the item's card state.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        int spacing = outerSpacing;
        int spacing2 = innerSpacing;
        if (!isSupportedLayoutManager(parent.getLayoutManager())) {
            return;
        }
        I adapter = parent.getAdapter();
        if (adapter instanceof CardGroupAdapter) {
            CardGroupAdapter cardAdapter = (CardGroupAdapter) adapter;
            int position = RecyclerView.M(view);
            Rect insets = getItemInsets(cardAdapter, position);
            // Position 0 gets no vertical offset here; CardGroupAdapter.g puts the same insets
            // into its margins instead.
            if (position == 0) {
                insets.top = 0;
                insets.bottom = 0;
            }
            // Direction 1 is right-to-left: the start inset plus innerSpacing go on the right, and
            // the end inset plus outerSpacing go on the left. Left-to-right swaps the sides.
            if (parent.getLayoutDirection() != 1) {
                // Example: startInset 16, innerSpacing 4, endInset 16 and outerSpacing 8 give left
                // 20 and right 24 in left-to-right layout.
                outRect.left = startInset + spacing2;
                outRect.right = endInset + spacing;
            } else {
                outRect.right = startInset + spacing2;
                outRect.left = endInset + spacing;
            }
            outRect.top = insets.top;
            outRect.bottom = insets.bottom;
        }
    }

    /**
     * Empty: groups are painted only in onDrawOver.
     */
    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
    }

    /**
     * Does nothing unless the adapter is a CardGroupAdapter, and draws nothing unless the layout
     * manager is supported. bottomInset is read once into bottomSpacing and added below every
     * item.
     */
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, I adapter) {
        Drawable bg = this.background;
        int bottomSpacing = bottomInset;
        if (adapter instanceof CardGroupAdapter) {
            this.groupBounds.clear();
            final CardGroupAdapter cardAdapter = (CardGroupAdapter) adapter;
            Q_2 lm = parent.getLayoutManager();
            if (lm != null && isSupportedLayoutManager(lm)) {
                // The grid is tested before the linear case for the same subclass reason as in
                // isSupportedLayoutManager. Both branches widen R0() and S0() by two positions;
                // this overshoot is harmless because positions without a view holder are skipped
                // below.
                if (lm instanceof GridLayoutManager) {
                    GridLayoutManager gridLm = (GridLayoutManager) lm;
                    if (gridLm.F == 1) {
                        int first = gridLm.R0();
                        int last = gridLm.S0();
                        firstLoadedPosition = Math.max(first - 2, 0);
                        lastLoadedPosition = last + 2;
                    }
                } else if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLm = (LinearLayoutManager) lm;
                    int first2 = linearLm.R0();
                    int last2 = linearLm.S0();
                    firstLoadedPosition = Math.max(first2 - 2, 0);
                    lastLoadedPosition = last2 + 2;
                } else if ((lm instanceof StaggeredGridLayoutManager) && ((StaggeredGridLayoutManager) lm).p == 1) {
                    // For a staggered grid, first and last entries are collected per span of q,
                    // with e scanning forward or backward depending on f.w. Only span 0 sets the
                    // window.
                    StaggeredGridLayoutManager staggeredLm = (StaggeredGridLayoutManager) lm;
                    int[] firstVisibleItems = new int[staggeredLm.p];
                    for (int i2 = 0; i2 < staggeredLm.p; i2++) {
                        A0_2 span = staggeredLm.q[i2];
                        boolean z = span.f.w;
                        ArrayList arrayList = span.a;
                        firstVisibleItems[i2] = z ? span.e(arrayList.size() - 1, -1, true, false) : span.e(0, arrayList.size(), true, false);
                    }
                    int[] lastVisibleItems = new int[staggeredLm.p];
                    for (int i3 = 0; i3 < staggeredLm.p; i3++) {
                        A0_2 span2 = staggeredLm.q[i3];
                        boolean z2 = span2.f.w;
                        ArrayList arrayList2 = span2.a;
                        lastVisibleItems[i3] = z2 ? span2.e(0, arrayList2.size(), true, false) : span2.e(arrayList2.size() - 1, -1, true, false);
                    }
                    if (staggeredLm.p > 0 && firstVisibleItems.length > 0) {
                        int first3 = firstVisibleItems[0];
                        int last3 = lastVisibleItems[0];
                        firstLoadedPosition = Math.max(first3 - 2, 0);
                        lastLoadedPosition = last3 + 2;
                    }
                }
                CardGroupBounds currentGroup2 = null;
                int groupIndex = 0;
                // Builds groups in order. A null currentGroup2 means no group is open; the first
                // carded item opens one, later items extend its bottom, and state 1 or 4 closes
                // it. State 0 items and positions without a view holder are passed over without
                // closing the open group.
                for (int i4 = firstLoadedPosition; i4 <= lastLoadedPosition; i4++) {
                    i0_2 viewHolder = parent.I(i4);
                    if (viewHolder != null) {
                        View view = viewHolder.a;
                        int adapterPosition = RecyclerView.M(view);
                        int state = cardAdapter.positionStates.get(adapterPosition);
                        if (state != 0) {
                            float y = view.getY();
                            if (currentGroup2 == null) {
                                if (groupIndex < groupBounds.size()) {
                                    currentGroup2 = (CardGroupBounds) groupBounds.get(groupIndex);
                                } else {
                                    currentGroup2 = new CardGroupBounds();
                                    currentGroup2.bounds = new RectF();
                                    currentGroup2.isGroupStart = true;
                                    currentGroup2.isGroupEnd = true;
                                    groupBounds.add(currentGroup2);
                                }
                                // A new group runs from topInset above the item's y to bottomInset
                                // below its bottom. Example: y 300, height 100, topInset 4 and
                                // bottomInset 6 give top 296 and bottom 406.
                                RectF bounds = currentGroup2.bounds;
                                bounds.top = y - this.topInset;
                                bounds.bottom = y + view.getHeight() + bottomSpacing;
                                // Horizontal bounds mirror in direction 1, where left is endInset
                                // and right is width minus startInset; otherwise left is
                                // startInset and right is width minus endInset. Example: width
                                // 1080 with both insets 16 spans 16 to 1064.
                                bounds.left = parent.getLayoutDirection() == 1 ? this.endInset : this.startInset;
                                int width;
                                int inset;
                                if (parent.getLayoutDirection() == 1) {
                                    width = parent.getWidth();
                                    inset = this.startInset;
                                } else {
                                    width = parent.getWidth();
                                    inset = this.endInset;
                                }
                                bounds.right = width - inset;
                                // A group opened by a middle item, as when the window starts
                                // inside a card, gets isGroupStart false and so square top
                                // corners. Only an opener in state 2 or 1 has its top adjusted,
                                // with 0 as the search boundary.
                                currentGroup2.isGroupStart = state == 2;
                                currentGroup2.isGroupEnd = state == 4;
                                if (state == 2 || state == 1) {
                                    adjustGroupEdge(currentGroup2, parent, i4, 0, false, cardAdapter);
                                }
                            } else {
                                // Each further item moves the bottom down and sets isGroupEnd only
                                // for state 4.
                                currentGroup2.bounds.bottom = y + view.getHeight() + bottomSpacing;
                                currentGroup2.isGroupEnd = state == 4;
                            }
                            // A single item closes its group at once, rounded at top and bottom;
                            // its bottom is adjusted with lm.F() as the forward search boundary.
                            if (state == 1) {
                                currentGroup2.isGroupStart = true;
                                currentGroup2.isGroupEnd = true;
                                currentGroup2.bounds.bottom = y + view.getHeight() + bottomSpacing;
                                adjustGroupEdge(currentGroup2, parent, i4, lm.F(), true, cardAdapter);
                                groupIndex++;
                                currentGroup2 = null;
                            }
                            // State 4 closes the group the same way; groupIndex counts closed
                            // groups only.
                            if (state == 4) {
                                adjustGroupEdge(currentGroup2, parent, i4, lm.F(), true, cardAdapter);
                                groupIndex++;
                                currentGroup2 = null;
                            }
                        }
                    }
                }
                // A group still open at the end of the window is drawn too, with its bottom at its
                // last scanned item.
                for (int index = 0; index < groupBounds.size(); index++) {
                    CardGroupBounds group = (CardGroupBounds) groupBounds.get(index);
                    RectF rect = group.bounds;
                    float height = rect.bottom - rect.top;
                    float bottomRadius = 0.0F;
                    // Groups with negative height are skipped, and nothing is drawn without a
                    // background.
                    if (!(height < 0.0F) && bg != null) {
                        float topRadius;
                        if (group.isGroupStart) {
                            topRadius = cornerRadius;
                        } else {
                            topRadius = 0.0F;
                        }
                        if (group.isGroupEnd) {
                            bottomRadius = cornerRadius;
                        }
                        // Path.addRoundRect takes x and y radius pairs for top-left, top-right,
                        // bottom-right and bottom-left, so the first four values round the top and
                        // the last four the bottom. Example: cornerRadius 24 on a start-only group
                        // gives 24, 24, 24, 24, 0, 0, 0, 0.
                        float[] radii = {topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
                        Path path = this.path;
                        // A ColorDrawable is painted by filling the path with its colour through
                        // paint. Any other drawable is handed to DecorationBase.drawWithPath with
                        // the rect and path.
                        if (bg instanceof ColorDrawable) {
                            Paint paint = this.paint;
                            paint.setColor(((ColorDrawable) bg).getColor());
                            Path.Direction direction = Path.Direction.CW;
                            path.reset();
                            path.addRoundRect(rect, radii, direction);
                            c.drawPath(path, paint);
                        } else {
                            path.reset();
                            path.addRoundRect(rect, radii, Path.Direction.CW);
                            DecorationBase.drawWithPath(c, rect, path, bg);
                        }
                    }
                }
            }
        }
    }

    // Moves the group's top (or bottom, when isEnd) edge next to the neighbouring item of a header-type position
    public final void adjustGroupEdge(CardGroupBounds group, RecyclerView parent, int position, int boundary, boolean isEnd, CardGroupAdapter adapter) {
        // Acts only when the position's group key equals the adapter's headerType; otherwise the
        // group keeps the bounds onDrawOver gave it.
        if (adapter.getGroupType(position) == adapter.headerType) {
            int edge = -1;
            // Bottom edge: searches forward from position + 1 while below boundary for the first
            // view holder and takes its y. When position + 1 already reaches boundary, the
            // position's own view bottom is used. If that position has no holder either, the loop
            // is skipped and edge stays -1.
            if (isEnd) {
                int next = position + 1;
                i0_2 holder;
                if (next < boundary || (holder = parent.I(position)) == null) {
                    for (; next < boundary; next++) {
                        i0_2 nextHolder = parent.I(next);
                        if (nextHolder != null) {
                            edge = (int) nextHolder.a.getY();
                            break;
                        }
                    }
                } else {
                    View itemView = holder.a;
                    edge = itemView.getHeight() + itemView.getTop();
                }
            } else {
                // Top edge: at position 0 the item's own top is used. Otherwise the search walks
                // back from position - 1 down to boundary and takes the bottom of the first view
                // holder found.
                int previous = position - 1;
                i0_2 holder = previous < 0 ? parent.I(position) : null;
                if (holder != null) {
                    edge = holder.a.getTop();
                } else {
                    for (; previous >= boundary; previous--) {
                        i0_2 previousHolder = parent.I(previous);
                        if (previousHolder != null) {
                            View itemView = previousHolder.a;
                            edge = itemView.getHeight() + (int) itemView.getY();
                            break;
                        }
                    }
                }
            }
            float edgeY = edge;
            // -1 marks that no neighbour was found, and the group is left unchanged.
            if (edgeY != -1.0F) {
                SparseIntArray states = adapter.positionStates;
                int offset = 0;
                // The edge is moved inward by this item's state insets plus the neighbour's item
                // insets. Example: footerBottom 12 for this item, and a next item in state 2 with
                // headerTop 8 and topInset 4, give an offset of 24; a neighbour y of 500 then sets
                // the bottom to 476.
                if (isEnd) {
                    int next = position + 1;
                    if (next < boundary) {
                        Rect stateInsets = getStateInsets(states.get(position));
                        Rect neighbourInsets = getItemInsets(adapter, next);
                        offset = stateInsets.bottom + neighbourInsets.top;
                    }
                    group.bounds.bottom = edgeY - offset;
                } else {
                    // Top: moved down from the previous item's bottom by this item's state top
                    // plus that item's bottom insets. With no earlier position, the offset stays
                    // 0.
                    int previous = position - 1;
                    if (previous >= 0) {
                        Rect stateInsets = getStateInsets(states.get(position));
                        Rect neighbourInsets = getItemInsets(adapter, previous);
                        offset = stateInsets.top + neighbourInsets.bottom;
                    }
                    group.bounds.top = edgeY + offset;
                }
            }
        }
    }

    /**
     * Header and footer space only, without topInset or bottomInset; state 3 and any unlisted
     * state give an empty rect.
     */
    public final Rect getStateInsets(int state) {
        Rect rect = new Rect();
        if (state == 2) {
            rect.top = headerTop;
        } else if (state == 4) {
            rect.bottom = footerBottom;
        } else if (state == 1) {
            rect.top = headerTop;
            rect.bottom = footerBottom;
        } else if (state == 0) {
            rect.top = 0;
            rect.bottom = 0;
        }
        return rect;
    }

    /**
     * Full vertical space of a position within its card. Start states get headerTop + topInset on
     * top, end states get footerBottom + bottomInset below, and middle items get none, so
     * neighbours in one card touch. Example: headerTop 8 and topInset 4 give state 2 a top of 12.
     * A negative position returns an empty rect.
     */
    public final Rect getItemInsets(CardGroupAdapter adapter, int position) {
        Rect rect = new Rect();
        if (position >= 0) {
            int state = adapter.positionStates.get(position);
            if (state == 2) {
                rect.top = headerTop + topInset;
            } else if (state == 4) {
                rect.bottom = footerBottom + bottomInset;
            } else if (state == 1) {
                rect.top = headerTop + topInset;
                rect.bottom = footerBottom + bottomInset;
            } else if (state == 0) {
                rect.top = 0;
                rect.bottom = 0;
            }
        }
        return rect;
    }
}
