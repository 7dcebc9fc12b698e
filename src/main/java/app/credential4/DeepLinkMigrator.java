/*
 * Builds signed deep links from two secrets delivered in cloud JSON, and also holds assorted text,
 * view, scroll, date, cipher and migration-status helpers. updateSecretsFromCloud reads both
 * secrets from new_passwords_app.dl_conf and strips them from the JSON. When either secret differs
 * from what is stored, it encrypts both under one AES-GCM key held in the Android keystore and
 * writes them to the "DeepLinkSecrets" preferences. generateDeepLink later decrypts them: the
 * market secret keys an HMAC-SHA256 over a sorted query string, and the local secret unlocks a
 * PKCS12 private key that RSA-encrypts that HMAC; the result is checked against the configured
 * certificate before the link is returned. The secrets must be saved first, or generateDeepLink
 * returns null.
 */
package app.credential4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.emoji2.text.f_2;
import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.f0_2;

import com.miui.passwords.PasswordsApp;

import app.logging.PasswordsUtils;
import app.logging.CipherConfig;
import app.cloudconfig.PasswordCloudConfigManager;
import app.autofill2.FillResponseBuilder;
import app.passwords.crypto.PasswordException;
import app.security.SecurityUtils;
import analytics.MigrationHelper;
import camera.DensityUtils;
import res.ResourceUtils;
import text2.StringsExt;
import cookie.DatePatterns;
import util.DateUtil;
import secret.SecretResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.regex.Matcher;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only for its instance hooks: subclasses override getMigrateName, getPreferenceKey and
 * shouldMigrate to drive saveMigrateStatus, needMigrate and setMigrated, while every static helper
 * works without an instance.
 */
public abstract class DeepLinkMigrator {

    /**
     * Volatile, so a reference assigned on one thread is seen by reads on other threads; it starts
     * as null.
     */
    public static volatile SharedPreferences preferences = null;

    /**
     * Returns null for a null or empty keyword, otherwise the upper-cased first character, so
     * "apple" gives 'A' and "1abc" gives '1'.
     */
    public static Character capitalizeFirstChar(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }

        return Character.valueOf(Character.toUpperCase(keyword.charAt(0)));
    }

    /**
     * The TreeMap iterates in ascending key order, so the output is deterministic: {b=2, a=1}
     * becomes "a=1&b=2". Keys and values are appended exactly as given, with no escaping, and an
     * empty map yields "".
     */
    public static String buildQueryString(TreeMap<String, String> treeMap) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return stringBuilder.toString();
    }

    /**
     * Produces upper-case, colon-separated pairs, so {0x0A, -1} becomes "0A:FF"; an empty array
     * gives an empty string, and a null array gives an empty Optional.
     */
    public static Optional<String> bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return Optional.empty();
        }
        StringBuilder stringBuffer = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // A negative byte is sign-extended, so -100 gives "ffffff9c"; the branch below keeps
            // only the last two characters, "9c", while a one-digit result such as "5" is padded
            // to "05".
            String hexString = Integer.toHexString(bytes[i]);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            } else if (hexString.length() > 2) {
                hexString = hexString.substring(hexString.length() - 2, hexString.length());
            }
            stringBuffer.append(hexString.toUpperCase(Locale.ENGLISH));
            if (i < bytes.length - 1) {
                stringBuffer.append(':');
            }
        }
        return Optional.ofNullable(stringBuffer.toString());
    }

    /**
     * Deletes m_conf and l_conf from new_passwords_app.dl_conf in place, so the caller's JSON no
     * longer carries either secret. Each key is checked separately, and a JSON without that path
     * is left unchanged.
     */
    public static void removeSecretConfig(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("new_passwords_app") && jsonObject.getJSONObject("new_passwords_app").has("dl_conf")) {
            JSONObject optJSONObject = jsonObject.getJSONObject("new_passwords_app").optJSONObject("dl_conf");
            if (optJSONObject != null) {
                optJSONObject.remove("m_conf");
            }
        }
        if (jsonObject.has("new_passwords_app") && jsonObject.getJSONObject("new_passwords_app").has("dl_conf")) {
            JSONObject optJSONObject2 = jsonObject.getJSONObject("new_passwords_app").optJSONObject("dl_conf");
            if (optJSONObject2 != null) {
                optJSONObject2.remove("l_conf");
            }
        }
    }

    /**
     * Shrinks the android.R.id.input text view only when both its current size and the referenced
     * dimension exceed maxSp after dividing by density. It does nothing if the view, the resources
     * or the text view is missing.
     */
    public static void adjustTextSize(Resources resources, View view, int maxSp) {
        if (view != null && resources != null) {
            TextView textView = (TextView) view.findViewById(android.R.id.input);
            if (textView == null) {
                return;
            }
            float dimensionPixelSize = resources.getDimensionPixelSize(2131166371);
            float density = resources.getDisplayMetrics().density;
            // Example: with density 3, a 60 px text size is 20 and a 54 px dimension is 18; with
            // maxSp 16 both exceed it, so the size is set to 16.
            float textSize = textView.getTextSize() / density;
            float f = maxSp;
            if (textSize > f && dimensionPixelSize / density > f) {
                textView.setTextSize(1, maxSp);
            }
        }
    }

    public static Drawable getDefaultIcon() {
        return ResourceUtils.getDrawable(PasswordsApp.instance, 2131232015);
    }

    /**
     * Reads the Base64 ciphertext and IV stored by saveLocalSecret and decrypts them with the
     * keystore AES key. It returns null when either preference is missing or when any step throws,
     * including a GCM tag mismatch after the keystore key has been replaced.
     */
    public static String getLocalKey(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("DeepLinkSecrets", 0);
            String encrypted = sharedPreferences.getString("local_secret_encrypted", null);
            String ivStr = sharedPreferences.getString("local_secret_iv", null);
            if (encrypted == null || ivStr == null) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Local key ciphertext not exists in storage");
                return null;
            }

            byte[] ciphertext = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] iv = Base64.decode(ivStr, Base64.NO_WRAP);

            SecretKey aesKey = getOrCreateAesKey();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length and the stored IV must match what the encrypting cipher used,
            // or doFinal fails authentication.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] plaintext = cipher.doFinal(ciphertext);

            return new String(plaintext, "UTF-8");
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Get local key from keystore error = ", e);
            return null;
        }
    }

    /**
     * Mirrors getLocalKey but uses the market_secret_* entries written by saveMarketSecret. It
     * returns null when either entry is missing or decryption fails.
     */
    public static String getMarketKey(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("DeepLinkSecrets", 0);
            String encrypted = sharedPreferences.getString("market_secret_encrypted", null);
            String ivStr = sharedPreferences.getString("market_secret_iv", null);
            if (encrypted == null || ivStr == null) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Market key ciphertext not exists in storage");
                return null;
            }

            byte[] ciphertext = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] iv = Base64.decode(ivStr, Base64.NO_WRAP);

            SecretKey aesKey = getOrCreateAesKey();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] plaintext = cipher.doFinal(ciphertext);

            return new String(plaintext, "UTF-8");
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Get market key from keystore error = ", e);
            return null;
        }
    }

    /**
     * Returns the HMAC as lower-case hex with no separators: 32 bytes become 64 characters. The
     * key and the data are both encoded as UTF-8 first.
     */
    public static String hmacSha256Hex(String data, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : raw) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and byte 10 gives "a",
            // which the next line pads to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) sb.append("0");
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Only checks for the alias and never creates the key, unlike getOrCreateAesKey; any keystore
     * error is logged and reported as false.
     */
    public static boolean hasAesKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded with a null parameter before it can be queried.
            keyStore.load(null);
            return keyStore.containsAlias("deepLinkAesKey");
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Check AES key exists error = ", e);
            return false;
        }
    }

    /**
     * A null or missing file raises IOException, while an existing zero-length file raises
     * IllegalStateException, which is unchecked and is not covered by the throws clause.
     */
    public static void checkFileValid(File file) throws IOException {
        if(file == null) {
            throw new IOException("file is null");
        }
        if(!file.exists()) {
            throw new IOException("file do not exists" + file.getAbsolutePath());
        }
        if(file.length() == 0) {
            throw new IllegalStateException("file is empty in market_config: " + file.getAbsolutePath());
        }
    }

    /**
     * Returns 0 when layoutManager.v() or state.b() is 0 or when either view is null. Without
     * smooth, it counts the positions between the two views inclusively, so Q_2.L values 3 and 7
     * give 5. With smooth, it returns helper.b(view2) minus helper.e(view), capped at helper.l().
     */
    public static int computeScrollRange(f0_2 state, f_2 helper, View view, View view2, Q_2 layoutManager, boolean smooth) {
        if (layoutManager.v() == 0 || state.b() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!smooth) {
            return Math.abs(Q_2.L(view) - Q_2.L(view2)) + 1;
        }
        return Math.min(helper.l(), helper.b(view2) - helper.e(view));
    }

    /**
     * Shares computeScrollRange's zero guards. It takes the smaller Q_2.L value of the two views,
     * or counts back from state.b() when reversed, and never returns below 0.
     */
    public static int computeScrollOffset(f0_2 state, f_2 helper, View view, View view2, Q_2 layoutManager, boolean smooth, boolean reversed) {
        if (layoutManager.v() == 0 || state.b() == 0 || view == null || view2 == null) {
            return 0;
        }
        int min = Math.min(Q_2.L(view), Q_2.L(view2));
        int max = Math.max(Q_2.L(view), Q_2.L(view2));
        // Example: Q_2.L values 4 and 9 with state.b() 20 give 20 - 9 - 1 = 10 when reversed, and
        // 4 otherwise.
        int max2 = Math.max(0, reversed ? (state.b() - max) - 1 : Math.max(0, min));
        // For smooth, the count is scaled by the average span per position between the two views,
        // and helper.k() - helper.e(view) is then added.
        return !smooth ? max2 : Math.round(max2 * (Math.abs(helper.b(view2) - helper.e(view)) / ((Math.abs(Q_2.L(view) - Q_2.L(view2)) + 1) * 1.0f)) + (helper.k() - helper.e(view)));
    }

    /**
     * Shares the same zero guards. Without smooth it returns state.b(); with smooth it multiplies
     * the average span per position by state.b().
     */
    public static int computeScrollExtent(f0_2 state, f_2 helper, View view, View view2, Q_2 layoutManager, boolean smooth) {
        if (layoutManager.v() == 0 || state.b() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!smooth) {
            return state.b();
        }
        // Example: helper.b(view2) - helper.e(view) = 500 across positions 2 to 6 (5 positions)
        // gives 100 per position, times state.b() 20, which is 2000.
        return (int) (((helper.b(view2) - helper.e(view)) / ((Math.abs(Q_2.L(view) - Q_2.L(view2)) + 1) * 1.0f)) * state.b());
    }

    // Returns the first index in [pos, limit) whose date-character status differs from invert.
    public static int skipUntilDelimiter(String str, int pos, int limit, boolean invert) {
        // Token characters are digits, ASCII letters, ':', control characters other than tab, and
        // anything at 127 or above. Every other printable ASCII character, and tab, counts as a
        // delimiter. If no match is found before limit, limit is returned.
        while (pos < limit) {
            char charAt = str.charAt(pos);
            if ((charAt < ' ' && charAt != '\t' || charAt >= 127 || ('0' <= charAt && charAt < ':')
                    || ('a' <= charAt && charAt < '{') || ('A' <= charAt && charAt < '[') || charAt == ':') == !invert) {
                return pos;
            }
            pos++;
        }
        return limit;
    }

    // Parses time, day of month, month and year tokens from the first limit characters.
    public static long parseDateMillis(int limit, String str) {
        // Starts at the first token character; each loop step takes one token up to the next
        // delimiter and tries it against the patterns.
        int pos = skipUntilDelimiter(str, 0, limit, false);
        Matcher matcher = DatePatterns.TIME_PATTERN.matcher(str);
        int year = -1;
        int dayOfMonth = -1;
        int hour = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        while (pos < limit) {
            // Searching from pos + 1 keeps each token at least one character long.
            int end = skipUntilDelimiter(str, pos + 1, limit, true);
            matcher.region(pos, end);
            // The patterns are tried in a fixed order, and each field is filled only once, by the
            // first token that matches it. A later token that matches a field already set falls
            // through to the next pattern.
            if (hour == -1 && matcher.usePattern(DatePatterns.TIME_PATTERN).matches()) {
                String group = matcher.group(1);
                hour = Integer.parseInt(group);
                String group2 = matcher.group(2);
                minute = Integer.parseInt(group2);
                String group3 = matcher.group(3);
                second = Integer.parseInt(group3);
            } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                String group4 = matcher.group(1);
                dayOfMonth = Integer.parseInt(group4);
            } else if (month == -1 && matcher.usePattern(DatePatterns.MONTH_PATTERN).matches()) {
                String group5 = matcher.group(1);
                Locale locale = Locale.US;
                String lowerCase = group5.toLowerCase(locale);
                String pattern = DatePatterns.MONTH_PATTERN.pattern();
                // The month number comes from where the lower-cased name sits in MONTH_PATTERN's
                // own source text, divided by 4. It is treated as 1-based when it is put into the
                // calendar.
                month = StringsExt.indexOf(6, pattern, lowerCase, false) / 4;
            } else if (year == -1 && matcher.usePattern(DatePatterns.YEAR_PATTERN).matches()) {
                String group6 = matcher.group(1);
                year = Integer.parseInt(group6);
            }
            pos = skipUntilDelimiter(str, end + 1, limit, false);
        }
        // Two-digit years are expanded: 85 becomes 1985 and 12 becomes 2012. A four-digit year
        // passes through unchanged.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // Any missing or out-of-range field makes the method throw IllegalArgumentException
        // instead of returning a time.
        if (year < 1601) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (month == -1) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (1 > dayOfMonth || dayOfMonth >= 32) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (minute < 0 || minute >= 60) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (second < 0 || second >= 60) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar(DateUtil.TIME_ZONE);
        // Non-lenient mode makes getTimeInMillis reject a day that the month does not have, such
        // as 31 in a 30-day month, instead of rolling it into the next month.
        gregorianCalendar.setLenient(false);
        gregorianCalendar.set(1, year);
        // The calendar's month field is zero-based, so the parsed month is reduced by one.
        gregorianCalendar.set(2, month - 1);
        gregorianCalendar.set(5, dayOfMonth);
        gregorianCalendar.set(11, hour);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, second);
        gregorianCalendar.set(14, 0);
        return gregorianCalendar.getTimeInMillis();
    }

    /**
     * When activity.D.I is true and activity.D.H() returns true, it only adds flag 134217728 and
     * returns. Otherwise it decides that same flag from the window configuration and then always
     * adds 67108864.
     */
    public static void applyWindowFlags(miuix.appcompat.app.r_2 activity) {
        boolean contains;
        boolean contains2;
        if (activity.D.I && activity.D.H()) {
            Window window = activity.getWindow();
            if (window != null) {
                window.addFlags(134217728);
                return;
            }
            return;
        }
        Window window2 = activity.getWindow();
        if (window2 != null) {
            // The configuration is checked through its string form for a freeform windowing mode
            // and for a magic-windows marker.
            String obj = activity.getResources().getConfiguration().toString();
            contains = obj.contains("mWindowingMode=freeform");
            contains2 = obj.contains("miui-magic-windows");
            // Flag 134217728 is cleared only when DensityUtils.needsTranslucentNavigation is false
            // and the window is either marked magic-windows or not freeform; in every other case
            // it is added.
            if (!DensityUtils.needsTranslucentNavigation(activity) && (contains2 || !contains)) {
                window2.clearFlags(134217728);
            } else {
                window2.addFlags(134217728);
            }
            window2.addFlags(67108864);
        }
    }

    /**
     * Runs a separate doFinal on each chunk of at most blockSize bytes and joins the outputs. An
     * empty input returns an empty array without calling the cipher. generateDeepLink uses 117,
     * which is 128 minus the 11 bytes of PKCS#1 v1.5 padding, and verifySignature uses 128.
     */
    public static byte[] doFinalInBlocks(byte[] input, Cipher cipher, int blockSize) throws IOException, BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offset = 0;
        while (offset < input.length) {
            int length = Math.min(blockSize, input.length - offset);
            byteArrayOutputStream.write(cipher.doFinal(input, offset, length));
            offset += length;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null for a null JSON or a missing l_conf. Unlike m_conf, the value is decoded as
     * standard Base64 directly, and a decode failure also yields null.
     */
    public static String getLocalConfig(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        if (jsonObject.has("new_passwords_app") && jsonObject.getJSONObject("new_passwords_app").has("dl_conf")) {
            JSONObject jSONObject = jsonObject.getJSONObject("new_passwords_app");
            if (jSONObject.has("dl_conf") && jSONObject.getJSONObject("dl_conf").has("l_conf")) {
                return decodeBase64(jSONObject.getJSONObject("dl_conf").getString("l_conf"));
            }
        }
        PasswordsUtils.logError("DeepLinkGenerator", "l_conf not exist in JSON");
        return null;
    }

    /**
     * Returns null for a null JSON or a missing m_conf; otherwise it undoes the URL-style
     * formatting before decoding.
     */
    public static String getMarketConfig(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        if (jsonObject.has("new_passwords_app") && jsonObject.getJSONObject("new_passwords_app").has("dl_conf")) {
            JSONObject jSONObject = jsonObject.getJSONObject("new_passwords_app");
            if (jSONObject.has("dl_conf") && jSONObject.getJSONObject("dl_conf").has("m_conf")) {
                // 从json中获取m_conf值（即格式化后的base64字符串）
                String formattedBase64 = jSONObject.getJSONObject("dl_conf").getString("m_conf");

                // 将格式化后的base64字符串还原为标准base64格式
                // 1. 替换 "_" 为 "/"（反向替换）
                String standardBase64 = formattedBase64.replace("_", "/");

                StringBuilder standardBase64Buffer = new StringBuilder(standardBase64);

                // 2. 添加补码
                int paddingCount = (4 - standardBase64Buffer.length() % 4) % 4;
                // Example: a 10-character value has remainder 2, so (4 - 2) % 4 = 2 and "==" is
                // appended; a 12-character value gets none.
                for (int i = 0; i < paddingCount; i++) {
                    standardBase64Buffer.append("=");
                }

                // 3. 现在是标准的base64字符串，直接进行base64解码
                return decodeBase64(standardBase64Buffer.toString());

            }
        }
        PasswordsUtils.logError("DeepLinkGenerator", "m_conf not exist in JSON");
        return null;
    }

    /**
     * Decodes Base64 to bytes and then to a UTF-8 string, returning null and logging when decoding
     * throws.
     */
    public static String decodeBase64(String str) {
        try {
            byte[] decodedBytes = Base64.decode(str, Base64.NO_WRAP);
            return new String(decodedBytes, "UTF-8");
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Base64 decode error", e);
            return null;
        }
    }

    /**
     * Encrypts the market secret with the keystore AES key, creating that key if absent, and
     * overwrites both stored entries. getMarketKey reverses this.
     */
    public static void saveMarketSecret(Context context, String content) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey aesKey = getOrCreateAesKey();

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, because the key requires randomized encryption; the cipher generates a
        // fresh IV, which getIV reads back so it can be stored with the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);

        byte[] ciphertext = cipher.doFinal(content.getBytes("UTF-8"));
        byte[] iv = cipher.getIV();

        SharedPreferences sharedPreferences = context.getSharedPreferences("DeepLinkSecrets", 0);
        // apply() writes asynchronously, but the in-memory preferences already hold the new values
        // for reads that follow in this process.
        sharedPreferences.edit()
                .putString("market_secret_encrypted", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
                .putString("market_secret_iv", Base64.encodeToString(iv, Base64.NO_WRAP))
                .apply();

        PasswordsUtils.logDebug("DeepLinkGenerator", "Market key saved to encrypted storage");
    }

    /**
     * Same as saveMarketSecret but for the local secret, which loadPrivateKey later uses as the
     * PKCS12 password.
     */
    public static void saveLocalSecret(Context context, String content) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey aesKey = getOrCreateAesKey();

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);

        byte[] ciphertext = cipher.doFinal(content.getBytes("UTF-8"));
        byte[] iv = cipher.getIV();

        SharedPreferences sharedPreferences = context.getSharedPreferences("DeepLinkSecrets", 0);
        sharedPreferences.edit()
                .putString("local_secret_encrypted", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
                .putString("local_secret_iv", Base64.encodeToString(iv, Base64.NO_WRAP))
                .apply();

        PasswordsUtils.logDebug("DeepLinkGenerator", "Local key saved to encrypted storage");
    }

    /**
     * Returns null when either stored secret is missing or cannot be decrypted, and also when any
     * step throws, including a failed self-check in verifySignature.
     */
    public static String generateDeepLink(PasswordsApp app, String id) {
        PasswordsUtils.logDebug("DeepLinkGenerator", "Start generating deeplink for: " + id);

        try {
            SecureRandom secureRandom = new SecureRandom();
            // The nonce joins a random long with the whole minutes since the epoch, so a clock of
            // 1,700,000,000,000 ms gives "<random>:28333333".
            String nonce = secureRandom.nextLong() + ":" + (int)(System.currentTimeMillis() / 60000L);
            // The TreeMap orders the parameters as appClientId, detailStyle, id, nonce,
            // senderPackageName, so the signed string and the link query match.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("appClientId", "passwordsopen");
            params.put("detailStyle", "1");
            params.put("id", id);
            params.put("nonce", nonce);
            params.put("senderPackageName", "com.miui.passwords");

            String paramsStr = buildQueryString(params);
            PasswordsUtils.logDebug("DeepLinkGenerator", "Params string built: " + paramsStr);

            String marketKey = getMarketKey(app);
            String localKey = getLocalKey(app);
            if (TextUtils.isEmpty(marketKey) || TextUtils.isEmpty(localKey)) {
                PasswordsUtils.logError("DeepLinkGenerator", "local or market key not exist or decrypt failed, return null!");
                return null;
            }

            // The HMAC is keyed with the market secret and returns 64 hex characters, which fit in
            // one 117-byte chunk below.
            String signStr = hmacSha256Hex(paramsStr, marketKey);
            // The local secret unlocks the PKCS12 file, and the first private key in it signs by
            // RSA encryption.
            PrivateKey privateKey = loadPrivateKey(app, localKey);
            byte[] signBytes = signStr.getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);

            int blockSize = 117;
            byte[] encryptedBytes = doFinalInBlocks(signBytes, cipher, blockSize);
            // The ciphertext is Base64-encoded and then URL-encoded, so '+', '/' and '=' are safe
            // inside the query.
            String sign = URLEncoder.encode(Base64.encodeToString(encryptedBytes, Base64.NO_WRAP), "UTF-8");
            // The link is checked before it is returned: the signature must decrypt back to
            // signStr, or a SecurityException sends control to the catch.
            verifySignature(app, sign, signStr);
            PasswordsUtils.logDebug("DeepLinkGenerator", "Signature verification success");

            String deeplink = "mimarket://details?" + paramsStr + "&sign=" + sign;
            PasswordsUtils.logDebug("DeepLinkGenerator", "Deeplink generated: " + deeplink);
            return deeplink;
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Generate deeplink error = ", e);
            return null;
        }
    }

    /**
     * Reverses the encoding in generateDeepLink: URL-decode, then Base64-decode, then RSA-decrypt
     * with the certificate's public key, and finally compare with hmacHex.
     */
    public static void verifySignature(PasswordsApp app, String sign, String hmacHex) throws IOException, InvalidKeyException, NoSuchAlgorithmException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] signEncodeBytes = Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.NO_WRAP);

        File file = PasswordCloudConfigManager.getInstance().getConfig(app).getCertificateFile();
        checkFileValid(file);

        X509Certificate cert;
        try(InputStream in = new FileInputStream(file)) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate)cf.generateCertificate(in);
        }

        PublicKey pubKey = cert.getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pubKey);

        // The 128-byte chunks match the ciphertext blocks produced from the 117-byte plaintext
        // chunks during signing.
        byte[] decryptedSignBytes = doFinalInBlocks(signEncodeBytes, cipher, 128);
        String decryptedSignString = new String(decryptedSignBytes, "UTF-8");

        // A mismatch throws the unchecked SecurityException, which is not in the throws clause.
        if (!decryptedSignString.equals(hmacHex)) {
            PasswordsUtils.logError("DeepLinkGenerator", "Signature verification error : decrypted sign not match original");
            throw new SecurityException("Signature verification error");
        }
    }

    /**
     * Tests only the first character: its general category against two fixed values, or its first
     * code point against a fixed range. A null or empty string gives false.
     */
    public static boolean isEmojiString(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int type = Character.getType(str.charAt(0));
        return type == 19 || type == 28 || (str.codePointAt(0) >= 127744 && str.codePointAt(0) <= 129791);
    }

    /**
     * Returns false only when the keystore key exists, both stored entries are present, and their
     * decrypted text equals newSecret; every other case, including any exception, returns true.
     */
    public static boolean needsMarketKeyUpdate(Context context, String newSecret) {
        try {
            // Checking first stops getMarketKey below from creating a new key, which could never
            // decrypt the existing ciphertext.
            if (!hasAesKey()) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "AES key not exists, market key needs update");
                return true;
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("DeepLinkSecrets", 0);
            String encrypted = sharedPreferences.getString("market_secret_encrypted", null);
            String ivStr = sharedPreferences.getString("market_secret_iv", null);
            if (encrypted == null || ivStr == null) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Market key ciphertext not exists, needs update");
                return true;
            }

            String currentSecretDecrypt = getMarketKey(context);
            if (currentSecretDecrypt == null) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Market key decrypt error , needs update");
                return true;
            }

            if (!currentSecretDecrypt.equals(newSecret)) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Market key content changed, needs update");
                return true;
            }

            PasswordsUtils.logDebug("DeepLinkGenerator", "Market key is valid, no update needed");
            return false;
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Check market key update error = ", e);
            return true;
        }
    }

    /**
     * Same decision as needsMarketKeyUpdate, applied to the local_secret_* entries and
     * getLocalKey.
     */
    public static boolean needsLocalKeyUpdate(Context context, String newSecret) {
        try {
            if (!hasAesKey()) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "AES key not exists, local key needs update");
                return true;
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("DeepLinkSecrets", 0);
            String encrypted = sharedPreferences.getString("local_secret_encrypted", null);
            String ivStr = sharedPreferences.getString("local_secret_iv", null);
            if (encrypted == null || ivStr == null) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Local key ciphertext not exists, needs update");
                return true;
            }

            String currentSecretDecrypt = getLocalKey(context);
            if (currentSecretDecrypt == null) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Local key decrypt error , needs update");
                return true;
            }

            if (!currentSecretDecrypt.equals(newSecret)) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "Local key content changed, needs update");
                return true;
            }

            PasswordsUtils.logDebug("DeepLinkGenerator", "Local key is valid, no update needed");
            return false;
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Check local key update error = ", e);
            return true;
        }
    }

    /**
     * Synchronized on the class, so two cloud updates cannot interleave their checks and saves.
     * Errors are logged and not rethrown.
     */
    public static synchronized void updateSecretsFromCloud(Context context, JSONObject jsonObject) {
        try {
            String marketKey = getMarketConfig(jsonObject);
            String localKey = getLocalConfig(jsonObject);
            // The secrets are stripped from the JSON even when the update is skipped afterwards.
            removeSecretConfig(jsonObject);
            if (marketKey == null || localKey == null) {
                PasswordsUtils.logError("DeepLinkGenerator", "Cloud secrets are null, skip update");
                return;
            }

            boolean marketKeyNeedUpdate = needsMarketKeyUpdate(context, marketKey);
            boolean localKeyNeedUpdate = needsLocalKeyUpdate(context, localKey);

            // Both secrets are re-encrypted when either needs it, so after a new keystore key both
            // ciphertexts are written under that same key.
            if (marketKeyNeedUpdate || localKeyNeedUpdate) {
                PasswordsUtils.logDebug("DeepLinkGenerator", "key needs update, saving from cloud");
                saveMarketSecret(context, marketKey);
                saveLocalSecret(context, localKey);
            } else {
                PasswordsUtils.logDebug("DeepLinkGenerator", "All keys are valid, no update needed");
            }
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("DeepLinkGenerator", "Update secrets from cloud error = ", e);
        }
    }

    /**
     * Returns the existing "deepLinkAesKey" entry, or generates a 256-bit AES-GCM key without
     * padding under that alias. Randomized encryption is required, and the key stays usable while
     * the device is locked.
     */
    public static SecretKey getOrCreateAesKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        String alias = "deepLinkAesKey";
        if (keyStore.containsAlias(alias)) {
            // Keystore-backed keys are fetched with a null protection parameter.
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            return entry.getSecretKey();
        }

        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .setRandomizedEncryptionRequired(true)
                .setUnlockedDeviceRequired(false)
                .build();

        keyGenerator.init(spec);
        SecretKey key = keyGenerator.generateKey();
        PasswordsUtils.logDebug("DeepLinkGenerator", "Created new AES key in Keystore");
        return key;
    }

    /**
     * Reads the PKCS12 file path from the cloud config. A null, missing or empty file is rejected
     * before opening, and a store with no aliases raises IOException.
     */
    public static PrivateKey loadPrivateKey(PasswordsApp app, String password) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        File file = PasswordCloudConfigManager.getInstance().getConfig(app).getPrivateKeyFile();

        checkFileValid(file);
        try(InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pwd = password.toCharArray();
            ks.load(in, pwd);

            Enumeration<String> aliases = ks.aliases();
            if (!aliases.hasMoreElements()) {
                throw new IOException("PKCS12 file has no aliases: private file");
            }

            // Only the first alias is used; the same password opens both the store and the key
            // entry.
            String alias = aliases.nextElement();
            return (PrivateKey)ks.getKey(alias, pwd);
        }
    }

    /**
     * Builds an AES/GCM cipher from a Base64 key and IV. Decrypt and other modes get a 128-bit tag
     * spec; the listed checked exceptions are wrapped in PasswordException.
     */
    public static Cipher createAesCipher(int opmode, String keyBase64, String ivBase64) throws PasswordException {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(FillResponseBuilder.decodeBase64(keyBase64), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            if (opmode == Cipher.ENCRYPT_MODE) {
                cipher.init(opmode, secretKeySpec, new IvParameterSpec(FillResponseBuilder.decodeBase64(ivBase64)));
            } else {
                cipher.init(opmode, secretKeySpec, new GCMParameterSpec(128, FillResponseBuilder.decodeBase64(ivBase64)));
            }
            return cipher;
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new PasswordException(e);
        }
    }

    /**
     * Like createAesCipher, but the key is first obtained through SecretResolver from the config's
     * encrypted key, IV and key info.
     */
    public static Cipher createCipherFromConfig(CipherConfig config, int mode) throws PasswordException, InterruptedException {
        try {
            String encryptedKey = config.encryptedKey;
            String iv = config.iv;
            // The same iv string is passed to the resolver and is also used below as the cipher
            // IV.
            String secret = SecretResolver.resolve(encryptedKey, iv, config.keyInfo);
            SecretKeySpec secretKeySpec = new SecretKeySpec(FillResponseBuilder.decodeBase64(secret), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.init(mode, secretKeySpec, new IvParameterSpec(FillResponseBuilder.decodeBase64(iv)));
            } else {
                cipher.init(mode, secretKeySpec, new GCMParameterSpec(128, FillResponseBuilder.decodeBase64(iv)));
            }
            return cipher;
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new PasswordException(e);
        }
    }

    /**
     * Stores 1 as "STATUS_MIGRATE_START", 2 as "STATUS_MIGRATE_SUCCESS" and 3 as
     * "STATUS_MIGRATE_FAILED" under the subclass's migration name.
     */
    public void saveMigrateStatus(Context context, int status) {
        // The log line repeats the same mapping but prints "null" for any other status.
        MigrationHelper.logInfo("saveMigrateResultStatus: " + getMigrateName() + " = " + (status != 1 ? status != 2 ? status != 3 ? "null" : "STATUS_MIGRATE_FAILED" : "STATUS_MIGRATE_SUCCESS" : "STATUS_MIGRATE_START"));
        String migrateName = getMigrateName();
        String str;
        if (status == 1) {
            str = "STATUS_MIGRATE_START";
        } else if (status == 2) {
            str = "STATUS_MIGRATE_SUCCESS";
        } else if (status != 3) {
            throw null;
        } else {
            str = "STATUS_MIGRATE_FAILED";
        }
        SecurityUtils.putStoredString(context, migrateName, str);
    }

    /**
     * A true result records status 2 and marks the migration done; a false result records status 3
     * and leaves the flag untouched.
     */
    public void onMigrateResult(Context context, boolean result) {
        saveMigrateStatus(context, result ? 2 : 3);
        if (result) {
            setMigrated(context);
        }
    }

    /** Migration role only; a font callback has no preference key. */
    public String getPreferenceKey() {
        return null;
    }

    /** Migration role only; a font callback has no migration name. */
    public String getMigrateName() {
        return null;
    }

    /**
     * When shouldMigrate returns FALSE, the migration is marked done at once. A null result is
     * returned without marking anything.
     */
    public Boolean needMigrate(Context context) {
        Boolean shouldMigrate = shouldMigrate(context);
        MigrationHelper.logInfo("needMigrate: " + getMigrateName() + " = " + shouldMigrate);
        if (shouldMigrate != null && !shouldMigrate) {
            setMigrated(context);
        }
        return shouldMigrate;
    }

    /**
     * Stores true under the subclass's preference key through SecurityUtils.
     */
    public void setMigrated(Context context) {
        SecurityUtils.putStoredBoolean(context, getPreferenceKey(), true);
    }

    /** Font-callback role only; a migration subclass leaves it as it is. */
    public void onMigrateStateChanged(int i) {
    }

    /** Font-callback role only; a migration subclass leaves it as it is. */
    public void applyTypeface(Typeface typeFace, boolean bold) {
    }

    /** Migration role only; a font callback never migrates. */
    public Boolean shouldMigrate(Context context) {
        // Because this returns FALSE, a subclass that does not override it is marked migrated on
        // its first needMigrate call.
        return Boolean.FALSE;
    }
}
