/*
 * Bundles unrelated helpers that share two untyped slots, payload and secondary, and cast them to
 * whatever the called method expects. Line measuring and pattern detection expect a BitMatrix and
 * a ResultPointCallback, c and a expect a v_2, the search and lookup methods expect a HashMap, and
 * the dialog methods expect saved delegates. How the slots were filled decides which methods may
 * be called; a method whose cast does not match throws ClassCastException. pairScore calls
 * measureLineScore, which calls measureLine twice, and detectCode scans rows through a
 * PatternFinder built from the same slots.
 */
package app.async;

import text.Annotated;

import text.Registration;

import reader.ResultPointCallback;

import reader.NotFoundException;

import detector.ResultPoint;

import detector.DetectionResult;

import detector.PatternFinder;

import bits.BitMatrix;

import app.weltara.ServiceConnectionHandler;

import registry.EmailAddressChecker;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import androidx.emoji2.text.m_2;
import androidx.emoji2.text.t_2;
import androidx.emoji2.text.u_2;
import androidx.emoji2.text.v_2;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.activity.search.SearchResultView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import app.search.SearchRecycleListAdapter;

import app.credentialtype.BaseAccountInfo;

import app.logging.PasswordsUtils;

import app.search.SearchManager;

import dialogs.DialogDelegate;
import dialogs.DialogDelegateHost;

import reflect.ReflectUtils;

import pinyin.PinyinConstants;

import security.SecurityHelper;

import miuix.appcompat.app.l_2;

public final class PasswordSearchHelper implements m_2 {

    /**
     * Filled once by getInstance and returned on every later call; the other constructors never
     * set it.
     */
    public static PasswordSearchHelper instance;
    /**
     * Untyped slot whose runtime type comes from setup, so each method casts it to the type it
     * needs.
     */
    public Object payload;
    public Object secondary;

    /**
     * The argument only picks which pair of objects fills the slots: 8 gives a one-element
     * blocking queue plus a ServiceConnectionHandler bound to this helper, 2 gives the two
     * PinyinConstants values, and any other value gives an empty HashMap sized 64 plus an empty
     * AtomicReference.
     */
    public PasswordSearchHelper(int color) {
        switch (color) {
            case 8:
                this.payload = new LinkedBlockingQueue(1);
                this.secondary = new ServiceConnectionHandler(5, this);
                break;
            case 2:
                this.payload = PinyinConstants.primary;
                this.secondary = PinyinConstants.fallback;
                break;
            default:
                this.payload = new HashMap(64);
                this.secondary = new AtomicReference();
        }
    }

    /**
     * Leaves both slots null; getInstance fills them, and c fills payload on its first span.
     */
    public PasswordSearchHelper() {}

    /**
     * Synchronized lazy singleton: the first call stores the application context in secondary and
     * the fingerprint system service in payload, and later calls ignore their argument.
     */
    public static synchronized PasswordSearchHelper getInstance(PasswordsApp application) {
        if (instance == null) {
            PasswordSearchHelper passwordSearchHelper = new PasswordSearchHelper();
            Context applicationContext = application.getApplicationContext();
            passwordSearchHelper.secondary = applicationContext;
            passwordSearchHelper.payload = (FingerprintManager) applicationContext.getSystemService("fingerprint");
            instance = passwordSearchHelper;
        }
        return instance;
    }

    @Override
    public Object a() {
        // Stays null until c has stored a span holder, unless a constructor already put something
        // else there.
        return (v_2)payload;
    }

    /**
     * Measures the run pattern from A towards B and from B towards A, then combines the two
     * scores, each of which is NaN when measureLineScore found no complete run pattern.
     */
    public float pairScore(ResultPoint pointA, ResultPoint pointB) {
        int aX = (int) pointA.x;
        int aY = (int) pointA.y;
        int bX = (int) pointB.x;
        int bY = (int) pointB.y;
        float score = measureLineScore(aX, aY, bX, bY);
        float score2 = measureLineScore((int) pointB.x, bY, (int) pointA.x, aY);
        // Both found: scores 14 and 21 give 35 / 14 = 2.5; only one found, e.g. 14, gives 14 / 7 =
        // 2; both NaN yields NaN.
        return Float.isNaN(score) ? score2 / 7.0f : Float.isNaN(score2) ? score / 7.0f : (score + score2) / 14.0f;
    }

    @Override
    public boolean c(CharSequence text, int start, int end, t_2 spanInfo) {
        // Bit 4 set in spanInfo.c means no span is added, yet true is still returned.
        if ((spanInfo.c & 4) > 0) {
            return true;
        }

        // The holder is built from the first text seen, reusing it when it is already Spannable
        // and copying it otherwise; later calls add spans to that same holder whatever text they
        // pass.
        if ((v_2)this.payload == null) {
            this.payload = new v_2(text instanceof Spannable ? (Spannable)text : new SpannableString(text));
        }

        u_2 span = new u_2(spanInfo);
        ((v_2)this.payload).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Needs payload to be a BitMatrix and secondary a ResultPointCallback; searches a square
     * window of half-size moduleSize * subsampling around the centre, clipped to the matrix.
     */
    public DetectionResult detectCode(float moduleSize, int centreX, int centreY, float subsampling) throws NotFoundException {
        int d = (int) (moduleSize * subsampling);
        int l = Math.max(0, centreX - d);
        int u = Math.max(0, centreY - d);
        int l_width = Math.min(((BitMatrix)this.payload).width - 1, centreX + d) - l;
        // E.g. moduleSize 2, subsampling 4, centre (10,10) on a 100-wide matrix: d = 8, left 2,
        // width min(99,18) - 2 = 16, which passes the 3 * 2 = 6 minimum.
        if (l_width < 3.0F * moduleSize) {
            throw NotFoundException.instance;
        }

        int l_height = Math.min(((BitMatrix)this.payload).height - 1, centreY + d) - u;
        if (l_height < 3.0F * moduleSize) {
            throw NotFoundException.instance;
        }

        PatternFinder l_finder = new PatternFinder(
                (BitMatrix)this.payload, l, u, l_width, l_height, moduleSize, (ResultPointCallback)this.secondary);
        // Columns run from startY up to, but not including, startY + startX.
        int maxX = l_finder.startX + l_finder.startY;
        int lineCount = l_finder.scanLines;
        int middleY = l_finder.centerOffset + lineCount / 2;
        // Holds the lengths of the last three runs in a row: unset, set, unset.
        int[] stateCount = new int[3];
        for(int line = 0; line < lineCount; ++line) {
            // Scan rows alternately below and above the middle row
            int y = middleY + ((line & 1) == 0 ? (line + 1) / 2 : -((line + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int matrixX = l_finder.startY;
            // Leading unset pixels are skipped, so the first counted run is set and stateCount[0]
            // starts at 0.
            while(matrixX < maxX) {
                if (l_finder.image.get(matrixX, y)) {
                    break;
                }
                matrixX++;
            }

            int state = 0;
            for(; matrixX < maxX; ++matrixX) {
                if (l_finder.image.get(matrixX, y)) {
                    if (state == 1) {
                        ++stateCount[1];
                    } else if (state == 2) {
                        if (l_finder.checkRatio(stateCount)) {
                            DetectionResult confirmed = l_finder.confirmCenter(y, matrixX, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }

                        // When the triple fails, the window slides: the trailing unset run becomes
                        // the leading one and the new set pixel starts a set run of 1; e.g. counts
                        // [0,2,3] become [3,1,0].
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        state = 1;
                    } else {
                        ++state;
                        ++stateCount[state];
                    }
                } else {
                    if (state == 1) {
                        ++state;
                    }

                    ++stateCount[state];
                }
            }

            // A triple still open at the row's end is checked with maxX as its end column.
            if (l_finder.checkRatio(stateCount)) {
                DetectionResult ret = l_finder.confirmCenter(y, maxX, stateCount);
                if (ret != null) {
                    return ret;
                }
            }
        }

        // Falls back to the first stored candidate when no row confirmed a centre directly; with
        // none stored the search fails.
        ArrayList candidates = l_finder.possibleCenters;
        if (candidates.isEmpty()) {
            throw NotFoundException.instance;
        } else {
            return (DetectionResult)candidates.get(0);
        }
    }

    /**
     * Walks the Bresenham line from start to end over the BitMatrix in payload and returns the
     * distance at which a third run ends, or NaN if the walk never gets that far.
     */
    public float measureLine(int from_x, int from_y, int end_x, int end_y) {
        boolean steep = Math.abs(end_y - from_y) > Math.abs(end_x - from_x);
        // Walk along the longer axis; the other one follows
        int major_from;
        int major_end;
        int minor_from;
        int minor_end;
        if (steep) {
            major_from = from_y;
            major_end = end_y;
            minor_from = from_x;
            minor_end = end_x;
        } else {
            major_from = from_x;
            major_end = end_x;
            minor_from = from_y;
            minor_end = end_y;
        }

        // With error starting at -dx/2, from (0,0) to (4,2) visits (0,0), (1,0), (2,1), (3,1),
        // (4,2).
        int dx = Math.abs(major_end - major_from);
        int dy = Math.abs(minor_end - minor_from);
        int error = -dx / 2;
        int x_step = major_from < major_end ? 1 : -1;
        int y_step = minor_from < minor_end ? 1 : -1;
        int x_limit = major_end + x_step;
        int y = minor_from;
        int state = 0;
        for (int x = major_from; x != x_limit; x += x_step) {
            int real_x = steep ? y : x;
            int real_y = steep ? x : y;
            // Advances on the first unset pixel, then on the next set pixel, and at the following
            // unset pixel returns distanceI of the current and start positions, both in the same
            // swapped axes; a set start pixel thus spans set, unset and set runs.
            if ((state == 1) == ((BitMatrix)this.payload).get(real_x, real_y)) {
                if (state == 2) {
                    return SecurityHelper.distanceI(x, y, major_from, minor_from);
                }
                state++;
            }

            error += dy;
            if (error > 0) {
                // Stops once the minor axis has reached its end value, so the walk never passes
                // the end row or column.
                if (y == minor_end) {
                    break;
                }
                y += y_step;
                error -= dx;
            }
        }

        // Ending inside the final set run still counts, measured to one step past the end point.
        if (state == 2) {
            return SecurityHelper.distanceI(x_limit, minor_end, major_from, minor_from);
        }

        return Float.NaN;
    }

    /**
     * Adds the run length from start towards the target to the run length in the mirrored
     * direction, with the mirrored end point pulled back into the matrix along the same line.
     */
    public float measureLineScore(int from_x, int from_y, int to_x, int to_y) {
        float likelihood = measureLine(from_x, from_y, to_x, to_y);
        BitMatrix matrix = (BitMatrix)this.payload;
        // Extend the line the other way from the start point, clipped to the matrix
        int other_x = from_x - (to_x - from_x);
        int other_y = 0;
        float scale;
        if (other_x < 0) {
            scale = (float) from_x / (from_x - other_x);
            other_x = 0;
        } else if (other_x >= matrix.width) {
            scale = (float) (matrix.width - 1 - from_x) / (other_x - from_x);
            other_x = matrix.width - 1;
        } else {
            scale = 1.0F;
        }

        // The x clipping scale shortens the y offset too; a y clip then shrinks the x offset by
        // scale_y, which keeps the point on the line.
        int unclipped_y = (int) (from_y - (to_y - from_y) * scale);
        float scale_y;
        if (unclipped_y < 0) {
            scale_y = (float) from_y / (from_y - unclipped_y);
        } else if (unclipped_y >= matrix.height) {
            scale_y = (float) (matrix.height - 1 - from_y) / (unclipped_y - from_y);
            other_y = matrix.height - 1;
        } else {
            other_y = unclipped_y;
            scale_y = 1.0F;
        }

        // If either walk returns NaN the sum is NaN, which pairScore treats as a missing
        // direction.
        return measureLine(from_x, from_y, (int) ((other_x - from_x) * scale_y + from_x), other_y) + likelihood - 1.0F;
    }

    /**
     * Visits every SearchManager in the payload map. Op 1 updates the matching account in each
     * adapter and op 2 deletes it; any other op changes nothing.
     */
    public void updateSearchResults(int opType, PasswordDisplayInfo updateDisplayInfo) {
        for (SearchManager searchManager : (Collection<SearchManager>) ((HashMap)payload).values()) {
            if (opType == 1) {
                SearchRecycleListAdapter listAdapter = ((SearchResultView) searchManager.callback).adapter;
                boolean isNotMatchSearchKey = false;
                for (int index = 0; index < listAdapter.items.size(); index++) {
                    BaseAccountInfo listItemData = (BaseAccountInfo) listAdapter.items.get(index);
                    if (listItemData.getAccountUuid().equals(updateDisplayInfo.accountUuid)) {
                        // A title that no longer matches the adapter's search key means the item
                        // is removed rather than replaced; with no matching UUID, the flag stays
                        // false and nothing changes but the e() call.
                        isNotMatchSearchKey = !SearchManager.matches(listItemData.getTitle(), (String) listAdapter.searchKey);
                        if (!isNotMatchSearchKey) {
                            listAdapter.items.set(index, updateDisplayInfo);
                        }
                        break;
                    }
                }
                PasswordsUtils.logDebug("SearchRecycleListAdapter", "deleteData: updateDisplayInfo = " + updateDisplayInfo + ", mSearchKey = " + ((String) listAdapter.searchKey) + ", isNotMatchSearchKey = " + isNotMatchSearchKey);
                if (isNotMatchSearchKey) {
                    listAdapter.deleteData(updateDisplayInfo);
                }
                listAdapter.e();
            } else if (opType == 2) {
                ((SearchResultView) searchManager.callback).adapter.deleteData(updateDisplayInfo);
            }
        }
    }

    /**
     * Reads the host's private mDelegate by reflection before registering a fresh l_2, so payload
     * keeps the delegate that was there beforehand; reflection failures are only logged.
     */
    public void attachDelegate() {
        l_2 myDialogDelegate;
        Object newTaskExecutor;

        try {
            newTaskExecutor = ReflectUtils.getField(DialogDelegateHost.getInstance(), "mDelegate", DialogDelegateHost.class);
            if (newTaskExecutor != null) {
                this.payload = newTaskExecutor;
            }
        } catch (IllegalAccessException ec) {
            Log.d("MiuixDialog", "onCreate() taskExecutor get failed IllegalAccessException " + ec);
        } catch (NoSuchMethodException exc) {
            Log.d("MiuixDialog", "onCreate() taskExecutor get failed NoSuchMethodException " + exc);
        } catch (InvocationTargetException ex) {
            Log.d("MiuixDialog", "onCreate() taskExecutor get failed InvocationTargetException " + ex);
        } finally {
            // Runs even when reflection fails, so the new delegate is always stored in secondary
            // and registered.
            myDialogDelegate = new l_2();
            this.secondary = myDialogDelegate;
            DialogDelegateHost.getInstance().register(myDialogDelegate);
        }
    }

    /**
     * Re-registers the delegate captured by attachDelegate; does nothing if none was captured.
     */
    public void detachListener() {
        if (this.payload instanceof DialogDelegate) {
            DialogDelegateHost.getInstance().register((DialogDelegate) this.payload);
        }
    }

    /**
     * Needs attachDelegate to have run first so that secondary holds an l_2 for the cast below.
     */
    public void releaseDelegate() {
        Object newTaskExecutor = null;

        try {
            newTaskExecutor = ReflectUtils.getField(DialogDelegateHost.getInstance(), "mDelegate", DialogDelegateHost.class);
            // Keeps a newer foreign delegate in payload so detachListener restores that one.
            if (newTaskExecutor != null && newTaskExecutor != this.payload) {
                this.payload = newTaskExecutor;
            }
        } catch (IllegalAccessException e) {
            Log.d("MiuixDialog", "onStop() taskExecutor get failed IllegalAccessException " + e);
        } catch (NoSuchMethodException e) {
            Log.d("MiuixDialog", "onStop() taskExecutor get failed NoSuchMethodException " + e);
        } catch (InvocationTargetException e) {
            Log.d("MiuixDialog", "onStop() taskExecutor get failed InvocationTargetException " + e);
        } finally {
            // Skips re-registering only when the host already holds this helper's delegate and its
            // executor reports the main thread; a failed read leaves newTaskExecutor null, which
            // forces registration.
            if (newTaskExecutor != this.secondary || !DialogDelegateHost.getInstance().taskExecutor.isMainThread()) {
                DialogDelegateHost.getInstance().register((l_2) this.secondary);
            }
        }
    }

    /**
     * A fresh EmailAddressChecker key is built for each lookup, so matching relies on its equals
     * and hashCode; an absent key returns null.
     */
    public Registration findRegistrationByKey(Annotated key) {
        synchronized(this) {
            return (Registration)((HashMap)payload).get(new EmailAddressChecker(key));
        }
    }

    public Registration findRegistrationByClass(Class objectClass) {
        synchronized(this) {
            // Same lock as findRegistrationByKey; the false flag is part of the key and must match
            // the key used when storing.
            return (Registration)((HashMap)payload).get(new EmailAddressChecker(objectClass, false));
        }
    }
}
