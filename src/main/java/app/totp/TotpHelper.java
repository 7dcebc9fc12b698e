/*
 * Produces time-based codes: it normalizes and Base32-decodes the stored secret, builds a Mac
 * signer for the configured algorithm, divides the current epoch seconds by a 30-second step, and
 * hands the counter to Hotp. captchaCache holds PasswordDisplayInfo per accountUuid. refreshInfos
 * rebuilds it from a fresh list, and updateCaptchasIfNeeded regenerates every cached code once the
 * saved next-update time has passed.
 */
package app.totp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import controller.DrawerController;

import analytics.MigrationHelper;

import app.util.log.Logger2;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import app.credential4.DateFormats;

import listener.ResponseListener;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class TotpHelper {
    public static final ResponseListener defaults;
    public static final HashMap<String, String> HASH_ALGORITHMS = new HashMap<>();
    public static final HashSet<Integer> VALID_DIGITS = new HashSet<>();
    /**
     * Keyed by accountUuid and reassigned wholesale by refreshInfos.
     */
    public static AbstractMap<String, PasswordDisplayInfo> captchaCache = new ConcurrentHashMap();

    static {
        ResponseListener responseListener = new ResponseListener();
        responseListener.interval = 30L;
        defaults = responseListener;
        HASH_ALGORITHMS.put("SHA1", "HMACSHA1");
        HASH_ALGORITHMS.put("SHA256", "HMACSHA256");
        HASH_ALGORITHMS.put("SHA512", "HMACSHA512");
        VALID_DIGITS.add(6);
        VALID_DIGITS.add(8);
    }

    public static byte[] decodeSecret(String encoded) throws Base32DecodingException {
        Base32 base32 = Base32.INSTANCE;
        byte[] result = new byte[0];
        // Strips surrounding whitespace, every hyphen and space, and trailing '=' padding, then
        // uppercases. For example, "mzxw 6===" becomes "MZXW6".
        String encoded2 = encoded.trim().replaceAll("-", "").replaceAll(" ", "").replaceFirst("[=]*$", "").toUpperCase(Locale.US);
        if (encoded2.length() != 0) {
            // Each character carries 5 bits, and leftover bits that don't fill a byte are dropped.
            // For example, 3 characters give 15/8 = 1 byte.
            result = new byte[(base32.bitsPerChar * encoded2.length()) / 8];
            char[] charArray = encoded2.toCharArray();
            int buffer = 0;
            int next = 0;
            int next2 = 0;
            for (char c : charArray) {
                if (base32.charToValue.containsKey(Character.valueOf(c))) {
                    // Old high bits may shift out of the int, which is harmless because at most 12
                    // pending bits are ever needed.
                    buffer = (buffer << base32.bitsPerChar) | (base32.charToValue.get(Character.valueOf(c)).intValue() & base32.mask);
                    next += base32.bitsPerChar;
                    if (next >= 8) {
                        // Emits the top 8 pending bits. For "MY", M=12 leaves next=5. Y=24 makes
                        // buffer 408 and next=10, so byte 408>>2 = 102 and 2 bits stay pending.
                        result[next2] = (byte) (buffer >> (next - 8));
                        next -= 8;
                        next2++;
                    }
                } else {
                    throw new Base32DecodingException("Illegal character: " + c);
                }
            }
        }
        return result;
    }

    public static String generateCode(TotpConfig config) throws TotpException {
        if (config == null) {
            throw new TotpException("Null config");
        }
        long currentTime = System.currentTimeMillis() / 1000;
        ResponseListener responseListener = defaults;
        if (currentTime < 0) {
            throw new IllegalArgumentException("Negative time: " + currentTime);
        }
        long step = responseListener.interval;
        // With a 30-second step, 1,000,000,000 seconds gives counter 33,333,333, so all times in
        // the same step yield the same code.
        long counter = currentTime >= 0 ? currentTime / step : (currentTime - (step - 1)) / step;
        DrawerController signer = createSigner(config.secret, config.algorithm);
        if (signer == null) {
            throw new TotpException("Null signer");
        }
        int digits = config.digits;
        try {
            // lets the compiler accept the crypto failure handler below
            if (false) {
                throw (GeneralSecurityException) null;
            }
            return new Hotp(signer, digits).generate(counter);
        } catch (GeneralSecurityException e) {
            throw new TotpException("Crypto failure", e);
        }
    }

    /**
     * A repeated accountUuid keeps the last entry. A new account gets a freshly generated code. A
     * cached but unsupported account is dropped from the old cache. A cached, supported account
     * reuses the cached code instead of regenerating it.
     */
    public static HashMap refreshInfos(List list) {
        if (list == null || list.isEmpty()) {
            captchaCache.clear();
            return new HashMap();
        }
        HashMap<String, PasswordDisplayInfo> byUuid = new HashMap<>();
        for (PasswordDisplayInfo info : (List<PasswordDisplayInfo>) list) {
            byUuid.put(info.accountUuid, info);
        }
        HashMap<String, PasswordDisplayInfo> newCache = new HashMap<>();
        for (Map.Entry<String, PasswordDisplayInfo> entry : byUuid.entrySet()) {
            String key = (String) entry.getKey();
            PasswordDisplayInfo value = (PasswordDisplayInfo) entry.getValue();
            TotpCaptchaInfo totpInfo = value.totpInfo;
            TotpConfig config = totpInfo != null ? totpInfo.config : null;
            boolean isSupport = config != null && !TextUtils.isEmpty(config.algorithm);
            PasswordDisplayInfo cachedInfo = captchaCache.get(key);
            if (cachedInfo == null || !isSupport) {
                if (cachedInfo != null) {
                    captchaCache.remove(value.accountUuid);
                } else {
                    refreshCaptcha(value.totpInfo);
                }
            } else {
                String captcha = cachedInfo.getDynamicCaptcha();
                TotpCaptchaInfo totpInfo2 = value.totpInfo;
                if (totpInfo2 != null) {
                    totpInfo2.dynamicCaptcha = captcha;
                }
            }
            // Only entries with a non-empty code enter the new cache.
            if (!TextUtils.isEmpty(value.getDynamicCaptcha())) {
                newCache.put(key, value);
            }
        }
        // The old map is emptied and the returned map becomes the cache.
        captchaCache.clear();
        captchaCache = newCache;
        return newCache;
    }

    public static void updateCaptchasIfNeeded() {
        Context context = PasswordsApp.appContext;
        long currentTime = System.currentTimeMillis();
        long lastNextUpdateTime = MigrationHelper.getSyncPrefs(context).getLong("next_update_time", 0L);
        boolean shouldUpdate = currentTime >= lastNextUpdateTime;
        Object[] logArgs = new Object[2];
        logArgs[0] = "TotpCaptchaHelper_Log";
        logArgs[1] = "updateAllCaptchasIfNeeded: currentTime = " + currentTime + ", lastNextUpdateTime = " + lastNextUpdateTime + ", need update = " + shouldUpdate;
        Logger2.d(3, null, logArgs);
        if (!shouldUpdate) {
            return;
        }
        for (PasswordDisplayInfo info : captchaCache.values()) {
            refreshCaptcha(info.totpInfo);
        }
        // Aligns the next update to the following 30-second boundary. For example, if the clock is
        // 12,000 ms into a step, remain is 18,000.
        long remain = 30000 - (System.currentTimeMillis() % 30000);
        long newNextUpdateTime = currentTime + remain;
        Object[] logArgs2 = new Object[2];
        logArgs2[0] = "TotpCaptchaHelper_Log";
        logArgs2[1] = "updateAllCaptchasIfNeeded: save time, remain = " + remain + ", newNextUpdateTime = " + DateFormats.MILLIS_DATE_FORMAT.format(new Date(newNextUpdateTime));
        Logger2.d(3, null, logArgs2);
        SharedPreferences.Editor counter = context.getSharedPreferences("sp", 0).edit();
        counter.putLong("next_update_time", newNextUpdateTime);
        // commit writes synchronously before returning.
        counter.commit();
    }

    /**
     * Returns false when there is no info or generation fails, leaving the previous code in place.
     */
    public static boolean refreshCaptcha(TotpCaptchaInfo totpInfo) {
        if (totpInfo == null) {
            return false;
        }
        try {
            totpInfo.dynamicCaptcha = generateCode(totpInfo.config);
            return true;
        } catch (TotpException e) {
            return false;
        }
    }

    /**
     * Returns null instead of throwing when the secret or algorithm can't be used. A null secret,
     * a bad character, an unknown algorithm, or a secret that decodes to zero bytes all end here,
     * since SecretKeySpec rejects an empty key.
     */
    public static DrawerController createSigner(String secret, String algorithm) {
        DrawerController signer = null;
        try {
            byte[] keyBytes = decodeSecret(secret);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(keyBytes, ""));
            signer = new DrawerController(9, mac);
        } catch (Base32DecodingException | NoSuchAlgorithmException | InvalidKeyException | NullPointerException | IllegalArgumentException e) {
        }
        return signer;
    }
}
