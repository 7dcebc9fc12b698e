/*
 * Packs several unrelated roles into one class, chosen by the type each constructor sets; owner
 * and payload are cast per method, so calling a method on an instance of another role fails with
 * ClassCastException or NullPointerException. Type 2 is a polynomial over a GaloisField, stored
 * highest degree first with leading zeros stripped, and supports XOR addition, scaling, evaluation
 * and printing. Type 6 holds a FragmentManager and a copy-on-write record list, and each dispatch
 * method passes a lifecycle event on through the manager's w.d0().m before walking the records.
 * Type 0 registers a debug-mode receiver and relays parsed JSON replies to a main-thread handler;
 * type 7 expands a preference group on click; loadConstraintSet fills a SparseArray payload with a
 * registry parsed from constraint-set XML.
 */
package app.feature;

import app.async.AnalyticsEventSink;
import app.coding.FetchModeMapper;
import app.coding.ReedSolomonCoder;
import app.coding.ReedSolomonPoly;
import app.constraint.helper.ConstraintSetEntry;
import app.constraint.helper.ConstraintSetRegistry;
import app.constraint.helper.CustomAttributeParser;
import app.credentialtype.CacheType;
import app.item.MultiTarget;
import app.event.AppUtils;
import app.galois.GaloisField;
import app.navigator.NavigatorHost;
import app.navigator.SecondaryController;
import listener.ActionListener;
import app.preference.PreferenceScreenHolder;
import app.receiver.DebugModeReceiver;
import app.ui.animation.TaskRunner;
import app.ui.callbacks.MainThreadHandler;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.fragment.app.C_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.s_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Multi-purpose holder; the meaning of {@code owner} and {@code payload} depends on {@code type}.
 */
public final class TaggedHandler implements ActionListener {

    /**
     * Volatile, so a value written by one thread is seen by readers on other threads.
     */
    public static volatile TaggedHandler instance;
    /**
     * Fixed at construction; toString switches on it, and the dedicated constructors set 0, 2, 4,
     * 6, 7 or 10.
     */
    public final int type;
    /**
     * Type 2 keeps the coefficient array here, type 0 the MainThreadHandler, type 6 the
     * FragmentManager, type 7 the PreferenceScreenHolder and type 10 the coder.
     */
    public Object payload;
    /**
     * Type 2 keeps the GaloisField here, type 0 the app Context (possibly null), type 4 the sink,
     * type 6 the record list and type 7 the PreferenceGroup.
     */
    public Object owner;

    /**
     * Leaves owner and payload null.
     */
    public TaggedHandler(int kind) {
        this.type = kind;
    }

    /**
     * Stores whatever is passed; toString cases 9 and 10 and loadConstraintSet depend on the
     * caller giving owner and payload of the classes those methods cast to.
     */
    public TaggedHandler(Object owner, int kind, Object payload) {
        this.type = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public TaggedHandler(AnalyticsEventSink sink) {
        this.type = 4;
        this.owner = sink;
    }

    /**
     * Owner stays null here, so toString for such an instance skips the coefficient loop and
     * prints only the brackets.
     */
    public TaggedHandler(ReedSolomonCoder coder) {
        this.type = 10;
        this.payload = coder;
    }

    /** Polynomial over the given field; leading zero coefficients are stripped. */
    public TaggedHandler(GaloisField field, int[] coefficients) {
        this.type = 2;
        // An empty array has no degree, and isZero and coefficientAt index into it, so it is
        // rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.owner = field;
        int length = coefficients.length;
        // A single coefficient or a nonzero leading one is kept as the same array, not copied, so
        // later writes by the caller change this polynomial.
        if (length <= 1 || coefficients[0] != 0) {
            this.payload = coefficients;
            return;
        }
        // Scans past the leading zeros: {0,0,3,1} stops at index 2 and keeps {3,1}, that is 3x +
        // 1.
        int firstNonZero = 1;
        while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        // All zeros collapse to the single form {0}, which is what isZero checks for.
        if (firstNonZero == length) {
            this.payload = new int[]{0};
            return;
        }
        int[] trimmed = new int[length - firstNonZero];
        this.payload = trimmed;
        System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
    }

    public TaggedHandler(FragmentManager manager) {
        this.type = 6;
        // Iterating a CopyOnWriteArrayList works on a snapshot, so changes during a dispatch pass
        // do not throw ConcurrentModificationException.
        this.owner = new CopyOnWriteArrayList();
        this.payload = manager;
    }

    public TaggedHandler() {
        this.type = 0;
        // Bound to the main looper, so messages sent by handleJsonResponse from any thread are
        // handled on the main thread.
        this.payload = new MainThreadHandler(this, Looper.getMainLooper(), 6);
        DebugModeReceiver debugModeReceiver = new DebugModeReceiver(8, this);
        // If the app context is not yet set, the receiver is built but never registered.
        Context context = AppUtils.appContext;
        this.owner = context;
        if (context != null) {
            try {
                // Broadcasts for this action are delivered only from senders holding the
                // permission passed as the third argument.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.xiaomi.onetrack.DEBUG");
                // From API 33 the overload that takes a flags value is used; earlier releases get
                // the four-argument form.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(debugModeReceiver, intentFilter, "com.xiaomi.onetrack.permissions.DEBUG_MODE", null, 2);
                } else {
                    context.registerReceiver(debugModeReceiver, intentFilter, "com.xiaomi.onetrack.permissions.DEBUG_MODE", null);
                }
            } catch (Exception e) {
                // A registration failure is only logged, so construction still completes.
                AppPrefs.logWarning("f", "registerDebugModeReceiver: " + e);
            }
        }
    }

    public TaggedHandler(PreferenceScreenHolder preferenceScreenHolder, PreferenceGroup preferenceGroup) {
        this.type = 7;
        this.payload = preferenceScreenHolder;
        this.owner = preferenceGroup;
    }

    /**
     * Posts message 100 whose "hint" is the result token on success and the message text
     * otherwise; {"code":0,"success":true,"result":"t1"} gives "t1", while code 5 gives the
     * message.
     */
    public static void handleJsonResponse(TaggedHandler handler, String jsonData) {
        // Throws NullPointerException at once for a null handler.
        handler.getClass();
        try {
            JSONObject json = new JSONObject(jsonData);
            // opt getters return 0, "" or false for absent keys, so a reply without a success flag
            // counts as failure.
            int code = json.optInt("code");
            String message = json.optString("message");
            String token = json.optString("result");
            boolean success = json.optBoolean("success");
            // The handler must be a type 0 instance, whose payload is the MainThreadHandler the
            // message is sent to.
            Message msg = Message.obtain();
            msg.what = 100;
            Bundle bundle = new Bundle();
            if (code == 0 && success) {
                bundle.putString("hint", token);
            } else {
                bundle.putString("hint", message);
            }
            msg.setData(bundle);
            ((MainThreadHandler) handler.payload).sendMessage(msg);
        } catch (JSONException e) {
            // Malformed JSON is only logged and nothing is posted.
            AppPrefs.logError("f", e.getMessage());
        }
    }

    /**
     * In a characteristic-2 field, addition is XOR of aligned coefficients; because arrays run
     * highest degree first, the shorter array is right-aligned against the longer.
     */
    public TaggedHandler addPoly(TaggedHandler other) {
        GaloisField field = (GaloisField) other.owner;
        GaloisField myField = (GaloisField) this.owner;
        if (!myField.equals(field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A zero operand returns the other polynomial object itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smallerCoefficients = (int[]) this.payload;
        int[] largerCoefficients = (int[]) other.payload;
        // Swaps so that smallerCoefficients is never the longer array.
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] tmp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = tmp;
        }
        int[] result = new int[largerCoefficients.length];
        // For {1,2,3} + {5,6}, lengthDiff is 1, the 1 is copied unchanged, and the result is {1,
        // 2^5, 3^6} = {1,7,5}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, result, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            result[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        // The constructor strips leading zeros that cancellation leaves: {4,1} + {4,2} gives
        // {0,3}, stored as {3}.
        return new TaggedHandler(myField, result);
    }

    /**
     * When the manager's w field is set, the event is passed on with true through w.d0().m; a null
     * w skips only that step, and the record list is still walked.
     */
    public void dispatchActivityCreated(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to configuration changes.
     */
    public void dispatchConfigChanged(boolean e) {
        Context context = ((FragmentManager) this.payload).u.b;
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchConfigChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to create.
     */
    public void dispatchCreate(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchCreate(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to destroy.
     */
    public void dispatchDestroy(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchDestroy(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Unlike the other dispatch methods, this one acts on a record: when e is false it may
     * re-apply the secondary state through the record's target.
     */
    public void dispatchDestroyView(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchDestroyView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
                // With no fragments left, re-apply the host's current secondary state.
                if (((FragmentManager) this.payload).c.s().isEmpty()) {
                    // The record's target must be a SecondaryController, or the cast throws
                    // ClassCastException.
                    SecondaryController secondaryController = (SecondaryController) multiTarget.target;
                    NavigatorHost navigatorHost = secondaryController.navigator;
                    // Passing isSecondaryOnTop() back with true re-applies the current value
                    // instead of changing it.
                    navigatorHost.setSecondaryOnTop(navigatorHost.isSecondaryOnTop(), true);
                }
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to low-memory events.
     */
    public void dispatchLowMemory(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchLowMemory(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to multi-window changes.
     */
    public void dispatchMultiWindowChanged(boolean e) {
        Context context = ((FragmentManager) this.payload).u.b;
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchMultiWindowChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to pause.
     */
    public void dispatchPause(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchPause(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to picture-in-picture changes.
     */
    public void dispatchPictureInPictureChanged(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchPictureInPictureChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to pre-resume.
     */
    public void dispatchPreResume(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchPreResume(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to resume.
     */
    public void dispatchResume(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchResume(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to saving state.
     */
    public void dispatchSaveState(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchSaveState(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /** Expands the group to show all children and reschedules the refresh task. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) this.owner).b0 = Integer.MAX_VALUE;
        PreferenceScreenHolder holder = (PreferenceScreenHolder) this.payload;
        Handler handler = holder.handler;
        TaskRunner refreshTask = holder.refreshTask;
        // Removing before posting leaves at most one pending copy of the task, so rapid repeated
        // clicks queue one refresh.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
        return true;
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to start.
     */
    public void dispatchStart(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchStart(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Same forwarding pattern as dispatchActivityCreated, applied to stop.
     */
    public void dispatchStop(boolean e) {
        s_2 navigator = ((FragmentManager) this.payload).w;
        if (navigator != null) {
            navigator.d0().m.dispatchStop(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        while (it.hasNext()) {
            C_2 record = (C_2) it.next();
            if (!e) {
                MultiTarget multiTarget = record.a;
            } else {
                record.getClass();
            }
        }
    }

    /**
     * Evaluates the polynomial at x in the field, with shortcuts for 0 and 1 and Horner's rule for
     * every other x.
     */
    public int evaluateAt(int x) {
        // At 0 only the constant term survives.
        if (x == 0) {
            return coefficientAt(0);
        }
        int[] coefficients = (int[]) this.payload;
        // At 1 every power of x is 1, so the value is the XOR of all coefficients; {3,1,2} gives
        // 3^1^2 = 0.
        if (x == 1) {
            int result = 0;
            for (int coefficient : coefficients) {
                GaloisField galoisField = GaloisField.instance;
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule starts from the leading coefficient, then multiplies by x and adds the
        // next one; {a,b,c} becomes (a*x + b)*x + c.
        int result = coefficients[0];
        int size = coefficients.length;
        GaloisField galoisField = (GaloisField) this.owner;
        for (int i = 1; i < size; i++) {
            result = galoisField.multiply(x, result) ^ coefficients[i];
        }
        return result;
    }

    /**
     * Maps a degree to an index because the array runs highest degree first: for {3,1}, degree 0
     * is index 1, giving 1. A degree above degree() produces a negative index and throws.
     */
    public int coefficientAt(int degree) {
        return ((int[]) this.payload)[(((int[]) this.payload).length - 1) - degree];
    }

    /**
     * Correct only because the constructor strips leading zeros; the zero polynomial reports
     * degree 0.
     */
    public int degree() {
        return ((int[]) this.payload).length - 1;
    }

    @Override
    public final String toString() {
        String str;
        // Type 2 prints a polynomial, 9 a sync summary and 10 a coefficient list; every other type
        // uses Object's default text.
        switch (this.type) {
            case 2:
                if (isZero()) {
                    return "0";
                }
                // Eight characters per degree is only an initial capacity hint.
                StringBuilder stringBuilder = new StringBuilder(degree() * 8);
                int degree = degree();
                // Walks from the highest degree down to 0 and prints nothing for zero terms.
                while (degree >= 0) {
                    int coefficient = coefficientAt(degree);
                    if (coefficient != 0) {
                        // A negative coefficient is printed by its magnitude, with "-" before the
                        // top term and " - " before any other term.
                        if (coefficient < 0) {
                            if (degree == degree()) {
                                stringBuilder.append("-");
                            } else {
                                stringBuilder.append(" - ");
                            }
                            coefficient = -coefficient;
                        } else if (stringBuilder.length() > 0) {
                            stringBuilder.append(" + ");
                        }
                        // A coefficient prints as a power of a, taken from logTable; a coefficient
                        // of 1 is omitted on non-constant terms, so 1 at degree 1 followed by a
                        // log-2 constant prints "x + a^2".
                        if (degree == 0 || coefficient != 1) {
                            GaloisField galoisField = (GaloisField) this.owner;
                            if (coefficient == 0) {
                                galoisField.getClass();
                                throw new IllegalArgumentException();
                            }
                            int log = galoisField.logTable[coefficient];
                            if (log == 0) {
                                stringBuilder.append('1');
                            } else if (log == 1) {
                                stringBuilder.append('a');
                            } else {
                                stringBuilder.append("a^");
                                stringBuilder.append(log);
                            }
                        }
                        // Degree 1 prints as x, and higher degrees print as x^n.
                        if (degree != 0) {
                            if (degree == 1) {
                                stringBuilder.append('x');
                            } else {
                                stringBuilder.append("x^");
                                stringBuilder.append(degree);
                            }
                        }
                    }
                    degree--;
                }
                return stringBuilder.toString();
            case 9:
                StringBuilder builder = new StringBuilder("SyncResultInfo{cloudRecords.size=");
                // A null record list is reported as size 0, and the payload string supplies the
                // token text.
                ArrayList records = (ArrayList) this.owner;
                return CacheType.concat(builder.append(records != null ? records.size() : 0).append(", newestCloudSyncToken='"),
                        (String) this.payload, "'}");
            case 10:
                ReedSolomonPoly fisrtPo = (ReedSolomonPoly) this.owner;
                str = "[ ";
                // With owner set, its first nine coefficients are printed, so that coefficient
                // array needs at least nine entries.
                if (fisrtPo != null) {
                    int i = 0;
                    while (i < 9) {
                        str = FetchModeMapper.openBuilder(str).append(((ReedSolomonPoly) this.owner).coefficients[i]).append(" ").toString();
                        i += 1;
                    }
                }
                return FetchModeMapper.appendTail(str, "] ").append((ReedSolomonPoly) this.owner).toString();

            default:
                str = super.toString();
                break;
        }
        return str;
    }

    /**
     * Checking element 0 alone is enough, because after the constructor's stripping a leading 0
     * appears only in the single form {0}.
     */
    public boolean isZero() {
        return ((int[]) this.payload)[0] == 0;
    }

    /**
     * Multiplies every coefficient by the scalar in the field; 0 returns the field's shared zero
     * polynomial and 1 returns this same instance.
     */
    public TaggedHandler scalePoly(int scalar) {
        GaloisField field = (GaloisField) this.owner;
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.payload;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new TaggedHandler(field, product);
    }

    /**
     * Finds the current tag's id attribute, resolves it, then reads the following tags up to the
     * closing ConstraintSet into a new registry stored under that id in the SparseArray payload.
     */
    public void loadConstraintSet(Context context, XmlResourceParser xmlParser) {
        ConstraintSetRegistry registry = new ConstraintSetRegistry();
        int attributeCount = xmlParser.getAttributeCount();
        int i = 0;
        while (i < attributeCount) {
            String attribute = xmlParser.getAttributeName(i);
            String val = xmlParser.getAttributeValue(i);
            // Attributes other than id are skipped; with no id attribute, nothing is parsed or
            // stored.
            if (attribute == null || val == null || !"id".equals(attribute)) {
                i++;
                continue;
            }
            int id;
            // A value with '/' is resolved from the text after the first '/' as an id resource of
            // the app's own package.
            if (val.contains("/")) {
                id = context.getResources().getIdentifier(val.substring(val.indexOf(47) + 1), "id", context.getPackageName());
            } else {
                id = -1;
            }
            // A value without '/' has its first character dropped and the rest parsed, so "#12"
            // gives 12 and a non-numeric rest throws NumberFormatException; a one-character value
            // is logged and id stays -1.
            if (id == -1) {
                if (val.length() > 1) {
                    id = Integer.parseInt(val.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                // Parsing starts at the parser's current event, the tag whose attributes were just
                // read.
                int eventType = xmlParser.getEventType();
                ConstraintSetEntry entry = null;
                // Stays true until the closing constraintset tag is seen, which stops the loop.
                boolean x = true;
                // Read until the end of the document or the closing constraint-set tag.
                while (eventType != 1) {
                    // Event codes follow XmlPullParser: 0 is start of document, 2 a start tag, 3
                    // an end tag and 1 end of document; text and other events do nothing.
                    if (eventType == 0) {
                        xmlParser.getName();
                    } else if (eventType != 2) {
                        if (eventType == 3) {
                            // End tags match without regard to case, and lowercasing with
                            // Locale.ROOT keeps that independent of the device locale.
                            String lowerCase = xmlParser.getName().toLowerCase(Locale.ROOT);
                            switch (lowerCase) {
                                case "constraintset":
                                    x = false;
                                    break;
                                case "constraint":
                                case "constraintoverride":
                                case "guideline":
                                    // Files the open entry under its id and clears it; a closing
                                    // tag with no open entry reaches this line with entry null and
                                    // throws.
                                    registry.constraintSets.put(entry.id, entry);
                                    entry = null;
                                    break;
                            }
                        }
                    } else {
                        // Start tags, unlike end tags, must match in exact case, and unknown names
                        // map to -1 and are ignored.
                        String name = xmlParser.getName();
                        int c;
                        switch (name) {
                            case "Motion":
                                c = 0;
                                break;
                            case "ConstraintOverride":
                                c = 1;
                                break;
                            case "Guideline":
                                c = 2;
                                break;
                            case "CustomMethod":
                                c = 3;
                                break;
                            case "CustomAttribute":
                                c = 4;
                                break;
                            case "Layout":
                                c = 5;
                                break;
                            case "PropertySet":
                                c = 6;
                                break;
                            case "Barrier":
                                c = 7;
                                break;
                            case "Constraint":
                                c = 8;
                                break;
                            case "Transform":
                                c = 9;
                                break;
                            default:
                                c = -1;
                                break;
                        }
                        // ConstraintOverride, Guideline, Barrier and Constraint start a new entry;
                        // the other tags fill parts of the open entry and throw with the line
                        // number when none is open.
                        switch (c) {
                            case 0:
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                }
                                entry.motion.load(context, Xml.asAttributeSet(xmlParser));
                                break;
                            case 1:
                                // Only ConstraintOverride passes true to createEntry.
                                entry = ConstraintSetRegistry.createEntry(context, Xml.asAttributeSet(xmlParser), true);
                                break;
                            case 2:
                                entry = ConstraintSetRegistry.createEntry(context, Xml.asAttributeSet(xmlParser), false);
                                entry.layout.guideline = true;
                                break;
                            case 3:
                            case 4:
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                }
                                // CustomMethod and CustomAttribute share one parser, which writes
                                // into the entry's customAttributes.
                                CustomAttributeParser.parse(context, xmlParser, entry.customAttributes);
                                break;
                            case 5:
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                }
                                entry.layout.load(context, Xml.asAttributeSet(xmlParser));
                                break;
                            case 6:
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                }
                                entry.propertySet.load(context, Xml.asAttributeSet(xmlParser));
                                break;
                            case 7:
                                entry = ConstraintSetRegistry.createEntry(context, Xml.asAttributeSet(xmlParser), false);
                                entry.layout.barrierType = 1;
                                break;
                            case 8:
                                entry = ConstraintSetRegistry.createEntry(context, Xml.asAttributeSet(xmlParser), false);
                                break;
                            case 9:
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + xmlParser.getLineNumber());
                                }
                                entry.transform.load(context, Xml.asAttributeSet(xmlParser));
                                break;
                        }
                    }
                    // Tested after the event is handled so the loop stops on the closing
                    // constraintset tag and leaves the parser there.
                    if (!x) {
                        break;
                    }
                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException xmlPullParserException) {
                xmlPullParserException.printStackTrace();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
            ((SparseArray) this.payload).put(id, registry);
            // Returns after the first id attribute, so later attributes are never examined.
            return;
        }
    }
}
