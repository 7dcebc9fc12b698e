/*
 * Gathers static helpers used across the app: building analytics report JSON, handling
 * cryptographic material, parsing text and binary formats, and small view and preference
 * utilities. Each report builder joins an event header from EventReportBuilder.buildEvent under
 * "H" with a body under "B". Except for the upgrade report, the body passes through
 * AppPrefs.attachCommonFields. The crypto helpers chain together: parseCertificate feeds
 * verifyCertificate and verifyCertificateChain, whose EC key can go to ecdhSecret, while
 * decryptAesGcm opens payloads under a raw AES key. The stored-value helpers share one private
 * SharedPreferences file, and parseTlv depends on readBigEndianInt for its field headers.
 */
package app.security;

import app.parsing.PasswordPreprocessor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.ArraySet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import app.async.AnalyticsEventSink;
import app.checks.Checks;
import app.cloudrequest.CloudRequestHelper;
import app.credential4.IconCacheManager;
import app.event.AppUtils;
import app.event.EventReportBuilder;
import app.feature.AppPrefs;
import app.feature.ConfigGate;
import app.feature.DeviceIdProvider;
import app.feature.FetchWithTimeoutTask;
import app.fido.FidoAuthException;
import app.graphics.TintHelper;
import app.onetrack.OneTrackConfig;
import passwords.ProviderUtils;
import app.logging.PasswordsUtils;
import app.preference.card.PositionedPreference;
import autofill2.TaggedValue;
import text2.MatchGroup;
import text2.MatchGroupList;
import text2.MatchGroupSequence;
import text2.TextHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import miui.accounts.ExtraAccountManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SecurityUtils {
    public static HashSet supportedFeatures;

    /**
     * Sends an explicit intent to one fixed package with a fixed action, carrying the authority
     * and the account returned by ExtraAccountManager.getXiaomiAccount. The activity is started
     * from whatever Context is passed in.
     */
    public static void startAutofillSync(Context context) {
        Intent xiaomiAccount = new Intent();
        xiaomiAccount.setPackage("com.miui.cloudservice");
        xiaomiAccount.setAction("miui.autofill.SYNC_SETTINGS");
        xiaomiAccount.putExtra("authority", "miui.autofill");
        xiaomiAccount.putExtra("account", ExtraAccountManager.getXiaomiAccount(context));
        context.startActivity(xiaomiAccount);
    }

    /**
     * Subclasses supply these hooks for a password-style field: wrapping its transformation method
     * and input filters, and reading or setting the feature's enabled and visible state.
     */
    public abstract TransformationMethod transformMethod(TransformationMethod transformationMethod);

    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArr);

    public abstract boolean isFeatureEnabled();

    public abstract void setFeatureEnabled(boolean z);

    public abstract void setFeatureVisible(boolean z);

    /**
     * Multiplies each margin by f and truncates through an int cast, so a left margin of 15 with f
     * = 0.5 becomes 7. Views whose layout params carry no margins are left unchanged. Calling it
     * twice compounds the factor.
     */
    public static void scaleMargins(View view, float f) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = (int) (marginLayoutParams.leftMargin * f);
            marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin * f);
            marginLayoutParams.rightMargin = (int) (marginLayoutParams.rightMargin * f);
            marginLayoutParams.bottomMargin = (int) (marginLayoutParams.bottomMargin * f);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Uses the same truncating scale as scaleMargins, applied to the four paddings. For example,
     * padding 9 with f = 1.5 becomes 13.
     */
    public static void scalePadding(View view, float f) {
        view.setPadding((int) (view.getPaddingLeft() * f), (int) (view.getPaddingTop() * f), (int) (view.getPaddingRight() * f), (int) (view.getPaddingBottom() * f));
    }

    /**
     * Unlike the other builders, this one does not pass its body through attachCommonFields. The
     * body holds only the previous version code and name, the current version code and the last
     * upgrade time, in the order the caller passes them.
     */
    public static String buildUpgradeReport(long j, String str, long j2, long j3, OneTrackConfig oneTrackConfig, FetchWithTimeoutTask fetchWithTimeoutTask) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("H", EventReportBuilder.buildEvent("onetrack_upgrade", oneTrackConfig, fetchWithTimeoutTask));
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("last_ver_code", j);
        jSONObject2.put("last_ver_name", str);
        jSONObject2.put("cur_ver_code", j2);
        jSONObject2.put("last_upgrade_time", j3);
        jSONObject.put("B", jSONObject2);
        return jSONObject.toString();
    }

    public static String buildDauReport(OneTrackConfig oneTrackConfig, JSONObject jSONObject, FetchWithTimeoutTask fetchWithTimeoutTask) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("H", EventReportBuilder.buildEvent("onetrack_dau", oneTrackConfig, fetchWithTimeoutTask));
        JSONObject jSONObject2 = new JSONObject();
        Context context = AppUtils.appContext;
        AppPrefs.init();
        // The flag defaults to true and is cleared right after the first read, so only the first
        // DAU report ever built reports first_open as true. apply() writes asynchronously, but the
        // in-memory value changes at once.
        boolean z = AppPrefs.prefs.getBoolean("onetrack_first_open", true);
        if (z) {
            AppPrefs.init();
            AppPrefs.editor.putBoolean("onetrack_first_open", false).apply();
        }
        jSONObject2.put("first_open", z);
        // Device identifiers are gathered only when the gate is not ready or not allowed. Once
        // ConfigGate reports allowed, both the imeis and imsis keys are left out.
        boolean isReady = ConfigGate.isReady();
        boolean z2 = false;
        if (isReady) {
            z2 = ConfigGate.isAllowed();
        }
        boolean z3 = oneTrackConfig.imsiEnabled;
        boolean z4 = oneTrackConfig.imeiEnabled;
        if (!z2) {
            if (z4) {
                // Every non-empty IMEI is replaced by its md5Hex digest, and empty entries are
                // skipped. The key is still written as an empty list when none are found.
                List<String> imeiList = DeviceIdProvider.getImeiList(context);
                ArrayList arrayList = new ArrayList();
                if (imeiList != null && !imeiList.isEmpty()) {
                    for (int i = 0; i < imeiList.size(); i++) {
                        if (!TextUtils.isEmpty(imeiList.get(i))) {
                            arrayList.add(IconCacheManager.md5Hex(imeiList.get(i)));
                        }
                    }
                }
                jSONObject2.put("imeis", arrayList);
            }
            if (z3) {
                String str = "";
                try {
                    // IMSIs are hashed in place and sent as the list's toString text, for example
                    // "[h1, h2]". A null list or any thrown error leaves the value as "".
                    ArrayList<String> imsiList = DeviceIdProvider.getImsiList(context);
                    if (imsiList != null) {
                        for (int i2 = 0; i2 < imsiList.size(); i2++) {
                            imsiList.set(i2, IconCacheManager.md5Hex(imsiList.get(i2)));
                        }
                        str = imsiList.toString();
                    }
                } catch (Throwable th) {
                    AppPrefs.logError("DeviceUtil", "getImeiListMd5 failed!", th);
                }
                jSONObject2.put("imsis", str);
            }
        }
        // Each enabled config option sets one bit of the reported status.
        int i3 = oneTrackConfig.primaryEnabled ? 1 : 0;
        if (z3) {
            i3 |= 2;
        }
        if (z4) {
            i3 |= 4;
        }
        if (oneTrackConfig.secondaryEnabled) {
            i3 |= 8;
        }
        // With primaryEnabled and imeiEnabled set and the other two options off, the value is 1 |
        // 4 = 5.
        jSONObject2.put("config_status", i3);
        report.put("B", AppPrefs.attachCommonFields(jSONObject2, jSONObject));
        return report.toString();
    }

    /**
     * Shares the "onetrack_pa" event name with buildAppStartReport. The body's type field tells
     * them apart: 2 here carries a duration, and 1 there carries the app_start flag.
     */
    public static String buildPageDurationReport(String str, long j, OneTrackConfig oneTrackConfig, JSONObject jSONObject, FetchWithTimeoutTask fetchWithTimeoutTask) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("H", EventReportBuilder.buildEvent("onetrack_pa", oneTrackConfig, fetchWithTimeoutTask));
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("class", str);
        jSONObject2.put("type", 2);
        jSONObject2.put("duration", j);
        report.put("B", AppPrefs.attachCommonFields(jSONObject2, jSONObject));
        return report.toString();
    }

    public static String buildAppStartReport(String str, OneTrackConfig oneTrackConfig, JSONObject jSONObject, boolean z, FetchWithTimeoutTask fetchWithTimeoutTask) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("H", EventReportBuilder.buildEvent("onetrack_pa", oneTrackConfig, fetchWithTimeoutTask));
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("class", str);
        jSONObject2.put("type", 1);
        jSONObject2.put("app_start", z);
        report.put("B", AppPrefs.attachCommonFields(jSONObject2, jSONObject));
        return report.toString();
    }

    /**
     * Note the argument mapping: str fills exception, str2 fills message, str3 fills type and str4
     * fills feature. A non-null str5 overwrites app_ver in the header built by buildEvent.
     */
    public static String buildBugReport(String str, String str2, String str3, String str4, String str5, long j, OneTrackConfig oneTrackConfig, JSONObject jSONObject, FetchWithTimeoutTask fetchWithTimeoutTask) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        JSONObject buildEvent = EventReportBuilder.buildEvent("onetrack_bug_report", oneTrackConfig, fetchWithTimeoutTask);
        if (str5 != null) {
            buildEvent.put("app_ver", str5);
        }
        jSONObject2.put("H", buildEvent);
        JSONObject jSONObject3 = new JSONObject();
        jSONObject3.put("exception", str);
        jSONObject3.put("type", str3);
        jSONObject3.put("message", str2);
        jSONObject3.put("feature", str4);
        jSONObject3.put("crashtime", j);
        jSONObject2.put("B", AppPrefs.attachCommonFields(jSONObject3, jSONObject));
        return jSONObject2.toString();
    }

    // Input layout: 12-byte IV followed by ciphertext with the GCM tag.
    public static String decryptAesGcm(byte[] bArr, byte[] bArr2) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input shorter than 12 bytes makes the ciphertext array size negative, so the call throws
        // before any decryption. Mode 2 is Cipher.DECRYPT_MODE, with a 128-bit tag. A wrong key or
        // altered data fails in doFinal with a BadPaddingException subtype.
        byte[] bArr3 = new byte[12];
        byte[] bArr4 = new byte[bArr2.length - 12];
        System.arraycopy(bArr2, 0, bArr3, 0, 12);
        System.arraycopy(bArr2, 12, bArr4, 0, bArr4.length);
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(2, secretKeySpec, new GCMParameterSpec(128, bArr3));
        byte[] doFinal = cipher.doFinal(bArr4);
        new String(doFinal);
        // The plaintext bytes are decoded with the platform default charset, not an explicit
        // UTF-8.
        return new String(doFinal);
    }

    /**
     * Expects URL-safe Base64 of a DER X.509 SubjectPublicKeyInfo encoding an EC key. Standard
     * Base64 text containing '+' or '/' is rejected by the decoder.
     */
    public static PublicKey parseEcPublicKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getUrlDecoder().decode(str)));
    }

    // Validates leaf <- intermediate <- built-in root and returns the leaf's EC public key.
    public static ECPublicKey verifyCertificateChain(String str, String str2) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertificateException {
        // The root certificate is embedded as a constant and parsed on every call.
        X509Certificate parseCertificate = parseCertificate("MIICyzCCAnGgAwIBAgIUNNLPi_osWCRdGlzp0nbncsqmGl4wCgYIKoZIzj0EAwIwfTELMAkGA1UEBhMCQ04xEDAOBgNVBAgMB0JlaWppbmcxEDAOBgNVBAcMB0JlaWppbmcxFDASBgNVBAoMC1hpYW9taSBJbmMuMRIwEAYDVQQLDAlYaWFvbWkgQ0ExIDAeBgNVBAMMF1hpYW9taSBSb290IENBKEVDLVAyNTYpMCAXDTI0MDUwODA4NDE0M1oYDzIwNTQwNTAxMDg0MTQzWjB9MQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwHQmVpamluZzEUMBIGA1UECgwLWGlhb21pIEluYy4xEjAQBgNVBAsMCVhpYW9taSBDQTEgMB4GA1UEAwwXWGlhb21pIFJvb3QgQ0EoRUMtUDI1NikwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATRhXriJjvqDmWKyhsBqWYCoVqQ_kmEkkMoypg8_vHJ_sHdBR8a_C6HTI1NPcus41VRiAT5qTuArWd0Fn95ghQ9o4HMMIHJMA8GA1UdEwEB_wQFMAMBAf8wDgYDVR0PAQH_BAQDAgGmMB0GA1UdDgQWBBRCQv--O82EYMaLtXIXrG6X4CmizTBHBggrBgEFBQcBAQQ7MDkwNwYIKwYBBQUHMAKGK2h0dHA6Ly9jYS5taW9mZmljZS5jbi9taXBob25lLWRhdGEvcm9vdC5wZW0wPgYDVR0fBDcwNTAzoDGgL4YtaHR0cDovL2NhLm1pb2ZmaWNlLmNuL21pcGhvbmUtY2FkYXRhL3Jvb3QuY3JsMAoGCCqGSM49BAMCA0gAMEUCIDdOj5IPEY8D8ZHMdv7KvJmT8Kd7MtvBVuHu_aMXQ0n_AiEAipSE3pUQaTBISLgTmAZxpdRDNuOGpGXZmAAeNlpsSgw=");
        X509Certificate parseCertificate2 = parseCertificate(str);
        X509Certificate parseCertificate3 = parseCertificate(str2);
        // Signatures are checked one by one first: the root against itself, str against the root,
        // then str2 against str. Any mismatch throws a CertificateException before PKIX validation
        // runs.
        verifyCertificate(parseCertificate, parseCertificate);
        verifyCertificate(parseCertificate2, parseCertificate);
        verifyCertificate(parseCertificate3, parseCertificate2);
        ArrayList arrayList = new ArrayList();
        arrayList.add(parseCertificate3);
        arrayList.add(parseCertificate2);
        arrayList.add(parseCertificate);
        // The root is taken off the end of the list to serve as the only trust anchor. The path
        // passed to the validator holds just the leaf and intermediate, in leaf-first order.
        // Revocation checking is off, so no CRL or OCSP lookup happens, though PKIX still checks
        // validity periods and extensions.
        TrustAnchor trustAnchor = new TrustAnchor((X509Certificate) arrayList.get(arrayList.size() - 1), null);
        PKIXParameters pKIXParameters = new PKIXParameters(Collections.singleton(trustAnchor));
        pKIXParameters.setRevocationEnabled(false);
        CertPath generateCertPath = CertificateFactory.getInstance("X.509").generateCertPath(arrayList.subList(0, arrayList.size() - 1));
        CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
        try {
            certPathValidator.validate(generateCertPath, pKIXParameters);
            // Only the leaf (str2) key is returned. A non-EC key raises IllegalArgumentException,
            // and a failed path validation is logged and rethrown as SecurityException.
            PublicKey publicKey = parseCertificate3.getPublicKey();
            if (!(publicKey instanceof ECPublicKey)) {
                throw new IllegalArgumentException("public key in not ECC type");
            }
            return (ECPublicKey) publicKey;
        } catch (CertPathValidatorException e) {
            Log.e("Mipcckeymanager", "Failed to verify drasatia certificate chain" + e.getMessage());
            throw new SecurityException("Certificate validation failed", e);
        }
    }

    /**
     * Checks that the first certificate was signed by the second's public key. Any failure from
     * verify, such as a wrong key or a bad signature, is wrapped in a CertificateException naming
     * the issuer's subject.
     */
    public static void verifyCertificate(X509Certificate x509Certificate, X509Certificate x509Certificate2) throws CertificateException {
        try {
            x509Certificate.verify(x509Certificate2.getPublicKey());
        } catch (Exception e) {
            throw new CertificateException(String.format("Certificate signature verification failed (issued by: %s)", x509Certificate2.getSubjectDN()), e);
        }
    }

    /**
     * Returns the raw ECDH shared secret. The bytes are not hashed or run through a key derivation
     * here, so callers must derive any symmetric key themselves.
     */
    public static byte[] ecdhSecret(PrivateKey privateKey, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException {
        KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
        keyAgreement.init(privateKey);
        keyAgreement.doPhase(publicKey, true);
        return keyAgreement.generateSecret();
    }

    public static X509Certificate parseCertificate(String str) throws CertificateException {
        // Accepts either PEM or bare Base64 text: the BEGIN/END markers and all whitespace are
        // removed before URL-safe Base64 decoding. The cast assumes the factory yields an
        // X509Certificate.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getUrlDecoder().decode(str.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "").replaceAll("\\s", ""))));
    }

    public static PasswordPreprocessor parseLanguageTag(String str) {
        String sb;
        Checks.checkNotNullParameter(str, "<this>");
        // firstMatcher must match from index 0. Its groups 1 and 2 become the lowercased type and
        // subtype, and no match throws IllegalArgumentException with the whole input.
        TaggedValue match = PasswordPreprocessor.firstMatcher.match(0, str);
        if (match == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + str + '\"');
        }
        Object t = match.third;
        // The MatchGroupList is built lazily and cached in match.third, so both group reads share
        // one instance.
        if (((MatchGroupList) t) == null) {
            t = new MatchGroupList(match);
            match.third = t;
        }
        MatchGroupList matchGroupList = (MatchGroupList) t;
        Checks.checkNotNull(matchGroupList);
        String lowerCase = ((String) matchGroupList.get(1)).toLowerCase(Locale.ROOT);
        Checks.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Object t2 = match.third;
        if (((MatchGroupList) t2) == null) {
            t2 = new MatchGroupList(match);
            match.third = t2;
        }
        MatchGroupList matchGroupList2 = (MatchGroupList) t2;
        Checks.checkNotNull(matchGroupList2);
        String lowerCase2 = ((String) matchGroupList2.get(2)).toLowerCase(Locale.ROOT);
        Checks.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        ArrayList arrayList = new ArrayList();
        Matcher matchResult = (Matcher) match.first;
        // next holds the last value of the range built from the first match's start and end.
        // Scanning resumes at next + 1 and stops when that reaches the input length.
        int next = CloudRequestHelper.until(matchResult.start(), matchResult.end()).last;
        while (next + 1 < str.length()) {
            // Each following piece must match nextMatcher exactly at next + 1. Any text it cannot
            // match aborts the whole parse and is quoted in the message.
            TaggedValue match2 = PasswordPreprocessor.nextMatcher.match(next + 1, str);
            if (match2 != null) {
                MatchGroupSequence matchGroupSequence = (MatchGroupSequence) match2.second;
                MatchGroup groupAt = matchGroupSequence.groupAt(1);
                String str2 = groupAt != null ? groupAt.value : null;
                Matcher matchResult2 = (Matcher) match2.first;
                // A match without group 1 is skipped without adding a parameter, while scanning
                // still moves past it.
                if (str2 == null) {
                    next = CloudRequestHelper.until(matchResult2.start(), matchResult2.end()).last;
                } else {
                    MatchGroup groupAt2 = matchGroupSequence.groupAt(2);
                    String str3 = groupAt2 != null ? groupAt2.value : null;
                    // The value comes from group 2 when present, or else from group 3, which must
                    // then be non-null.
                    if (str3 == null) {
                        MatchGroup groupAt3 = matchGroupSequence.groupAt(3);
                        Checks.checkNotNull(groupAt3);
                        sb = groupAt3.value;
                    } else {
                        // Strip surrounding single quotes from a quoted value.
                        sb = (str3.length() <= 0 || !PasswordsUtils.charsEqual(str3.charAt(0), '\'', false) || str3.length() <= 0 || !PasswordsUtils.charsEqual(str3.charAt(TextHelper.lastIndex(str3)), '\'', false) || str3.length() <= 2) ? str3 : str3.substring(1, str3.length() - 1);
                        Checks.checkNotNullExpressionValue(sb, "substring(...)");
                    }
                    // Parameters are kept as one flat array of alternating names and values, for
                    // example ["charset", "utf-8"]. Duplicate names are kept, not merged.
                    arrayList.add(str2);
                    arrayList.add(sb);
                    next = CloudRequestHelper.until(matchResult2.start(), matchResult2.end()).last;
                }
            } else {
                String substring = str.substring(next + 1);
                Checks.checkNotNullExpressionValue(substring, "substring(...)");
                throw new IllegalArgumentException(("Parameter is not formatted correctly: \"" + substring + "\" for: \"" + str + '\"').toString());
            }
        }
        return new PasswordPreprocessor(str, lowerCase, lowerCase2, (String[]) arrayList.toArray(new String[0]));
    }

    public static boolean getStoredBoolean(Context context, String str) {
        // All stored values share the private "talvonia" file. A missing key reads false, and
        // getStoredString returns null.
        return context.getSharedPreferences("talvonia", 0).getBoolean(str, false);
    }

    public static String getStoredString(Context context, String str) {
        return context.getSharedPreferences("talvonia", 0).getString(str, null);
    }

    /**
     * str is JSON whose "features" array lists names. A null, empty or malformed string, or one
     * without "features", returns false. A JSONException is only printed, not thrown. Matching is
     * exact and case-sensitive.
     */
    public static boolean hasFeature(String str, String str2) {
        ArraySet arraySet = null;
        if (str != null && !str.isEmpty()) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("version")) {
                    jSONObject.getString("version");
                }
                if (jSONObject.has("features")) {
                    arraySet = new ArraySet();
                    JSONArray jSONArray = jSONObject.getJSONArray("features");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arraySet.add(jSONArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arraySet != null && arraySet.contains(str2);
    }

    /**
     * True only for PositionedPreference instances at positions 1 through 4. Position 0, 5 and
     * above, and negative values return false.
     */
    public static boolean isPreferenceMatched(Preference preference) {
        if (!(preference instanceof PositionedPreference)) {
            return false;
        }
        int position = ((PositionedPreference) preference).getPosition();
        return position > 0 && position < 5;
    }

    public static String joinWithUnderscore(String str, String str2) {
        return org.bouncycastle.crypto.engines.a.c(str, "_", str2);
    }

    /**
     * Reads four bytes starting at i as an unsigned big-endian int, so bytes 00 00 01 02 give 258.
     * The caller must ensure i + 3 is within the array.
     */
    public static int readBigEndianInt(int i, byte[] bArr) {
        return ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8) | (bArr[i + 3] & 255);
    }

    // Each field: 4-byte big-endian tag, 4-byte big-endian length, then UTF-8 value.
    public static AnalyticsEventSink parseTlv(byte[] bArr) throws FidoAuthException {
        // Input under 8 bytes cannot hold even one header and is rejected with error code 1321.
        if (bArr == null || bArr.length < 8) {
            throw new FidoAuthException(1321, null, "Invalid TLV message data (too short)");
        }
        AnalyticsEventSink analyticsEventSink = new AnalyticsEventSink(1);
        int i = 0;
        // Trailing bytes fewer than 8 after the last field are ignored. For example, tag 00000001,
        // length 00000002 and then "hi" yields {1: "hi"} with i ending at 10.
        while (i <= bArr.length - 8) {
            int readBigEndianInt = readBigEndianInt(i, bArr);
            int readBigEndianInt2 = readBigEndianInt(i + 4, bArr);
            i += 8;
            // The length is compared against the bytes remaining after the header, so a negative
            // or oversized length is rejected without computing an out-of-range end offset.
            if (readBigEndianInt2 < 0 || readBigEndianInt2 > bArr.length - i) {
                throw new IllegalArgumentException(ProviderUtils.appendInt(i, "Invalid TLV field length at offset "));
            }
            int i2 = readBigEndianInt2 + i;
            String str = "";
            // A zero-length field stores "" and i is already past its header. Repeating a tag
            // overwrites the earlier value, because the map keeps only the last one.
            if (readBigEndianInt2 > 0) {
                str = new String(bArr, i, readBigEndianInt2, StandardCharsets.UTF_8);
                i = i2;
            }
            ((HashMap) analyticsEventSink.values).put(readBigEndianInt, str);
        }
        return analyticsEventSink;
    }

    /**
     * Uses commit(), which writes synchronously and returns a result that is ignored here.
     * buildDauReport instead uses apply() on AppPrefs. Both setters write to the same "talvonia"
     * file the getters read.
     */
    public static void putStoredBoolean(Context context, String str, boolean z) {
        context.getSharedPreferences("talvonia", 0).edit().putBoolean(str, z).commit();
    }

    public static void putStoredString(Context context, String str, String str2) {
        context.getSharedPreferences("talvonia", 0).edit().putString(str, str2).commit();
    }

    public static void setDrawableTint(Drawable drawable, int i) {
        TintHelper.setTint(drawable, i);
    }
}
