/*
 * Bundles many unrelated helper roles into one class. The int kind, fixed by the chosen
 * constructor, decides what the four Object slots primary, secondary, tertiary and quaternary
 * hold, so most instance methods only make sense on a helper built with the matching layout. The
 * roles include: a secure-service manager and facade that hash passwords, look up leak counts,
 * score passwords and generate them; fragment and action-mode bookkeeping; a two-pass autofill
 * parser over an AssistStructure; analytics event checks; a pager accessibility updater; a
 * dependency sorter; and an any-getter writer. State shared beyond one helper is the volatile
 * singleton and the SecurePrefs.preferences handle set by the manager layout.
 */
package app.helper;

import A0.o_2;

import I0.h;

import app.weltara.ServiceConnectionHandler;

import autofill2.AutofillHelper;
import autofill2.AutofillHelper2;

import N.G_2;

import O0.n_2;

import app.navigator.NavigatorHost;

import app.tree.NavigationTree;

import secureservice.LeakTimesCollector;
import secureservice.PwdLeakManager;
import secureservice.SecureServiceConnection;
import secureservice.SecureServiceInterface;

import app.cloudconfig.PasswordCloudConfigManager;

import app.crypto.EncryptUtil;
import app.crypto.PasswordGenerator;
import app.crypto.TagLogger;

import strength.PasswordStrength;

import autofill.AutofillFieldSaved;
import autofill.AutofillPageInfoCollection;
import autofill.BaseWidgetInfo;
import autofill.ButtonWidgetInfo;
import autofill.EditWidgetInfo;
import autofill.TextWidgetInfo;

import app.autofill.AutofillHint;
import app.autofill.HintFilter;

import onetrack.OneTrackConfig;
import onetrack.QueryResult;

import app.item.MultiTarget;

import style.DialogAttrs;

import menu.MenuWrapper;

import app.popup.AnimatedListPopup;

import app.misc.support.StatusListener;

import app.security.SecurityUtils;

import app.event.AppUtils;

import app.feature.AppPrefs;
import feature.FeatureJsonParser;
import feature.FetchWithTimeoutTask;

import passwords.ProviderUtils;

import security.SecurityHelper;

import app.sync.Utils;

import app.password.util.FilterPredicate;
import app.password.util.PasswordHelper;

import app.credential4.EmailValidator;
import app.credential4.EncodedPackages;
import app.credential4.PhoneNumberHelper;
import config.SecurePrefs;

import data.riskpwd.RiskPasswordDao;

import app.passwords.security.ApiClient;
import app.passwords.security.GsonHolder;
import api.LeakTimesReader;
import app.passwords.security.SharedCallbackHandler;

import app.ipc.OpenIdProxy;
import app.ipc.OpenIdV2Proxy;

import passwords.support.PasswordsHelper;

import value.ValueHolder;

import androidx.emoji2.text.q_2;
import androidx.emoji2.text.t_2;
import androidx.fragment.app.S_2;
import androidx.fragment.app.V_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.s_2;

import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import com.miui.passwords.security.entity.GetPwnedResponse;
import com.miui.passwords.security.entity.PwnedInfo;
import com.miui.passwords.security.entity.PwnedMapInfo;
import com.miui.passwords.security.entity.Response;
import com.miui.passwords.security.exception.SecureServiceRemoteException;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l.k_2;
import l.r_2;

import org.json.JSONObject;

import r.j_2;

/**
 * One class whose behaviour depends on kind. Each constructor stores differently typed objects in
 * the same four slots, and the instance methods cast those slots back. A method called on a helper
 * of another layout can fail with a ClassCastException on the cast, or a NullPointerException on a
 * slot that layout leaves null.
 */
public final class ComponentHelper implements J.b_2 {
    /**
     * Holds the singleton built by getInstance with kind 0, the secure-service manager layout. It
     * is volatile so the unsynchronized read in getInstance sees a fully constructed helper, not a
     * partly published one.
     */
    public static volatile ComponentHelper instance;
    /**
     * Set once per constructor and never changed. getOuid switches on it (15 versus others), and
     * the int constructors use it to pick a slot layout.
     */
    public final int kind;
    /**
     * The four slots below are untyped on purpose. For example, kind 5 keeps a TagLogger in
     * primary and the PwdLeakManager in quaternary, while kind 8 keeps the added-fragment list in
     * primary and the active map in secondary.
     */
    public java.lang.Object primary;
    public java.lang.Object secondary;
    public java.lang.Object tertiary;
    public java.lang.Object quaternary;
    public Object selectedInfo;
    public static ThreadPoolExecutor executor;

    /**
     * Builds the container layouts chosen by kind. Kind 11 leaves every slot null, which is the
     * starting state isDuplicate treats as "nothing seen yet". Any kind not listed gets the
     * default layout, whose secondary j_2 is the edge map read by visitDependency.
     */
    public ComponentHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // Three deques for call bookkeeping. finishCall removes finished calls from
                // quaternary and scans secondary.
                this.secondary = new ArrayDeque();
                this.tertiary = new ArrayDeque();
                this.quaternary = new ArrayDeque();
                break;
            case 8:
                // Fragment store layout. primary is the list of added fragments guarded by its own
                // monitor, and secondary maps each fragment's e value to its state manager.
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                this.tertiary = new HashMap();
                break;
            case 11:
                break;
            case 13:
                this.primary = new r.e_2();
                this.secondary = new SparseArray();
                this.tertiary = new r.h();
                this.quaternary = new r.e_2();
                break;
            case 15:
                // Capacity-one queue plus a ServiceConnectionHandler bound to this helper. getOuid
                // for kind 15 later expects primary to hold an OpenIdProxy and caches the signing
                // digest in tertiary.
                this.secondary = new LinkedBlockingQueue(1);
                this.quaternary = new ServiceConnectionHandler(6, this);
                break;
            case 16:
                // Same layout as kind 15, but the handler is created with 7. getOuid's default
                // branch then expects an OpenIdV2Proxy in primary.
                this.secondary = new LinkedBlockingQueue(1);
                this.quaternary = new ServiceConnectionHandler(7, this);
                break;
            default:
                // Default layout. secondary is the j_2 map from each node to its ArrayList of
                // edges, which visitDependency walks.
                this.primary = new M.c_2(10);
                this.secondary = new j_2();
                this.tertiary = new ArrayList();
                this.quaternary = new HashSet();
                break;
        }

    }

    /**
     * Popup layout (kind 17). primary is the possibly themed context, secondary the anchor view,
     * and quaternary the configured AnimatedListPopup.
     */
    public ComponentHelper(Context context, View anchor) {
        this.kind = 17;
        // Reads one resource id from DialogAttrs.attrs under the given default style attribute.
        // recycle runs in finally, so the TypedArray is returned even if getResourceId throws.
        TypedArray styledAttributes = context.obtainStyledAttributes(null, DialogAttrs.attrs, 2130969852, 0);
        int resourceId;
        try {
            resourceId = styledAttributes.getResourceId(0, 0);
        } finally {
            styledAttributes.recycle();
        }

        // A nonzero id wraps the context in that theme. 0 means the attribute resolved to nothing,
        // and the context is used as given.
        if (resourceId != 0) {
            this.primary = new ContextThemeWrapper(context, resourceId);
        } else {
            this.primary = context;
        }

        this.secondary = anchor;
        new MenuWrapper((Context) this.primary);
        // The popup is built from the context passed in, not the themed one stored in primary.
        AnimatedListPopup listPopupWindow = new AnimatedListPopup(context, null);
        this.quaternary = listPopupWindow;
        // layoutLocked is cleared while clipping and autoDismiss are set, then raised again as the
        // last step.
        listPopupWindow.layoutLocked = false;
        listPopupWindow.setClippingEnabled(true);
        listPopupWindow.autoDismiss = false;
        listPopupWindow.layoutLocked = true;
    }

    /**
     * Autofill parser layout (kind 2). primary is the Context used for the signature lookup,
     * secondary the AssistStructure, and tertiary the calling package that every widget is tagged
     * with. quaternary stays null until parseStructure creates the page collection, so
     * parseStructure has to run before parseViewNode.
     */
    public ComponentHelper(Context context, AssistStructure assistStructure, String callingPackageName) {
        this.kind = 2;
        this.primary = context;
        this.secondary = assistStructure;
        this.tertiary = callingPackageName;
    }

    /**
     * Emoji metadata layout (kind 6). quaternary keeps the typeface and primary the flat-buffer
     * metadata list. secondary becomes a char array with two slots per entry holding each entry's
     * codepoint, and tertiary, a q_2 created with 1024, receives every entry over its full range.
     */
    public ComponentHelper(Typeface typeface, b0.b_2 metadataList) {
        this.kind = 6;
        this.quaternary = typeface;
        this.primary = metadataList;
        this.tertiary = new q_2(1024);
        // Read the length of the metadata vector from the flat buffer
        int listOffset = metadataList.a(6);
        int listLength;
        if (listOffset != 0) {
            // a(6) is a field offset relative to the table start a_2. The int found there is a
            // further relative offset to the vector, whose first int is its length. Example: table
            // at 100 and field offset 8 give position 108; if 20 is stored there, the vector
            // starts at 128 and its length is read at 128. A field offset of 0 means the vector is
            // absent, so the length is 0.
            int vectorPosition = listOffset + metadataList.a_2;
            int vectorStart = ((ByteBuffer) metadataList.d).getInt(vectorPosition) + vectorPosition;
            listLength = ((ByteBuffer) metadataList.d).getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry, because a codepoint above U+FFFF is written as a surrogate pair. A
        // codepoint in the basic plane fills only the first of its two slots.
        this.secondary = new char[listLength * 2];
        // The same vector length is read a second time to bound the loop, so the loop visits
        // exactly as many entries as the array was sized for.
        int countOffset = metadataList.a(6);
        int count;
        if (countOffset != 0) {
            int vectorPosition = countOffset + metadataList.a_2;
            int vectorStart = ((ByteBuffer) metadataList.d).getInt(vectorPosition) + vectorPosition;
            count = ((ByteBuffer) metadataList.d).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            t_2 metadata = new t_2(this, i);
            G_2 metadataItem = metadata.c();
            int codepointOffset = metadataItem.a(4);
            // Field 4 of each item holds the codepoint. When the field is absent its offset is 0
            // and the codepoint reads as 0.
            int codepoint = codepointOffset != 0 ? ((ByteBuffer) metadataItem.d).getInt(codepointOffset + metadataItem.a_2) : 0;
            // Writes into slot i * 2. Example: entry 3 with codepoint U+1F600 stores its high and
            // low surrogates at chars 6 and 7.
            Character.toChars(codepoint, (char[]) this.secondary, i * 2);
            // Requires b() to be positive, with the given message, before end = b() - 1 is used as
            // the last index of the range handed to q_2.a.
            B0.o_2.g("invalid metadata codepoint length", metadata.b() > 0);
            int end = metadata.b() - 1;
            ((q_2) this.tertiary).a(metadata, 0, end);
        }
    }

    /**
     * Action-mode layout (kind 12). primary is the platform callback, secondary the context used
     * to build wrappers, tertiary the list of mode wrappers, and quaternary the j_2 cache from
     * support menus to menu wrappers.
     */
    public ComponentHelper(Context context, ActionMode.Callback callback) {
        this.kind = 12;
        this.secondary = context;
        this.primary = callback;
        this.tertiary = new ArrayList();
        this.quaternary = new j_2();
    }

    /**
     * Animation-cancel layout (kind 7), read back only by onCancel: the animated view, its
     * container, the animation info and the operation used in the log line.
     */
    public ComponentHelper(View view, ViewGroup viewGroup, androidx.fragment.app.e_2 animationInfo, a0_2 operation) {
        this.kind = 7;
        this.primary = view;
        this.secondary = viewGroup;
        this.tertiary = animationInfo;
        this.quaternary = operation;
    }

    /**
     * Kind 10. tertiary is str with .xcrash appended, e.g. "app" gives "app.xcrash". primary
     * starts as an empty list.
     */
    public ComponentHelper(QueryResult config, String str) {
        this.kind = 10;
        this.quaternary = config;
        this.primary = new ArrayList();
        this.secondary = str;
        this.tertiary = str.concat(".xcrash");
    }

    /**
     * Pager layout (kind 14). Both handlers receive this helper. updateAccessibilityActions gives
     * primary to forward page actions and secondary to backward ones.
     */
    public ComponentHelper(androidx.viewpager2.widget.b_2 viewPager2) {
        this.kind = 14;
        this.quaternary = viewPager2;
        this.primary = new PasswordCloudConfigManager(this);
        this.secondary = new PasswordsHelper(this);
    }

    /**
     * Double-checked locking. The first read skips the lock once the helper exists, and the second
     * read under the class lock stops two threads from both constructing. Only the context passed
     * on the very first call is used; later contexts are ignored.
     */
    public static ComponentHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ComponentHelper.class) {
                if (instance == null) {
                    instance = new ComponentHelper(context, 0);
                }
            }
        }

        return instance;
    }

    /**
     * Kind 5 builds the password facade used by queryPasswordLeakTimes2, measurePasswordStrength2
     * and generateStrongPassword2. Any other value builds the service manager used by init3,
     * updateRiskPasswords2 and doBusiness.
     */
    public ComponentHelper(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 5:
                this.primary = new TagLogger("SecureServiceBusinessFacade");
                this.secondary = new PasswordGenerator();
                this.tertiary = new PasswordCloudConfigManager(1);
                // The leak manager comes from PwdLeakManager.getInstance with the caller's
                // context. queryPasswordLeakTimes2 reads its secondary as the context and its
                // primary as the logger.
                this.quaternary = PwdLeakManager.getInstance(context);

                return;
            default: {
                this.primary = new TagLogger("SecureServiceManager");
                // Only the application context is kept, and only through a WeakReference. Once it
                // is collected, updateRiskPasswords2 and doBusiness throw SecureServiceException
                // instead of running.
                Context applicationContext = context.getApplicationContext();
                this.quaternary = new SecureServiceConnection(applicationContext);
                this.secondary = new WeakReference(applicationContext);
                this.tertiary = applicationContext.getPackageName();
                // Every construction of this layout replaces the process-wide
                // SecurePrefs.preferences with the security_service_sp file, opened with mode 0
                // (private).
                SecurePrefs.preferences = applicationContext.getSharedPreferences("security_service_sp", 0);
            }
        }
    }


    /**
     * Any-getter layout (kind 3). primary is the property, secondary the accessor read by
     * writeAnyGetter, and tertiary the general serializer.
     */
    public ComponentHelper(A0.b_2 property, h accessor, o_2 serializer) {
        this.kind = 3;
        this.secondary = accessor;
        this.primary = property;
        this.tertiary = serializer;
        // quaternary is set only when the serializer is an n_2. Otherwise it stays null, and
        // writeAnyGetter falls back to tertiary for map values.
        if (serializer instanceof n_2) {
            this.quaternary = (n_2) serializer;
        }

    }

    /**
     * Kind 9. secondary and tertiary start as empty lists, and primary holds a new NavigationTree.
     */
    public ComponentHelper(NavigatorHost navigatorHost) {
        this.kind = 9;
        this.secondary = new ArrayList();
        new ArrayList();
        this.tertiary = new ArrayList();
        this.primary = new NavigationTree();
    }

    /**
     * Kind 18 keeps only the given holder in primary.
     */
    public ComponentHelper(ValueHolder client) {
        this.kind = 18;
        this.primary = client;
    }

    /**
     * Returns one leak count per input password, in input order, on the facade layout. Each
     * password is SHA-1 hashed. Counts come first from the local pwd_risk_passwords table. Hashes
     * not found there, or stored with 0, are looked up remotely by their five-character prefix,
     * and the request list is padded with decoy prefixes. Whatever stays unknown is reported as 0.
     * The cost is logged with the package name.
     */
    public int[] queryPasswordLeakTimes2(String pkg, String[] passwords) throws KeyStoreException, NoSuchAlgorithmException {
        long startTime = System.currentTimeMillis();
        PwdLeakManager leakManager = (PwdLeakManager) this.quaternary;
        int[] result;
        // An empty input returns an empty array without touching the database or network.
        if (passwords.length == 0) {
            result = new int[0];
        } else {
            int length = passwords.length;
            String[] hashes = new String[length];
            HashSet hashSet = new HashSet<>(passwords.length);
            for (int i = 0; i < passwords.length; i++) {
                String password = passwords[i];
                // A single null or empty entry rejects the whole call with
                // IllegalArgumentException before any lookup is made.
                if (password == null || password.isEmpty()) {
                    throw new IllegalArgumentException("input can not be null");
                }
                String hash;
                try {
                    // Hex-encodes the 20-byte digest as 40 uppercase chars. & 0xff maps a negative
                    // byte into 0..255, and the padding keeps two digits: byte 0x0A gives "a",
                    // which is padded to "0a" and finally becomes "0A".
                    byte[] digest = MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
                    StringBuilder builder = new StringBuilder();
                    for (byte b : digest) {
                        String hex = Integer.toHexString(b & 0xff);
                        if (hex.length() == 1) {
                            builder.append('0');
                        }
                        builder.append(hex);
                    }
                    hash = builder.toString().toUpperCase();
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException("SHA-1 algorithm not available", e);
                }
                hashes[i] = hash;
                // hashSet keeps every distinct hash and is handed to each LeakTimesCollector along
                // with the map it may fill.
                hashSet.add(hash);
            }
            HashMap localLeakTimes = new HashMap<>();
            Context context;
            RiskPasswordDao riskDbHelper = new RiskPasswordDao(context = (Context) leakManager.secondary);
            int[] riskLeakTimes;
            if (length == 0) {
                riskLeakTimes = null;
            } else {
                riskLeakTimes = new int[length];
                // -1 marks a hash that has no row in the table.
                Arrays.fill(riskLeakTimes, -1);
                // One placeholder per hash, e.g. three hashes give "?,?,?". The hashes are passed
                // as selection arguments rather than joined into the SQL text.
                StringBuilder placeholders = new StringBuilder("?");
                for (int i = 1; i < length; i++) {
                    placeholders.append(",?");
                }
                String selectionPlaceholders = placeholders.toString();
                String[] selectionArgs = Arrays.copyOf(hashes, length);
                // try-with-resources closes the cursor and then the database, even if the query or
                // a row read throws.
                try (SQLiteDatabase readableDatabase = riskDbHelper.dbHelper.getReadableDatabase()) {
                    try (Cursor cursor = readableDatabase.query("pwd_risk_passwords", new String[]{"password", "leak_times"},
                            "password IN (" + selectionPlaceholders + ")", selectionArgs, null, null, null)) {
                        // Maps each hash to its input index. With duplicate passwords the later
                        // index overwrites the entry, so only that slot gets the table value.
                        // localLeakTimes is keyed by hash, though, so both positions still get the
                        // same final count.
                        HashMap hashIndexes = new HashMap<>();
                        for (int i = 0; i < length; i++) {
                            hashIndexes.put(hashes[i], i);
                        }
                        while (cursor.moveToNext()) {
                            String storedHash = cursor.getString(0);
                            int leakTimes = cursor.getInt(1);
                            Integer index = (Integer) hashIndexes.get(storedHash);
                            if (index != null) {
                                riskLeakTimes[index.intValue()] = leakTimes;
                            }
                        }
                    }
                }
            }
            ArrayList prefixes = new ArrayList<>();
            for (int i = 0; i < riskLeakTimes.length; i++) {
                String hash = hashes[i];
                int leakTimes = riskLeakTimes[i];
                // Only a positive stored count is accepted locally; 0 and the -1 marker both go to
                // the remote lookup. SHA-1 hex is always 40 chars, so the length test passes and
                // the prefix is the first five hex digits.
                if (leakTimes > 0) {
                    localLeakTimes.put(hash, leakTimes);
                } else if (hash.length() > 4) {
                    String prefix = hash.substring(0, 5);
                    // Each distinct prefix is requested once, even when several passwords share
                    // it.
                    if (!prefixes.contains(prefix)) {
                        prefixes.add(prefix);
                    }
                }
            }
            int size = prefixes.size();
            HashMap remoteLeakTimes = new HashMap<>();
            TagLogger leakLogger = (TagLogger) leakManager.primary;
            if (size > 0) {
                leakLogger.log(size + " passwords not hit riskPasswords", null);
                // Sorted before the real prefixes are copied into requestedPrefixes. Only that set
                // is read after the download, so answers for decoy prefixes are requested but
                // never used.
                Collections.sort(prefixes);
                HashSet requestedPrefixes = new HashSet<>(prefixes);
                // Pad the requested prefixes with decoys up to a multiple of 50
                while (prefixes.size() % 50 > 0) {
                    // Each decoy starts as the first prefix, so the inner loop always runs at
                    // least once. It retries while the candidate is already in the list, up to 10
                    // attempts; after that the last candidate is appended even if it repeats an
                    // existing prefix.
                    String decoy = (String) prefixes.get(0);
                    int attempts = 0;
                    while (prefixes.contains(decoy) && attempts < 10) {
                        Random random = new Random();
                        String first = (String) prefixes.get(random.nextInt(prefixes.size()));
                        String second = first;
                        // Draws a second prefix different from the first. With only one prefix in
                        // the list this loop is skipped, and that prefix is merged with itself.
                        while (prefixes.size() > 1 && TextUtils.equals(second, first)) {
                            second = (String) prefixes.get(random.nextInt(prefixes.size()));
                        }
                        char[] firstChars = first.toCharArray();
                        char[] secondChars = second.toCharArray();
                        char[] merged;
                        if (firstChars == null) {
                            if (secondChars != null) {
                                merged = (char[]) secondChars.clone();
                            } else {
                                merged = null;
                            }
                        } else if (secondChars == null) {
                            merged = (char[]) firstChars.clone();
                        } else {
                            // Concatenates the two prefixes into ten chars, e.g. "1A2B3" and
                            // "FF00C". They are shuffled and the first half is kept, so every
                            // decoy is five chars drawn from the same hex alphabet as a real
                            // prefix.
                            merged = new char[firstChars.length + secondChars.length];
                            System.arraycopy(firstChars, 0, merged, 0, firstChars.length);
                            System.arraycopy(secondChars, 0, merged, firstChars.length, secondChars.length);
                        }
                        ArrayList shuffled = new ArrayList<>();
                        int mergedLength = merged.length;
                        for (int i = 0; i < mergedLength; i++) {
                            shuffled.add(Character.valueOf(merged[i]));
                        }
                        Collections.shuffle(shuffled);
                        int half = merged.length / 2;
                        char[] decoyChars = new char[half];
                        for (int i = 0; i < half; i++) {
                            decoyChars[i] = (Character) shuffled.get(i);
                        }
                        decoy = new String(decoyChars);
                        attempts++;
                    }
                    prefixes.add(decoy);
                }
                HashMap pwnedUrls = new HashMap<>();
                ArrayList batches = new ArrayList<>();
                int end;
                // Cuts the list into sublists of 50, with Math.min clamping the last slice.
                // Because of the padding above, every slice is full; 100 prefixes become two
                // requests.
                for (int start = 0; start < prefixes.size(); start = end) {
                    end = start + 50;
                    batches.add(prefixes.subList(start, Math.min(end, prefixes.size())));
                }
                for (List batch : (ArrayList<List>) batches) {
                    HashMap requestPrefixes = new HashMap<>();
                    for (String prefix : (List<String>) batch) {
                        requestPrefixes.put(prefix, 0);
                    }
                    r1.m_2 gson = GsonHolder.gson;
                    // One blocking request per batch, with every prefix of the batch mapped to 0
                    // in the request map.
                    Response response = (GetPwnedResponse) new ApiClient(context).execute(new SharedCallbackHandler(context, 0, requestPrefixes));
                    // A batch whose response is not a success is skipped, so its prefixes just get
                    // no URL.
                    if (response.isSucceed()) {
                        Map<String, PwnedInfo> pwnedMap = ((PwnedMapInfo) response.getData()).getPwnedMap();
                        for (String prefix : pwnedMap.keySet()) {
                            PwnedInfo info = pwnedMap.get(prefix);
                            // Only prefixes the response returns with non-null info get a URL.
                            if (info != null) {
                                pwnedUrls.put(prefix, info.getPwnedUrl());
                            }
                        }
                    }
                }
                LeakTimesReader reader = LeakTimesReader.getInstance(context);
                // Reads counts only for real prefixes. A prefix without a URL passes null to read.
                // Any failure is logged for that prefix alone, so one bad download does not stop
                // the others.
                for (String prefix : (HashSet<String>) requestedPrefixes) {
                    String url = (String) pwnedUrls.get(prefix);
                    try {
                        reader.read(url, new LeakTimesCollector(prefix, hashSet, remoteLeakTimes));
                    } catch (Throwable e) {
                        leakLogger.log("read leak times failed, url = " + url, e);
                    }
                }
            } else {
                leakLogger.log("all passwords hit riskPasswords", null);
            }
            // Local counts win, remote counts fill the rest, and anything still unknown is 0.
            // Example: a hash stored locally with 12 yields 12 even if the remote map also holds
            // it. The remote map is consulted only when it is non-empty.
            result = new int[length];
            for (int i = 0; i < length; i++) {
                String hash = hashes[i];
                Integer leakTimes = (Integer) localLeakTimes.get(hash);
                if (leakTimes == null && !remoteLeakTimes.isEmpty()) {
                    leakTimes = (Integer) remoteLeakTimes.get(hash);
                }
                result[i] = leakTimes == null ? 0 : leakTimes.intValue();
            }
        }
        long endTime = System.currentTimeMillis();
        ((TagLogger) this.primary).log("queryPasswordLeakTimes(pkgName: " + pkg + ", passwordsSize: " + passwords.length + ") cost " + (endTime - startTime) + " ms", null);
        return result;
    }

    /**
     * Fetches an identifier string over a binder transaction. The request carries the OpenID
     * interface token, the package name, the SHA-1 digest of the app's first signing certificate,
     * and the key OUID. Kind 15 uses an OpenIdProxy in primary and logs lookup errors through
     * AppPrefs; every other kind uses an OpenIdV2Proxy and prints stack traces. A failed
     * transaction returns null.
     */
    public String getOuid(Context context) {
        switch (this.kind) {
            case 15: {
                String packageName = context.getPackageName();
                String ouid = null;
                // The digest is cached in tertiary. If computing it fails, the slot stays null and
                // the next call tries again.
                if (this.tertiary == null) {
                    Signature[] signatureArr;
                    String str = null;

                    try {
                        // Flag 64 asks the package manager to include signatures, which this line
                        // reads. Any failure leaves the array null, and the digest is then sent as
                        // null.
                        signatureArr = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
                    } catch (Exception e) {
                        AppPrefs.logInfo("OnePlusDeviceIDHelper", e.getMessage());
                        signatureArr = null;
                    }

                    if (signatureArr != null && signatureArr.length > 0) {
                        byte[] byteArray = signatureArr[0].toByteArray();

                        try {
                            MessageDigest instance = MessageDigest.getInstance("SHA1");
                            if (instance != null) {
                                byte[] digest = instance.digest(byteArray);
                                StringBuilder sb = new StringBuilder();

                                for (byte b : digest) {
                                    // & 255 | 256 sets bit 8, so toHexString always gives three
                                    // digits; substring(1, 3) drops the leading 1. Example: 0x0A
                                    // gives "10a" and then "0a". This digest is lowercase, unlike
                                    // the uppercase hashes in queryPasswordLeakTimes2.
                                    sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                                }

                                str = sb.toString();
                            }
                        } catch (Exception e) {
                            AppPrefs.logInfo("OnePlusDeviceIDHelper", e.getMessage());
                        }
                    }

                    this.tertiary = str;
                }

                OpenIdProxy openIdProxy = (OpenIdProxy) this.primary;
                String sign = (String) this.tertiary;
                // Both parcels are taken from the pool and returned in finally, whatever the
                // transaction does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(sign);
                    data.writeString("OUID");
                    // Code 1 with flags 0 is a blocking two-way call. readException rethrows an
                    // error reported by the remote side, and the catch turns it into a null
                    // result.
                    openIdProxy.remote.transact(1, data, reply, 0);
                    reply.readException();
                    ouid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return ouid;
            }
            default: {
                String packageName = context.getPackageName();
                String ouid = null;
                // Same lazy digest caching as the kind 15 branch, except that errors are printed
                // instead of logged.
                if (this.tertiary == null) {
                    Signature[] signatureArr;
                    String str = null;

                    try {
                        signatureArr = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
                    } catch (Exception e) {
                        e.printStackTrace();
                        signatureArr = null;
                    }

                    if (signatureArr != null && signatureArr.length > 0) {
                        byte[] byteArray = signatureArr[0].toByteArray();

                        try {
                            MessageDigest instance = MessageDigest.getInstance("SHA1");
                            if (instance != null) {
                                byte[] digest = instance.digest(byteArray);
                                StringBuilder sb = new StringBuilder();

                                for (byte b : digest) {
                                    sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                                }

                                str = sb.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    this.tertiary = str;
                }

                // For these kinds primary must hold the V2 proxy, or the cast throws before any
                // parcel is obtained.
                OpenIdV2Proxy openIdProxy = (OpenIdV2Proxy) this.primary;
                String sign = (String) this.tertiary;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(sign);
                    data.writeString("OUID");
                    openIdProxy.remote.transact(1, data, reply, 0);
                    reply.readException();
                    ouid = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return ouid;
            }
        }
    }

    /**
     * Creates the pool on first use. synchronized makes two racing callers share a single pool,
     * which is kept in primary.
     */
    public synchronized ExecutorService getExecutorService() {
        if (this.primary == null) {
            String name = W6.e_2.b + " Dispatcher";
            // Zero core threads, an unbounded maximum and a SynchronousQueue mean each task is
            // handed straight to an idle or new thread and never waits in a queue. Idle threads
            // exit after 60 seconds.
            this.primary = new ThreadPoolExecutor(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), new W6.d(name, false));
        }
        return (ExecutorService) this.primary;
    }

    /**
     * Binds the secure service through the connection in quaternary and logs how long connect took
     * and what it returned. A SecureServiceRemoteException is replaced by a SecureServiceException
     * that does not carry it as a cause.
     */
    public void init3() throws SecureServiceException {
        ((TagLogger) this.primary).log("init()", null);
        try {
            long startTime = System.currentTimeMillis();
            boolean result = ((SecureServiceConnection) this.quaternary).connect();
            long endTime = System.currentTimeMillis();
            ((TagLogger) this.primary).log("bind service cost " + (endTime - startTime) + " ms, result is " + result, null);
        } catch (SecureServiceRemoteException e) {
            throw new SecureServiceException();
        }
    }

    /**
     * Refreshes the local risk-password data through PwdLeakManager, using the application context
     * still held weakly. If that context has been collected, it throws before doing any work.
     */
    public void updateRiskPasswords2() throws SecureServiceException, KeyStoreException, NoSuchAlgorithmException {
        ((TagLogger) this.primary).log("updateRiskPasswords()", null);
        Context context = (Context) ((WeakReference) this.secondary).get();
        if (context == null) {
            throw new SecureServiceException();
        } else {
            try {
                long startTime = System.currentTimeMillis();
                PwdLeakManager.getInstance(context).initRiskPasswords2();
                long endTime = System.currentTimeMillis();
                ((TagLogger) this.primary).log("updateRiskPasswords cost " + (endTime - startTime) + " ms", null);
            } catch (SecureServiceRemoteException e) {
                throw new SecureServiceException();
            }
        }
    }

    /**
     * Scores each password with the evaluator in tertiary. Scores are cached by password text for
     * this call only, so ["abc", "abc", "x"] evaluates twice, not three times. A null score
     * becomes -1, and the result keeps input order.
     */
    public int[] measurePasswordStrength2(String pkg, String[] passwords) {
        long startTime = System.currentTimeMillis();
        int[] result = new int[passwords.length];

        HashMap<String, Integer> scoreCache = new HashMap();
        for (int i = 0; i < passwords.length; i++) {
            String password = passwords[i];
            Integer score;
            if (scoreCache.containsKey(password)) {
                score = (Integer) scoreCache.get(password);
            } else {
                PasswordStrength evaluation = ((PasswordCloudConfigManager) this.tertiary).evaluatePassword(password);
                score = evaluation.score;
                scoreCache.put(password, score);
            }

            result[i] = score == null ? -1 : score.intValue();
        }

        long endTime = System.currentTimeMillis();
        ((TagLogger) this.primary).log("measurePasswordStrength(pkgName: " + pkg + ", passwordsSize: " + passwords.length + ") cost " + (endTime - startTime) + " ms", null);
        return result;
    }

    /**
     * Loops until the evaluator in generator.pool scores a candidate at 4 or more, logging the
     * score and guess figures of each rejected one. A candidate is 12 chars from generator.letters
     * with no char equal to the one before it. Then one position becomes upper case, a different
     * position becomes a digit, and dashes split the result into three groups of four.
     */
    public String generateStrongPassword2(String pkg) {
        long startTime = System.currentTimeMillis();
        String password = null;
        int score = 0;
        PasswordGenerator generator = (PasswordGenerator) this.secondary;
        // One SecureRandom drives the shuffle and every pick in all attempts.
        Random random = new SecureRandom();
        // Generate until the evaluator scores the password at least 4
        while (score < 4) {
            ArrayList characters = generator.letters;
            // Shuffles generator.letters in place, so the shared list's order changes on every
            // attempt.
            Collections.shuffle(characters, random);
            StringBuilder builder = new StringBuilder();
            char previous = '\0';
            for (int count = 0; count < 12; count++) {
                char next = previous;
                // Redraws until the pick differs from the previous char. previous starts as '\0',
                // so the first draw is compared against that value.
                while (next == previous) {
                    next = (Character) characters.get(random.nextInt(characters.size()));
                }
                builder.append(next);
                previous = next;
            }
            int length = builder.length();
            // Both indices are drawn from 0..11, and the loop repeats until they differ, so the
            // upper-case change and the digit change never land on the same char.
            int upperCaseIndex = random.nextInt(length);
            int digitIndex = upperCaseIndex;
            while (upperCaseIndex == digitIndex) {
                digitIndex = random.nextInt(length);
            }
            // Subtracting 32 turns a lowercase ASCII letter into its capital, e.g. 'q' (113)
            // becomes 'Q' (81). The digit is the char code mod 10 plus 48 ('0'), e.g. 'q' gives
            // 113 % 10 = 3, so '3'.
            builder.setCharAt(upperCaseIndex, (char) (builder.charAt(upperCaseIndex) - 32));
            builder.setCharAt(digitIndex, (char) (builder.charAt(digitIndex) % 10 + 48));
            // Inserting at 8 before 4 keeps index 8 pointing at the intended spot. "abcdefghijkl"
            // becomes "abcdefgh-ijkl" and then "abcd-efgh-ijkl", 14 chars.
            builder.insert(8, "-");
            builder.insert(4, "-");
            password = builder.toString();
            PasswordStrength evaluation = generator.pool.evaluatePassword(password);
            score = evaluation.score;
            if (score < 4) {
                String message = new StringBuilder("password score = ").append(score).append(", guess = ").append(evaluation.guess).append(", guess log10 = ").append(evaluation.guessLog10).toString();
                PasswordGenerator.log.log(message, null);
            }
        }

        long endTime = System.currentTimeMillis();
        ((TagLogger) this.primary).log("generateStrongPassword(pkgName: " + pkg + ") cost " + (endTime - startTime) + " ms", null);
        return password;
    }

    /**
     * Appends to the added list under the list's own monitor and then sets fragment.l. The
     * duplicate check runs before the lock; adding the same fragment twice throws
     * IllegalStateException, and the flag is not touched then.
     */
    public void addFragment(s_2 fragment) {
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        } else {
            synchronized (this.primary) {
                ((ArrayList) this.primary).add(fragment);
            }

            fragment.l = true;
        }
    }

    /**
     * Takes a state manager out of the active set by storing null under fragment.e instead of
     * removing the key. getFragmentList therefore still yields a null entry for it, and addActive
     * can register it again. When fragment.E is set, the S_2 in quaternary first gets e(fragment).
     * The verbose log fires only if a non-null manager was replaced.
     */
    public void removeActive(V_2 fragmentStateManager) {
        s_2 fragment = fragmentStateManager.c;
        if (fragment.E) {
            ((S_2) this.quaternary).e(fragment);
        }

        if ((V_2) ((HashMap) this.secondary).put(fragment.e, (Object) null) != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Removed fragment from active set " + fragment);
            }

        }
    }

    /**
     * Registers a manager under fragment.e only while no non-null manager is stored there. A
     * second add for the same key is ignored, not replaced.
     */
    public void addActive(V_2 fragmentStateManager) {
        s_2 fragment = fragmentStateManager.c;
        if (((HashMap) this.secondary).get(fragment.e) == null) {
            ((HashMap) this.secondary).put(fragment.e, fragmentStateManager);
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Added fragment to active set " + fragment);
            }

        }
    }

    /**
     * Uses the argument directly as a key of the active map, whose keys are the fragments' e
     * values. A missing or nulled entry gives null.
     */
    public s_2 findFragmentByTag(String tag) {
        V_2 fragmentStateManager = (V_2) ((HashMap) this.secondary).get(tag);
        return fragmentStateManager != null ? fragmentStateManager.c : null;
    }

    /**
     * Checks each active fragment. For each one that does not match, it recurses into that
     * fragment's child store at fragment.w.c, so a match can sit at any nesting depth. Returns the
     * first hit in the map's iteration order, or null.
     */
    public s_2 findFragmentByWho(String who) {
        for (V_2 fragmentStateManager : (Collection<V_2>) ((HashMap) this.secondary).values()) {
            if (fragmentStateManager != null) {
                s_2 fragment = fragmentStateManager.c;
                if (!who.equals(fragment.e)) {
                    fragment = fragment.w.c.findFragmentByWho(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Returns a fresh list of the non-null managers. Entries nulled by removeActive are left out.
     */
    public ArrayList getActiveFragments() {
        ArrayList<V_2> fragments = new ArrayList();
        Iterator<V_2> iterator = ((HashMap) this.secondary).values().iterator();


        while (iterator.hasNext()) {
            V_2 fragmentStateManager = (V_2) iterator.next();
            if (fragmentStateManager != null) {
                fragments.add(fragmentStateManager);
            }
        }
        return fragments;
    }

    /**
     * An empty list yields the shared immutable empty list. Otherwise the caller gets a copy taken
     * under the list's monitor, so it can iterate while fragments are added.
     */
    public List getAddedFragments() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.primary) {
            return new ArrayList((ArrayList) this.primary);
        }
    }

    /**
     * Unlike getActiveFragments, keeps a null element for every key that removeActive nulled, so
     * the size matches the map.
     */
    public ArrayList getFragmentList() {
        ArrayList<s_2> fragments = new ArrayList();
        Iterator<V_2> iterator = ((HashMap) this.secondary).values().iterator();

        while (iterator.hasNext()) {
            V_2 fragmentStateManager = (V_2) iterator.next();
            if (fragmentStateManager != null) {
                fragments.add(fragmentStateManager.c);
            } else {
                fragments.add(null);
            }
        }
        return fragments;
    }


    /**
     * Finds the cached wrapper whose b is the same mode object (identity, not equals). Otherwise
     * it creates a wrapper with the context in secondary and appends it to tertiary. The list is
     * only ever appended to here.
     */
    public k.e_2 getMenuWrapper(k.a startSupportActionMode) {
        ArrayList<k.e_2> wrappers = (ArrayList) this.tertiary;
        int size = wrappers.size();

        for (int i = 0; i < size; ++i) {
            k.e_2 supportActionModeWrapper = wrappers.get(i);
            if (supportActionModeWrapper != null && supportActionModeWrapper.b == startSupportActionMode) {
                return supportActionModeWrapper;
            }
        }

        Context context = (Context) this.secondary;
        k.e_2 wrapper = new k.e_2(context, startSupportActionMode);
        wrappers.add(wrapper);
        return wrapper;
    }

    /**
     * The callback in primary receives the cached mode wrapper and a menu wrapper cached per
     * support menu in quaternary. Repeated calls for the same menu reuse one l.z_2.
     */
    public boolean dispatchCreateActionMode(k.a startSupportActionMode, k_2 supportMenu) {
        k.e_2 supportActionModeWrapper = this.getMenuWrapper(startSupportActionMode);
        j_2 callbackMap = (j_2) this.quaternary;
        Menu menuWrapper = (Menu) callbackMap.getOrDefault(supportMenu, null);
        if (menuWrapper == null) {
            Context context = (Context) this.secondary;
            menuWrapper = new l.z_2(context, supportMenu);
            callbackMap.put(supportMenu, menuWrapper);
        }
        return ((ActionMode.Callback) this.primary).onCreateActionMode(supportActionModeWrapper, (Menu) menuWrapper);
    }

    /**
     * A new r_2 item wrapper is built on every click. supportMenuItem must be an H.b_2, or the
     * cast throws.
     */
    public boolean dispatchActionItemClicked(k.a startSupportActionMode, MenuItem supportMenuItem) {
        k.e_2 supportActionModeWrapper = this.getMenuWrapper(startSupportActionMode);
        Context context = (Context) this.secondary;
        r_2 menuItemWrapper = new r_2(context, (H.b_2) supportMenuItem);
        return ((ActionMode.Callback) this.primary).onActionItemClicked(supportActionModeWrapper, menuItemWrapper);
    }

    /**
     * Runs one call against the bound secure service. It needs the weakly held context, a
     * successful connect and a non-null proxy; otherwise it throws SecureServiceException. The
     * call receives the proxy, the service's public key and a fresh 32-byte nonce. Cost is logged
     * in finally, so failed calls are timed too.
     */
    public Object doBusiness(String logTag, RemoteCall call) throws SecureServiceException {
        try {
            long startTime = System.currentTimeMillis();
            Context context = (Context) ((WeakReference) this.secondary).get();
            if (context == null) {
                throw new SecureServiceException();
            } else if (!((SecureServiceConnection) this.quaternary).connect()) {
                throw new SecureServiceException();
            } else {
                SecureServiceInterface serviceProxy = ((SecureServiceConnection) this.quaternary).serviceProxy;
                if (serviceProxy == null) {
                    throw new SecureServiceException();
                } else {
                    Object result;
                    try {
                        Charset charset = EncryptUtil.charset;
                        byte[] nonce = new byte[32];
                        SecureRandom secureRandom;
                        try {
                            // Prefers the platform's strong SecureRandom. When none is available,
                            // a default SecureRandom is used and a log line records the fallback.
                            secureRandom = SecureRandom.getInstanceStrong();
                        } catch (NoSuchAlgorithmException e) {
                            EncryptUtil.log.log("getInstanceStrong is not supported", null);
                            secureRandom = new SecureRandom();
                        }
                        secureRandom.nextBytes(nonce);
                        result = call.invoke(serviceProxy, serviceProxy.getPublicKey(), nonce);
                    } catch (Throwable e) {
                        ((TagLogger) this.primary).log("doBusiness failed", e);
                        // Restores the thread's interrupt flag before wrapping, so code further up
                        // still sees the interruption.
                        if (e instanceof InterruptedException) {
                            Thread.currentThread().interrupt();
                            throw new SecureServiceException(e);
                        }
                        // A remote exception becomes a SecureServiceException without a cause.
                        // Every other failure keeps its cause.
                        if (e instanceof SecureServiceRemoteException) {
                            throw new SecureServiceException();
                        }
                        throw new SecureServiceException(e);
                    } finally {
                        long endTime = System.currentTimeMillis();
                        ((TagLogger) this.primary).log(logTag + " cost " + (endTime - startTime) + " ms", null);
                    }

                    return result;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from the block, including the SecureServiceExceptions thrown above, is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reports whether str was seen before on this helper. The first two distinct strings are kept
     * in tertiary and secondary. Only when a third distinct one arrives is a HashSet built in
     * quaternary, holding all of them. Example: a, b, a, c returns false, false, true, false. It
     * expects the three slots to start null, as in the kind 11 layout.
     */
    public boolean isDuplicate(String str) {
        if (this.tertiary == null) {
            this.tertiary = str;
            return false;
        }
        if (str.equals(this.tertiary)) {
            return true;
        }

        if (this.secondary == null) {
            this.secondary = str;
            return false;
        }
        if (str.equals(this.secondary)) {
            return true;
        }
        if (this.quaternary == null) {
            this.quaternary = new HashSet(16);
            ((HashSet) this.quaternary).add(this.tertiary);
            ((HashSet) this.quaternary).add(this.secondary);
        }
        // add returns false for a string already in the set, which makes the answer true.
        if (((HashSet) this.quaternary).add(str)) {
            return false;
        }
        return true;
    }

    /**
     * Checks whether a fixed analytics service component is enabled. States 0 (default) and 1
     * (enabled) count as enabled, and any other state gives false. Any exception during the lookup
     * is reported and also gives false.
     */
    public static boolean isOneTrackServiceEnabled() {
        boolean enable = true;
        try {
            ComponentName componentName = new ComponentName("com.miui.analytics", "com.miui.analytics.onetrack.OneTrackService");
            int enabled = AppUtils.appContext.getPackageManager().getComponentEnabledSetting(componentName);
            if (enabled != 1 && enabled != 0) {
                enable = false;
            }
        } catch (Exception e) {
            ProviderUtils.reportError(e, new StringBuilder("enable error:"), "BaseOneTrackImp");
            enable = false;
        }
        return enable;
    }

    /**
     * True only when the analytics package's versionCode is at or above the threshold. A lower
     * version is logged, and any failure, such as the package not being installed, gives false.
     */
    public static boolean isSupportEmptyEvent() {
        try {
            int versionCode = AppUtils.appContext.getPackageManager().getPackageInfo("com.miui.analytics", 0).versionCode;
            if (versionCode >= 2020062900) {
                return true;
            } else {
                AppPrefs.logInfo("BaseOneTrackImp", "system analytics version: " + versionCode);
                return false;
            }
        } catch (Throwable e) {
            ProviderUtils.reportThrowable(e, new StringBuilder("isSupportEmptyEvent error:"), "BaseOneTrackImp");
            return false;
        }
    }

    /**
     * Compared with isSupportEmptyEvent, an exception here answers true. A successful lookup
     * compares versionCode with a different threshold and logs it first.
     */
    public boolean isAdMonitorSupported() {
        int versionCode;
        try {
            // The configured monitor name is empty in this build, so this always passes
            if (TextUtils.isEmpty(null)) {
                return true;
            }

            versionCode = AppUtils.appContext.getPackageManager().getPackageInfo("com.miui.analytics", 0).versionCode;
            AppPrefs.logInfo("BaseOneTrackImp", "system analytics version: " + versionCode);
        } catch (Throwable e) {
            ProviderUtils.reportThrowable(e, new StringBuilder("isSupportAdMonitor error:"), "BaseOneTrackImp");
            return true;
        }
        return versionCode >= 2022042900;
    }

    /**
     * Reports an app version change. It runs only while tracking is enabled and the config in
     * tertiary has mode 1. The current name and code are stored as JSON under last_app_version.
     * The first run only stores them. Later runs report when the stored code differs in either
     * direction: stored 100 and current 101 sends one upgrade event to primary's listener and
     * stores 101. Exceptions are reported, not thrown.
     */
    public void trackUpgradeEvent() {
        try {
            if (isTrackDisabled()) {
                return;
            }
            if (((OneTrackConfig) this.tertiary).mode != 1) {
                return;
            } else {
                long versionCode = AppUtils.versionCode;
                String versionName = AppUtils.versionName;
                JSONObject packageInfo = new JSONObject();
                packageInfo.put("last_ver_name", versionName);
                packageInfo.put("last_ver_code", versionCode);
                String newPackageInfo = packageInfo.toString();
                String lastAppVersion = AppPrefs.getString("last_app_version");
                if (TextUtils.isEmpty(lastAppVersion)) {
                    AppPrefs.putString("last_app_version", newPackageInfo);
                    return;
                } else {
                    org.json.JSONObject json = new JSONObject(lastAppVersion);
                    long lastVer = json.optLong("last_ver_code");
                    String lastVerName = json.optString("last_ver_name");
                    // Only the code is compared; a name change with the same code is neither
                    // stored nor reported.
                    if (lastVer != versionCode) {
                        AppPrefs.putString("last_app_version", newPackageInfo);
                        String upgradeReport = SecurityUtils.buildUpgradeReport(lastVer, lastVerName, versionCode, AppUtils.lastUpdateTime, (OneTrackConfig) this.tertiary, (FetchWithTimeoutTask) this.quaternary);
                        ((StatusListener) this.primary).onResult("onetrack_upgrade", upgradeReport);
                    }
                }
            }
        } catch (Exception e) {
            ProviderUtils.reportError(e, new StringBuilder("trackUpgradeEvent error: "), "BaseOneTrackImp");
        }
    }

    /**
     * Tracking counts as disabled exactly while MultiTarget.initialized is set. Each check in that
     * state writes a log line.
     */
    public static boolean isTrackDisabled() {
        if (MultiTarget.initialized) {
            AppPrefs.logInfo("BaseOneTrackImp", "isDisable is true,Not allowed Track");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the name must be rejected. A valid name is non-empty, does not start with
     * a digit, uses only underscores, digits and ASCII letters, and does not start with either
     * reserved prefix in any letter case. Examples: login_ok passes, while 9abc, a-b and the empty
     * string are rejected and logged. Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isRejectedEventName(ComponentHelper helper, String eventName) {
        Boolean isValid = false;
        if (!eventName.isEmpty()) {
            char[] chars = eventName.toCharArray();

            for (int index = 0; index < chars.length; ++index) {
                char c = chars[index];
                if (index == 0 && Character.isDigit(c)) {
                    isValid = false;
                    break;
                }

                if (c != '_' && !Character.isDigit(c) && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
                    isValid = false;
                    break;
                }

                // isValid is set after each char that passes, so it ends true only when the loop
                // finishes without a break.
                isValid = true;
            }

            if (isValid) {
                String lowerCaseEvent = eventName.toLowerCase();
                // The prefix test runs on a lowercased copy, so any mix of upper and lower case is
                // caught.
                if (lowerCaseEvent.startsWith("onetrack_") || lowerCaseEvent.startsWith("ot_")) {
                    isValid = false;
                }
            }
        }

        if (!isValid) {
            AppPrefs.logError("BaseOneTrackImp", "Invalid eventname: " + eventName + ". Eventname can only consist of numbers, letters, underscores ,and can not start with a number or \"onetrack_\" or \"ot_\"");
        }

        return !isValid;
    }

    /**
     * Merges the base properties with common params parsed from the config in helper.tertiary;
     * empty params are merged as null. Any exception is logged and the result is null, so callers
     * must handle null.
     */
    public static JSONObject getCommonProperty(ComponentHelper helper) {
        JSONObject property = null;

        try {
            JSONObject baseProperties = AppPrefs.buildBaseProperties(null, false);
            String commonParams = FeatureJsonParser.parse(AppPrefs.getCommonParams((OneTrackConfig) helper.tertiary));
            JSONObject commonJson = TextUtils.isEmpty(commonParams) ? null : new JSONObject(commonParams);
            property = AppPrefs.mergeProperties(baseProperties, commonJson);
        } catch (Exception e) {
            AppPrefs.logError("BaseOneTrackImp", "getCommonProperty failed, e: " + e.getMessage());
        }
        return property;
    }

    /**
     * Same as getCommonProperty, except the base properties are built from map.
     */
    public static JSONObject getCommonPropertyWithMap(ComponentHelper helper, HashMap map) {
        JSONObject property = null;
        try {
            JSONObject baseProperties = AppPrefs.buildBaseProperties(map, false);
            String commonParams = FeatureJsonParser.parse(AppPrefs.getCommonParams((OneTrackConfig) helper.tertiary));
            JSONObject commonJson = TextUtils.isEmpty(commonParams) ? null : new JSONObject(commonParams);
            property = AppPrefs.mergeProperties(baseProperties, commonJson);
        } catch (Exception e) {
            AppPrefs.logError("BaseOneTrackImp", "getCommonPropertyForException failed, e: " + e.getMessage());
        }
        return property;
    }

    /**
     * True only for a plain android.view.View in one specific calling package and login activity,
     * whose id entry is one of six numbered SMS line ids. parseViewNode sends such non-edit views
     * through edit inference, where they get the captcha hint.
     */
    public boolean isIcbcSmsLine(AssistStructure.ViewNode viewNode) {
        String viewClassName = viewNode.getClassName();
        String viewIdEntry = viewNode.getIdEntry();
        return TextUtils.equals((String) this.tertiary, "com.icbc") && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".component.templatelogin.TemplateLoginActivity") && TextUtils.equals(viewClassName, "android.view.View") && (TextUtils.equals(viewIdEntry, "epass_second_sms_fragment_num1_line") || TextUtils.equals(viewIdEntry, "epass_second_sms_fragment_num2_line") || TextUtils.equals(viewIdEntry, "epass_second_sms_fragment_num3_line") || TextUtils.equals(viewIdEntry, "epass_second_sms_fragment_num4_line") || TextUtils.equals(viewIdEntry, "epass_second_sms_fragment_num5_line") || TextUtils.equals(viewIdEntry, "epass_second_sms_fragment_num6_line"));
    }

    /**
     * Works on the pager layout. It first processes all four page directions through N.V_2.g and
     * N.V_2.e, then calls N.V_2.h only for directions that lead to another page. Forward actions
     * get primary as handler and backward actions get secondary. Nothing is re-added without an
     * adapter, with zero items, or while viewPager2.t is false.
     */
    public void updateAccessibilityActions() {
        androidx.viewpager2.widget.b_2 viewPager2 = (androidx.viewpager2.widget.b_2) this.quaternary;
        N.V_2.g(viewPager2, android.R.id.accessibilityActionPageLeft);
        N.V_2.e(viewPager2, 0);
        N.V_2.g(viewPager2, android.R.id.accessibilityActionPageRight);
        N.V_2.e(viewPager2, 0);
        N.V_2.g(viewPager2, android.R.id.accessibilityActionPageUp);
        N.V_2.e(viewPager2, 0);
        N.V_2.g(viewPager2, android.R.id.accessibilityActionPageDown);
        N.V_2.e(viewPager2, 0);
        if (viewPager2.getAdapter() != null) {
            int itemCount = viewPager2.getAdapter().b();
            if (itemCount != 0) {
                if (viewPager2.t) {
                    int orientation = viewPager2.getOrientation();
                    PasswordsHelper helper = (PasswordsHelper) this.secondary;
                    PasswordCloudConfigManager adapterConfig = (PasswordCloudConfigManager) this.primary;
                    if (orientation == 0) {
                        // When g.G() returns 1, left becomes the next page and right the previous
                        // one; otherwise right is next.
                        boolean isLayoutRTL = viewPager2.g.G() == 1;
                        int nextRes = isLayoutRTL ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
                        int prevRes = isLayoutRTL ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
                        // The current item d decides which directions exist. With 5 items, index 0
                        // gets only the forward action, index 4 only the backward one, and index 2
                        // both.
                        if (viewPager2.d < itemCount - 1) {
                            N.V_2.h(viewPager2, new O.d(nextRes), adapterConfig);
                        }

                        if (viewPager2.d > 0) {
                            N.V_2.h(viewPager2, new O.d(prevRes), helper);
                        }
                    } else {
                        // Vertical pagers use down for the next page and up for the previous one.
                        if (viewPager2.d < itemCount - 1) {
                            N.V_2.h(viewPager2, new O.d(android.R.id.accessibilityActionPageDown), adapterConfig);
                        }

                        if (viewPager2.d > 0) {
                            N.V_2.h(viewPager2, new O.d(android.R.id.accessibilityActionPageUp), helper);
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the value of the first attribute named type. With no HtmlInfo, no attribute list or
     * no such attribute, it returns "".
     */
    public static String getHtmlType(ViewStructure.HtmlInfo htmlInfo) {
        if (htmlInfo != null && htmlInfo.getAttributes() != null) {
            Iterator iterator = htmlInfo.getAttributes().iterator();

            while (iterator.hasNext()) {
                Pair<String, String> attribute = (Pair) iterator.next();
                if (TextUtils.equals((CharSequence) attribute.first, "type")) {
                    return (String) attribute.second;
                }
            }
        }
        return "";
    }

    /**
     * Depth-first topological visit. A node is appended to result only after every node in its
     * edge list from secondary, so dependencies come first. visiting holds the current path, and
     * meeting a node on it throws. Example: a to [b] and b to [c], visited from a, gives [c, b,
     * a]; a to [b] and b to [a] throws. Nodes already in result are skipped, so shared
     * dependencies appear once.
     */
    public void visitDependency(Object node, ArrayList result, HashSet visiting) {
        if (result.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        else {
            visiting.add(node);
            ArrayList edges = (ArrayList) ((j_2) this.secondary).getOrDefault(node, (Object) null);
            if (edges != null) {
                int size = edges.size();

                for (int i = 0; i < size; ++i) {
                    visitDependency(edges.get(i), result, visiting);
                }
            }

            // The node leaves the path before it is appended. A later visit from another branch
            // then stops at the result check instead of being treated as a cycle.
            visiting.remove(node);
            result.add(node);
        }
    }

    /**
     * Removes a finished call from the running deque in quaternary under this helper's lock. A
     * call that is not in it throws AssertionError, before the ready deque in secondary is
     * examined.
     */
    public void finishCall(Z6.n_2 call) {
        ArrayDeque runningSyncCalls = (ArrayDeque) this.quaternary;
        synchronized (this) {
            if (!runningSyncCalls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        TimeZone timeZone = W6.e_2.a_2;
        ArrayList executableCalls = new ArrayList<>();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) this.secondary).iterator();
            if (iterator.hasNext()) {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
                if (((ArrayDeque) this.tertiary).size() < 64) {
                    throw null;
                }
            }
            synchronized (this) {
                ((ArrayDeque) this.tertiary).size();
                ((ArrayDeque) this.quaternary).size();
            }
        }
        if (((ThreadPoolExecutor) getExecutorService()).isShutdown()) {
            if (executableCalls.size() > 0) {
                executableCalls.get(0).getClass();
                throw new ClassCastException();
            }
        } else if (executableCalls.size() > 0) {
            if (executableCalls.get(0) == null) {
                getExecutorService();
                throw null;
            }
            throw new ClassCastException();
        }
    }

    /**
     * Builds the page collection in quaternary from the AssistStructure and settles its package or
     * web domain. A fill request creates the collection without a fingerprint. A save request
     * needs the calling package's SHA-256 signature, and if that lookup fails the method returns
     * without parsing, leaving quaternary as it was. Every window root is parsed twice, and
     * filterByWebDomain runs after each pass.
     */
    public void parseStructure(boolean fill) {
        String callingPackageName = (String) this.tertiary;
        AssistStructure assistStructure = (AssistStructure) this.secondary;
        AutofillHelper2.logDebug("AutofillStructureParser", "parse: start --- Parsing structure for " + assistStructure.getActivityComponent());
        String shortClassName = assistStructure.getActivityComponent().getShortClassName();
        boolean hasForFillAccountWidget = false;
        if (fill) {
            this.quaternary = new AutofillPageInfoCollection(shortClassName, (String) null, true);
        } else {
            try {
                String fingerprint = SecurityHelper.getSignatureSha256((Context) this.primary, callingPackageName);
                this.quaternary = new AutofillPageInfoCollection(shortClassName, fingerprint, false);
            } catch (Exception e) {
                AutofillHelper2.logError("AutofillStructureParser", "error getFingerprint for " + callingPackageName + ",  e:" + e);
                return;
            }
        }

        int windowNodeCount = assistStructure.getWindowNodeCount();
        for (int i = 0; i < windowNodeCount; i++) {
            AssistStructure.ViewNode rootViewNode = assistStructure.getWindowNodeAt(i).getRootViewNode();
            // A root starts as visible only when its visibility is 0. The flag is passed down, so
            // everything under an invisible view is treated as invisible.
            this.parseViewNode(fill, rootViewNode, null, rootViewNode == null ? false : rootViewNode.getVisibility() == 0, false);
        }

        ((AutofillPageInfoCollection) this.quaternary).filterByWebDomain();
        AutofillHelper2.logDebug("AutofillStructureParser", "parse: final --- Parsing structure for " + assistStructure.getActivityComponent());

        // Second pass: widgets found in the first pass are now known
        for (int i = 0; i < windowNodeCount; i++) {
            AssistStructure.ViewNode rootViewNode = assistStructure.getWindowNodeAt(i).getRootViewNode();
            this.parseViewNode(fill, rootViewNode, null, rootViewNode == null ? false : rootViewNode.getVisibility() == 0, true);
        }

        ((AutofillPageInfoCollection) this.quaternary).filterByWebDomain();
        AutofillPageInfoCollection pageInfoCollection = (AutofillPageInfoCollection) this.quaternary;
        // For fill requests: once any type-1 account widget is marked forFill, the type-1 account
        // widgets without that mark are dropped. Their ids are gathered first and removed after
        // the loop, so the map is not changed while being iterated.
        if (pageInfoCollection.isFillRequest) {
            HashSet nonFillAutofillIds = new HashSet();
            LinkedHashMap accountWidgets = pageInfoCollection.accountWidgets;

            for (Map.Entry entry : (Set<Map.Entry>) accountWidgets.entrySet()) {
                EditWidgetInfo accountWidget = (EditWidgetInfo) entry.getValue();
                if (accountWidget.autofillEditType == 1) {
                    if (accountWidget.forFill) {
                        hasForFillAccountWidget = true;
                        continue;
                    }
                    nonFillAutofillIds.add((AutofillId) entry.getKey());
                }
            }

            if (hasForFillAccountWidget) {
                for (AutofillId accountAutofillId : (HashSet<AutofillId>) nonFillAutofillIds) {
                    accountWidgets.remove(accountAutofillId);
                }
            }
        }

        // When neither a package nor a domain was set during the passes, they are taken from the
        // focused edit widget, else the focused widget, else the focused account widget.
        if (TextUtils.isEmpty(pageInfoCollection.packageName) && TextUtils.isEmpty(pageInfoCollection.webDomain)) {
            BaseWidgetInfo focusedEditWidget = pageInfoCollection.focusedEditWidget;
            if (focusedEditWidget != null) {
                pageInfoCollection.setPackageNameOrWebDomain(focusedEditWidget.packageName, focusedEditWidget.webDomain);
            } else {
                BaseWidgetInfo focusedWidget = pageInfoCollection.focusedWidget;
                if (focusedWidget != null) {
                    pageInfoCollection.setPackageNameOrWebDomain(focusedWidget.packageName, focusedWidget.webDomain);
                } else {
                    EditWidgetInfo accountWidget = pageInfoCollection.findFocusedAccountWidget();
                    if (accountWidget != null) {
                        pageInfoCollection.setPackageNameOrWebDomain(accountWidget.packageName, accountWidget.webDomain);
                    }
                }
            }
        }
    }

    /**
     * Classifies one node and then recurses through traverseChildren, whose result it returns.
     * Edit-like nodes go through hint inference, and the first known or captcha hint adds a
     * widget. Other visible TextViews and Buttons are recorded as clues for captcha and login
     * inference. The inference stages run in a fixed order, each only while
     * AutofillHelper.isUsernameOnly still holds, so earlier sources take precedence.
     */
    public boolean parseViewNode(boolean isFillRequest, AssistStructure.ViewNode viewNode, AssistStructure.ViewNode parentViewNode, boolean isViewVisible, boolean isLastTraverse) {
        // An invisible ancestor makes this node invisible too. Invisible nodes record nothing, but
        // their children are still visited.
        boolean isVisible = isViewVisible && viewNode != null && viewNode.getVisibility() == 0;
        String webDomain = viewNode.getWebDomain();
        // A node without its own web domain borrows its parent's. Only one level up is consulted,
        // and a root with none gets "".
        if (TextUtils.isEmpty(webDomain)) {
            webDomain = parentViewNode == null ? "" : parentViewNode.getWebDomain();
        }

        if (!isVisible) {
            return this.traverseChildren(isFillRequest, viewNode, false, isLastTraverse);
        }
        String viewClassName = viewNode.getClassName();
        boolean isFocused = viewNode.isFocused();
        String callingPackageName = (String) this.tertiary;
        // Each focused node overwrites the collection's focused widget and its package or domain,
        // so the last focused node in traversal order wins.
        if (isFocused) {
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: focused view classname = " + viewClassName + ", focused WebDomain " + webDomain);
            ((AutofillPageInfoCollection) this.quaternary).setPackageNameOrWebDomain(callingPackageName, webDomain);
            ((AutofillPageInfoCollection) this.quaternary).focusedWidget = new BaseWidgetInfo(viewNode, callingPackageName, webDomain);
        }

        ViewStructure.HtmlInfo htmlInfo = viewNode.getHtmlInfo();
        if (htmlInfo != null) {
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: HtmlInfo: Tag = " + htmlInfo.getTag());
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: HtmlInfo: Attributes = " + htmlInfo.getAttributes());
        }

        Set<String> rawAutofillHints = new HashSet();
        CharSequence charSequence = viewNode.getText();
        ViewStructure.HtmlInfo nodeHtmlInfo = viewNode.getHtmlInfo();
        editWidget:
        {
            // Input fields (html or native edit texts) go on to hint inference below
            if (nodeHtmlInfo != null && !TextUtils.isEmpty(nodeHtmlInfo.getTag())) {
                if (TextUtils.equals(nodeHtmlInfo.getTag(), "input") && !TextUtils.equals(getHtmlType(nodeHtmlInfo), "checkbox")) {
                    break editWidget;
                }
            } else {
                String nodeClassName = viewNode.getClassName();
                if (!TextUtils.isEmpty(nodeClassName) && (nodeClassName.contains("EditText") || nodeClassName.contains("AutoCompleteTextView"))) {
                    break editWidget;
                }
            }
            // Non-edit nodes end in this block unless isIcbcSmsLine matches; matching nodes fall
            // through to edit inference.
            if (!this.isIcbcSmsLine(viewNode)) {
                // Requires a class name plus either text or a content description.
                if (!TextUtils.isEmpty(viewClassName) && (!TextUtils.isEmpty(charSequence) || !TextUtils.isEmpty(viewNode.getContentDescription()))) {
                    if (viewClassName.contains("TextView")) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            boolean isPhoneNumber = PhoneNumberHelper.isValidPhoneNumber(charSequence.toString());
                            boolean isEmail = EmailValidator.isValidEmail(charSequence.toString());
                            // Phone is tested first, so text that passes both checks gets phone.
                            // The record keeps the text as its value, and the children are then
                            // visited with forFill false.
                            if (isPhoneNumber || isEmail) {
                                rawAutofillHints.add(isPhoneNumber ? "phone" : "emailAddress");
                                AutofillFieldSaved accountRecord = new AutofillFieldSaved((String[]) rawAutofillHints.toArray(new String[0]));
                                accountRecord.setTextValue(charSequence.toString(), (String) null);
                                EditWidgetInfo widgetInfo = ((AutofillPageInfoCollection) this.quaternary).addWidget(viewNode, (HashSet) rawAutofillHints, accountRecord, (String) this.tertiary, webDomain, false);
                                if (widgetInfo != null) {
                                    AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: [ new EditWidgetInfo(TextView) ] for account-password = " + widgetInfo);
                                }

                                return this.traverseChildren(false, viewNode, true, isLastTraverse);
                            }
                        }

                        AutofillPageInfoCollection textInfoCollection = (AutofillPageInfoCollection) this.quaternary;
                        TextWidgetInfo textWidgetInfo = new TextWidgetInfo(viewNode, callingPackageName, webDomain);
                        Map extraWidgets = textInfoCollection.extraWidgets;
                        int viewId = textWidgetInfo.viewId;
                        // Keyed by viewId, and the first entry wins. The repeat from the second
                        // pass is dropped, so each view appears once across both passes.
                        if (extraWidgets.containsKey(viewId)) {
                            textWidgetInfo = null;
                        } else {
                            AutofillHelper2.logDebug("AutofillPageInfoCollection", "[ add new TextWidgetInfo ] : " + textWidgetInfo);
                            extraWidgets.put(viewId, textWidgetInfo);
                        }

                        if (textWidgetInfo != null) {
                            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: [ new TextWidgetInfo ] = " + textWidgetInfo);
                        }
                    } else if (viewClassName.contains("Button")) {
                        AutofillPageInfoCollection buttonInfoCollection = (AutofillPageInfoCollection) this.quaternary;
                        ButtonWidgetInfo buttonWidgetInfo = new ButtonWidgetInfo(viewNode, callingPackageName, webDomain);
                        Map otherWidgets = buttonInfoCollection.otherWidgets;
                        int viewId = buttonWidgetInfo.viewId;
                        // Buttons follow the same first-wins rule, in otherWidgets.
                        if (otherWidgets.containsKey(viewId)) {
                            buttonWidgetInfo = null;
                        } else {
                            AutofillHelper2.logDebug("AutofillPageInfoCollection", "[ add new ButtonWidgetInfo ] : " + buttonWidgetInfo);
                            otherWidgets.put(viewId, buttonWidgetInfo);
                        }

                        if (buttonWidgetInfo != null) {
                            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: [ new ButtonWidgetInfo ] = " + buttonWidgetInfo);
                        }
                    }
                }
                return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
            }
        }

        AutofillId autofillId = viewNode.getAutofillId();
        String[] rawHints = viewNode.getAutofillHints();
        String viewHint = viewNode.getHint();
        int inputType = viewNode.getInputType();
        String idEntry = viewNode.getIdEntry();
        String viewDescription = TextUtils.isEmpty(viewNode.getContentDescription()) ? "" : viewNode.getContentDescription().toString();
        String hintIdEntry = viewNode.getHintIdEntry();
        boolean isFocusable = viewNode.isFocusable();
        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: edit widget node infos = forFill = " + isFillRequest + ", viewClassName = " + viewClassName + ", activityShortClassName = " + ((AutofillPageInfoCollection) this.quaternary).activityName + ", autofillId = " + autofillId + ", isFocused = " + isFocused + ", isFocusable = " + isFocusable + ", importantForAutofill = " + viewNode.getImportantForAutofill() + ", rawHints = " + Arrays.toString(rawHints) + ", viewHint = " + viewHint + ", inputType = " + inputType + ", inputType str = " + Utils.inputTypeToString(inputType) + ", text = " + (TextUtils.isEmpty(charSequence) ? "" : PasswordHelper.describeLength(charSequence.toString())) + ", idEntry = " + idEntry + ", viewDescription = " + viewDescription + ", hintIdEntry = " + hintIdEntry + (parentViewNode == null ? "" : ", parent idEntry = " + parentViewNode.getIdEntry() + ", parent viewDescription = " + (TextUtils.isEmpty(parentViewNode.getContentDescription()) ? "" : parentViewNode.getContentDescription().toString()) + ", parent hintIdEntry = " + parentViewNode.getHintIdEntry()));
        // Developer-supplied autofill hints replace the empty set. Without them, inference starts
        // from nothing.
        if (rawHints != null && rawHints.length > 0) {
            rawAutofillHints = new HashSet(Arrays.asList(rawHints));
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: raw autofillHints = " + rawAutofillHints);
        }

        HashMap autofillHintMap = AutofillHelper.accountFields;
        HashSet<String> filteredAutofillHints = new HashSet();
        for (String rawHint : rawAutofillHints) {
            // Keeps only known hints, on, off and captcha field names; anything else is discarded
            // before inference.
            if (!AutofillHelper.isKnownHint(rawHint) && !TextUtils.equals(rawHint, "on") && !TextUtils.equals(rawHint, "off") && !AutofillHelper.captchaFields.containsKey(rawHint)) {
                continue;
            }
            filteredAutofillHints.add(rawHint);
        }
        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: filtered autofillHints = " + filteredAutofillHints);

        // First stage: classify the view hint, the content description and the first html label
        // attribute.
        if (AutofillHelper.isUsernameOnly(filteredAutofillHints)) {
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer - <Hint & Description> inference - hint = " + viewHint + ", description = " + viewDescription);
            filteredAutofillHints.addAll(AutofillHelper.classifyHints(viewHint));
            filteredAutofillHints.addAll(AutofillHelper.classifyHints(viewDescription));
            String htmlLabel = "";
            if (htmlInfo != null && htmlInfo.getAttributes() != null) {
                for (Pair<String, String> attribute : htmlInfo.getAttributes()) {
                    if (TextUtils.equals((CharSequence) attribute.first, "label")) {
                        htmlLabel = (String) attribute.second;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(htmlLabel)) {
                AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer - <Hint & Description> inference - html label = " + htmlLabel);
                filteredAutofillHints.addAll(AutofillHelper.classifyHints(htmlLabel));
            }

            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer - <Hint & Description> inference - filtered autofillHints = " + filteredAutofillHints);
        }

        // Second stage: the input type picks password, phone or email. Then the html type
        // attribute adds a contact field name, or, when it is not a contact field, a password type
        // name.
        if (AutofillHelper.isUsernameOnly(filteredAutofillHints)) {
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: <InputType> inference - inputType = " + inputType);
            HashSet inputTypeBasedAutofillHints = new HashSet();
            // Password-like types, meaning Utils.isPasswordInputType or one of the listed class
            // and variation pairs, get only the password hint.
            if (!Utils.isPasswordInputType(inputType) && (!Utils.isClass(inputType, 1) || !Utils.isVariation(inputType, 144)) && (!Utils.isClass(inputType, 1) || !Utils.isVariation(inputType, 224)) && (!Utils.isClass(inputType, 2) || !Utils.isVariation(inputType, 16))) {
                if (Utils.isClass(inputType, 3)) {
                    inputTypeBasedAutofillHints.add("phone");
                }

                if (Utils.isEmailInputType(inputType) || Utils.isClass(inputType, 1) && Utils.isVariation(inputType, 208)) {
                    inputTypeBasedAutofillHints.add("emailAddress");
                }
            } else {
                inputTypeBasedAutofillHints.add("password");
            }

            filteredAutofillHints.addAll(inputTypeBasedAutofillHints);
            String htmlType = getHtmlType(htmlInfo);
            if (!TextUtils.isEmpty(htmlType)) {
                AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: <InputType> inference - html type = " + htmlType);
                HashSet htmlTypeBasedAutofillHints = new HashSet();
                AutofillHint contactField = (AutofillHint) AutofillHelper.contactFields.get(htmlType);
                if (contactField != null) {
                    htmlTypeBasedAutofillHints.add(contactField.name);
                } else {
                    AutofillHint passwordType = (AutofillHint) AutofillHelper.passwordTypes.get(htmlType);
                    if (passwordType != null) {
                        htmlTypeBasedAutofillHints.add(passwordType.name);
                    }
                }

                filteredAutofillHints.addAll(htmlTypeBasedAutofillHints);
            }

            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: <InputType> inference - filtered autofillHints = " + filteredAutofillHints);
        }

        // Third stage: the node's current text, with phone tested before email.
        if (AutofillHelper.isUsernameOnly(filteredAutofillHints)) {
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: <Text> inference - text = " + (TextUtils.isEmpty(charSequence) ? "" : PasswordHelper.describeLength(charSequence.toString())));
            String text = charSequence == null ? null : charSequence.toString();
            HashSet textBasedAutofillHints = new HashSet();
            if (PhoneNumberHelper.isValidPhoneNumber(text)) {
                textBasedAutofillHints.add("phone");
            } else if (EmailValidator.isValidEmail(text)) {
                textBasedAutofillHints.add("emailAddress");
            }

            filteredAutofillHints.addAll(textBasedAutofillHints);
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: <Text> inference - filtered autofillHints = " + filteredAutofillHints);
        }

        filteredAutofillHints.removeIf(new FilterPredicate(2, viewHint));
        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: --- correct inference result = " + filteredAutofillHints);
        String packageNameE;
        // Per-package corrections keyed by EncodedPackages entries, activity names and id entries,
        // applied only while the set is still username-only.
        if (AutofillHelper.isUsernameOnly(filteredAutofillHints)) {
            packageNameE = EncodedPackages.encodedPackageE;
            if (TextUtils.equals(callingPackageName, packageNameE)) {
                if (TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".login.activity.AjkPasswordLoginActivity")) {
                    if (TextUtils.equals(idEntry, "account_et")) {
                        filteredAutofillHints.add("phone");
                    } else if (TextUtils.equals(idEntry, "password_et")) {
                        filteredAutofillHints.add("password");
                    }
                } else if (TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".login.activity.AjkLoginPageActivity") && TextUtils.equals(idEntry, "msg_code_input_edit_text")) {
                    filteredAutofillHints.add("captcha");
                }

                AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: <" + packageNameE + "> inference - filtered autofillHints = " + filteredAutofillHints);
            }
        }

        // Captured before the two corrections below, so hints they add do not decide whether the
        // captcha block runs.
        boolean isUsernameOnly = AutofillHelper.isUsernameOnly(filteredAutofillHints);
        if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageR) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.kugou.common.userinfo.ModifyPasswordActivity") && AutofillHelper.isCaptchaHint(viewHint)) {
            Iterator<String> iterator = filteredAutofillHints.iterator();
            while (iterator.hasNext()) {
                if (AutofillHelper.passwordFields.containsKey(iterator.next())) {
                    // Clearing and then breaking at once is required. Calling next on the iterator
                    // after the set changed would throw ConcurrentModificationException.
                    filteredAutofillHints.clear();
                    filteredAutofillHints.add("captcha");
                    break;
                }
            }
        }

        if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageW) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".MainActivity") && filteredAutofillHints.isEmpty() && Utils.isClass(inputType, 1) && (inputType & 524288) == 524288) {
            filteredAutofillHints.add("username");
        }

        if (isUsernameOnly) {
            // extraWidgets and otherWidgets hold nodes recorded earlier. In the first pass that
            // means only nodes visited before this one; in the second pass it covers the whole
            // page.
            for (TextWidgetInfo textWidget : (Collection<TextWidgetInfo>) ((AutofillPageInfoCollection) this.quaternary).extraWidgets.values()) {
                if (!AutofillHelper.isCaptchaHint(textWidget.text) && !AutofillHelper.isCaptchaHint(textWidget.contentDescription)) {
                    continue;
                }
                filteredAutofillHints.add("captcha");
            }

            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: captcha <Captcha Text> inference - filtered autofillHints = " + filteredAutofillHints);
            boolean hasLoginButton = false;
            for (ButtonWidgetInfo buttonWidget : (Collection<ButtonWidgetInfo>) ((AutofillPageInfoCollection) this.quaternary).otherWidgets.values()) {
                String buttonText = buttonWidget.text;
                boolean isCaptchaButton = AutofillHelper.isCaptchaHint(buttonText);
                String buttonDescription = buttonWidget.contentDescription;
                if (isCaptchaButton || AutofillHelper.isCaptchaHint(buttonDescription)) {
                    filteredAutofillHints.add("captcha");
                }

                // A button whose text or description is a login hint sets hasLoginButton. That
                // flag matters only together with a phone-only focused account widget for one
                // package.
                if (!AutofillHelper.isLoginHint(buttonText) && !AutofillHelper.isLoginHint(buttonDescription)) {
                    continue;
                }
                hasLoginButton = true;
            }

            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: captcha <Button Text> inference - filtered autofillHints = " + filteredAutofillHints);
            EditWidgetInfo focusedAccountWidgetInfo = ((AutofillPageInfoCollection) this.quaternary).findFocusedAccountWidget();
            if (focusedAccountWidgetInfo != null) {
                HashSet autofillHintSet = focusedAccountWidgetInfo.autofillHintSet;
                if (autofillHintSet.size() == 1 && autofillHintSet.contains("phone") && hasLoginButton && TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageF)) {
                    filteredAutofillHints.add("captcha");
                    AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: captcha <phone + login button> inference - filtered autofillHints = " + filteredAutofillHints);
                }
            }

            if (TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.xiaomi.passport.ui.page.AccountLoginActivity")) {
                if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageG) && (TextUtils.equals(idEntry, "dzs") || TextUtils.equals(idEntry, "f4y") || Utils.isClass(inputType, 1) && (inputType & 131072) == 131072)) {
                    filteredAutofillHints.add("captcha");
                }

                if (TextUtils.equals(idEntry, "verify_code")) {
                    filteredAutofillHints.add("captcha");
                }

                AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: captcha <xiaomi AccountLoginActivity> inference - filtered autofillHints = " + filteredAutofillHints);
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageH) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.weaver.app.business.login.impl.ui.TelephoneLoginActivity") && TextUtils.equals(idEntry, "captchaInputEt")) {
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageI) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.lalamove.huolala.login.ui.SmsCodeActivity") && (TextUtils.equals(idEntry, "et_smscode01") || TextUtils.equals(idEntry, "et_smscode02") || TextUtils.equals(idEntry, "et_smscode03") || TextUtils.equals(idEntry, "et_smscode04"))) {
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageJ) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.ali.user.mobile.login.ui.UserLoginActivity") && (TextUtils.equals(idEntry, "view_login_sms_code_num1") || TextUtils.equals(idEntry, "view_login_sms_code_num2") || TextUtils.equals(idEntry, "view_login_sms_code_num3") || TextUtils.equals(idEntry, "view_login_sms_code_num4"))) {
                filteredAutofillHints.add("captcha");
            }

            if (this.isIcbcSmsLine(viewNode)) {
                filteredAutofillHints.add("captcha");
            }

            // An image-captcha view hint removes the captcha hint added so far, but the package
            // rules below can add it back.
            if (AutofillHelper.isImageCaptchaHint(viewHint)) {
                filteredAutofillHints.remove("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageD) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".loginsdk.activity.account.VerifyCodeActivity") && TextUtils.equals(idEntry, "verifyInput")) {
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageK) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "ctrip.android.login.view.commonlogin.CtripLoginActivity") && TextUtils.equals(idEntry, "a")) {
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageL) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.mqunar.atom.uc.access.activity.UCInputCodeActivity") && TextUtils.equals(idEntry, "atom_uc_tv_input_code")) {
                filteredAutofillHints.clear();
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageC) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.autonavi.map.activity.NewMapActivity") && isFocused && filteredAutofillHints.isEmpty()) {
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageM) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".login.LoginActivity") && TextUtils.equals("86", charSequence)) {
                // Breaks out of both loops right after clear, so the set is not iterated after it
                // changed.
                captchaSearch:
                for (String hint : filteredAutofillHints) {
                    for (Object captchaField : AutofillHelper.captchaFields.keySet()) {
                        if (TextUtils.equals(hint, (String) captchaField)) {
                            filteredAutofillHints.clear();
                            break captchaSearch;
                        }
                    }
                }
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageP) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, "com.shuqi.account.activity.VerificationCodeLoginActivity") && Utils.isClass(inputType, 2)) {
                filteredAutofillHints.add("captcha");
            }

            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageQ) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".ui.login.ActivityLoginProxy") && Utils.isClass(inputType, 2)) {
                filteredAutofillHints.add("captcha");
            }

            // A focused, focusable field with no known hint becomes a captcha field for this
            // package.
            if (TextUtils.equals(callingPackageName, EncodedPackages.encodedPackageT) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".fullscreen.FullscreenLoginActivity") && isFocused && isFocusable) {
                boolean hasKnownHint = false;
                for (String hint : filteredAutofillHints) {
                    if (AutofillHelper.isKnownHint(hint)) {
                        hasKnownHint = true;
                        break;
                    }
                }
                if (!hasKnownHint) {
                    filteredAutofillHints.add("captcha");
                }
            }

            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: Infer: captcha inference - FINAL filtered autofillHints = " + filteredAutofillHints);
        }

        filteredAutofillHints.removeIf(new HintFilter(0));
        String packageNameU = EncodedPackages.encodedPackageU;
        // On one package's login screen, a numeric captcha field is cleared unless this is the
        // last pass and no fill widget exists yet. When it is cleared and no focused account
        // widget is known, it becomes phone.
        if (TextUtils.equals(callingPackageName, packageNameU) && TextUtils.equals(((AutofillPageInfoCollection) this.quaternary).activityName, ".module.login.LoginActivity") && filteredAutofillHints.contains("captcha") && (!isLastTraverse || !((AutofillPageInfoCollection) this.quaternary).findFillWidgets().isEmpty()) && Utils.isClass(inputType, 2)) {
            AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: correct for " + packageNameU + ", isFinalParseTraverse = " + isLastTraverse + ", has password edit text = " + !((AutofillPageInfoCollection) this.quaternary).findFillWidgets().isEmpty() + ", has account edit text = " + (((AutofillPageInfoCollection) this.quaternary).findFocusedAccountWidget() != null));
            filteredAutofillHints.clear();
            if (Utils.isClass(inputType, 2) && ((AutofillPageInfoCollection) this.quaternary).findFocusedAccountWidget() == null) {
                filteredAutofillHints.add("phone");
            }
        }

        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: FINAL autofillHints = " + filteredAutofillHints);
        if (!filteredAutofillHints.isEmpty()) {
            // The loop returns on the first hint that is known or a captcha field, so at most one
            // widget is added per node. A set with neither kind of hint only visits the children.
            for (String autofillHint : filteredAutofillHints) {
                if (AutofillHelper.isKnownHint(autofillHint)) {
                    AutofillFieldSaved field;
                    // A save request captures the current value: text as is, a date into
                    // longValue, or a list selection as the chosen option's text. For a password
                    // field the option text is encrypted with SecurityHelper.aesEncrypt, and the
                    // IV it writes into argsIV is stored in field.iv. A fill request records no
                    // value.
                    if (!isFillRequest) {
                        field = new AutofillFieldSaved((String[]) filteredAutofillHints.toArray(new String[0]));
                        AutofillValue autofillValue = viewNode.getAutofillValue();
                        if (autofillValue != null) {
                            if (autofillValue.isText()) {
                                field.setTextValue(autofillValue.getTextValue().toString(), (String) null);
                            } else if (autofillValue.isDate()) {
                                field.longValue = autofillValue.getDateValue();
                            } else if (autofillValue.isList()) {
                                CharSequence[] autofillOptions = viewNode.getAutofillOptions();
                                int index = autofillValue.getListValue();
                                // An empty or null options list leaves the value unset and is only
                                // logged.
                                if (autofillOptions != null && autofillOptions.length > 0) {
                                    String optionValue = field.value = autofillOptions[index].toString();
                                    if (field.isPassword) {
                                        String[] argsIV = new String[1];
                                        field.value = SecurityHelper.aesEncrypt(optionValue, argsIV);
                                        field.iv = argsIV[0];
                                    }
                                } else {
                                    AutofillHelper2.logDebug("AutofillFieldSaved", "autofillOptions should have at least one entry.");
                                }
                            }
                        }
                    } else {
                        field = null;
                    }

                    String packageNameN = EncodedPackages.encodedPackageN;
                    // Two packages keep these nodes out of the edit widgets: one for numeric
                    // inputs, the other for anything that is neither email nor password. Their
                    // children are still visited.
                    if (TextUtils.equals(callingPackageName, packageNameN) && Utils.isClass(inputType, 2)) {
                        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: " + packageNameN + " - class number inputType");
                        return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
                    }

                    String packageNameC = EncodedPackages.encodedPackageC;
                    if (TextUtils.equals(callingPackageName, packageNameC) && !Utils.isEmailInputType(inputType) && !Utils.isPasswordInputType(inputType)) {
                        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: " + packageNameC + " - not password or email inputType");
                        return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
                    }

                    // For one web domain, an input whose name and id attributes are both id_card
                    // is not added.
                    if (TextUtils.equals(webDomain, "kyfw.12306.cn")) {
                        String htmlName = "";
                        if (htmlInfo != null && htmlInfo.getAttributes() != null) {
                            for (Pair<String, String> attribute : htmlInfo.getAttributes()) {
                                if (TextUtils.equals((CharSequence) attribute.first, "name")) {
                                    htmlName = (String) attribute.second;
                                    break;
                                }
                            }
                        }

                        if (TextUtils.equals(htmlName, "id_card")) {
                            String htmlId = "";
                            if (htmlInfo != null && htmlInfo.getAttributes() != null) {
                                for (Pair<String, String> attribute : htmlInfo.getAttributes()) {
                                    if (TextUtils.equals((CharSequence) attribute.first, "id")) {
                                        htmlId = (String) attribute.second;
                                        break;
                                    }
                                }
                            }

                            if (TextUtils.equals(htmlId, "id_card")) {
                                return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
                            }
                        }
                    }

                    // addWidget decides whether the node is new; a null return means nothing was
                    // added.
                    EditWidgetInfo widgetInfo = ((AutofillPageInfoCollection) this.quaternary).addWidget(viewNode, filteredAutofillHints, field, (String) this.tertiary, webDomain, isFillRequest);
                    if (widgetInfo != null) {
                        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: [ new EditWidgetInfo ] for account-password = " + widgetInfo);
                    }

                    return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
                }

                // Captcha fields go into their own map, keyed by AutofillId, with the first entry
                // winning. A focused captcha field also becomes focusedEditWidget, and it is
                // stored without a saved value.
                if (AutofillHelper.captchaFields.containsKey(autofillHint)) {
                    AutofillPageInfoCollection captchaWidgetCollection = (AutofillPageInfoCollection) this.quaternary;
                    EditWidgetInfo captchaEditWidget = new EditWidgetInfo(viewNode, filteredAutofillHints, (AutofillFieldSaved) null, (String) this.tertiary, webDomain, true);
                    Map captchaWidgets = captchaWidgetCollection.captchaWidgets;
                    AutofillId captchaAutofillId = captchaEditWidget.autofillId;
                    if (captchaWidgets.containsKey(captchaAutofillId)) {
                        captchaEditWidget = null;
                    } else {
                        captchaWidgets.put(captchaAutofillId, captchaEditWidget);
                        if (captchaEditWidget.isFocused) {
                            captchaWidgetCollection.focusedEditWidget = captchaEditWidget;
                        }

                        AutofillHelper2.logDebug("AutofillPageInfoCollection", "[ add new EditWidgetInfo - captcha ] : " + captchaEditWidget);
                    }

                    if (captchaEditWidget != null) {
                        AutofillHelper2.logDebug("AutofillStructureParser", "parseViewNode: [ new EditWidgetInfo ] for captcha = " + captchaEditWidget);
                    }

                    return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
                }
            }
        }

        return this.traverseChildren(isFillRequest, viewNode, true, isLastTraverse);
    }

    /**
     * Parses each child in order, passing this node as parent (for web domain inheritance) along
     * with the visibility and pass flags. It stops at the first child whose parse returns false,
     * and a node without children returns true.
     */
    public boolean traverseChildren(boolean forFill, AssistStructure.ViewNode viewNode, boolean isViewVisible, boolean isFinalParseTraverse) {
        int childCount = viewNode.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                AssistStructure.ViewNode child = viewNode.getChildAt(i);
                if (!this.parseViewNode(forFill, child, viewNode, isViewVisible, isFinalParseTraverse)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Runs when the operation's animation is cancelled. It clears the view's animation, ends the
     * transition on its container, and then calls f() on the animation info. The verbose line is
     * written only when FragmentManager logging is enabled.
     */
    @Override
    public void onCancel() {
        View view = (View) this.primary;
        view.clearAnimation();
        ((ViewGroup) this.secondary).endViewTransition(view);
        ((androidx.fragment.app.e_2) this.tertiary).f();
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation " + ((a0_2) this.quaternary) + " has been cancelled.");
        }

    }

    /**
     * Writes the map returned by the any-getter for bean. A null value writes nothing. A Map goes
     * to the map serializer in quaternary when one exists, otherwise to tertiary's f. Any other
     * type is reported through provider.i with the getter name and the value's class.
     */
    public void writeAnyGetter(Object bean, t0.f_2 gen, A0.B_2 provider) {
        h anyGetter = (h) this.secondary;
        Object value = anyGetter.k(bean);
        if (value == null) {
            return;
        }

        if (value instanceof Map) {
            n_2 mapSer = (n_2) this.quaternary;
            if (mapSer != null) {
                mapSer.s((Map) value, gen, provider);
            } else {
                ((o_2) this.tertiary).f(value, gen, provider);
            }

        } else {
            provider.i("Value returned by 'any-getter' " + anyGetter.d() + "() not java.util.Map but " + value.getClass().getName());
            throw null;
        }
    }

    /**
     * Rethrows any Throwable without wrapping it and without a throws clause. The cast to T is
     * unchecked and erased, so checked exceptions pass straight through. The declared
     * RuntimeException return type lets callers write throw sneakyThrow(e); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
