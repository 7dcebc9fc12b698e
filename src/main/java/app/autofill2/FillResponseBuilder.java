/*
 * Builds autofill responses for saved account passwords and also holds static helpers: base-64
 * encoding and decoding, a public-key fingerprint, camera selection, themed color and drawable
 * lookups, and offsets for a side sheet. On the autofill path, buildAutoTriggerAccountPasswordFill
 * splits the saved records with partitionPasswordRecords. It turns the best match into a locked
 * dataset through buildAccountPasswordDataset and adds save info through buildSaveInfoIfNeeded
 * before building the response. Only the three offset methods read instance state, the edge and
 * sheetBehavior fields set in the constructor. The static methods use no fields of this class,
 * though buildAccountPasswordDataset advances AutofillIntentActivity.requestCodeCounter.
 */
package app.autofill2;

import res.ColorResources;

import autofill.AutofillPageInfoCollection;
import autofill.EditWidgetInfo;

import autofill2.LongMapper;
import autofill2.AutofillHelper2;
import autofill2.TaggedValue;

import app.sync.Utils;

import app.util.log.Logger2;

import app.credential4.BrowserAndWebUtils;
import app.credential4.DateFormats;

import app.credentialtype.PasswordRecord;

import text2.Charsets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.RegexValidator;
import android.service.autofill.SaveInfo;
import android.service.autofill.Validator;
import android.service.autofill.Validators;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.autofill.AutofillId;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.miui.passwords.R;
import com.miui.passwords.newautofill.datasource.AutofillPageInfoCollection$Filler;
import com.miui.passwords.ui.drawerdialog.AutofillIntentActivity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import l7.ByteString;

import collections.ByteArrays;

import checks.RangeChecks;

import codec.Base64Tables;

import miui.cloud.helper.FillResponseHelper;

public final class FillResponseBuilder {
    public static boolean sDebugFlag = false;
    /**
     * Picks which formula the offset methods use: 0 takes one branch, and any other value takes
     * the other.
     */
    public final int edge;
    public final SideSheetBehavior sheetBehavior;

    public FillResponseBuilder(SideSheetBehavior sheetBehavior, int edge) {
        this.edge = edge;
        this.sheetBehavior = sheetBehavior;
    }

    /**
     * Returns null when the record has no account id or when the filler fills no field. Otherwise
     * it returns a dataset filled from the record. When changedAndAuthenticated is true, that
     * dataset also requires authentication through AutofillIntentActivity.
     */
    public static Dataset buildAccountPasswordDataset(Context context, AutofillPageInfoCollection$Filler filler, PasswordRecord passwordRecord, boolean changedAndAuthenticated) {
        String str = passwordRecord.accountUuid;
        AutofillHelper2.logInfo("FillResponseBuilder", "buildAccountPasswordDataset: recordData = " + passwordRecord);
        // Callers must be ready for null here, since a record without an account id yields no
        // dataset.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Dataset.Builder builder = new Dataset.Builder();
        int fillDataset = filler.fillDataset(passwordRecord, builder, changedAndAuthenticated);
        AutofillHelper2.logInfo("FillResponseBuilder", "buildAccountPasswordDataset: fillCount = " + fillDataset + ", hasDatasetAuth = " + changedAndAuthenticated);
        // A count of zero means the page has no widget this record can fill, so null is returned
        // rather than an empty dataset.
        if (fillDataset <= 0) {
            return null;
        }
        // The visible dataset is locked. A second dataset, filled with the flag false, travels in
        // the intent's extras under auto_trigger_dataset, and setAuthentication makes the locked
        // dataset open that activity.
        if (changedAndAuthenticated) {
            Dataset.Builder builder2 = new Dataset.Builder();
            filler.fillDataset(passwordRecord, builder2, false);
            Dataset builderDataset = builder2.build();
            int requestCode = AutofillIntentActivity.requestCodeCounter;
            Intent intent = new Intent(context, AutofillIntentActivity.class);
            intent.putExtra("auto_trigger_dataset", builderDataset);
            intent.putExtra("is_manual_trigger", false);
            // The shared counter is advanced before use, so each call passes a new request code.
            // Android treats PendingIntents that differ only in extras as the same one, so the
            // fresh code keeps each dataset's intent distinct.
            int i = AutofillIntentActivity.requestCodeCounter + 1;
            AutofillIntentActivity.requestCodeCounter = i;

            IntentSender intentSender = PendingIntent.getActivity(context, i, intent, 301989888).getIntentSender();

            builder.setAuthentication(intentSender);
        }
        return builder.build();
    }

    /**
     * Returns null when there is neither a dataset nor save info. Otherwise the response carries
     * at most one dataset plus optional save info, and it gets a custom UI intent bound to
     * autofillId.
     */
    public static FillResponse buildAutoTriggerAccountPasswordFill(Context context, AutofillId autofillId, AutofillPageInfoCollection autofillPageInfoCollection, Map<?, PasswordRecord> map) {
        AutofillHelper2.logInfo("FillResponseBuilder", "buildAutoTriggerAccountPasswordFill: allSavedPasswordRecordData Set = " + map.values());
        // Only the first list of the pair is used here: the records matching the page's package
        // name or web host.
        ArrayList<PasswordRecord> arrayList = (ArrayList) partitionPasswordRecords(autofillPageInfoCollection.packageName, autofillPageInfoCollection.webDomain, map).first;
        ArrayList<PasswordRecord> arrayList2 = new ArrayList<>();
        if (!arrayList.isEmpty()) {
            // Sorts in descending order of the long key that LongMapper(0) yields and keeps only
            // the head. For example, keys 5, 9 and 2 keep the record with 9.
            arrayList.sort(Comparator.comparingLong(new LongMapper(0)).reversed());
            PasswordRecord passwordRecord = arrayList.get(0);
            arrayList2.add(passwordRecord);
        }

        boolean z = false;
        FillResponse.Builder builder = new FillResponse.Builder();
        Iterator<PasswordRecord> it = arrayList2.iterator();
        while (it.hasNext()) {
            PasswordRecord next = it.next();
            if (next != null) {
                // Dataset authentication is always requested here, and each record gets a freshly
                // built filler.
                Dataset buildAccountPasswordDataset = buildAccountPasswordDataset(context, autofillPageInfoCollection.buildFiller(), next, true);
                if (buildAccountPasswordDataset != null) {
                    builder.addDataset(buildAccountPasswordDataset);
                    z = true;
                }
            }
        }
        // Save info is attempted even when no dataset was added, so a page with no matching record
        // can still offer to save.
        boolean buildSaveInfoIfNeeded = buildSaveInfoIfNeeded(context, autofillPageInfoCollection, builder);
        FillResponse build = null;
        if (z || buildSaveInfoIfNeeded) {
            StringBuilder sb = new StringBuilder();
            sb.append("newAccountPasswordResponse: ");
            sb.append(z ? "HAS Dataset. " : "No dataset. ");
            sb.append(buildSaveInfoIfNeeded ? "NEED Save. " : "No save info. ");
            AutofillHelper2.logInfo("FillResponseBuilder", sb.toString());
            build = builder.build();
        } else {
            AutofillHelper2.logInfo("FillResponseBuilder", "newAccountPasswordResponse: no dataset and no need save");
        }

        if (build != null) {
            // The custom UI intent is attached only to a response that was actually built, and it
            // targets the single AutofillId passed in.
            FillResponseHelper.setCustomAutoFillUiIntent(build, AutofillIntentActivity.createAuthSender(context, "autoSender", autofillPageInfoCollection.buildFiller()), new AutofillId[]{autofillId});
        }

        AutofillHelper2.logDebug("FillResponseBuilder", "buildAutoTriggerAccountPasswordFill: response = " + build);
        return build;
    }

    /**
     * Adds SaveInfo to builder and returns true only when the page has nonzero hint flags, a
     * focused account widget and at least one fill widget. Otherwise builder is left unchanged and
     * the method returns false.
     */
    public static boolean buildSaveInfoIfNeeded(Context context, AutofillPageInfoCollection pageInfo, FillResponse.Builder builder) {
        int saveHintFlag = pageInfo.hintFlags;

        EditWidgetInfo accountInfo = pageInfo.findFocusedAccountWidget();
        HashSet<EditWidgetInfo> passwordInfoList = pageInfo.findFillWidgets();
        AutofillHelper2.logInfo("FillResponseBuilder", "buildSaveInfoIfNeeded: save type = " + saveHintFlag + ", account info = " + accountInfo + ", password info size = " + passwordInfoList.size());
        if (saveHintFlag != 0 && accountInfo != null && !passwordInfoList.isEmpty()) {
            // The ids to save are the keys of the account and captcha widget maps. The HashSet
            // drops an id that appears in both maps.
            HashSet hashSet = new HashSet();

            hashSet.addAll(pageInfo.accountWidgets.keySet());
            hashSet.addAll(pageInfo.captchaWidgets.keySet());

            String description = context.getResources().getString(2131886799);
            // The description starts from a string resource, and each collected hint is appended
            // to it. The five known hint keys are swapped for localized labels, and any other hint
            // is appended as it is.
            Iterator<String> it2 = pageInfo.collectHints().iterator();
            for (int i = 0; it2.hasNext(); i++) {
                String next = it2.next();
                if (i > 0) {
                    description = org.bouncycastle.crypto.engines.a.b(description, ", ");
                }
                Resources resources = context.getResources();
                switch (next) {
                    case "emailAddress":
                        next = resources.getString(R.string.autofill_hint_email_address);
                        break;
                    case "username":
                        next = resources.getString(R.string.autofill_hint_username);
                        break;
                    case "name":
                        next = resources.getString(R.string.autofill_hint_name);
                        break;
                    case "phone":
                        next = resources.getString(R.string.autofill_hint_phone);
                        break;
                    case "password":
                        next = resources.getString(R.string.autofill_hint_password);
                        break;
                }
                StringBuilder sb = new StringBuilder().append(description);
                sb.append(next);
                description = sb.toString();
            }
            // The widgets of both maps, searched below to find the widget behind each saved id.
            HashSet allWidgetInfo = new HashSet();

            allWidgetInfo.addAll(pageInfo.accountWidgets.values());
            allWidgetInfo.addAll(pageInfo.captchaWidgets.values());

            AutofillId[] autofillId = (AutofillId[]) hashSet.toArray(new AutofillId[0]);
            // Non-fill widgets get the account text as their save value, everything else an empty one.
            String[] strArr = new String[autofillId.length];
            // A slot gets the account text only if the focused account widget's text is nonempty
            // and some widget with that id is not for fill. For example, text "bob" fills that
            // slot with "bob". A null id, no matching widget, or only fill widgets leave "" in the
            // slot.
            for (int i2 = 0; i2 < autofillId.length; i2++) {
                if (autofillId[i2] != null) {
                    Iterator it3 = allWidgetInfo.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            strArr[i2] = "";
                            break;
                        }
                        EditWidgetInfo info = (EditWidgetInfo) it3.next();
                        if (autofillId[i2].equals(info.autofillId)) {
                            if (!info.forFill && !TextUtils.isEmpty(accountInfo.text)) {
                                String str = accountInfo.text;
                                // Only the length is logged, never the account text itself.
                                AutofillHelper2.logInfo("FillResponseBuilder", "buildSaveInfoIfNeeded: set save value = " + str.length() + "_chars");
                                strArr[i2] = str;
                                break;
                            }
                        }
                    }
                } else {
                    strArr[i2] = "";
                }
            }
            // The save type is the page's hint flags, the same nonzero value checked above.
            SaveInfo.Builder builder2 = new SaveInfo.Builder(pageInfo.hintFlags, autofillId);
            ArrayList arrayList = new ArrayList();
            // Every id gets two validators, and Validators.and needs them all to pass.
            // RegexValidator matches the whole value. The first pattern allows at most one run of
            // up to two asterisks, and the second needs a letter, digit or underscore. For
            // example, "ab**c" passes, "a*b*c" fails the first, and "**" fails the second.
            for (AutofillId id : autofillId) {
                arrayList.add(new RegexValidator(id, Pattern.compile("([^*]*[*]{0,2}[^*]*)")));
                arrayList.add(new RegexValidator(id, Pattern.compile(".*(\\d|\\w)+.*")));
            }
            builder2.setValidator(Validators.and((Validator[]) arrayList.toArray(new Validator[arrayList.size()])));
            // The save values line up by index with the id array given to SaveInfo.Builder.
            FillResponseHelper.setSaveValues(builder2, strArr);
            builder.setSaveInfo(builder2.setDescription(description).setFlags(1).build());

            return true;
        }
        return false;
    }

    /**
     * Decodes the bytes of input, taken in the platform default charset, through
     * Base64Tables.decodeTable. Skipped characters are ignored, and both padded and unpadded
     * endings are accepted. Malformed input throws IllegalArgumentException. The result is trimmed
     * to the bytes actually written.
     */
    public static byte[] decodeBase64(String input) {
        byte[] bytes = input.getBytes();
        int length = bytes.length;
        // This is an upper bound, because every four characters give at most three bytes. For
        // example, 8 characters allow 6 bytes.
        int capacity = length * 3 / 4;
        byte[] out = new byte[capacity];
        int[] table = Base64Tables.decodeTable;
        int pos = 0;
        // 0-3: characters of the current group seen so far; 4 and 5: inside the padding.
        int state = 0;
        int value = 0;
        int outPos = 0;
        while (pos < length) {
            if (state == 0) {
                // Fast path: whole groups of four plain characters.
                while (pos + 4 <= length) {
                    // A -1 or -2 table entry makes the OR'd value negative, so any skipped or
                    // padding character leaves the fast path and is handled by the per-character
                    // steps below.
                    value = table[bytes[pos] & 0xff] << 18 | table[bytes[pos + 1] & 0xff] << 12
                            | table[bytes[pos + 2] & 0xff] << 6 | table[bytes[pos + 3] & 0xff];
                    if (value < 0) {
                        break;
                    }
                    // The 24 bits are split into three bytes, with the high byte first.
                    out[outPos + 2] = (byte) value;
                    out[outPos + 1] = (byte) (value >> 8);
                    out[outPos] = (byte) (value >> 16);
                    outPos += 3;
                    pos += 4;
                }
                if (pos >= length) {
                    break;
                }
            }
            // -1 marks a skipped character, -2 the padding character.
            int digit = table[bytes[pos] & 0xff];
            pos++;
            // The first two characters of a group accept only digits or skipped characters, and
            // padding there is an error.
            if (state == 0) {
                if (digit >= 0) {
                    value = digit;
                    state++;
                } else if (digit != -1) {
                    throw new IllegalArgumentException("bad base-64");
                }
            } else if (state == 1) {
                if (digit >= 0) {
                    value = value << 6 | digit;
                    state++;
                } else if (digit != -1) {
                    throw new IllegalArgumentException("bad base-64");
                }
            } else if (state == 2) {
                if (digit >= 0) {
                    value = value << 6 | digit;
                    state++;
                } else if (digit == -2) {
                    out[outPos] = (byte) (value >> 4);
                    outPos++;
                    state = 4;
                } else if (digit != -1) {
                    throw new IllegalArgumentException("bad base-64");
                }
            } else if (state == 3) {
                if (digit >= 0) {
                    value = value << 6 | digit;
                    out[outPos + 2] = (byte) value;
                    out[outPos + 1] = (byte) (value >> 8);
                    out[outPos] = (byte) (value >> 16);
                    outPos += 3;
                    state = 0;
                } else if (digit == -2) {
                    out[outPos + 1] = (byte) (value >> 2);
                    out[outPos] = (byte) (value >> 10);
                    outPos += 2;
                    state = 5;
                } else if (digit != -1) {
                    throw new IllegalArgumentException("bad base-64");
                }
            } else if (state == 4) {
                if (digit == -2) {
                    state++;
                } else if (digit != -1) {
                    throw new IllegalArgumentException("bad base-64");
                }
            } else if (state == 5 && digit != -1) {
                throw new IllegalArgumentException("bad base-64");
            }
        }
        // Input is malformed if it ends after one character of a group, or after a single padding
        // character that followed two.
        if (state == 1 || state == 4) {
            throw new IllegalArgumentException("bad base-64");
        }
        // Unpadded endings are accepted here. For example, 6 plain characters give 3 bytes from
        // the fast path and 1 from the last two, a total of 4, which equals the capacity 6*3/4.
        if (state == 2) {
            out[outPos] = (byte) (value >> 4);
            outPos++;
        } else if (state == 3) {
            out[outPos] = (byte) (value >> 10);
            out[outPos + 1] = (byte) (value >> 2);
            outPos += 2;
        }
        // For example, one group ending in two padding characters gives 1 byte against a capacity
        // of 3, so a copy of that length is returned.
        if (outPos != capacity) {
            byte[] trimmed = new byte[outPos];
            System.arraycopy(out, 0, trimmed, 0, outPos);
            out = trimmed;
        }
        return out;
    }

    /**
     * Encodes through Base64Tables.encodeTable: each three bytes give four characters, one
     * trailing byte gives two, and two trailing bytes give three.
     */
    public static byte[] encodeBase64(byte[] data) {
        int length = data.length;
        byte[] table = Base64Tables.encodeTable;
        int outLength = length / 3 * 4;
        int rest = length % 3;
        // For example, 5 bytes give 5/3*4 = 4 characters for the full group plus 3 for the two
        // leftover bytes, 7 in all.
        if (rest == 1) {
            outLength += 2;
        } else if (rest == 2) {
            outLength += 3;
        }
        // No padding is written.
        byte[] out = new byte[outLength];
        int pos = 0;
        // Starts below zero, so in practice the countdown never hits zero and no line breaks are written.
        int lineCountdown = -1;
        int outPos = 0;
        while (pos + 3 <= length) {
            int value = (data[pos] & 0xff) << 16 | (data[pos + 1] & 0xff) << 8 | data[pos + 2] & 0xff;
            out[outPos] = table[value >> 18 & 0x3f];
            out[outPos + 1] = table[value >> 12 & 0x3f];
            out[outPos + 2] = table[value >> 6 & 0x3f];
            out[outPos + 3] = table[value & 0x3f];
            outPos += 4;
            if (--lineCountdown == 0) {
                out[outPos] = 10;
                outPos++;
                lineCountdown = 19;
            }
            pos += 3;
        }
        // One leftover byte is shifted left by 4 to make 12 bits, which are read as two 6-bit
        // indexes.
        if (pos == length - 1) {
            int value = (data[pos] & 0xff) << 4;
            out[outPos] = table[value >> 6 & 0x3f];
            out[outPos + 1] = table[value & 0x3f];
        } else if (pos == length - 2) {
            int value = (data[pos] & 0xff) << 10 | (data[pos + 1] & 0xff) << 2;
            out[outPos] = table[value >> 12 & 0x3f];
            out[outPos + 1] = table[value >> 6 & 0x3f];
            out[outPos + 2] = table[value & 0x3f];
        }
        return out;
    }

    /**
     * Java requires every platform to support US-ASCII, so the AssertionError branch is not
     * expected to run.
     */
    public static String encodeBase64String(byte[] data) {
        try {
            return new String(encodeBase64(data), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns requestedCameraId if it is in range, and -1 if it is out of range or no camera
     * exists. A negative request searches for the first camera whose facing is 0 and falls back to
     * camera 0 when none has it. For example, with two cameras, 5 gives -1, 1 gives 1, and -1 with
     * no match gives 0.
     */
    public static int getCameraId(int requestedCameraId) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w("m1.a", "No cameras!");
            return -1;
        }
        boolean hasRequestedCameraId = requestedCameraId >= 0;

        if (!hasRequestedCameraId) {
            // Pick the first back-facing camera.
            int cameraId = 0;
            while (cameraId < numberOfCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == 0) {
                    break;
                }
                cameraId++;
            }
            requestedCameraId = cameraId;
        }

        // After the search, an id equal to numberOfCameras means no camera matched, so 0 is
        // returned. An out-of-range id from the caller yields -1 instead.
        if (requestedCameraId >= numberOfCameras) {
            if (hasRequestedCameraId) {
                return -1;
            }
            return 0;
        }
        return requestedCameraId;
    }

    /**
     * Prefers the list that ColorResources loads from the attribute's resource id. If the
     * attribute is absent, has no resource id, or that lookup returns null, it falls back to
     * tv.getColorStateList. tv.first must hold a TypedArray, or the cast fails.
     */
    public static ColorStateList getColorStateListFromAttrs(Context context, TaggedValue tv, int index) {
        TypedArray typedArray = (TypedArray) tv.first;
        if (!typedArray.hasValue(index)) {
            return tv.getColorStateList(index);
        }
        int resId = typedArray.getResourceId(index, 0);
        if (resId == 0) {
            return tv.getColorStateList(index);
        }
        ColorStateList resColorStateList = ColorResources.getColorStateList(context, resId);
        if (resColorStateList != null) {
            return resColorStateList;
        }
        return tv.getColorStateList(index);
    }

    /**
     * Uses the same lookup order as getColorStateListFromAttrs, but reads the TypedArray directly.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int index) {
        if (!typedArray.hasValue(index)) {
            return typedArray.getColorStateList(index);
        }
        int resId = typedArray.getResourceId(index, 0);
        if (resId == 0) {
            return typedArray.getColorStateList(index);
        }
        ColorStateList resColorStateList = ColorResources.getColorStateList(context, resId);
        if (resColorStateList != null) {
            return resColorStateList;
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * j is read as milliseconds since the epoch, as the Date constructor requires.
     */
    public static String formatDate(long j) {
        return DateFormats.SLASH_DATE_FORMAT.format(new Date(j));
    }

    /**
     * Tries Utils.getDrawable with the attribute's resource id first. If the attribute is absent,
     * the id is 0 or that lookup returns null, it falls back to the TypedArray's own drawable.
     */
    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int index) {
        if (!typedArray.hasValue(index)) {
            return typedArray.getDrawable(index);
        }
        int resId = typedArray.getResourceId(index, 0);
        if (resId == 0) {
            return typedArray.getDrawable(index);
        }
        Drawable drawable = Utils.getDrawable(context, resId);
        if (drawable != null) {
            return drawable;
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Splits the records into a pair. The first list holds records whose package name equals a
     * nonempty appName, or whose domain has the same host as webDomain; the second holds all
     * others. Each record lands in exactly one list, in the map's iteration order. A null map
     * gives two empty lists.
     */
    public static Pair<ArrayList<PasswordRecord>, ArrayList<PasswordRecord>> partitionPasswordRecords(String appName, String webDomain, Map<?, PasswordRecord> map) {
        if (map == null) {
            return new Pair<>(new ArrayList(), new ArrayList());
        }
        ArrayList<PasswordRecord> arrayList = new ArrayList<>();
        ArrayList<PasswordRecord> arrayList2 = new ArrayList<>();
        Iterator<PasswordRecord> it = map.values().iterator();
        while (it.hasNext()) {
            PasswordRecord next = it.next();
            boolean z = false;
            String str = next.packageName;
            String str2 = next.domain;
            if (!TextUtils.isEmpty(appName) && TextUtils.equals(str, appName)) {
                z = true;
            }
            if (!z) {
                // Without a page domain, a record that failed the package test goes straight to
                // the second list.
                if (TextUtils.isEmpty(webDomain)) {
                    arrayList2.add(next);
                } else {
                    String hostFromUrl = BrowserAndWebUtils.extractHost(str2);
                    String hostFromUrl2 = BrowserAndWebUtils.extractHost(webDomain);
                    // A null host from the record's domain never matches, even when the page's
                    // host is null too.
                    if (hostFromUrl == null || !hostFromUrl.equals(hostFromUrl2)) {
                        arrayList2.add(next);
                    } else {
                        z = true;
                    }
                }
            }
            if (z) {
                Logger2.log(3, null, "FillResponseBuilder", "getRecommendAndOthersPasswordListPair: match recommend - fillPackageName = " + appName + ", record PackageName = " + str + ", fillWebDomain = " + webDomain + ", record WebDomain = " + str2);
                arrayList.add(next);
            }
        }
        Logger2.log(3, null, "FillResponseBuilder", "getRecommendAndOthersPasswordListPair: recommendPasswordList size = " + arrayList.size() + ", othersPasswordList size = " + arrayList2.size());
        return new Pair<>(arrayList, arrayList2);
    }

    /**
     * True from a font scale of 1.3 upward. For example, 1.3 counts as large and 1.15 does not.
     */
    public static boolean isFontScaleLarge(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    // Returns "sha256/" followed by the padded base64 of the SHA-256 hash of the certificate's public key.
    public static String getSha256Fingerprint(X509Certificate x509Certificate) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder("sha256/");
        ByteString empty = ByteString.EMPTY;
        // The whole encoded public key is what gets hashed: it is range-checked over its full
        // length and copied to keyBytes first.
        byte[] encoded = x509Certificate.getPublicKey().getEncoded();
        int length = encoded.length;
        long size = encoded.length;
        int pos = 0;
        RangeChecks.checkOffsetAndCount(size, 0, length);
        byte[] keyBytes = ByteArrays.copyOfRange(encoded, 0, length);
        ByteString byteString = new ByteString(keyBytes);
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(keyBytes, 0, byteString.size());
        byte[] hash = messageDigest.digest();
        new ByteString(hash);
        byte[] map = l7.a.a_2;
        // SHA-256 always yields 32 bytes, so the output holds (32+2)/3*4 = 44 characters. The
        // first 30 bytes make ten full groups, and the 2 remaining bytes give three characters and
        // one '='.
        byte[] out = new byte[(hash.length + 2) / 3 * 4];
        int end = hash.length - hash.length % 3;
        int outPos = 0;
        while (pos < end) {
            byte b0 = hash[pos];
            byte b1 = hash[pos + 1];
            byte b2 = hash[pos + 2];
            pos += 3;
            out[outPos] = map[(b0 & 0xff) >> 2];
            out[outPos + 1] = map[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            out[outPos + 2] = map[(b1 & 0xf) << 2 | (b2 & 0xff) >> 6];
            out[outPos + 3] = map[b2 & 0x3f];
            outPos += 4;
        }
        int rest = hash.length - end;
        if (rest == 1) {
            byte b0 = hash[pos];
            out[outPos] = map[(b0 & 0xff) >> 2];
            out[outPos + 1] = map[(b0 & 3) << 4];
            out[outPos + 2] = '=';
            out[outPos + 3] = '=';
        } else if (rest == 2) {
            byte b0 = hash[pos];
            byte b1 = hash[pos + 1];
            out[outPos] = map[(b0 & 0xff) >> 2];
            out[outPos + 1] = map[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            out[outPos + 2] = map[(b1 & 0xf) << 2];
            out[outPos + 3] = '=';
        }
        Charset charset = Charsets.UTF_8;
        return sb.append(new String(out, charset)).toString();
    }

    /**
     * Reads themeAttrId from the Animation_Activity style and returns its resource id, or -1 when
     * the style does not set it. The TypedArray is recycled because the arrays from
     * obtainStyledAttributes are pooled.
     */
    public static int getThemeResourceId(Context context, int themeAttrId) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{themeAttrId});
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, -1);
        typedArrayObtainStyledAttributes.recycle();
        return resourceId;
    }

    /**
     * A thread without a looper also fails this check, because myLooper returns null there.
     */
    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    /**
     * The result is clamped at zero, so it is never negative. For example, for a nonzero edge with
     * m 1000, l 300 and o 20, the result is 680.
     */
    public final int getExpandedOffset() {
        switch (this.edge) {
            case 0:
                return Math.max(0, this.sheetBehavior.n + this.sheetBehavior.o);
            default:
                return Math.max(0, this.sheetBehavior.m - this.sheetBehavior.l - this.sheetBehavior.o);
        }
    }

    /**
     * Unlike getExpandedOffset, this value is not clamped. For edge 0 with l 300 and o 20, it
     * gives -320.
     */
    public final int getHiddenOffset() {
        switch (this.edge) {
            case 0:
                return -this.sheetBehavior.l - this.sheetBehavior.o;
            default:
                return this.sheetBehavior.m;
        }
    }

    /**
     * For edge 0 the offset is taken from the view's right side, otherwise from its left side,
     * shifted by o in opposite directions.
     */
    public final int getEdgeOffset(View view) {
        switch (this.edge) {
            case 0:
                return view.getRight() + sheetBehavior.o;
            default:
                return view.getLeft() - sheetBehavior.o;
        }
    }
}
