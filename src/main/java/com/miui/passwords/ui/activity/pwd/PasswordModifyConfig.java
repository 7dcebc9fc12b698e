/*
 * Parcelable block of modify settings attached to each PasswordDisplayInfo. The no-arg constructor
 * yields a disabled config with policy NOT_ALLOWED and empty strings. The int constructor leaves
 * the fields at their Java defaults: false and null.
 */
package com.miui.passwords.ui.activity.pwd;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.passkey.fragment.ParcelCreators;

import app.password.detail.PasswordLaunchAction;

public class PasswordModifyConfig implements Parcelable {
    public static final Creator<PasswordModifyConfig> CREATOR = new ParcelCreators(2);
    public boolean enabled;
    public PasswordLaunchAction modifyPolicy;
    public String hint;
    public String extra;

    public PasswordModifyConfig() {
        this.enabled = false;
        this.modifyPolicy = PasswordLaunchAction.NOT_ALLOWED;
        this.hint = "";
        this.extra = "";
    }

    public final void setHint(String hint) {
        // Maps null and empty input to "", so the setter never stores null.
        this.hint = TextUtils.isEmpty(hint) ? "" : hint;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The boolean travels as a byte, 1 for true and 0 for false.
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        // The enum policy is written with writeSerializable.
        parcel.writeSerializable(this.modifyPolicy);
        parcel.writeString(this.hint);
        parcel.writeString(this.extra);
    }

    public PasswordModifyConfig(int ignored) {
    }
}
