/*
 * Gathers several independent helpers: a broadcast sender, an account-service binder, popup
 * placement over PositionParams, an EditTextPreference summary, SharedPreferences accessors,
 * byte-string builders, a rounded-shape builder and font matching. Popup placement runs measure
 * first, which sets width, height and contentHeight. computeX and computeY then read those sizes
 * and may shrink width or height, and computeY ends in clampTop. The placement code adds 70 to
 * sizes and moves edges by 35. Only toString reads the type field.
 */
package widget2;

import account.AccountServiceConnection;
import account.ServiceBinder;
import account.TransferNotifier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.util.concurrent.ConcurrentHashMap;

import popup.PositionParams;
import popup.PositionStrategy;

public class BrivaTorHelper implements TransferNotifier, ServiceBinder, i0.l_2, PositionStrategy {
   /**
    * Set once per instance; 13 is the only value that changes toString.
    */
   public final int type;
   public static BrivaTorHelper instance;
   public static BrivaTorHelper altInstance;

   public BrivaTorHelper(int type) {
      this.type = type;
   }

   public BrivaTorHelper() {
      // The no-argument form fixes the type at 1.
      this.type = 1;
      new ConcurrentHashMap<>();
   }

   @Override
   public void notifyDataInTransfer(Context context, int retryTime) {
      // Sends one broadcast, restricted by setPackage to a single receiving package, with
      // retryTime as an int extra; nothing is awaited.
      Intent intent = new Intent("com.xiaomi.action.DATA_IN_TRANSFER");
      intent.setPackage("com.miui.cloudservice");
      intent.putExtra("retryTime", retryTime);
      context.sendBroadcast(intent);
   }

   @Override
   public void measure(PositionParams positionParams) {
      int[][] itemSizes = positionParams.itemSizes;
      int maxItemWidth = positionParams.maxItemWidth;
      if (itemSizes != null) {
         int widest = 0;
         int totalHeight = 0;
         for (int[] itemSize : itemSizes) {
            int itemWidth = itemSize[0];
            int itemHeight = itemSize[1];
            if (itemWidth > maxItemWidth) {
               itemWidth = maxItemWidth;
            }
            widest = Math.max(itemWidth, widest);
            totalHeight += itemHeight;
         }
         positionParams.contentHeight = totalHeight;
         totalHeight = Math.min(totalHeight, positionParams.maxHeight);
         positionParams.height = totalHeight + 70;
         positionParams.contentWidth = Math.max(widest, positionParams.minWidth);
         positionParams.width = positionParams.contentWidth + 70;
         return;
      }
      // Without item sizes, the content bounds are copied as they are, with nothing added.
      Rect rect = positionParams.contentBounds;
      positionParams.contentHeight = rect.height();
      positionParams.width = rect.width();
      positionParams.height = rect.height();
   }

   @Override
   public int computeX(PositionParams positionParams) {
      // Resolves start/end against the layout direction and masks with 7 for horizontal gravity.
      // Value 1 is center, 5 is right, and any other value is treated as left.
      int horizontalGravity = Gravity.getAbsoluteGravity(positionParams.gravity, positionParams.layoutDirection) & 7;
      if (horizontalGravity != 1) {
         if (horizontalGravity != 5) {
            Rect anchor = positionParams.anchorBounds;
            Rect display = positionParams.displayBounds;
            Rect margins = positionParams.margins;
            int width = positionParams.width;
            // Left case: the popup starts 35 left of anchor.left but never before minLeft, and the
            // start is pulled back when the right edge passes maxRight. Example: anchor.left 10,
            // display 0..1000, no margins, width 300 gives left -25, right 275 and x -25.
            int left = anchor.left - 35;
            int minLeft = display.left + margins.left - 35;
            int right = (left < minLeft ? minLeft : left) + width;
            int maxRight = display.right - margins.right + 35;
            if (right > maxRight) {
               right = maxRight;
            }
            int x = right - width;
            // If even the pulled-back start falls before minLeft, x is held at minLeft and width
            // shrinks to the gap between minLeft and maxRight.
            if (x < minLeft) {
               positionParams.width = right - minLeft;
            } else {
               minLeft = x;
            }
            return minLeft;
         }
         Rect anchor = positionParams.anchorBounds;
         Rect display = positionParams.displayBounds;
         Rect margins = positionParams.margins;
         int width = positionParams.width;
         // The right edge sits 35 past anchor.right, capped at maxRight. An overflow is trimmed
         // against maxRight.
         int right = anchor.right + 35;
         int innerRight = display.right - margins.right;
         int maxRight = innerRight + 35;
         int x = (right > maxRight ? maxRight : right) - width;
         int minLeft = display.left + margins.left - 35;
         if (x < minLeft) {
            x = minLeft;
         }
         // Example: anchor.right 900, display 0..1000, no margins, width 1200 gives x
         // 935-1200=-265, clamped to -35. Then -35+1200 exceeds 1035, so width becomes 1070.
         positionParams.width = x + width > maxRight ? maxRight - x : width;
         return x;
      }
      Rect anchor = positionParams.anchorBounds;
      Rect display = positionParams.displayBounds;
      Rect margins = positionParams.margins;
      int width = positionParams.width;
      // Center case: the popup's middle goes on the anchor's centerX, shifted left when it passes
      // maxRight and then right when it falls before minLeft. Any overflow that remains trims
      // width.
      int x = anchor.centerX() - width / 2;
      int maxRight = display.right - margins.right + 35;
      if (x + width > maxRight) {
         x = maxRight - width;
      }
      int minLeft = display.left + margins.left - 35;
      if (x < minLeft) {
         x = minLeft;
      }
      positionParams.width = x + width > maxRight ? maxRight - x : width;
      return x;
   }

   @Override
   public int computeY(PositionParams positionParams) {
      // Masks with 0x70 for vertical gravity, where 48 is top. Other gravities start the popup at
      // anchor.bottom, and top gravity starts it at anchor.top.
      if ((positionParams.gravity & 0x70) != 48) {
         Rect anchor = positionParams.anchorBounds;
         Rect display = positionParams.displayBounds;
         Rect margins = positionParams.margins;
         // Removes the 70 that measure added, so the fit checks use content height.
         int contentHeight = positionParams.height - 70;
         int y = anchor.bottom;
         int displayTop = display.top;
         int marginTop = margins.top;
         int minTop = displayTop + marginTop;
         if (y < minTop) {
            y = minTop;
         }
         int bottom = y + contentHeight;
         int displayBottom = display.bottom;
         int maxBottom = displayBottom - margins.bottom;
         // When the popup does not fit below, it stays below if the room from anchor.top to the
         // display bottom is at least the room above. Otherwise it moves above the anchor.
         if (bottom >= maxBottom) {
            int anchorTop = anchor.top;
            int spaceAbove = anchorTop - displayTop;
            if (displayBottom - anchorTop >= spaceAbove) {
               int available = maxBottom - y;
               // If the room below is under minHeight, the height grows to at most the inner
               // display height and the popup is pinned to the bottom margin.
               if (available < positionParams.minHeight) {
                  available = Math.min(contentHeight, display.height() - margins.top - margins.bottom);
                  y = display.bottom - margins.bottom - available;
               }
               available += 70;
               positionParams.height = available;
            } else {
               // Above case: the height is the smaller of the content height and the room above
               // minus the top margin, and y is set so the bottom meets anchor.top.
               int available = Math.min(contentHeight, spaceAbove - marginTop);
               if (available < positionParams.minHeight) {
                  available = Math.min(contentHeight, display.height() - margins.top - margins.bottom);
               }
               positionParams.height = available + 70;
               y = anchor.top - available;
            }
         }
         // y is raised by 35 in every branch before clampTop.
         y -= 35;
         return clampTop(y, positionParams);
      }
      Rect anchor = positionParams.anchorBounds;
      Rect display = positionParams.displayBounds;
      Rect margins = positionParams.margins;
      int contentHeight = positionParams.height - 70;
      int anchorTop = anchor.top;
      int displayTop = display.top;
      int marginTop = margins.top;
      // Top gravity starts at anchor.top, but never above display.top plus the top margin.
      int y = displayTop + marginTop;
      if (anchorTop >= y) {
         y = anchorTop;
      }
      int bottom = y + contentHeight;
      int displayBottom = display.bottom;
      int maxBottom = displayBottom - margins.bottom;
      // Only the case that fits is raised by 35; the overflow cases go to clampTop unchanged.
      if (bottom < maxBottom) {
         y -= 35;
      } else {
         int spaceAbove = anchorTop - displayTop;
         if (displayBottom - anchorTop >= spaceAbove) {
            int available = maxBottom - y;
            if (available < positionParams.minHeight) {
               available = Math.min(contentHeight, display.height() - margins.top - margins.bottom);
               y = display.bottom - margins.bottom - available;
            }
            available += 70;
            positionParams.height = available;
         } else {
            int available = Math.min(contentHeight, spaceAbove - marginTop);
            if (available < positionParams.minHeight) {
               available = Math.min(contentHeight, display.height() - margins.top - margins.bottom);
            }
            y = anchor.top - available;
            available += 70;
            positionParams.height = available;
         }
      }
      return clampTop(y, positionParams);
   }

   @Override
   public boolean bindAccountService(Context context, AccountServiceConnection connection) {
      boolean bound;
      // Tries two bind actions on the same package with flag 1 (BIND_AUTO_CREATE) and returns true
      // as soon as either bindService call succeeds.
      Intent intent = new Intent("com.xiaomi.account.action.BIND_XIAOMI_ACCOUNT_SERVICE");
      intent.setPackage("com.xiaomi.account");
      if (context.bindService(intent, connection, 1)) {
         return true;
      }
      intent = new Intent("android.intent.action.BIND_XIAOMI_ACCOUNT_SERVICE");
      intent.setPackage("com.xiaomi.account");
      if (context.bindService(intent, connection, 1)) {
         bound = true;
      } else {
         bound = false;
      }
      return bound;
   }

   @Override
   public boolean exceedsHeight(int limit, PositionParams positionParams) {
      // True when contentHeight is above the limit or above maxHeight; equal values do not count.
      boolean exceeds = true;
      if (!(positionParams.contentHeight > limit || positionParams.contentHeight > positionParams.maxHeight)) {
         exceeds = false;
      }
      return exceeds;
   }

   @Override
   public CharSequence f(Preference preference) {
      // A Preference that is not an EditTextPreference fails this cast with ClassCastException. An
      // empty or null b0 falls back to a fixed string resource read through a_2.
      EditTextPreference editTextPreference = (EditTextPreference) preference;
      CharSequence text = editTextPreference.b0;
      if (!TextUtils.isEmpty(text)) {
         return text;
      }
      return editTextPreference.a_2.getString(2131886693);
   }

   public void setHosts(Context context, String str) {
      // All four accessors use the pref_relocation_cache file in mode 0 (MODE_PRIVATE). Setters
      // write synchronously with commit and drop its result, and getters return "" when a key is
      // unset.
      context.getSharedPreferences("pref_relocation_cache", 0).edit().putString("pref_brivator_hosts_v2", str).commit();
   }

   public void setAccountName(Context context, String str) {
      context.getSharedPreferences("pref_relocation_cache", 0).edit().putString("pref_brivator_accountname_v2", str).commit();
   }

   public String getHosts(Context context) {
      return context.getSharedPreferences("pref_relocation_cache", 0).getString("pref_brivator_hosts_v2", "");
   }

   public String getAccountName(Context context) {
      return context.getSharedPreferences("pref_relocation_cache", 0).getString("pref_brivator_accountname_v2", "");
   }

   public static l7.i stringToBytes(String str) {
      byte[] bytes = str.getBytes(R4.a.a);
      l7.i byteString = new l7.i(bytes);
      // The source string is also kept in the result's c field.
      byteString.c = str;
      return byteString;
   }

   public static l7.i hexToByteString(String str) {
      // Odd-length input throws IllegalArgumentException, and an empty string gives zero bytes.
      // Each character pair forms one byte, with m7.b_2.a of the first character shifted left 4
      // and added to that of the second.
      if (str.length() % 2 != 0) {
         String message = "Unexpected hex string: ".concat(str);
         throw new IllegalArgumentException(message.toString());
      } else {
         int byteCount = str.length() / 2;
         byte[] bytes = new byte[byteCount];

         for (int index = 0; index < byteCount; ++index) {
            int charIndex = index * 2;
            int high = m7.b_2.a(str.charAt(charIndex)) << 4;
            bytes[index] = (byte) (m7.b_2.a(str.charAt(charIndex + 1)) + high);
         }

         return new l7.i(bytes);
      }
   }

   @Override
   public String toString() {
      switch (this.type) {
         case 13:
            // Type 13 returns a fixed empty-size text; every other type falls back to
            // Object.toString.
            return "ContentSize{ w= 0 h= 0 }";
         default:
            return super.toString();
      }
   }

   /**
    * Returns display.top plus the top margin when y is above that line. Otherwise y is kept unless
    * the bottom passes the bottom margin, in which case the box moves up so its bottom sits there.
    * Example: display 0..1000, no margins, height 200 and y 900 return 800, while a 1200-tall box
    * returns -200.
    */
   public static int clampTop(int y, PositionParams positionParams) {
      Rect display = positionParams.displayBounds;
      int displayTop = display.top;
      Rect margins = positionParams.margins;
      int result = displayTop + margins.top;
      if (y >= result) {
         int height = positionParams.height;
         int bottom = y + height;
         int maxBottom = display.bottom - margins.bottom;
         result = (bottom >= maxBottom ? maxBottom : bottom) - height;
      }
      return result;
   }

   public static miuix.smooth.d buildSmoothShape(RectF bounds, float[] radii, float strokeWidth, float strokeInset) {
      if (radii == null) {
         // A null radii array yields no shape at all. Otherwise up to eight entries are read as
         // x/y pairs for corners 0..3, and missing or NaN entries stay 0.
         return null;
      }
      float width = bounds.width();
      float height = bounds.height();
      double smoothness = 0.8F;
      miuix.smooth.d shape = new miuix.smooth.d();
      shape.a = width;
      shape.b = height;
      shape.c = smoothness;
      shape.d = 0.46F;
      shape.e = null;
      shape.f = null;
      shape.g = null;
      shape.h = null;
      float[] cornerRadii = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
      for (int index = 0; index < Math.min(8, radii.length); index++) {
         if (!Float.isNaN(radii[index])) {
            cornerRadii[index] = radii[index];
         }
      }
      float topLeftX = cornerRadii[0];
      float topLeftY = cornerRadii[1];
      float topRightX = cornerRadii[2];
      float topRightY = cornerRadii[3];
      float bottomRightX = cornerRadii[4];
      float bottomRightY = cornerRadii[5];
      float bottomLeftX = cornerRadii[6];
      float bottomLeftY = cornerRadii[7];
      // When the two radii on one edge sum past that edge's length, both are scaled by the same
      // ratio. Example: width 100, topLeftX 80 and topRightX 60 sum to 140, so they become about
      // 57.1 and 42.9.
      float topSum = topLeftX + topRightX;
      if (topSum > width) {
         topLeftX = topLeftX * width / topSum;
         topRightX = topRightX * width / topSum;
      }
      float rightSum = topRightY + bottomRightY;
      if (rightSum > height) {
         topRightY = topRightY * height / rightSum;
         bottomRightY = bottomRightY * height / rightSum;
      }
      float bottomSum = bottomRightX + bottomLeftX;
      if (bottomSum > width) {
         bottomRightX = bottomRightX * width / bottomSum;
         bottomLeftX = width * bottomLeftX / bottomSum;
      }
      float leftSum = bottomLeftY + topLeftY;
      if (leftSum > height) {
         bottomLeftY = bottomLeftY * height / leftSum;
         topLeftY = height * topLeftY / leftSum;
      }
      // The corner fields were just set to null, so each of the four is always created fresh here.
      if (shape.e == null) {
         shape.e = new miuix.smooth.c_2();
      }
      if (shape.f == null) {
         shape.f = new miuix.smooth.c_2();
      }
      if (shape.g == null) {
         shape.g = new miuix.smooth.c_2();
      }
      if (shape.h == null) {
         shape.h = new miuix.smooth.c_2();
      }
      // Each corner uses the smaller of its x and y radius, its index 0..3, the shared bounds and
      // stroke values, and smoothness 0.8.
      shape.e.a(Math.min(topLeftX, topLeftY), bounds, strokeWidth, strokeInset, smoothness, 0);
      shape.f.a(Math.min(topRightX, topRightY), bounds, strokeWidth, strokeInset, smoothness, 1);
      shape.g.a(Math.min(bottomRightX, bottomRightY), bounds, strokeWidth, strokeInset, smoothness, 2);
      shape.h.a(Math.min(bottomLeftX, bottomLeftY), bounds, strokeWidth, strokeInset, smoothness, 3);
      return shape;
   }

   public static boolean isWithinBound(float value, float first, float second, double factor, float scale) {
      boolean within;
      // True when value is at most (factor*scale + 1) times (first + second). Example: first 10,
      // second 20, factor 0.5 and scale 2 give a limit of 60.
      if ((double) value <= (factor * (double) scale + (double) 1.0F) * (double) (first + second)) {
         within = true;
      } else {
         within = false;
      }

      return within;
   }

   public static boolean isWithinLimit(float value, float first, float second, double factor, float scale) {
      boolean within;
      // Applies the same comparison and limit as isWithinBound.
      if ((double) value <= (factor * (double) scale + (double) 1.0F) * (double) (first + second)) {
         within = true;
      } else {
         within = false;
      }

      return within;
   }

   public static Font findBestFont(FontFamily family, int style) {
      // Target weight is 700 when style bit 1 is set and 400 otherwise, and slant is 1 (italic)
      // when bit 2 is set. The font with the smallest distance wins, and on a tie the earliest
      // font is kept. Font 0 is read first, so the family must not be empty.
      FontStyle target = new FontStyle(((style & 1) != 0 ? 700 : 400), ((style & 2) != 0 ? 1 : 0));
      Font best = family.getFont(0);
      int bestDist = styleDistance(target, best.getStyle());
      for (int index = 1; index < family.getSize(); ++index) {
         Font candidate = family.getFont(index);
         int dist = styleDistance(target, candidate.getStyle());
         if (dist < bestDist) {
            best = candidate;
            bestDist = dist;
         }
      }
      return best;
   }

   public static int styleDistance(FontStyle target, FontStyle candidate) {
      // The weight gap is counted in whole hundreds by integer division, and a slant mismatch adds
      // 2. Example: a 700 upright target against a 400 italic font scores 3 + 2 = 5.
      int distance = Math.abs(target.getWeight() - candidate.getWeight()) / 100;
      if (target.getSlant() != candidate.getSlant()) {
         return distance + 2;
      } else {
         return distance;
      }
   }
}
