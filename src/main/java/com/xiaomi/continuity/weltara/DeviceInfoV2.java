/*
 * Wraps a DeviceInfo and adds a screen state and four switch and status ints, passing the shared
 * getters through to the wrapped object. writeToParcel frames the data as a byte-length int, the
 * version 4, the DeviceInfo fields, the screen state and then the four newer ints. The versioned
 * Parcel constructor takes the version as an argument and starts reading at the DeviceInfo fields,
 * so the caller must already have read the length and version ints. Data from a version below 4
 * leaves the four newer ints at 0.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import text.StringUtils;

public final class DeviceInfoV2 implements Parcelable {
    private static final int mLocalVer = 4;
    private static final int verAddDeviceEvnStates = 4;
    public static final Parcelable.Creator<DeviceInfoV2> CREATOR = new ParcelCreator(7);
    private DeviceInfo mDeviceInfo = null;
    private int mScreenState = 0;
    private int mWifiSwitch = 0;
    private int mWifiConnectStatus = 0;
    private int mBleSwitch = 0;
    private int mLyraSwitch = 0;

    private DeviceInfoV2() {
        this.mDeviceInfo = new DeviceInfo();
    }

    /**
     * Version-gated read: with version 3, only DeviceInfo and the screen state are read, and
     * mWifiSwitch, mWifiConnectStatus, mBleSwitch and mLyraSwitch keep their default of 0.
     */
    private DeviceInfoV2(Parcel parcel, int version) {
        this.mDeviceInfo = new DeviceInfo(parcel);
        this.mScreenState = parcel.readInt();
        if (version >= 4) {
            this.mWifiSwitch = parcel.readInt();
            this.mWifiConnectStatus = parcel.readInt();
            this.mBleSwitch = parcel.readInt();
            this.mLyraSwitch = parcel.readInt();
        }
    }

    /**
     * requireNonNull rejects a null DeviceInfo at construction, because every delegating getter
     * and toString dereference it.
     */
    public DeviceInfoV2(DeviceInfo deviceInfo) {
        Objects.requireNonNull(deviceInfo);
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * The third int is ignored. This public constructor gives access to the private versioned
     * reader.
     */
    public DeviceInfoV2(Parcel parcel, int version, int unused) {
        this(parcel, version);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getBleSwitch() {
        return this.mBleSwitch;
    }

    public int getCapability() {
        return this.mDeviceInfo.getCapability();
    }

    public int getCapabilityV2() {
        return this.mDeviceInfo.getCapabilityV2();
    }

    public int getConnectMediumTypes() {
        return this.mDeviceInfo.getConnectMediumTypes();
    }

    public String getDeviceId() {
        return this.mDeviceInfo.getDeviceId();
    }

    /**
     * Returns the wrapped instance itself, so any change made through it also shows in this
     * object's getters.
     */
    public DeviceInfo getDeviceInfo() {
        return this.mDeviceInfo;
    }

    public String getDeviceName() {
        return this.mDeviceInfo.getDeviceName();
    }

    public int getDeviceType() {
        return this.mDeviceInfo.getDeviceType();
    }

    public int getDiscoveryMediumTypes() {
        return this.mDeviceInfo.getDiscoveryMediumTypes();
    }

    public int getGroupId() {
        return this.mDeviceInfo.getGroupId();
    }

    public boolean getIsCutOff() {
        return this.mDeviceInfo.getIsCutOff();
    }

    public int getLyraSwitch() {
        return this.mLyraSwitch;
    }

    public long getNoGroupId() {
        return this.mDeviceInfo.getNoGroupId();
    }

    public int getScreenState() {
        return this.mScreenState;
    }

    public String getUidHash() {
        return this.mDeviceInfo.getUidHash();
    }

    public int getWifiConnectStatus() {
        return this.mWifiConnectStatus;
    }

    public int getWifiSwitch() {
        return this.mWifiSwitch;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DeviceInfoV2{mDeviceType=");
        sb.append(this.mDeviceInfo.getDeviceType());
        sb.append(", mDeviceName='");
        sb.append(this.mDeviceInfo.getDeviceName());
        sb.append("', mDeviceId='");
        sb.append(this.mDeviceInfo.getDeviceId());
        sb.append("', mUidHash=");
        sb.append(this.mDeviceInfo.getUidHash());
        // Unlike DeviceInfo.toString, this output includes both group ids, each in hex and
        // decimal.
        sb.append(", mGroupId=0x");
        sb.append(Integer.toHexString(this.mDeviceInfo.getGroupId()));
        sb.append("(");
        sb.append(this.mDeviceInfo.getGroupId());
        sb.append("), mNoGroupId=0x");
        sb.append(Long.toHexString(this.mDeviceInfo.getNoGroupId()));
        sb.append("(");
        sb.append(this.mDeviceInfo.getNoGroupId());
        sb.append("), mDiscMediumTypes=0x");
        sb.append(Integer.toHexString(this.mDeviceInfo.getDiscoveryMediumTypes()));
        sb.append("(");
        sb.append(this.mDeviceInfo.getDiscoveryMediumTypes());
        sb.append("), mConnMediumTypes=0x");
        sb.append(Integer.toHexString(this.mDeviceInfo.getConnectMediumTypes()));
        sb.append("(");
        sb.append(this.mDeviceInfo.getConnectMediumTypes());
        sb.append("), mIsCutOff=");
        sb.append(this.mDeviceInfo.getIsCutOff());
        sb.append(", mCapability=");
        sb.append(this.mDeviceInfo.getCapability());
        sb.append(", mCapabilityV2=");
        sb.append(this.mDeviceInfo.getCapabilityV2());
        sb.append(", mScreenState=");
        sb.append(this.mScreenState);
        sb.append(", mWifiSwitch=");
        sb.append(this.mWifiSwitch);
        sb.append(", mWifiConnectStatus=");
        sb.append(this.mWifiConnectStatus);
        sb.append(", mBleSwitch=");
        sb.append(this.mBleSwitch);
        sb.append(", mLyraSwitch=");
        return StringUtils.finishWith(sb, this.mLyraSwitch, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Reserve a size slot, write the body, then patch the size in.
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(0);
        // The size counts from just after the slot, so it covers the version and body but not the
        // slot itself. For example, slot at 100, start at 104 and end at 164 gives a size of 60.
        int startPosition = parcel.dataPosition();
        // Writing 4 passes the reader's version >= 4 check, so the four newer ints are always
        // written and read back.
        parcel.writeInt(4);
        // The embedded DeviceInfo writes its fields with no length of its own, so its field order
        // fixes the position of everything that follows.
        this.mDeviceInfo.writeToParcel(parcel, i);
        parcel.writeInt(this.mScreenState);
        parcel.writeInt(this.mWifiSwitch);
        parcel.writeInt(this.mWifiConnectStatus);
        parcel.writeInt(this.mBleSwitch);
        parcel.writeInt(this.mLyraSwitch);
        int endPosition = parcel.dataPosition();
        // Jumps back to overwrite the 0 placeholder with the real size, then restores the end
        // position so that later writes come after this object instead of over it.
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(endPosition - startPosition);
        parcel.setDataPosition(endPosition);
    }
}
