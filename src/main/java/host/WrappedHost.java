/*
 * Adapts one untyped delegate object to many callback interfaces and also issues record sync
 * requests to a server. Every method casts the delegate to the single type it needs:
 * PasswordGroups for the sync calls, ActionSheetDialog for the sheet layout math, a HashMap for
 * annotation lookups, and others for preferences, pickers, menus and layout queries. A given
 * instance therefore serves only the methods that match the object it was built with; any other
 * method fails with a ClassCastException. The sync methods fill a string parameter map, call
 * Utils.requestServer, and wrap the response status fields in a SingleRecord, ContentRecord or
 * ConflictRecord.
 */
package host;

import channel.ChannelEntry;
import channel.ChannelHost;
import channel.ChannelInnerListenerAidl;
import channel.ValueLookup;

import app.compat.CachedPasswordDelivery;
import app.compat.InsetsCompat;
import app.compat.InsetsImpl;
import app.compat.ViewLayoutCompat;

import app.actionsheet.ActionSheetDialog;
import app.actionsheet.ArrowLayoutCallback;
import app.actionsheet.ArrowMode;
import app.actionsheet.DialogController;

import app.scan.ScanOutcome;
import datacenter.CachedPasskeyDelivery;
import datacenter.EventDispatcher;
import app.scan.ScanSession;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.z_2;
import androidx.recyclerview.widget.B0_2;
import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.S_2;

import ui.WindowDelegate;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import menu.MenuBuilder;
import menu.SectionedPasswordAdapter;

import picker.ValueChangeListener;

import miuix.internal.widget.ActionSheetRootView;
import miuix.pickerwidget.widget.NumberPicker;
import miuix.pickerwidget.widget.TimePicker;
import miuix.preference.BaseCheckBoxPreference;
import miuix.preference.RadioButtonPreference;
import miuix.preference.RadioSetPreferenceCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sync.FeatureSupport;
import app.sync.Utils;

import app.feature.PasswordJumpType;

import app.preference.card.PasswordPreprocessor;

import app.security.PasswordGroups;
import app.drasatia.CallbackBridge;
import app.dispatch.SwitchRunnable;
import app.password.detail.AllPasswordsFragment;
import app.cloudrequest.UiUtils;
import api.error.ApiError;
import analytics.ApiUrls;
import text.StringUtils;
import format.TextBuilder;
import camera.DensityUtils;
import display.DisplayUtils;
import device.DeviceFlags;
import device.DeviceState;
import events.EventCallback;
import items.ItemsListener;
import layout.ChildLayoutParams;

import app.sync2.ConflictRecord;
import app.sync2.ContentRecord;
import app.sync2.SingleRecord;
import app.sync2.SyncException;
import app.sync2.SyncItem;

public final class WrappedHost implements CachedPasswordDelivery, EventCallback, ValueLookup, ArrowLayoutCallback, EventDispatcher, B0_2, SectionedPasswordAdapter, ItemsListener, ValueChangeListener, PasswordPreprocessor {
   public static WrappedHost sharedInstance;
   /**
    * Fixed at construction; the only branch on it here is toString, where 2 marks a delegate that
    * holds an annotation HashMap.
    */
   public final int kind;
   /**
    * Untyped target shared by all methods; each method casts it on every call rather than checking
    * it, so the constructor argument decides which methods are usable.
    */
   public Object delegate;

   public WrappedHost(int kind) {
      this.kind = kind;
   }

   public WrappedHost(int kind, Object delegate) {
      this.kind = kind;
      this.delegate = delegate;
   }

   public WrappedHost() {
      this.kind = 14;
      this.delegate = new Object();
      // Builds a main-looper Handler whose callback is a CachedPasskeyDelivery bound to this
      // instance, while the delegate is only a plain Object.
      new Handler(Looper.getMainLooper(), new CachedPasskeyDelivery(2, this));
   }

   // Annotations of the first host win over those of the second one
   public static WrappedHost mergeAnnotationMaps(WrappedHost first, WrappedHost second) {
      // A null or empty first map returns second as is, which may itself be null; a null or empty
      // second map returns first unchanged.
      if (first != null) {
         HashMap firstMap = (HashMap)first.delegate;
         if (firstMap != null && !firstMap.isEmpty()) {
            if (second != null) {
               HashMap secondMap = (HashMap)second.delegate;
               if (secondMap != null && !secondMap.isEmpty()) {
                  // Keys are rebuilt from each value's annotationType() and not copied from the
                  // source maps. Example: first holds A(x=1) and second holds A(x=2) and B, so the
                  // merge gives {A: x=1, B}.
                  HashMap merged = new HashMap();

                  for(Annotation annotation : (Collection<Annotation>)((HashMap)second.delegate).values()) {
                     merged.put(annotation.annotationType(), annotation);
                  }

                  // Running this second lets its puts overwrite any entry for the same annotation
                  // type taken from second.
                  for(Annotation annotation : (Collection<Annotation>)((HashMap)first.delegate).values()) {
                     merged.put(annotation.annotationType(), annotation);
                  }

                  // Kind 2 makes toString print the merged map.
                  first = new WrappedHost(2, merged);
               }
            }

            return first;
         }
      }

      return second;
   }

   public SingleRecord fetchRecord(String recordId) throws SyncException {
      PasswordGroups groups = (PasswordGroups)this.delegate;
      // Only recordId is checked; appId and spaceId are cast from the groups and URL-encoded with
      // no null check.
      if (recordId != null) {
         HashMap params = new HashMap();
         ApiError response = Utils.requestServer(
            String.format(
               StringUtils.concat(new StringBuilder(), ApiUrls.baseUrl, "/mic/pdc/v4.1/apps/%s/spaces/%s/records/%s"),
               new Object[]{URLEncoder.encode((String)groups.appId), URLEncoder.encode((String)groups.spaceId), URLEncoder.encode(recordId)}
            ),
            params,
            true
         );
         // The path combines the base URL with the encoded app id, space id and record id. The
         // last requestServer argument is true here, in queryRecordRange and in downloadChanges,
         // and false in the calls that write.
         if (response.success) {
            JSONObject recordJson = response.data.optJSONObject("record");
            SyncItem item;
            // A successful response without a "record" object still counts as success but carries
            // a null item.
            if (recordJson != null) {
               item = Utils.parseRecord(recordJson);
            } else {
               item = null;
            }

            return new SingleRecord(response.success, response.description, response.retryType, response.code, response.retryDelayMs, response.reason, item);
         } else {
            // A failure keeps the server's description, retry type, code, delay and reason, so
            // callers can decide whether to retry.
            return new SingleRecord(response.success, response.description, response.retryType, response.code, response.retryDelayMs, response.reason, null);
         }
      } else {
         throw new IllegalArgumentException("null parameters");
      }
   }

   public ContentRecord queryRecordRange(String indexName, JSONObject beginKey, JSONObject endKey, boolean reverse) {
      // The Throwable catch at the end passes every failure through rethrow unchanged. That
      // includes the SyncException from the JSON branch and a NullPointerException from a null
      // beginKey or endKey.
      try {
         PasswordGroups groups = (PasswordGroups)this.delegate;
         HashMap params = new HashMap();
         params.put("indexName", indexName);
         params.put("beginKey", beginKey.toString());
         params.put("endKey", endKey.toString());
         params.put("isReverse", Boolean.toString(reverse));
         // At most 200 records are asked for per call; hasMore and the returned key let the caller
         // fetch the next range.
         params.put("limit", String.valueOf(200));
         ApiError response = Utils.requestServer(((FeatureSupport)groups.featureSupport).getIndexQueryUrl((String)groups.appId, (String)groups.spaceId), params, true);
         if (response.success) {
            JSONObject data = response.data;
            if (data != null) {
               try {
                  JSONObject nextBeginKey;
                  String nextBeginKeyText = data.optString("beginKey", "");
                  // An empty or missing "beginKey" gives a null next key, so no continuation key
                  // is returned.
                  if (!TextUtils.isEmpty(nextBeginKeyText)) {
                     nextBeginKey = new JSONObject(nextBeginKeyText);
                  } else {
                     nextBeginKey = null;
                  }

                  // getBoolean and getJSONArray throw on missing fields, and that turns a
                  // malformed page into a SyncException.
                  boolean hasMore = data.getBoolean("hasMore");
                  JSONArray records = data.getJSONArray("records");
                  int count = records.length();
                  ArrayList items = new ArrayList(count);

                  for(int index = 0; index < records.length(); ++index) {
                     items.add((Object)Utils.parseRecord(records.getJSONObject(index)));
                  }

                  return new ContentRecord(response.success, response.description, response.retryType, response.code, response.retryDelayMs, response.reason, nextBeginKey, hasMore, items);
               } catch (JSONException e) {
                  Log.e("Pdc4Utils", "FetchChildrenOperation error ", e);
                  StringBuilder message = new StringBuilder();
                  message.append("FetchChildrenOperation error ");
                  message.append(e);
                  throw new SyncException(message.toString());
               }
            }
         }

         // Also reached when success is true but data is null, which gives a success record with
         // no key and null items.
         return new ContentRecord(response.success, response.description, response.retryType, response.code, response.retryDelayMs, response.reason, null, false, null);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Falls back to the context, own and system class loaders in turn
   public InputStream openResourceStream() throws FileNotFoundException {
      String resourceName = (String) this.delegate;
      // Class.getResourceAsStream resolves a name without a leading slash against the host
      // package. The class-loader lookups below treat the name as relative to the classpath root.
      InputStream stream = WrappedHost.class.getResourceAsStream(resourceName);
      if (stream == null) {
         try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader != null) {
               stream = loader.getResourceAsStream(resourceName);
            }
         } catch (Throwable e) {
            // A loader that throws counts as not finding the resource, so the next loader is still
            // tried.
            stream = null;
         }

         if (stream == null) {
            try {
               ClassLoader loader = WrappedHost.class.getClassLoader();
               if (loader != null) {
                  stream = loader.getResourceAsStream(resourceName);
               }
            } catch (Throwable e) {
               stream = null;
            }
         }

         if (stream == null) {
            try {
               ClassLoader loader = ClassLoader.getSystemClassLoader();
               if (loader != null) {
                  stream = loader.getResourceAsStream(resourceName);
               }
            } catch (Throwable e) {
               stream = null;
            }
         }
      }

      // All lookups returned null, so the failure is reported as a checked exception instead of
      // returning null.
      if (stream == null) {
         throw new FileNotFoundException("Could not get resource as stream");
      }
      return stream;
   }

   public void dispatchStop() {
      // The object returned by D() must be a FragmentActivity, or the cast throws before
      // dispatchStop runs.
      z_2 host = (z_2)this.delegate;
      ((androidx.fragment.app.FragmentActivity) host.D()).b0().dispatchStop();
   }

   public ConflictRecord purgeRecord(String type, String recordId, long eTag) throws SyncException {
      PasswordGroups groups = (PasswordGroups)this.delegate;
      // An eTag of -1 is rejected together with null ids, so a caller needs a real version tag
      // before it can purge.
      if (type != null && recordId != null && eTag != -1L) {
         HashMap params = new HashMap();
         params.put("type", type);
         params.put("id", recordId);
         params.put("eTag", Long.toString(eTag));
         String baseUrl = ApiUrls.baseUrl;
         String appId = URLEncoder.encode((String)groups.appId);
         String spaceId = URLEncoder.encode((String)groups.spaceId);
         String encodedId = URLEncoder.encode(recordId);
         // The path ends in the encoded record id plus "/purge"; parseUploadResult turns the raw
         // response into a ConflictRecord.
         return Utils.parseUploadResult(Utils.requestServer(baseUrl
            + TextBuilder.start("/mic/pdc/v4.1/apps/", appId, "/spaces/", spaceId, "/records/").append(encodedId).append("/purge").toString(),
            params, false));
      } else {
         throw new IllegalArgumentException("null parameters");
      }
   }

   public ConflictRecord restoreRecord(String type, String recordId, long eTag) throws SyncException {
      PasswordGroups groups = (PasswordGroups)this.delegate;
      // Uses the same preconditions and parameters as purgeRecord; only the action suffix of the
      // path differs.
      if (type != null && recordId != null && eTag != -1L) {
         HashMap params = new HashMap();
         params.put("type", type);
         params.put("id", recordId);
         params.put("eTag", Long.toString(eTag));
         String baseUrl = ApiUrls.baseUrl;
         String appId = URLEncoder.encode((String)groups.appId);
         String spaceId = URLEncoder.encode((String)groups.spaceId);
         String encodedId = URLEncoder.encode(recordId);
         // The path ends in the encoded record id plus "/restore".
         return Utils.parseUploadResult(Utils.requestServer(baseUrl
            + TextBuilder.start("/mic/pdc/v4.1/apps/", appId, "/spaces/", spaceId, "/records/").append(encodedId).append("/restore").toString(),
            params, false));
      } else {
         throw new IllegalArgumentException("null parameters");
      }
   }

   public ConflictRecord updateRecord(String type, String recordId, String uniqueKey, JSONObject content, long eTag) throws SyncException {
      PasswordGroups groups = (PasswordGroups)this.delegate;
      if (type != null && recordId != null && eTag != -1L) {
         HashMap params = new HashMap();

         JSONObject record;
         try {
            record = new JSONObject();
            record.put("type", type);
            record.put("id", recordId);
            // With org.json, putOpt skips a null value, so a null uniqueKey and the always-null
            // parentId are left out of the JSON.
            record.putOpt("uniqueKey", uniqueKey);
            record.putOpt("parentId", null);
            // The status is always written as "normal", whatever state the record had on the
            // server.
            record.put("contentJson", content);
            record.put("status", "normal");
         } catch (JSONException e) {
            Log.e("Pdc4SyncServerAdapter", "getUpdateRecordJson error", e);
            throw new SyncException("getUpdateRecordJson error");
         }

         // The record goes as one JSON string parameter, and the eTag goes next to it and not
         // inside it.
         params.put("record", record.toString());
         params.put("eTag", Long.toString(eTag));
         String baseUrl = ApiUrls.baseUrl;
         String appId = URLEncoder.encode((String)groups.appId);
         String spaceId = URLEncoder.encode((String)groups.spaceId);
         String encodedId = URLEncoder.encode(recordId);
         return Utils.parseUploadResult(Utils.requestServer(baseUrl
            + TextBuilder.start("/mic/pdc/v4.1/apps/", appId, "/spaces/", spaceId, "/records/").append(encodedId).append("/update").toString(),
            params, false));
      } else {
         throw new IllegalArgumentException("null parameters");
      }
   }

   @Override
   public void onSelectionChanged(MenuBuilder menu, boolean allMenusAreClosing) {
      // allMenusAreClosing is ignored; the given menu is closed every time.
      WindowDelegate windowDelegate = (WindowDelegate)this.delegate;
      windowDelegate.closeActionMenu(menu);
   }

   @Override
   public Annotation getAnnotation(Class annotationType) {
      HashMap annotations = (HashMap)this.delegate;
      // The map is keyed by annotation Class, so a type with no entry and a null map both give
      // null.
      return annotations == null ? null : (Annotation)annotations.get(annotationType);
   }

   @Override
   public void setItems(ArrayList items) {
      AllPasswordsFragment fragment = (AllPasswordsFragment)this.delegate;
      // Nothing is cached or refreshed once the fragment's activity is destroyed, so a late result
      // can't touch a dead screen.
      if (!UiUtils.isActivityDestroyed(fragment.activity)) {
         fragment.cachedItems = items;
         fragment.refreshManager.refreshAppList(fragment.activity, items);
      }
   }

   @Override
   public int getScrollRange() {
      Q_2 layoutManager = (Q_2)this.delegate;
      return layoutManager.o - layoutManager.H();
   }

   @Override
   public View getContentView() {
      return null;
   }

   @Override
   public ArrowMode getArrowMode() {
      return ArrowMode.ARROW_MODE_NONE;
   }

   @Override
   public int getViewTopOffset(View view) {
      S_2 params = (S_2)view.getLayoutParams();
      ((Q_2)this.delegate).getClass();
      // The getClass() call above only throws if the delegate is null; the offset itself comes
      // from the static E(view) minus the child's top margin.
      return Q_2.E(view) - params.topMargin;
   }

   @Override
   public boolean onPreferenceChange(BaseCheckBoxPreference preference, Boolean newValue) {
      CallbackBridge listener = ((RadioSetPreferenceCategory)this.delegate).d0;
      boolean result;
      // With no listener set, every change is accepted.
      if (listener != null) {
         result = listener.onPreferenceChange(preference, newValue);
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int computeOffset(Context context, int width, WindowInsets insets) {
      int horizontalInsets = 0;
      int leftInset;
      boolean leftFromCutout;
      int rightInset;
      boolean rightFromCutout;
      // A side counts as "from cutout" when the cutout inset is at least the system bar inset,
      // ties included. With all insets zero both flags are true, but the padding comes out the
      // same either way.
      if (insets != null) {
         Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
         Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
         int systemBarsInsets = systemBars.left + systemBars.right;
         // System bar and cutout widths are added together, so an edge covered by both counts
         // twice when the dp band is picked.
         horizontalInsets = cutout.left + cutout.right + systemBarsInsets;
         leftInset = Math.max(systemBars.left, cutout.left);
         leftFromCutout = leftInset == cutout.left;
         rightInset = Math.max(systemBars.right, cutout.right);
         rightFromCutout = rightInset == cutout.right;
      } else {
         leftInset = 0;
         leftFromCutout = false;
         rightInset = 0;
         rightFromCutout = false;
      }

      // Example: width 1200 px, no system bars, a left cutout of 100 px and a density of 3 gives
      // 1100 px, about 366 dp, which is the second band.
      int widthDp = DensityUtils.pxToDp(context, width - horizontalInsets);
      ActionSheetDialog dialog = (ActionSheetDialog)this.delegate;
      int leftPadding;
      int rightPadding;
      // Width bands in dp after subtracting all side insets: (0, 360] uses sheetPaddingTop, (360,
      // 394] uses sheetPaddingBottom, and anything else returns sheetWidth. Example: 1080 px at
      // a density of 3 with no insets is 360 dp, giving 1080 - 2 * sheetPaddingTop.
      if (widthDp > 0 && widthDp <= 360) {
         // When hapticEnabled is false, a cutout side takes the larger of cutout and padding
         // instead of their sum. Example: a 100 px cutout with padding 48 gives 100, not 148.
         if (leftFromCutout && !dialog.hapticEnabled) {
            leftPadding = Math.max(leftInset, dialog.sheetPaddingTop);
         } else {
            leftPadding = dialog.sheetPaddingTop + leftInset;
         }

         if (rightFromCutout && !dialog.hapticEnabled) {
            rightPadding = Math.max(rightInset, dialog.sheetPaddingTop);
         } else {
            rightPadding = dialog.sheetPaddingTop + rightInset;
         }
      } else {
         // Reached for widthDp of zero or less, for example when the insets exceed the width, and
         // for widths above 394 dp. Both return sheetWidth without subtracting any padding.
         if (360 >= widthDp || widthDp > 394) {
            return dialog.sheetWidth;
         }

         if (leftFromCutout && !dialog.hapticEnabled) {
            leftPadding = Math.max(leftInset, dialog.sheetPaddingBottom);
         } else {
            leftPadding = dialog.sheetPaddingBottom + leftInset;
         }

         if (rightFromCutout && !dialog.hapticEnabled) {
            rightPadding = Math.max(rightInset, dialog.sheetPaddingBottom);
         } else {
            rightPadding = dialog.sheetPaddingBottom + rightInset;
         }
      }

      // Example: width 1080, both paddings 48, gives 984.
      return width - leftPadding - rightPadding;
   }

   @Override
   public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
      TimePicker timePicker = (TimePicker)this.delegate;
      // Only a step between 11 and 12, in either direction and while a is false, toggles b and
      // calls b(); a() runs after every change.
      if (!timePicker.a
         && (oldValue == 11 && newValue == 12 || oldValue == 12 && newValue == 11)) {
         timePicker.b ^= true;
         timePicker.b();
      }

      timePicker.a();
   }

   @Override
   public int[] computeInsets(Context context, WindowInsets insets) {
      int padding;
      ActionSheetDialog dialog = (ActionSheetDialog)this.delegate;
      // The compact device flag and compact mode must both hold to use sheetPaddingTop.
      if (DeviceFlags.isCompactDevice && DeviceState.isCompactMode(context)) {
         padding = dialog.sheetPaddingTop;
      } else {
         padding = dialog.sheetPaddingBottom;
      }

      if (insets == null) {
         // Without insets, the same padding is returned for the top and the bottom.
         return new int[]{padding, padding};
      }

      DialogController controller = dialog.controller;
      Insets systemBars;
      // getInsets gives only the bars now visible, while getInsetsIgnoringVisibility counts bars
      // even while they are hidden.
      if (controller != null && controller.useVisibleInsets) {
         systemBars = insets.getInsets(WindowInsets.Type.systemBars());
      } else {
         systemBars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
      }

      Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
      boolean gestureNavigation = DisplayUtils.isGestureNavigation(context);
      // The top takes the largest of bar, cutout and padding, so padding is a minimum here and is
      // not added.
      int top = Math.max(Math.max(systemBars.top, cutout.top), padding);
      // Example: gesture mode, bottom bar 0, hasTallerNavBar false, sheetMarginHorizontal 16, no
      // bottom cutout and padding 20 give a bottom of 16 + 20 = 36.
      int fallbackBottom = DeviceFlags.hasTallerNavBar ? dialog.sheetCornerRadius : dialog.sheetMarginHorizontal;
      int bottom = systemBars.bottom;
      // Without a bottom system bar inset in gesture mode, a fixed bottom inset is used instead
      return new int[]{top, Math.max(bottom != 0 || !gestureNavigation ? bottom : fallbackBottom, cutout.bottom) + padding};
   }

   @Override
   public void onItemsChanged(List items) {
   }

   @Override
   public boolean onTabSelected(MenuBuilder menu) {
      Window.Callback callback = ((WindowDelegate)this.delegate).window.getCallback();
      if (callback != null) {
         // Feature id 108 is passed to onMenuOpened. The method returns true even when the window
         // has no callback.
         callback.onMenuOpened(108, menu);
      }

      return true;
   }

   @Override
   public View getChildView(int index) {
      return ((Q_2)this.delegate).u(index);
   }

   @Override
   public void onPreferenceBound(BaseCheckBoxPreference preference) {
      RadioSetPreferenceCategory category = (RadioSetPreferenceCategory)this.delegate;
      // A radio button pushes its V value into the category's checked state before the outside
      // listener hears of the bind.
      if (preference instanceof RadioButtonPreference) {
         category.setChecked(((RadioButtonPreference)preference).V);
      }

      CallbackBridge listener = category.d0;
      if (listener != null) {
         listener.onPreferenceBound(preference);
      }
   }

   @Override
   public int getTotalCount() {
      return ((Q_2)this.delegate).K();
   }

   @Override
   public int getViewBottomOffset(View view) {
      S_2 params = (S_2)view.getLayoutParams();
      ((Q_2)this.delegate).getClass();
      // As in getViewTopOffset, but the bottom margin is added to y(view) instead of subtracted.
      return Q_2.y(view) + params.bottomMargin;
   }

   @Override
   public void scheduleCallback(ScanOutcome anchor) {
      ((ScanSession)this.delegate).dataStore.cache.clear();
      PasswordJumpType jumpType = ((ScanSession)this.delegate).jumpType;
      // Locking jumpType makes the running check and the stop one step with respect to other code
      // that locks the same object.
      synchronized(jumpType) {
         if (jumpType.running) {
            jumpType.stop();
         }
      }

      ((ScanSession)this.delegate).handler.post(new SwitchRunnable(this, 7, anchor));
   }

   @Override
   public Point computeArrowPoint(Rect bounds, Point anchor, Point size, ActionSheetRootView rootView) {
      // Example: anchor (1000, 2000), size (400, 300), bounds left 24, right 24, bottom 50. This
      // gives centered 300 and x = max(24, 300) = 300.
      int centered = (anchor.x - size.x) / 2;
      Point result = new Point();
      int x = Math.max(bounds.left, centered);
      // With the example, 1000 - 300 - 400 = 300 is not below 24, so x stays 300; the y below is
      // 2000 - (300 + 50) = 1650.
      if (anchor.x - x - size.x < bounds.right) {
         x = anchor.x - bounds.right - size.x;
      }

      result.x = x;
      result.y = anchor.y - (size.y + bounds.bottom);
      return result;
   }

   @Override
   public int size() {
      HashMap annotations = (HashMap)this.delegate;
      // A null map reports zero entries, matching getAnnotation's null result.
      return annotations == null ? 0 : annotations.size();
   }

   @Override
   public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
      CoordinatorLayout coordinator = (CoordinatorLayout)this.delegate;
      // Insets equal to the stored ones return at once, without a relayout.
      if (!Objects.equals(coordinator.p, insets)) {
         coordinator.p = insets;
         boolean hasTopInset;
         if (insets.getTopInset() > 0) {
            hasTopInset = true;
         } else {
            hasTopInset = false;
         }

         coordinator.q = hasTopInset;
         // Drawing is skipped only when there is no top inset to paint and no background.
         coordinator.setWillNotDraw(!hasTopInset && coordinator.getBackground() == null);
         InsetsImpl impl = insets.impl;
         if (!impl.isConsumed()) {
            int childCount = coordinator.getChildCount();

            for(int index = 0; index < childCount; ++index) {
               View child = coordinator.getChildAt(index);
               WeakHashMap viewMap = ViewLayoutCompat.viewMap;
               if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                  break;
               }
            }
         }

         // Runs after any change so children are laid out against the new insets; the insets
         // object itself is returned unchanged.
         coordinator.requestLayout();
      }

      return insets;
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 2:
            HashMap annotations = (HashMap)this.delegate;
            // Only kind 2 prints its map, or "[null]" for a missing map; every other kind uses
            // Object.toString.
            return annotations == null ? "[null]" : annotations.toString();
         default:
            return super.toString();
      }
   }

   @Override
   public int[] computePadding(Context context, int width, WindowInsets insets) {
      int horizontalInsets;
      if (insets != null) {
         Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
         Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
         int systemBarsInsets = systemBars.left + systemBars.right;
         horizontalInsets = cutout.left + cutout.right + systemBarsInsets;
      } else {
         horizontalInsets = 0;
      }

      int widthDp = DensityUtils.pxToDp(context, width - horizontalInsets);
      boolean compact;
      if (DeviceFlags.isCompactDevice && DeviceState.isCompactMode(context)) {
         compact = true;
      } else {
         compact = false;
      }

      ActionSheetDialog dialog = (ActionSheetDialog)this.delegate;
      int padding;
      // Compact mode forces sheetPaddingTop at any width. Otherwise widths above 394 dp or of zero
      // or less get no padding at all.
      if (compact) {
         padding = dialog.sheetPaddingTop;
      } else if (widthDp > 0 && widthDp <= 360) {
         padding = dialog.sheetPaddingTop;
      } else if (360 < widthDp && widthDp <= 394) {
         padding = dialog.sheetPaddingBottom;
      } else {
         padding = 0;
      }

      int left;
      int right;
      if (insets != null) {
         Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
         // Each side starts as the largest of padding, bar and cutout; the branches below decide
         // whether the padding is added on top.
         left = Math.max(padding, systemBars.left);
         right = Math.max(padding, systemBars.right);
         Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
         left = Math.max(left, cutout.left);
         right = Math.max(right, cutout.right);
         boolean leftFromCutout;
         if (left == cutout.left) {
            leftFromCutout = true;
         } else {
            leftFromCutout = false;
         }

         boolean rightFromCutout;
         if (right == cutout.right) {
            rightFromCutout = true;
         } else {
            rightFromCutout = false;
         }

         // Example: padding 40 and a left cutout of 100 give 100, or 140 when hapticEnabled is
         // true.
         if (leftFromCutout && dialog.hapticEnabled) {
            left += padding;
         }

         if (rightFromCutout && dialog.hapticEnabled) {
            right += padding;
         }

         // Example: padding 40 and a left bar of 60 give 60, which matches the bar, so the side
         // becomes 100. With a bar of 0 the 40 doesn't match, so it stays 40.
         if (!leftFromCutout) {
            if (left == systemBars.left) {
               left = systemBars.left + padding;
            } else {
               left = padding;
            }
         }

         if (!rightFromCutout) {
            if (right == systemBars.right) {
               right = padding + systemBars.right;
            } else {
               right = padding;
            }
         }
      } else {
         // With no insets both sides are just the band padding.
         left = padding;
         right = padding;
      }

      return new int[]{left, right};
   }

   @Override
   public Object lookupValue(ChannelInnerListenerAidl key) {
      ChannelHost host = (ChannelHost)this.delegate;
      ChannelEntry entry = host.registry.findEntry(key);
      Object value;
      // resolveValue is called only for a key the registry already has an entry for; an unknown
      // key gives null.
      if (entry != null) {
         value = host.registry.resolveValue(key, entry);
      } else {
         value = null;
      }

      return value;
   }

   public void startLoading() {
      z_2 host = (z_2)this.delegate;
      androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) host.D()).b0();
      // attach runs only while the manager's u is null, and the host is passed with a null second
      // argument.
      if (manager.u == null) {
         manager.attach(host, null);
      }
   }

   public ConflictRecord createRecord(String type, String uniqueKey, JSONObject content) throws SyncException {
      PasswordGroups groups = (PasswordGroups)this.delegate;
      // Only type is required, because a new record has no id or eTag yet.
      if (type == null) {
         throw new IllegalArgumentException("null parameters");
      } else {
         HashMap params = new HashMap();

         JSONObject record;
         try {
            record = new JSONObject();
            record.put("type", type);
            // putOpt with null leaves id and parentId out of the JSON for a created record.
            record.putOpt("id", null);
            record.putOpt("uniqueKey", uniqueKey);
            record.putOpt("parentId", null);
            record.put("contentJson", content);
            record.put("status", "normal");
         } catch (JSONException e) {
            Log.e("Pdc4SyncServerAdapter", "getCreateRecordJson error", e);
            throw new SyncException("getCreateRecordJson error");
         }

         params.put("record", record.toString());
         return Utils.parseUploadResult(Utils.requestServer(((FeatureSupport)groups.featureSupport).getCreateUrl((String)groups.appId, (String)groups.spaceId), params, false));
      }
   }

   /**
    * Unlike purgeRecord, no argument is checked here; null ids and an eTag of -1 are sent as
    * given.
    */
   public ConflictRecord deleteRecord(String type, String recordId, long eTag) throws SyncException {
      PasswordGroups groups;
      // The CallbackBridge built from the groups and the arguments is passed to getDeleteUrl to
      // form the request URL.
      CallbackBridge bridge = new CallbackBridge(groups = (PasswordGroups)this.delegate, type, recordId, eTag);
      HashMap params = new HashMap();
      params.put("type", type);
      params.put("id", recordId);
      params.put("eTag", Long.toString(eTag));
      return Utils.parseUploadResult(Utils.requestServer(((FeatureSupport)groups.featureSupport).getDeleteUrl((String)groups.appId, (String)groups.spaceId, bridge), params, false));
   }

   public ContentRecord downloadChanges(String syncToken) throws SyncException {
      PasswordGroups groups = (PasswordGroups)this.delegate;
      HashMap params = new HashMap();
      // syncToken goes into the request only when it is non-null; the page limit is always 200.
      if (syncToken != null) {
         params.put("syncToken", syncToken);
      }

      params.put("limit", String.valueOf(200));
      ApiError response = Utils.requestServer(((FeatureSupport)groups.featureSupport).getSyncUrl((String)groups.appId, (String)groups.spaceId), params, true);
      JSONObject data = response.data;
      ContentRecord result;
      if (response.success) {
         try {
            data.optLong("watermark");
            // The new syncToken and hasMore from each page let the caller keep calling until
            // hasMore is false.
            String nextSyncToken = data.getString("syncToken");
            boolean hasMore = data.getBoolean("hasMore");
            JSONArray records = data.getJSONArray("records");
            int count = records.length();
            ArrayList items = new ArrayList(count);

            for(int index = 0; index < records.length(); ++index) {
               items.add((Object)Utils.parseRecord(records.getJSONObject(index)));
            }

            result = new ContentRecord(response.success, response.description, response.retryType, response.code, response.retryDelayMs, response.reason, nextSyncToken, hasMore, items);
         } catch (JSONException e) {
            Log.e("Pdc4Utils", "parseDownloadResult error ", e);
            StringBuilder message = new StringBuilder();
            message.append("parseDownloadResult error ");
            message.append(e);
            throw new SyncException(message.toString());
         }
      } else {
         // A failed response gives no token and a null item list, so the caller's saved token
         // stays as it was.
         result = new ContentRecord(response.success, response.description, response.retryType, response.code, response.retryDelayMs, response.reason, null, false, null);
      }

      return result;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is unchecked after
      // erasure, so the original throwable escapes unchanged. The declared return type lets
      // callers write "throw rethrow(e)" so the compiler sees the method end there.
      throw (T) thrown;
   }
}
