/*
 * Describes one input field on a page, carrying its autofill id, value type, edit-type code,
 * current text and flags that fillDataset reads to decide whether and how to fill it. It is
 * parceled field by field, with the edit type sent as a name string and mapped back to its code on
 * read. saveValue is not written, so a copy read from a Parcel has saveValue null.
 */
package com.miui.passwords.newautofill.datasource;

import text.StringUtils;

import app.security.ParcelCreator;

import autofill.AutofillFieldSaved;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.autofill.AutofillId;

import app.password.util.PasswordHelper;

public class FillInfo implements Parcelable {

    public static final Parcelable.Creator<FillInfo> CREATOR = new ParcelCreator(2);
    public final AutofillId autofillId;
    public final int autofillEditType;
    public final int autofillType;
    public final boolean forFill;
    public final boolean focusable;
    /**
     * The only mutable field. It is neither parceled nor restored, so it exists only on the
     * instance that was constructed directly.
     */
    public AutofillFieldSaved saveValue;
    public final int saveType;
    public final String text;

    public FillInfo(AutofillId autofillId, int i, int i2, int i3, String str, boolean z, boolean z2, AutofillFieldSaved autofillFieldSaved) {
        this.autofillId = autofillId;
        this.saveType = i;
        this.autofillType = i2;
        this.autofillEditType = i3;
        this.text = str;
        this.focusable = z;
        this.forFill = z2;
        this.saveValue = autofillFieldSaved;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Shows only a length description of text, so the field's content never appears in logs.
        return "FillInfo{autofillId=" + this.autofillId + ", saveType=" + this.saveType + ", autofillType=" + this.autofillType + ", autofillEditType=" + StringUtils.editTypeName(this.autofillEditType) + ", text='" + PasswordHelper.describeLength(this.text) + "', isFocusable=" + this.focusable + ", forFill=" + this.forFill + ", saveValue=" + this.saveValue + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.autofillId, i);
        parcel.writeInt(this.saveType);
        parcel.writeInt(this.autofillType);
        String editTypeName;
        // Codes 0 to 4 map to a name, with 0 written as null. The Parcel constructor reverses this
        // mapping, so both sides must change together.
        switch (this.autofillEditType) {
            case 0:
                editTypeName = null;
                break;
            case 1:
                editTypeName = "ACCOUNT";
                break;
            case 2:
                editTypeName = "PASSWORD";
                break;
            case 3:
                editTypeName = "CAPTCHA";
                break;
            case 4:
                editTypeName = "UNKNOWN";
                break;
            default:
                // No name for any other edit type
                throw null;
        }
        parcel.writeString(editTypeName);
        parcel.writeString(this.text);
        parcel.writeBoolean(this.focusable);
        parcel.writeBoolean(this.forFill);
    }

    /**
     * Reads back in writeToParcel's order: id, saveType, autofillType, edit-type name, text,
     * focusable, forFill.
     */
    public FillInfo(Parcel parcel) {
        this.autofillId = (AutofillId) parcel.readParcelable(AutofillId.class.getClassLoader());
        this.saveType = parcel.readInt();
        this.autofillType = parcel.readInt();
        String editTypeName = parcel.readString();
        int editType;
        // A null name restores code 0, mirroring how code 0 is written.
        if (editTypeName == null) {
            editType = 0;
        } else if (editTypeName.equals("ACCOUNT")) {
            editType = 1;
        } else if (editTypeName.equals("PASSWORD")) {
            editType = 2;
        } else if (editTypeName.equals("CAPTCHA")) {
            editType = 3;
        } else if (editTypeName.equals("UNKNOWN")) {
            editType = 4;
        } else {
            // Any name outside the four known ones fails the read rather than defaulting to a
            // code.
            throw new IllegalArgumentException("No enum constant com.miui.passwords.newautofill.datasource.AutofillPageInfoCollection.AutofillEditType."
                    .concat(editTypeName));
        }
        this.autofillEditType = editType;
        this.text = parcel.readString();
        this.focusable = parcel.readBoolean();
        this.forFill = parcel.readBoolean();
    }
}
