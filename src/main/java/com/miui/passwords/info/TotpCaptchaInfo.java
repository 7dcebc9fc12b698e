/*
 * Carries a user name, its TOTP configuration and the current one-time code together as one
 * Parcelable. The code field is filled in after construction, and the object prints all three
 * values.
 */
package com.miui.passwords.info;

import android.os.Parcel;
import android.os.Parcelable;

import app.credentialtype.CacheType;

import app.passkey.fragment.ParcelCreators;

public class TotpCaptchaInfo implements Parcelable {
    public static final Creator<TotpCaptchaInfo> CREATOR = new ParcelCreators(6);
    public final TotpConfig config;
    /**
     * The public constructor does not set this, so it stays null until a caller assigns it.
     */
    public String dynamicCaptcha;
    public final String userName;

    @Override
    public final int describeContents() {
        return 0;
    }

    public TotpCaptchaInfo(String str, TotpConfig totpConfig) {
        this.userName = str;
        this.config = totpConfig;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: userName, then config, then
     * dynamicCaptcha. Changing either side alone misaligns every later field.
     */
    public TotpCaptchaInfo(Parcel parcel) {
        this.userName = parcel.readString();
        this.config = (TotpConfig) parcel.readParcelable(TotpConfig.class.getClassLoader());
        this.dynamicCaptcha = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeString(this.userName);
        parcel.writeParcelable(this.config, i2);
        parcel.writeString(this.dynamicCaptcha);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TotpCaptchaInfo{userName='");
        sb.append(this.userName);
        sb.append("', config=");
        sb.append(this.config);
        sb.append(", dynamicCaptcha='");
        return CacheType.appendAndToString(sb, this.dynamicCaptcha, "'}");
    }
}
