/*
 * Static helpers used around password records. They draw avatar drawables, resolve display labels
 * and build new PasswordRecord values with empty-string defaults. They also produce masked or
 * length-only text for logs and check feature availability and expiry. filterAndGroup splits
 * password lists into an excluded list, a flat list and non-empty groups, and other helpers start
 * a background task or the main passwords screen. Most methods read PasswordsApp.instance, so the
 * application object must be set before they are called.
 */
package app.password.util;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import app.async.TaskExecutors;
import app.background.tasks.BackgroundTask;
import app.cloudrequest.UiUtils;
import app.asset2.AssetEntity;
import app.autofill.HintFilter;
import app.keybox.KeyBoxServiceManager;
import app.logging.PasswordsUtils;
import app.security.PasswordGroups;
import app.sync.FeatureSupport;
import app.sync2.SyncItem;

import autofill2.ResultMapper;

import com.miui.passwords.PasswordsApp;

import app.credential4.AppInfoUtils;
import app.credential4.DeepLinkMigrator;
import app.credential4.EmailValidator;
import app.credential4.PhoneNumberHelper;

import compat.ColorResolver;

import anim.CardAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import miui.accounts.ExtraAccountManager;
import miui.cloud.helper.FillResponseHelper;
import miui.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.credentialtype.PasswordRecord;

import fido.FidoAuthException;

public abstract class PasswordHelper {
    /**
     * Set to true in the static initializer below.
     */
    public static final boolean ENABLED;

    static {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        ENABLED = true;
    }

    /**
     * Checks the arguments in order and returns the first that is neither null nor empty, or null
     * when all four are.
     */
    public static String firstNonEmpty(String first, String second, String third, String fourth) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }
        if (!TextUtils.isEmpty(third)) {
            return third;
        }
        if (!TextUtils.isEmpty(fourth)) {
            return fourth;
        }
        return null;
    }

    /**
     * Returns, in order of preference, the app icon found for packageName, or for a package
     * derived from domain when packageName is empty. Otherwise it returns the default icon when
     * the title is empty or has no initial, or a generated letter tile. Each result is scaled to
     * width by height and given rounded corners of cornerRadius.
     */
    public static BitmapDrawable createAvatar(int width, String title, String packageName, String domain, int height, int cornerRadius) {
        PasswordsApp app = PasswordsApp.instance;
        Drawable appIcon = AppInfoUtils.getAppIcon(app, TextUtils.isEmpty(packageName) ? CardAnimator.domainToPackageName(domain) : packageName);
        if (appIcon != null) {
            Drawable scaledIcon = UiUtils.scaleDrawable(app, appIcon, width, height);
            return new BitmapDrawable(app.getResources(), UiUtils.toRoundedCorners(UiUtils.drawableToBitmap(scaledIcon), cornerRadius));
        }
        Drawable defaultIcon = UiUtils.scaleDrawable(app, DeepLinkMigrator.getDefaultIcon(), width, height);
        // Past this check the title is non-empty, so the block below always runs and avatarBitmap
        // is set.
        if (TextUtils.isEmpty(title) || DeepLinkMigrator.capitalizeFirstChar(title) == null) {
            return new BitmapDrawable(app.getResources(), UiUtils.toRoundedCorners(UiUtils.drawableToBitmap(defaultIcon), cornerRadius));
        }
        int backgroundColor = ColorResolver.getColor(app, 2131099680);
        int textColor = ColorResolver.getColor(app, 2131101392);
        Bitmap avatarBitmap = null;
        if (!TextUtils.isEmpty(title)) {
            // Draw the first character of the title on a plain background
            String initial = Character.toString(DeepLinkMigrator.capitalizeFirstChar(title).charValue());
            // The tile is drawn at a fixed 200x200 and only scaled to the requested size at the
            // end.
            avatarBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(avatarBitmap);
            Paint paint = new Paint();
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            canvas.drawRect(new RectF(0.0f, 0.0f, 200, 200), paint);
            Paint textPaint = new Paint();
            if (DeepLinkMigrator.isEmojiString(initial)) {
                textPaint.setTypeface(Typeface.create("sans-serif-condensed", 0));
            } else {
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            textPaint.setColor(textColor);
            textPaint.setTextSize(0.5f * 200);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
            Rect rect = new Rect();
            textPaint.getTextBounds(initial, 0, initial.length(), rect);
            // Centers the glyph vertically: with bounds height 72 and bottom 2, the baseline is
            // 100 + 36 - 2 = 134.
            float centerOffset = (200.0f / 2.0f) + (rect.height() / 2.0f);
            float centerX = 200.0f / 2.0f;
            float baselineY = centerOffset - rect.bottom;
            if (DeepLinkMigrator.isEmojiString(initial)) {
                // For a supplementary character stored as a surrogate pair, both chars of the
                // title are drawn, because the single char from capitalizeFirstChar would be only
                // half of the pair.
                if (title.length() >= 2 && Character.isSurrogatePair(title.charAt(0), title.charAt(1))) {
                    canvas.drawText(title, 0, 2, centerX, baselineY, textPaint);
                } else {
                    canvas.drawText(initial, centerX, baselineY, textPaint);
                }
            } else {
                canvas.drawText(initial, centerX, baselineY, textPaint);
            }
        }
        Bitmap roundedCorners = UiUtils.toRoundedCorners(UiUtils.drawableToBitmap(UiUtils.scaleDrawable(app, new BitmapDrawable(app.getResources(), avatarBitmap), width, height)), cornerRadius);
        return new BitmapDrawable(app.getResources(), roundedCorners);
    }

    /**
     * Uses two dimension resources for width and height and a 10dp corner radius converted to
     * pixels.
     */
    public static BitmapDrawable createDefaultAvatar(String title, String packageName, String domain) {
        Context context = PasswordsApp.instance;
        int cornerRadius = UiUtils.dpToPx(context, 10.0f);
        return createAvatar(context.getResources().getDimensionPixelSize(2131167026), title, packageName, domain,
                context.getResources().getDimensionPixelSize(2131167025), cornerRadius);
    }

    /**
     * Falls back from the installed app label to the domain, then to the package name; the package
     * name may itself come from the domain.
     */
    public static String resolveLabel(String packageName, String domain) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = CardAnimator.domainToPackageName(domain);
        }
        String labelString = AppInfoUtils.getAppLabel(PasswordsApp.instance, packageName);
        // Returns the app label when non-empty, else domain when non-empty, else packageName.
        return TextUtils.isEmpty(labelString) ? TextUtils.isEmpty(domain) ? packageName : domain : labelString;
    }

    /**
     * Builds an unsynced record: each null or empty text field becomes "", and each field is set
     * both on the object and in its values map.
     */
    public static PasswordRecord createPasswordInfo(String packageName, String domain, String label, String account, String password, String remarkNotes, String signatures) {
        PasswordRecord passwordInfo = new PasswordRecord();
        passwordInfo.setAccountUuid(null);
        String safePackageName = TextUtils.isEmpty(packageName) ? "" : packageName;
        passwordInfo.packageName = safePackageName;
        passwordInfo.values.put("packageName", safePackageName);
        if (TextUtils.isEmpty(signatures)) {
            signatures = "";
        }
        passwordInfo.setSignatures(signatures);
        String safeDomain = TextUtils.isEmpty(domain) ? "" : domain;
        passwordInfo.domain = safeDomain;
        passwordInfo.values.put("domain", safeDomain);
        if (TextUtils.isEmpty(label)) {
            // Resolves from the original arguments, not the "" defaults above.
            label = resolveLabel(packageName, domain);
        }
        passwordInfo.label = label;
        passwordInfo.values.put("label", label);
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        // Phone is checked before email, so a string accepted by both checks is stored only as
        // phone; anything else, including "", becomes userName.
        if (PhoneNumberHelper.isValidPhoneNumber(account)) {
            passwordInfo.phone = account;
            passwordInfo.values.put("phone", account);
        } else if (EmailValidator.isValidEmail(account)) {
            passwordInfo.emailAddress = account;
            passwordInfo.values.put("emailAddress", account);
        } else {
            passwordInfo.userName = account;
            passwordInfo.values.put("userName", account);
        }
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        passwordInfo.setEncryptedPayload(password);
        if (TextUtils.isEmpty(remarkNotes)) {
            remarkNotes = "";
        }
        passwordInfo.remarkNotes = remarkNotes;
        passwordInfo.values.put("remarkNotes", remarkNotes);
        // Strength, leak count and factor hash all start at -1.
        passwordInfo.setPrivacyStrength(-1);
        passwordInfo.setLeakedTimes(-1L);
        passwordInfo.setFactorHash("-1");
        // accountId is filled only when ExtraAccountManager returns an account; otherwise it stays
        // unset.
        Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(PasswordsApp.instance);
        if (xiaomiAccount != null) {
            passwordInfo.accountId = xiaomiAccount.name;
            passwordInfo.values.put("accountId", passwordInfo.accountId);
        }
        passwordInfo.setLocalStatus(0);
        return passwordInfo;
    }

    /**
     * Replaces text with its length so logs keep no content: "secret" becomes "6_chars", while
     * null or "" is returned unchanged.
     */
    public static String describeLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return new StringBuilder().append(text.length()).append("_chars").toString();
    }

    /**
     * Works on a copy made by reparsing the JSON text, so the caller's object keeps its values.
     * Each listed identifying field is replaced by its length. A null input or any JSONException
     * yields the string "NULL".
     */
    public static String desensitizeCloudJson(JSONObject json) {
        if (json == null) {
            return "NULL";
        }
        try {
            JSONObject copy = new JSONObject(json.toString());
            if (copy.has("label")) {
                copy.put("label", describeLength(copy.getString("label")));
            }
            if (copy.has("name")) {
                copy.put("name", describeLength(copy.getString("name")));
            }
            if (copy.has("userName")) {
                copy.put("userName", describeLength(copy.getString("userName")));
            }
            if (copy.has("phone")) {
                copy.put("phone", describeLength(copy.getString("phone")));
            }
            if (copy.has("emailAddress")) {
                copy.put("emailAddress", describeLength(copy.getString("emailAddress")));
            }
            return copy.toString();
        } catch (JSONException e) {
            PasswordsUtils.logErrorWithThrowable("DATA_MANAGERPasswordHelper", "getDesensitizedCloudString error = ", e);
            return "NULL";
        }
    }

    /**
     * One-line log summary of a sync item. Metadata is written as is, content goes through
     * desensitizeCloudJson, and each asset is appended with its own toString.
     */
    public static String toDebugString(SyncItem item) {
        if (item == null) {
            return "NULL";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("eTag=").append(item.eTag);
        sb.append("; id=").append(item.id);
        sb.append("; uniqueKey=").append(item.uniqueKey);
        sb.append("; parentId=").append(item.parentId);
        sb.append("; type=").append(item.type);
        sb.append("; status=").append(item.status);
        sb.append("; content=").append(desensitizeCloudJson(item.content));
        if (item.assets != null) {
            for (AssetEntity assetEntity : item.assets) {
                sb.append("; asset=").append(assetEntity);
            }
        } else {
            sb.append("; no assets");
        }
        return sb.toString();
    }

    /**
     * Reads a long preference with a default of 30 and narrows it to int.
     */
    public static int getExpireDays() {
        return (int) PasswordsApp.instance.getSharedPreferences("password_common_file", 0).getLong("expire_time", 30L);
    }

    /**
     * Runs four checks in order, and the first one that fails logs its reason and returns false.
     * The last check passes only when getApplicationInfo finds the named package.
     */
    public static boolean isAutofillSupported() {
        if (Build.IS_INTERNATIONAL_BUILD) {
            PasswordsUtils.logWarning("DATA_MANAGERPasswordHelper", "isAccountPasswordsAutofillSupported: international build. ");
            return false;
        }
        if (!isFrameworkSupportNewPasswords()) {
            PasswordsUtils.logWarning("DATA_MANAGERPasswordHelper", "isAccountPasswordsAutofillSupported: framework not support new passwords. ");
            return false;
        }
        if (!FeatureSupport.isOwnerUser()) {
            PasswordsUtils.logWarning("DATA_MANAGERPasswordHelper", "isAccountPasswordsAutofillSupported: not in main space or not owner user. ");
            return false;
        }
        Context context = PasswordsApp.instance;
        try {
            context.getPackageManager().getApplicationInfo("com.miui.password", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            PasswordsUtils.logWarning("DATA_MANAGERPasswordHelper", "isAccountPasswordsAutofillSupported: shell app is not installed. ");
            return false;
        }
    }

    /**
     * The cast to long comes before the multiply: 30 days is 2,592,000,000 ms, which would
     * overflow an int. The period counts as expired from its exact end onward.
     */
    public static boolean isExpired(int days, long startTime) {
        return System.currentTimeMillis() >= (((long) days) * 86400000) + startTime;
    }

    public static boolean isFrameworkSupportNewPasswords() {
        try {
            // NoSuchMethodError is caught so a framework without this method is treated as
            // unsupported instead of crashing.
            return FillResponseHelper.isSupportNewPasswords();
        } catch (NoSuchMethodError e) {
            PasswordsUtils.logWarning("DATA_MANAGERPasswordHelper", "isFrameworkSupportNewPasswords: e = " + e);
            return false;
        }
    }

    public static boolean isSyncSwitchOn() {
        try {
            // Sync counts as on only when the key bag is imported; either caught exception is
            // logged and read as off.
            return KeyBoxServiceManager.getInstance(PasswordsApp.instance).isKeyBagImported();
        } catch (FidoAuthException | InterruptedException e) {
            PasswordsUtils.logErrorWithThrowable("DATA_MANAGERPasswordHelper", "isSyncSwitchOn error = ", e);
            return false;
        }
    }

    /**
     * Null or empty input is returned as is; lengths 1 and 2 become all asterisks, and length 3
     * keeps only the first and last chars.
     */
    public static String maskPassword(String password) {
        if (password == null || password.isEmpty()) {
            return password;
        }
        int length = password.length();

        if (length == 1) {
            return "*";
        } else if (length == 2) {
            return "**";
        } else if (length == 3) {
            return password.charAt(0) + "*" + password.charAt(2);
        } else {
            // Replace the two characters in the middle with "**"
            int maskStart = (length - 2) / 2;
            return org.bouncycastle.crypto.engines.a.c(password.substring(0, maskStart), "**", password.substring(maskStart + 2));
        }
    }

    /**
     * Null arguments are treated as empty. The result holds a copy of the excluded list, the
     * filtered flat list, and a map of only the non-empty filtered groups.
     */
    public static PasswordGroups filterAndGroup(Map passwordsByKey, List passwords, List excludedPackages) {
        ArrayList excluded = excludedPackages == null ? new ArrayList() : new ArrayList(excludedPackages);

        // Keys of the excluded items, built by ResultMapper(12) and HintFilter(2); FilterPredicate
        // later compares them with accountUuid.
        Set packageNames = (Set) excluded.stream()
                .map(new ResultMapper(12))
                .filter(new HintFilter(2))
                .collect(Collectors.toSet());

        // The flat list keeps passwords that pass HintFilter(3) and whose accountUuid is not among
        // the excluded keys.
        List allPasswords = passwords == null ? new ArrayList() : (List) passwords.stream()
                .filter(new HintFilter(3))
                .filter(new FilterPredicate(0, packageNames))
                .collect(Collectors.toList());

        Set uuids = (Set) allPasswords.stream()
                .map(new ResultMapper(12))
                .filter(new HintFilter(2))
                .collect(Collectors.toSet());

        // Keys from the flat list plus the excluded keys, so a grouped entry is dropped when it is
        // excluded or already in the flat list.
        uuids.addAll(packageNames);

        HashMap grouped = new HashMap();
        if (passwordsByKey != null && !passwordsByKey.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) passwordsByKey.entrySet()) {
                String key = (String) entry.getKey();
                List values = (List) entry.getValue();
                if (values != null && !values.isEmpty()) {
                    List filtered = (List) values.stream()
                            .filter(new HintFilter(3))
                            .filter(new FilterPredicate(1, uuids))
                            .collect(Collectors.toList());

                    // A group left empty after filtering is left out of the map, not stored as an
                    // empty list.
                    if (!filtered.isEmpty()) {
                        grouped.put(key, filtered);
                    }
                }
            }
        }

        return new PasswordGroups(excluded, allPasswords, grouped);
    }

    /**
     * A null bundle is replaced with an empty one before BackgroundTask 17 is queued on the shared
     * executor.
     */
    public static void runInBackground(Context context, Bundle data) {
        Bundle safeData = data == null ? new Bundle() : data;
        TaskExecutors.getInstance().execute(new BackgroundTask(17, context, safeData, false));
    }

    /**
     * Sends an explicit intent to the passwords package and passes source as "intent_source".
     */
    public static void openPasswordsMain(Context context, String source) {
        Intent intent = new Intent("com.miui.passwords.action.OPEN_PASSWORDS_MAIN");
        intent.setPackage("com.miui.passwords");
        intent.putExtra("intent_source", source);
        intent.addFlags(268435456);
        intent.addFlags(67108864);
        // Nothing is started when no activity resolves, so startActivity never runs without a
        // match.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        context.startActivity(intent);
    }

}
