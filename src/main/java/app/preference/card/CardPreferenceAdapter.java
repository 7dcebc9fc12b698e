/*
 * Binds preference rows into a RecyclerView with card styling. For each bound position it works
 * out whether the row is single, first, middle or last among its group's children that have B set,
 * caches that as a state array and a type in itemStates, and uses the type to shape corners,
 * padding, foreground and the blink highlight. Corners are shaped through CardAnimator above SDK
 * 31 and through CardStateDrawable corners at 31 and below. Blink state is spread over
 * blinkPosition, blinkView, blink and recyclerView, and stopBlinkOn, updateBlinkState, k and l all
 * clear it. bindPreference reads recyclerView, which only f sets and j clears.
 */
package app.preference.card;

import app.compat.ViewLayoutCompat;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i0_2;

import com.miui.support.drawable.CardStateDrawable;
import com.xiaomi.continuity.channel.CallbackRunnable;

import java.util.ArrayList;
import java.util.Arrays;

import app.drawable.StatefulDrawableWrapper;
import app.indent.IndentAware;
import app.preference.PreferenceScreenHolder;
import i0.v_2;
import app.security.SecurityUtils;
import app.theme.ThemeResolver;
import app.touch.CardTouchListener;
import app.ui.animation.CardAnimator;
import app.ui.callbacks.ViewAccessibilityDelegate;
import app.util.StateHolder;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.FolmeBlink;
import miuix.animation.internal.BlinkStateObserver;
import miuix.flexible.view.HyperCellLayout;
import miuix.preference.DropDownPreference;
import miuix.preference.MultiChoicePreference;
import miuix.preference.MultiChoicePreferenceCategory;
import miuix.preference.RadioButtonPreference;
import miuix.preference.RadioButtonPreferenceCategory;
import miuix.preference.RadioSetPreferenceCategory;
import miuix.preference.SingleChoicePreference;
import miuix.preference.SingleChoicePreferenceCategory;
import miuix.preference.flexible.AbstractBaseTemplate;

import app.format.annotations.FutureCallback;

/**
 * Card-style preference adapter.
 * Features: rounded corner states, press-blink animation, indent support, group tracking.
 */
public final class CardPreferenceAdapter extends PreferenceScreenHolder implements BlinkStateObserver, IndentAware {

	/**
	 * Single-element drawable state arrays chosen by bindPreference for each position type: single
	 * is type 1, first 2, middle 3, last 4.
	 */
	public static final int[] STATE_SINGLE = new int[]{android.R.attr.state_single};
	public static final int[] STATE_FIRST = new int[]{android.R.attr.state_first};
	public static final int[] STATE_MIDDLE = new int[]{android.R.attr.state_middle};
	public static final int[] STATE_LAST = new int[]{android.R.attr.state_last};
	/**
	 * Extra states placed before the position state of a category row. The fixed-top entry comes
	 * first, then the empty-title entry.
	 */
	public static final int[] EXTRA_STATE_EMPTY_TITLE = new int[]{2130970468};
	public static final int[] EXTRA_STATE_FIXED_TOP = new int[]{2130970467};

	static {
		int[] states = {
				android.R.attr.state_single,
				android.R.attr.state_first,
				android.R.attr.state_middle,
				android.R.attr.state_last,
				2130970468,
				2130970467
		};
		Arrays.sort(states);
	}

	/**
	 * Registered on a_2 in f and unregistered in j, so it is only attached between those two
	 * calls.
	 */
	public final GroupDataObserver dataObserver = new GroupDataObserver(this, 0);
	public int indent = 0;
	/**
	 * Adapter position whose row should blink, or -1 for none. bindPreference starts the blink
	 * when it binds this position, and stopBlinkOn resets it to -1.
	 */
	public int blinkPosition = -1;
	public View blinkView = null;
	public FolmeBlink blink;
	public RecyclerView recyclerView;
	public final CardTouchListener touchListener = new CardTouchListener(3);
	/**
	 * Scratch rect that each getPadding call overwrites. Every use reads it right after filling
	 * it, so no value carries over between rows.
	 */
	public final Rect tempRect = new Rect();
	/**
	 * Per-position cache of the computed state array and type, sized from the preference count at
	 * construction. A non-null states entry makes bindPreference reuse the cached type instead of
	 * recomputing it.
	 */
	public StateHolder[] itemStates;
	public int paddingStart = 0;
	public int paddingEnd = 0;
	public final boolean cardMode;
	/**
	 * Groups recorded by trackGroup, each held at most once.
	 */
	public final ArrayList pendingGroups = new ArrayList<>();
	public final boolean noRadius;
	public int radioSetInset;
	public int blinkRadius;
	public int categoryInset;

	public CardPreferenceAdapter(PreferenceScreen screen, boolean cardStyle, int cornerRadius) {
		super(screen);
		this.cardMode = cardStyle;
		// A cornerRadius of -1 turns off the SDK above 31 corner animation in bindPreference. Any
		// other value only sets this flag to false.
		this.noRadius = -1 == cornerRadius;
		this.itemStates = new StateHolder[preferences.size()];
		this.loadDimensions(screen.a_2);
	}

	/**
	 * True for card-mode rows with a known type (not -1) that are not PreferenceScreens and are
	 * not CardPreferences that opted out. Radio buttons and rows whose O is a
	 * RadioSetPreferenceCategory are always true, whatever the type or mode. For example, a plain
	 * row with type -1 in card mode is false, while a RadioButtonPreference with type -1 is true.
	 */
	public final boolean isBlinkable(int bg, Preference preference) {
		return bg != -1 && this.cardMode
				&& !(preference instanceof PreferenceScreen)
				&& (!(preference instanceof CardPreference) || ((CardPreference) preference).isCardStyle())
				|| preference instanceof RadioButtonPreference
				|| preference != null && preference.O instanceof RadioSetPreferenceCategory;
	}

	/**
	 * Only when the first child's simple class name contains "CardView" does this inset the
	 * drawable by the row padding plus that child's margins and return true. For example, a
	 * padding of 12 and a margin of 4 give an inset of 16 on that side. Otherwise nothing changes
	 * and it returns false, which callers use to skip resetting the foreground.
	 */
	public final boolean applyCardInsets(View view, CardStateDrawable cardStateDrawable, Preference preference) {
		if (view instanceof ViewGroup) {
			View childAt = ((ViewGroup) view).getChildAt(0);
			if (childAt != null && childAt.getClass().getSimpleName().contains("CardView")) {
				int left = view.getPaddingLeft();
				int top = view.getPaddingTop();
				int right = view.getPaddingRight();
				int bottom = view.getPaddingBottom();
				if (childAt.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
					left += layoutParams.leftMargin;
					top += layoutParams.topMargin;
					right += layoutParams.rightMargin;
					bottom += layoutParams.bottomMargin;
				}
				// Card-style CardPreferences draw square, and every other matched row uses
				// categoryInset as its radius.
				if (preference instanceof CardPreference && ((CardPreference) preference).isCardStyle()) {
					cardStateDrawable.setRadius(0);
				} else {
					cardStateDrawable.setRadius(this.categoryInset);
				}
				cardStateDrawable.insetLeft = left;
				cardStateDrawable.insetTop = top;
				cardStateDrawable.insetRight = right;
				cardStateDrawable.insetBottom = bottom;
				return true;
			}
		}
		return false;
	}

	/**
	 * Acts only when a blink is pending and this view is tagged as blinking, so calling it on an
	 * untouched view does nothing.
	 */
	public final void stopBlinkOn(View view) {
		if (this.blinkPosition != -1 && view != null
				&& Boolean.TRUE.equals(view.getTag(R.id.blink_tag))) {
			Folme.useAt(view).blink().stopBlink();
			view.setTag(R.id.blink_tag, Boolean.FALSE);
			// The blink observer is detached only when this view owns the shared blink, since a
			// recycled view may carry a stale tag.
			if (this.blinkView == view) {
				this.blinkView = null;
				if (this.blink != null) {
					this.blink.detach(this);
					this.blink = null;
				}
			}
			this.blinkPosition = -1;
			// Clears the RecyclerView's h0 and touch listener together with the blink state.
			if (this.recyclerView != null) {
				this.recyclerView.h0(null);
				this.recyclerView.setOnTouchListener(null);
			}
		}
	}

	@Override
	public final boolean updateIndent(int newIndent) {
		if (this.indent != newIndent) {
			this.indent = newIndent;
			return true;
		}
		return false;
	}

	@Override
	public final void f(RecyclerView recyclerView) {
		// Stores the RecyclerView that bindPreference and the blink code read, and starts
		// listening through dataObserver.
		this.a_2.registerObserver(this.dataObserver);
		this.recyclerView = recyclerView;
	}

	@Override
	public final void g(i0_2 holder, int position) {
		// Delegates to bindPreference, which expects the holder to be a v_2.
		this.bindPreference((v_2) holder, position);
	}

	@Override
	public final void j() {
		// Drops the RecyclerView reference, so bindPreference must not run after this without
		// another call to f.
		this.a_2.unregisterObserver(this.dataObserver);
		this.recyclerView = null;
	}

	@Override
	public final void k(i0_2 holder) {
		// Stops any blink on the holder's view a before that view can be reused for another
		// position.
		this.stopBlinkOn(((v_2) holder).a);
	}

	@Override
	public final void l(i0_2 holder) {
		this.stopBlinkOn(((v_2) holder).a);
	}

	@Override
	public final void setIndentAndRefresh(int newIndent) {
		// Unlike updateIndent, this always sets the indent and then calls e.
		this.indent = newIndent;
		this.e();
	}

	@Override
	public final void bindPreference(v_2 holder, int position) {
		// HyperCellLayout templates record visibility before the base bind, so
		// refreshLayoutIfVisibleChanged at the end can compare against it.
		View itemView = holder.a;
		if (itemView instanceof HyperCellLayout) {
			final miuix.flexible.template.a root = ((HyperCellLayout) itemView).getTemplate();
			if (root instanceof AbstractBaseTemplate) {
				((AbstractBaseTemplate) root).storeVisibilityBeforeUpdate(holder);
			}
		}
		super.bindPreference(holder, position);
		itemView.setForceDarkAllowed(false);
		final Preference preference = this.getItem(position);
		// PasswordLoadTask rows that report accessibility disabled skip all the accessibility
		// wiring below.
		if (preference instanceof PasswordLoadTask && !((PasswordLoadTask) preference).isAccessibilityEnabled()) {
			// accessibility wiring is turned off for this preference
		} else if (preference instanceof PreferenceCategory) {
			// The category title is marked as an accessibility heading only when the title text
			// h_2 is not empty.
			View textView = (TextView) holder.t(android.R.id.title);
			if (textView != null && (!TextUtils.isEmpty(preference.h_2))) {
				textView.setAccessibilityHeading(true);
			}
		} else if (preference instanceof CheckBoxPreference) {
			// The checkbox is hidden from accessibility so the whole row is announced through
			// ViewAccessibilityDelegate instead. Radio, single-choice and multi-choice subclasses
			// do not get that delegate.
			View findCheckbox = holder.t(android.R.id.checkbox);
			if (findCheckbox != null) {
				findCheckbox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
			TwoStatePreference twoStatePreference = (TwoStatePreference) preference;
			if (!(twoStatePreference instanceof RadioButtonPreference)
					&& !(twoStatePreference instanceof SingleChoicePreference)
					&& !(twoStatePreference instanceof MultiChoicePreference)) {
				ViewLayoutCompat.setAccessibilityDelegate(itemView,
						new ViewAccessibilityDelegate(11, (CheckBoxPreference) preference));
			}
		} else if (preference instanceof SwitchPreference) {
			// Same handling as the checkbox branch, using the switch widget and delegate mode 12.
			View findSwitch = holder.t(android.R.id.switch_widget);
			if (findSwitch != null) {
				findSwitch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
			TwoStatePreference twoStatePreference = (TwoStatePreference) preference;
			if (!(twoStatePreference instanceof RadioButtonPreference)
					&& !(twoStatePreference instanceof SingleChoicePreference)
					&& !(twoStatePreference instanceof MultiChoicePreference)) {
				ViewLayoutCompat.setAccessibilityDelegate(itemView,
						new ViewAccessibilityDelegate(12, (SwitchPreference) preference));
			}
		}
		// DropDownPreference rows keep their existing touch listener. Every other row is cleared
		// here and may get the card touch listener back further down.
		final boolean extraCheck = preference instanceof DropDownPreference;
		if (!extraCheck) {
			itemView.setOnTouchListener(null);
		}
		itemView.setActivated(false);

		// The type cached from the previous bind of this position, or -1 if none. A change against
		// the new type triggers delayed corner updates.
		int beforeType = -1;
		if (this.itemStates[position] != null) {
			beforeType = this.itemStates[position].type;
		}

		int[] getDrawableState = null;
		// Creates the cache slot on first bind. A slot whose states are still null is recomputed
		// below.
		if (position >= 0 && position < this.itemStates.length) {
			if (this.itemStates[position] == null) {
				this.itemStates[position] = new StateHolder();
			}
			getDrawableState = (int[]) this.itemStates[position].states;
		}

		int type;

		if (getDrawableState == null) {
			// With no group in O, the cached type is used as it stands.
			PreferenceGroup preferenceGroup = preference.O;
			if (preferenceGroup == null) {
				type = this.itemStates[position].type;
			} else {
				ArrayList<Preference> visibleChildren = new ArrayList<>();
				// Collects the children of the group whose B flag is set. Only these count when
				// deciding single, first, middle or last.
				for (int childIndex = 0; childIndex < preferenceGroup.X.size(); childIndex++) {
					Preference child = preferenceGroup.O(childIndex);
					if (child.B) {
						visibleChildren.add(child);
					}
				}
				// With no counted children, type becomes -1 and the states stay null, so this
				// position is recomputed on its next bind.
				if (visibleChildren.isEmpty()) {
					type = -1;
				} else {
					boolean isPreferenceScreen = preferenceGroup instanceof PreferenceScreen;
					int[][] stateArrays = {STATE_SINGLE, STATE_FIRST, STATE_MIDDLE, STATE_LAST};
					// Inside a PreferenceScreen, matched preferences report their own position
					// through PositionedPreference. A value outside 1 to 4 leaves the cache
					// unchanged.
					if (isPreferenceScreen && SecurityUtils.isPreferenceMatched(preference)) {
						switch (((PositionedPreference) preference).getPosition()) {
							case 1:
								this.itemStates[position].states = stateArrays[0];
								this.itemStates[position].type = 1;
								break;
							case 2:
								this.itemStates[position].states = stateArrays[1];
								this.itemStates[position].type = 2;
								break;
							case 3:
								this.itemStates[position].states = stateArrays[2];
								this.itemStates[position].type = 3;
								break;
							case 4:
								this.itemStates[position].states = stateArrays[3];
								this.itemStates[position].type = 4;
								break;
						}
						type = this.itemStates[position].type;
					} else if (preference instanceof PreferenceGroup
							|| (!isPreferenceScreen
							&& !(preferenceGroup instanceof RadioButtonPreferenceCategory)
							&& !(preferenceGroup instanceof SingleChoicePreferenceCategory)
							&& !(preferenceGroup instanceof MultiChoicePreferenceCategory))
							|| (!isPreferenceScreen && this.cardMode
							&& (preferenceGroup instanceof RadioButtonPreferenceCategory
							&& preference instanceof RadioButtonPreference
							? ((RadioButtonPreferenceCategory) preferenceGroup).e0
							: preferenceGroup instanceof SingleChoicePreferenceCategory
							&& preference instanceof SingleChoicePreference
							? ((SingleChoicePreferenceCategory) preferenceGroup).k0
							: preferenceGroup instanceof MultiChoicePreferenceCategory
							&& preference instanceof MultiChoicePreference
							? ((MultiChoicePreferenceCategory) preferenceGroup).i0 : true))) {
						// Chosen by comparing against the counted children. For example, with
						// three counted children, one equal to the first gets STATE_FIRST and type
						// 2, one equal to the last gets STATE_LAST and type 4, and the one in
						// between gets STATE_MIDDLE and type 3. A lone child gets STATE_SINGLE and
						// type 1.
						int[] states;
						int positionType;
						if (visibleChildren.size() == 1) {
							states = stateArrays[0];
							positionType = 1;
						} else if (preference.compareTo((Preference) visibleChildren.get(0)) == 0) {
							states = stateArrays[1];
							positionType = 2;
						} else if (preference.compareTo((Preference) visibleChildren.get(visibleChildren.size() - 1)) == 0) {
							states = stateArrays[3];
							positionType = 4;
						} else {
							states = stateArrays[2];
							positionType = 3;
						}
						if (preference instanceof PreferenceCategory) {
							PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
							int fixedTop;
							boolean emptyTitle;
							if (preferenceCategory instanceof miuix.preference.PreferenceCategory) {
								miuix.preference.PreferenceCategory preferenceCategory1 = (miuix.preference.PreferenceCategory) preferenceCategory;
								// For miuix categories, fixedTop is set when d0 is false. Plain
								// categories never get the fixed-top state.
								fixedTop = !preferenceCategory1.d0 ? 1 : 0;
								emptyTitle = TextUtils.isEmpty(preferenceCategory1.h_2);
							} else {
								fixedTop = 0;
								emptyTitle = TextUtils.isEmpty(preferenceCategory.h_2);
							}
							if (fixedTop != 0 || emptyTitle) {
								int[] fixedStates;
								if (fixedTop != 0) {
									fixedStates = new int[EXTRA_STATE_FIXED_TOP.length];
									System.arraycopy(EXTRA_STATE_FIXED_TOP, 0, fixedStates, 0, EXTRA_STATE_FIXED_TOP.length);
								} else {
									fixedStates = new int[0];
								}
								int[] emptyStates;
								if (emptyTitle) {
									emptyStates = new int[EXTRA_STATE_EMPTY_TITLE.length];
									System.arraycopy(EXTRA_STATE_EMPTY_TITLE, 0, emptyStates, 0, EXTRA_STATE_EMPTY_TITLE.length);
								} else {
									emptyStates = new int[0];
								}
								// The states are merged as fixed-top, then empty-title, then
								// position. For example, a miuix category with d0 false, an empty
								// title and first place gives three entries in that order.
								int[] combined = new int[fixedStates.length + emptyStates.length + states.length];
								System.arraycopy(fixedStates, 0, combined, 0, fixedStates.length);
								System.arraycopy(emptyStates, 0, combined, fixedStates.length, emptyStates.length);
								System.arraycopy(states, 0, combined, fixedStates.length + emptyStates.length, states.length);
								states = combined;
							}
						}
						this.itemStates[position].states = states;
						this.itemStates[position].type = positionType;
						type = this.itemStates[position].type;
					} else {
						// Choice categories that fail the check above, and other such rows, are
						// treated as a single card and given type 1.
						this.itemStates[position].states = stateArrays[0];
						this.itemStates[position].type = 1;
						type = this.itemStates[position].type;
					}
				}
			}
		} else {
			type = this.itemStates[position].type;
		}

		// Above SDK 31 the corners are shaped by CardAnimator. At 31 and below the same job falls
		// to the CardStateDrawable foreground further down.
		if (!this.noRadius && this.isBlinkable(type, preference) && Build.VERSION.SDK_INT > 31) {
			float radius = this.blinkRadius;
			boolean widgetRadiusChanged = (beforeType != type);
			long duration = 0L;
			if (this.recyclerView.getItemAnimator() != null) {
				duration = this.recyclerView.getItemAnimator().c;
			}
			if (widgetRadiusChanged) {
				int finalType = type;
				// When the type changed since the last bind, the corner update waits for the item
				// animator's c duration, or 100 ms when that is zero or less. An unchanged type is
				// applied at once.
				itemView.postDelayed(() -> CardAnimator.applyCornerRadius(itemView, finalType, radius), (duration <= 0L) ? 100L : duration);
			} else {
				CardAnimator.applyCornerRadius(itemView, type, radius);
			}
		}

		if (preference != null) {
			final int indentValue = this.indent;
			if (this.cardMode) {
				if (preference instanceof PreferenceScreen) {
					Drawable drawable = itemView.getBackground();
					if (drawable != null) {
						drawable.getPadding(this.tempRect);
						// Start and end paddings are swapped in RTL, and the indent is added on
						// both sides. For example, in LTR with a background padding of 16, a
						// paddingStart of 8 and an indent of 24, the left padding becomes 48.
						boolean isRtl = FutureCallback.isLayoutRtl(this.recyclerView);
						int end0 = isRtl ? this.paddingEnd : this.paddingStart;
						int end1 = isRtl ? this.paddingStart : this.paddingEnd;
						itemView.setPadding(this.tempRect.left + end0 + indentValue, this.tempRect.top,
								this.tempRect.right + end1 + indentValue, this.tempRect.bottom);
					}
				} else if (preference instanceof PreferenceCategory) {
					Drawable drawable = itemView.getBackground();
					if (drawable != null) {
						drawable.getPadding(this.tempRect);
						itemView.setPadding(this.tempRect.left + indentValue, this.tempRect.top,
								this.tempRect.right + indentValue, this.tempRect.bottom);
					}
				} else if (preference instanceof CardPreference && !((CardPreference) preference).isCardStyle()) {
					Drawable drawable = itemView.getBackground();
					if (drawable != null) {
						drawable.getPadding(this.tempRect);
						boolean isRtl = FutureCallback.isLayoutRtl(this.recyclerView);
						int end0 = isRtl ? this.paddingEnd : this.paddingStart;
						int end1 = isRtl ? this.paddingStart : this.paddingEnd;
						itemView.setPadding(this.tempRect.left + end0 + indentValue, this.tempRect.top,
								this.tempRect.right + end1 + indentValue, this.tempRect.bottom);
					}
				} else {
					Drawable drawable = itemView.getBackground();
					if (drawable != null) {
						drawable.getPadding(this.tempRect);
						// Other card rows copy the background padding only when it has a left or
						// right component.
						if (this.tempRect.left != 0 || this.tempRect.right != 0) {
							itemView.setPadding(this.tempRect.left, this.tempRect.top,
									this.tempRect.right, this.tempRect.bottom);
						}
					}
				}
			} else {
				Drawable drawable = itemView.getBackground();
				boolean isGroup = false;
				PreferenceGroup preferenceGroup2 = preference.O;
				// Outside card mode, groups, radio buttons and children of radio categories count
				// as grouped. Grouped rows other than PreferenceScreens skip the start and end
				// padding.
				if (preference instanceof PreferenceGroup
						|| preferenceGroup2 instanceof RadioSetPreferenceCategory
						|| preferenceGroup2 instanceof RadioButtonPreferenceCategory
						|| preference instanceof RadioButtonPreference) {
					isGroup = true;
				}
				if (!isGroup || preference instanceof PreferenceScreen) {
					if (drawable != null) {
						drawable.getPadding(this.tempRect);
						boolean isRtl = FutureCallback.isLayoutRtl(this.recyclerView);
						int start0 = isRtl ? this.paddingEnd : this.paddingStart;
						int start1 = isRtl ? this.paddingStart : this.paddingEnd;
						itemView.setPadding(this.tempRect.left + start0 + indentValue, this.tempRect.top,
								this.tempRect.right + start1 + indentValue, this.tempRect.bottom);
					}
				} else if (preference instanceof PreferenceCategory) {
					if (drawable != null) {
						if (drawable instanceof LayerDrawable) {
							((LayerDrawable) drawable).setLayerInset(0, indentValue, 0, indentValue, 0);
							StatefulDrawableWrapper rotateDrawable = new StatefulDrawableWrapper(drawable);
							itemView.setBackground(rotateDrawable);
							int[] rotateStates = (int[]) this.itemStates[position].states;
							if (rotateStates != null) {
								rotateDrawable.setExtraState(rotateStates);
							}
						}
						drawable.getPadding(this.tempRect);
						itemView.setPadding(this.tempRect.left + indentValue, this.tempRect.top,
								this.tempRect.right + indentValue, this.tempRect.bottom);
					}
				} else if (drawable != null) {
					drawable.getPadding(this.tempRect);
					itemView.setPadding(this.tempRect.left, this.tempRect.top,
							this.tempRect.right, this.tempRect.bottom);
				}
			}

			// Non-radio children of a RadioSetPreferenceCategory get radioSetInset added on the
			// start side. Their padding is rebuilt from the background padding alone, replacing
			// the padding set above.
			if (preference.O instanceof RadioSetPreferenceCategory && !(preference instanceof RadioButtonPreference)) {
				Drawable drawable = itemView.getBackground();
				if (drawable != null) {
					drawable.getPadding(this.tempRect);
					if (FutureCallback.isLayoutRtl(this.recyclerView)) {
						this.tempRect.right += this.radioSetInset;
					} else {
						this.tempRect.left += this.radioSetInset;
					}
					itemView.setPadding(this.tempRect.left, this.tempRect.top,
							this.tempRect.right, this.tempRect.bottom);
				}
			}

			View textViewctl = itemView.findViewById(2131361937);
			if (textViewctl != null) {
				// The view with this id is hidden when n, p and f are all null (f is ignored for
				// TwoStatePreferences), unless the row is a DialogPreference.
				boolean isDefaultIcon = preference.n == null && preference.p == null
						&& (preference.f == null || preference instanceof TwoStatePreference)
						&& !(preference instanceof DialogPreference);
				textViewctl.setVisibility(isDefaultIcon ? View.GONE : View.VISIBLE);
			}

			// Categories never get a card foreground. ChannelInnerListenerAidl items decide
			// through isAnimationEnabled, and all others get one.
			boolean isCardStyleCheck;
			if (preference instanceof PreferenceCategory) {
				isCardStyleCheck = false;
			} else {
				isCardStyleCheck = preference instanceof ChannelInnerListenerAidl
						? ((ChannelInnerListenerAidl) preference).isAnimationEnabled() : true;
			}

			if (isCardStyleCheck) {
				int sdkInt = Build.VERSION.SDK_INT;
				View findSwitchWidget = itemView.findViewById(2131362432);
				CardTouchListener touchListener = this.touchListener;
				Context preferenceContext = preference.a_2;

				// Without the view 2131362432, the foreground is a CardStateDrawable from the
				// theme. Otherwise it is a LayerDrawable inset by the indent outside card mode.
				if (findSwitchWidget == null) {
					Drawable foreground = itemView.getForeground();
					if (foreground == null) {
						Drawable foregroundGeneric = ThemeResolver.resolveDrawable(preferenceContext, 2130970195);
						CardStateDrawable fallbackDrawable = null;
						if (foregroundGeneric instanceof CardStateDrawable) {
							// The theme drawable is mutated before it gets per-row corners, so
							// changing them does not affect other users of it.
							if (this.isBlinkable(type, preference) && sdkInt <= 31) {
								foregroundGeneric = foregroundGeneric.mutate();
								fallbackDrawable = (CardStateDrawable) foregroundGeneric;
								fallbackDrawable.setRadiusAndCorners(this.blinkRadius, type);
							} else {
								((CardStateDrawable) foregroundGeneric).setRadius(0);
							}
							((CardStateDrawable) foregroundGeneric).insetLeft = 0;
							((CardStateDrawable) foregroundGeneric).insetTop = 0;
							((CardStateDrawable) foregroundGeneric).insetRight = 0;
							((CardStateDrawable) foregroundGeneric).insetBottom = 0;
							// Insets are reset to zero first so that values from an earlier bind
							// never survive when the CardView match fails.
							this.applyCardInsets(itemView, (CardStateDrawable) foregroundGeneric, preference);
						}
						itemView.setForeground(foregroundGeneric);
						if (!extraCheck) {
							itemView.setOnTouchListener(touchListener);
						}
					} else if (foreground instanceof CardStateDrawable) {
						((CardStateDrawable) foreground).insetLeft = 0;
						((CardStateDrawable) foreground).insetTop = 0;
						((CardStateDrawable) foreground).insetRight = 0;
						((CardStateDrawable) foreground).insetBottom = 0;
						// An existing foreground is set again only when the CardView insets apply.
						if (this.applyCardInsets(itemView, (CardStateDrawable) foreground, preference)) {
							itemView.setForeground(foreground);
						}
						if (sdkInt <= 31) {
							Drawable fg = itemView.getForeground();
							if (fg instanceof CardStateDrawable && this.isBlinkable(type, preference)) {
								// At SDK 31 and below a changed type is applied later through
								// CallbackRunnable, after the animator duration or 100 ms when
								// there is no animator. An unchanged type updates the corners
								// immediately.
								if (beforeType != type) {
									itemView.postDelayed(
											new CallbackRunnable(this, holder, type, 6),
											this.recyclerView.getItemAnimator() != null
													? this.recyclerView.getItemAnimator().c : 100L);
								} else {
									((CardStateDrawable) fg.mutate()).setRadiusAndCorners(this.blinkRadius, type);
									itemView.setForeground(fg);
									if (!extraCheck) {
										itemView.setOnTouchListener(touchListener);
									}
								}
							}
						}
					}
				} else {
					Drawable foregroundBefore = itemView.getForeground();
					if (foregroundBefore == null) {
						Drawable second = ThemeResolver.resolveDrawable(preferenceContext, 2130970040);
						if (second instanceof LayerDrawable) {
							((LayerDrawable) second).setLayerInset(0, this.cardMode ? 0 : indentValue, 0, this.cardMode ? 0 : indentValue, 0);
						}
						itemView.setForeground(second);
						if (!extraCheck) {
							itemView.setOnTouchListener(touchListener);
						}
					} else if (foregroundBefore instanceof LayerDrawable) {
						((LayerDrawable) foregroundBefore).setLayerInset(0, this.cardMode ? 0 : indentValue, 0, this.cardMode ? 0 : indentValue, 0);
						// Called because changing a layer inset alone does not redraw the existing
						// foreground.
						foregroundBefore.invalidateSelf();
					}
				}
			}

			// The blink starts once per view. The tag stops a rebind of the same position from
			// starting it again.
			if (position == this.blinkPosition) {
				if (!Boolean.TRUE.equals(itemView.getTag(R.id.blink_tag))) {
					itemView.setTag(R.id.blink_tag, Boolean.TRUE);
					if (this.blink == null) {
						this.blink = (FolmeBlink) Folme.useAt(itemView).blink();
						this.blink.setTintMode(3);
						float blinkRadius = 0.0F;
						// Above SDK 31 the blink is drawn with no radius. Below that it follows
						// the row type: type 1 rounds all four corners, type 2 only the top two,
						// type 4 only the bottom two, and any other blinkable type none.
						if (Build.VERSION.SDK_INT > 31) {
							this.blink.setBlinkRadius(0.0F);
						} else if (this.isBlinkable(type, preference)) {
							float topRightRadius;
							float bottomRightRadius;
							float bottomLeftRadius;
							if (type == 1) {
								blinkRadius = this.blinkRadius;
								topRightRadius = blinkRadius;
								bottomRightRadius = topRightRadius;
								bottomLeftRadius = bottomRightRadius;
							} else if (type == 2) {
								topRightRadius = this.blinkRadius;
								bottomRightRadius = 0.0F;
								bottomLeftRadius = 0.0F;
								blinkRadius = topRightRadius;
							} else if (type == 4) {
								bottomRightRadius = this.blinkRadius;
								bottomLeftRadius = bottomRightRadius;
								topRightRadius = 0.0F;
							} else {
								topRightRadius = blinkRadius;
								bottomRightRadius = topRightRadius;
								bottomLeftRadius = bottomRightRadius;
							}
							this.blink.setBlinkRadius(blinkRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
						} else {
							this.blink.setBlinkRadius(0.0F);
						}
						this.blink.attach(this);
						this.blink.startBlink(3, new AnimConfig[0]);
						this.blinkView = itemView;
					}
					if (this.recyclerView != null) {
						// Removes the item animator while a blink is set up on this row.
						this.recyclerView.setItemAnimator(null);
					}
				}
			} else if (Boolean.TRUE.equals(itemView.getTag(R.id.blink_tag))) {
				this.stopBlinkOn(itemView);
			}

			if (preference instanceof SingleChoicePreference) {
				SingleChoicePreference singleChoicePreference = (SingleChoicePreference) preference;
				// When k0 is false, the i0 background and foreground layers are inset by the
				// dimension plus the indent. For example, a dimension of 40 with an indent of 24
				// gives 64 on both sides.
				if (!singleChoicePreference.k0) {
					int intrinsicSize = (int) singleChoicePreference.l0.getResources().getDimension(2131166661);
					LayerDrawable bgDrawable = (LayerDrawable) singleChoicePreference.i0.getBackground();
					int inset = intrinsicSize + indentValue;
					bgDrawable.setLayerInset(0, inset, 0, inset, 0);
					Drawable fg = singleChoicePreference.i0.getForeground();
					if (fg instanceof LayerDrawable) {
						((LayerDrawable) fg).setLayerInset(0, inset, 0, inset, 0);
					}
				}
			}

			if (itemView instanceof HyperCellLayout) {
				final miuix.flexible.template.a root = ((HyperCellLayout) itemView).getTemplate();
				if (root instanceof AbstractBaseTemplate) {
					((AbstractBaseTemplate) root).refreshLayoutIfVisibleChanged(holder);
				}
			}
		}
	}

	@Override
	public final void updateBlinkState(boolean recyclerViewAttached) {
		// Acts only when the argument is true and a RecyclerView is held. The blink is detached
		// but kept in the blink field.
		if (recyclerViewAttached && this.recyclerView != null) {
			this.recyclerView.h0(null);
			this.recyclerView.setOnTouchListener(null);
			if (this.blink != null) {
				this.blink.detach(this);
			}
		}
	}

	@Override
	public final void syncParentState(Preference preference) {
		super.syncParentState(preference);
		String preferenceKey = preference.w;
		if (!TextUtils.isEmpty(preferenceKey)) {
			// Looks up a preference with the same key in preference.b.g through N. Nothing happens
			// when the key is empty or no match is found.
			Preference preferenceParent = preference.b.g == null ? null : preference.b.g.N(preferenceKey);
			if (preferenceParent != null) {
				if (preference instanceof PreferenceCategory) {
					// Categories take V from a matched TwoStatePreference, or n() from any other
					// match. Non-category rows pass their own n() to I.
					if (preferenceParent instanceof TwoStatePreference) {
						preference.I(((TwoStatePreference) preferenceParent).V);
					} else {
						preference.I(preferenceParent.n());
					}
				} else {
					preference.I(preference.n());
				}
			}
		}
	}

	@Override
	public final void trackGroup(Preference preference) {
		// Removing before posting keeps at most one syncRunnable queued, however many preferences
		// are tracked in a row.
		this.handler.removeCallbacks(this.syncRunnable);
		this.handler.post(this.syncRunnable);
		// Only non-group preferences record their group, and only when that group is neither null
		// nor a PreferenceScreen.
		if (!(preference instanceof PreferenceGroup)) {
			PreferenceGroup preferenceGroup = preference.O;
			if (!(preferenceGroup instanceof PreferenceScreen) && preferenceGroup != null) {
				if (!pendingGroups.contains(preferenceGroup)) {
					pendingGroups.add(preferenceGroup);
				}
			}
		}
	}

	/**
	 * Reads the insets and paddings from the theme and resources of the given context. The
	 * constructor calls this once, so a later theme change needs another call.
	 */
	public final void loadDimensions(Context context) {
		this.radioSetInset = ThemeResolver.resolveDimensionPixelSize(context, 2130970205);
		ThemeResolver.resolveDimension(context, 2130968936);
		ThemeResolver.resolveDimension(context, 2130968937);
		this.categoryInset = context.getResources().getDimensionPixelSize(2131166649);
		this.paddingStart = ThemeResolver.resolveDimensionPixelSize(context, 2130970163);
		this.paddingEnd = ThemeResolver.resolveDimensionPixelSize(context, 2130970162);
	}
}
