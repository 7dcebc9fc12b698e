/*
 * Holds per-medium quality-of-service Bundles for one device inside an outer Bundle. Each medium's
 * key is built from a header string and the medium number. Builder fills one fresh instance: it
 * stores each medium's Bundle through addQosInfo and logs the Bundle's entries when debug logging
 * is on. toString passes each set bit of the connect-medium mask to QosInfoFunction, and
 * appendMedium formats one medium as " medium[n]=" followed by its entries. The parcel layout is a
 * byte-length int, a version int of 0, the device id, the medium mask and the outer Bundle.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;
import app.weltara.QosInfoFunction;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.continuity.weltara.utils.Log;

import passwords.ProviderUtils;

import java.util.Set;

import text.StringUtils;

public final class DeviceQosInfo implements Parcelable {
    public static final Parcelable.Creator<DeviceQosInfo> CREATOR = new ParcelCreator(8);
    public static final String KEY_QOS_TRANS_RTT_AVG = "transferRttAvg";
    public static final String KEY_QOS_TRANS_RTT_JITTER = "transferJitter";
    public static final String KEY_QOS_TRANS_RTT_MAX = "transferRttMax";
    public static final String KEY_QOS_TRANS_RTT_MIN = "transferRttMin";
    public static final String KEY_QOS_TRANS_RTT_WEIGHT_RTT = "transferRttWeight";
    /**
     * ProviderUtils.appendInt combines this header with a medium number to form the outer key.
     * addQosInfo and getQosInfo build the key the same way, so a Bundle stored for a medium is
     * found again under that same number.
     */
    private static final String KYE_HDR = "medium-";
    private static final int VERSION = 0;
    private int mConnMediumTypes;
    private String mDeviceId;
    private Bundle mQosInfoList;

    public static class Builder {
        /**
         * build() returns this same instance, so setters called on the Builder after build() still
         * change the object already handed out.
         */
        private final DeviceQosInfo mQosInfo = new DeviceQosInfo(0);

        public DeviceQosInfo build() {
            return this.mQosInfo;
        }

        public Builder setConnectMediumTypes(int i) {
            DeviceQosInfo deviceQosInfo = this.mQosInfo;
            deviceQosInfo.mConnMediumTypes = i;
            return this;
        }

        public Builder setDeviceId(String str) {
            DeviceQosInfo deviceQosInfo = this.mQosInfo;
            deviceQosInfo.mDeviceId = str;
            return this;
        }

        /**
         * When debug logging is on, bundle must be non-null because its keySet is read. Any
         * earlier Bundle stored for the same medium is replaced.
         */
        public Builder setMediumQosInfo(int i, Bundle bundle) {
            this.mQosInfo.addQosInfo(i, bundle);
            if (Log.isDebug()) {
                Set<String> keySet = bundle.keySet();
                StringBuilder u = StringUtils.builderWith(i, "setMediumQosInfo medium:", " {");
                for (String str : keySet) {
                    u.append(str);
                    u.append("=");
                    u.append(bundle.get(str));
                    u.append("; ");
                }
                Log.w("DeviceQosInfo", u.append("}").toString());
            }
            return this;
        }
    }

    private DeviceQosInfo() {
        this.mDeviceId = "";
        this.mConnMediumTypes = 0;
        this.mQosInfoList = null;
        this.mQosInfoList = new Bundle();
    }

    public DeviceQosInfo(Parcel parcel, int i) {
        this(parcel);
    }

    public DeviceQosInfo(int i) {
        this();
    }

    private DeviceQosInfo(Parcel parcel) {
        this.mDeviceId = "";
        this.mConnMediumTypes = 0;
        this.mQosInfoList = null;
        // Reads one int and discards it, then reads the fields. With the writer's layout this only
        // lines up when the parcel is already past the length slot, so that the discarded int is
        // the version.
        parcel.readInt();
        this.mDeviceId = parcel.readString();
        this.mConnMediumTypes = parcel.readInt();
        this.mQosInfoList = parcel.readBundle();
    }

    public static Integer appendMediumFor(DeviceQosInfo deviceQosInfo, StringBuilder sb, Long l) {
        return deviceQosInfo.appendMedium(sb, l);
    }

    private Integer appendMedium(StringBuilder sb, Long l) {
        // The value is a single-bit medium passed as a long, for example 64L becomes medium 64.
        // The method always returns 0.
        int intValue = l.intValue();
        sb.append(" medium[");
        sb.append(intValue);
        sb.append("]=");
        sb.append(getQosInfoStr(intValue));
        return 0;
    }

    public static void setConnMediumTypes(DeviceQosInfo deviceQosInfo, int i) {
        deviceQosInfo.mConnMediumTypes = i;
    }

    public static void setDeviceId(DeviceQosInfo deviceQosInfo, String str) {
        deviceQosInfo.mDeviceId = str;
    }

    /**
     * Returns an empty string when the medium has no Bundle. Otherwise it returns "{ key=value
     * key=value }", one pair per stored key.
     */
    private String getQosInfoStr(int i) {
        Bundle qosInfo = getQosInfo(i);
        if (qosInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(64);
        sb.append("{");
        for (String str : qosInfo.keySet()) {
            sb.append(" ");
            sb.append(str);
            sb.append("=");
            sb.append(qosInfo.get(str));
        }
        sb.append(" }");
        return sb.toString();
    }

    /**
     * Removes the old entry first, so each medium holds at most one Bundle under its key.
     */
    public void addQosInfo(int i, Bundle bundle) {
        String appendInt = ProviderUtils.appendInt(i, KYE_HDR);
        this.mQosInfoList.remove(appendInt);
        this.mQosInfoList.putBundle(appendInt, bundle);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getConnectMediumTypes() {
        return this.mConnMediumTypes;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public Bundle getQosInfo(int i) {
        return this.mQosInfoList.getBundle(ProviderUtils.appendInt(i, KYE_HDR));
    }

    @Override
    public String toString() {
        // The label reads "DeviceInfo@" followed by hashCode(), and the hashCode() value is what
        // tells instances apart in logs.
        StringBuilder sb = new StringBuilder("DeviceInfo@");
        sb.append(hashCode());
        sb.append("{mDeviceId=");
        sb.append(this.mDeviceId);
        sb.append(" mConnMediumTypes=");
        sb.append(this.mConnMediumTypes);
        QosInfoFunction qosInfoFunction = new QosInfoFunction(this, sb);
        // Visit each set medium bit, lowest first.
        for (long j = this.mConnMediumTypes; j > 0; j &= ~(j & (-j))) {
            Object apply = qosInfoFunction.apply(j & (-j));
            if (apply instanceof Integer) {
                ((Integer) apply).getClass();
            }
        }
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Reserve a size slot, write the body, then patch the size in.
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(0);
        int startPosition = parcel.dataPosition();
        // The version written here is 0, and the reader skips it without checking it.
        parcel.writeInt(0);
        parcel.writeString(this.mDeviceId);
        parcel.writeInt(this.mConnMediumTypes);
        parcel.writeBundle(this.mQosInfoList);
        int endPosition = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(endPosition - startPosition);
        parcel.setDataPosition(endPosition);
    }
}
