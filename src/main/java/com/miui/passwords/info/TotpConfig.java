/*
 * Holds the parameters needed to generate TOTP codes: secret, issuer, account name, hash algorithm
 * and digit count. getInstance is the validating entry point. It normalizes the algorithm name and
 * checks that a signer can be built. It also checks that a code can actually be generated before
 * it returns the config. The constructors only store values. Instances are Parcelable and print
 * with a non-empty secret masked.
 */
package com.miui.passwords.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.log.Logger2;

import app.passkey.fragment.ParcelCreators;

import text.StringUtils;

import app.totp.TotpException;

import app.totp.TotpHelper;

import validation.TotpConfigException;

public class TotpConfig implements Parcelable {
    public static final Creator<TotpConfig> CREATOR = new ParcelCreators(7);
    public final String accountName;
    public final String algorithm;
    public final int digits;
    public final String issuer;
    public final String secret;

    @Override
    public final int describeContents() {
        return 0;
    }

    public TotpConfig(String str, String str2, String str3, String str4, int i2) {
        this.secret = str;
        this.issuer = str2;
        this.accountName = str3;
        this.algorithm = str4;
        // Any digit count outside TotpHelper.VALID_DIGITS falls back to 6, so a value the set does
        // not contain, such as 0, is stored as 6.
        if (!TotpHelper.VALID_DIGITS.contains(Integer.valueOf(i2))) {
            i2 = 6;
        }
        this.digits = i2;
    }

    /**
     * Reads in writeToParcel's order: secret, issuer, accountName, algorithm, digits. It applies
     * no digit fallback, so the parcelled value is kept as written.
     */
    public TotpConfig(Parcel parcel) {
        this.secret = parcel.readString();
        this.issuer = parcel.readString();
        this.accountName = parcel.readString();
        this.algorithm = parcel.readString();
        this.digits = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeString(this.secret);
        parcel.writeString(this.issuer);
        parcel.writeString(this.accountName);
        parcel.writeString(this.algorithm);
        parcel.writeInt(this.digits);
    }

    public static TotpConfig getInstance(String str, String str2, String str3, String str4) throws TotpConfigException {
        // The secret itself is masked so it never reaches the log
        StringBuilder message = StringUtils.newBuilder("getInstance: secret=", TextUtils.isEmpty(str) ? str : "***", ", issuer=", str2, ", accountName=");
        message.append(str3);
        message.append(", algorithm=");
        message.append(str4);
        Logger2.log(3, null, "TotpConfig_Log", message.toString());
        // An empty or null algorithm defaults to SHA1. Otherwise the name is upper-cased before
        // lookup, so "sha256" and "SHA256" hit the same HASH_ALGORITHMS key. The mapped value is
        // what gets stored.
        String str5 = (String) TotpHelper.HASH_ALGORITHMS.get(TextUtils.isEmpty(str4) ? "SHA1" : str4.toUpperCase());
        if (TextUtils.isEmpty(str) || TotpHelper.createSigner(str, str5) == null) {
            throw new TotpConfigException("invalid secret or algorithm");
        }
        // Configs built here always use 6 digits. A trial generateCode run then shows that the
        // secret and algorithm work together, and a TotpException from it is rethrown as a
        // TotpConfigException.
        TotpConfig totpConfig = new TotpConfig(str, str2, str3, str5, 6);
        try {
            TotpHelper.generateCode(totpConfig);
            return totpConfig;
        } catch (TotpException unused) {
            throw new TotpConfigException("newConfig is invalid: generate captcha failed");
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TotpConfig{secret='");
        // An empty or null secret is printed as is; any other value becomes ***.
        sb.append(TextUtils.isEmpty(this.secret) ? this.secret : "***");
        sb.append("', issuer='");
        sb.append(this.issuer);
        sb.append("', accountName='");
        sb.append(this.accountName);
        sb.append("', algorithm='");
        sb.append(this.algorithm);
        sb.append("', digits=");
        return StringUtils.appendAndToString(sb, this.digits, '}');
    }
}
