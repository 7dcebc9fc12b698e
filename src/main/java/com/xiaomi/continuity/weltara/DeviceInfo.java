/*
 * A Parcelable record of a remote device: type, name, id, uid hash, two group ids, discovery and
 * connect medium bitmasks, and a cut-off flag. The Parcel constructor reads the nine fields in
 * exactly the order writeToParcel writes them, so the two must change together. mCapability and
 * mCapabilityV2 are neither written nor read, so after a round trip through a parcel they are 0.
 * They appear only in their getters and in toString. DeviceInfoV2 embeds this layout directly
 * after its own version int.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import text.StringUtils;

public final class DeviceInfo implements Parcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new ParcelCreator(6);
    private int mCapability;
    private int mCapabilityV2;
    private int mConnMediumTypes;
    private int mDeviceType;
    /**
     * The string fields start as null, and null also survives writeString and readString.
     */
    private String mDeviceName = null;
    private String mDeviceId = null;
    private String mUidHash = null;
    private int mGroupId = 0;
    /**
     * This is the only long field, so the reader must use readLong at the matching position.
     * Otherwise every later field shifts by four bytes.
     */
    private long mNoGroupId = 0;
    private int mDiscMediumTypes = 0;
    private boolean mIsCutOff = false;

    public DeviceInfo() {
    }

    public DeviceInfo(Parcel parcel) {
        this.mDeviceType = parcel.readInt();
        this.mDeviceName = parcel.readString();
        this.mDeviceId = parcel.readString();
        this.mUidHash = parcel.readString();
        this.mGroupId = parcel.readInt();
        this.mNoGroupId = parcel.readLong();
        this.mDiscMediumTypes = parcel.readInt();
        this.mConnMediumTypes = parcel.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.mIsCutOff = parcel.readByte() != 0;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getCapability() {
        return this.mCapability;
    }

    public int getCapabilityV2() {
        return this.mCapabilityV2;
    }

    public int getConnectMediumTypes() {
        return this.mConnMediumTypes;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    public int getDiscoveryMediumTypes() {
        return this.mDiscMediumTypes;
    }

    public int getGroupId() {
        return this.mGroupId;
    }

    public boolean getIsCutOff() {
        return this.mIsCutOff;
    }

    public long getNoGroupId() {
        return this.mNoGroupId;
    }

    public String getUidHash() {
        return this.mUidHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeviceInfo{mDeviceType=");
        sb.append(this.mDeviceType);
        sb.append(", mDeviceName='");
        sb.append(this.mDeviceName);
        sb.append("', mDeviceId='");
        sb.append(this.mDeviceId);
        sb.append("', mUidHash=");
        sb.append(this.mUidHash);
        // The medium masks print in both hex and decimal, for example 0x40(64). The two group ids
        // are left out of this output.
        sb.append(", mDiscMediumTypes=0x");
        sb.append(Integer.toHexString(this.mDiscMediumTypes));
        sb.append("(");
        sb.append(this.mDiscMediumTypes);
        sb.append("), mConnMediumTypes=0x");
        sb.append(Integer.toHexString(this.mConnMediumTypes));
        sb.append("(");
        sb.append(this.mConnMediumTypes);
        sb.append("), mIsCutOff=");
        sb.append(this.mIsCutOff);
        sb.append(", mCapability=");
        sb.append(this.mCapability);
        sb.append(", mCapabilityV2=");
        return StringUtils.finishWith(sb, this.mCapabilityV2, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mDeviceType);
        parcel.writeString(this.mDeviceName);
        parcel.writeString(this.mDeviceId);
        parcel.writeString(this.mUidHash);
        parcel.writeInt(this.mGroupId);
        parcel.writeLong(this.mNoGroupId);
        parcel.writeInt(this.mDiscMediumTypes);
        parcel.writeInt(this.mConnMediumTypes);
        // No length or version prefix is written, so a reader cannot skip or detect extra fields.
        // The layout is fixed.
        parcel.writeByte(this.mIsCutOff ? (byte) 1 : (byte) 0);
    }
}
