/*
 * Carries a message id through a Parcel inside a length-prefixed block. The writer reserves a size
 * int, writes a version int and the id, then back-fills the block's byte length. The Parcel
 * constructor reads only the id, so it expects the stream to be past the size and version ints
 * already. Builder fills in a single PayloadInfo through setMsgId2.
 */
package com.xiaomi.continuity.weltara;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class PayloadInfo implements android.os.Parcelable {
    private static final int localVer = 0;

    public static final Parcelable.Creator<PayloadInfo> CREATOR = new ParcelCreator(11);

    private int mMsgId;

    public int getMsgId() {
        return this.mMsgId;
    }

    public PayloadInfo() {
        this.mMsgId = 0;
    }

    public PayloadInfo(Parcel in, int ver) {
        this.mMsgId = in.readInt();
    }

    private void writePayload(Parcel dest, Parcel target, int flags) {
        // The version written is 0, the same value as localVer.
        dest.writeInt(0);
        dest.writeInt(this.mMsgId);
    }

    public int describeContents() {
        return 0;
    }

    // Writes a length placeholder, then the payload, then back-fills the payload length.
    public void writeToParcel(Parcel dest, int flags) {
        // The payload is two ints, or 8 bytes, so the back-filled size is 8 and the whole block
        // takes 12 bytes with its prefix.
        int sizePosition = dest.dataPosition();
        dest.writeInt(0);
        int startPosition = dest.dataPosition();
        this.writePayload(dest, dest, flags);
        int endPosition = dest.dataPosition();
        dest.setDataPosition(sizePosition);
        dest.writeInt(endPosition - startPosition);
        // Moving back to the end keeps later writes after the block instead of over the payload.
        dest.setDataPosition(endPosition);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PayloadInfo{mMsgId=");
        sb.append(this.mMsgId);
        sb.append('}');
        return sb.toString();
    }

    public static void setMsgId2(final PayloadInfo info, int msgId) {
        info.mMsgId = msgId;
    }

    public static class Builder {
        private final PayloadInfo mInfo;

        public Builder() {
            this.mInfo = new PayloadInfo();
        }

        /**
         * Returns the builder's own instance rather than a copy, so later setMsgId calls on the
         * builder also change objects it has already built.
         */
        public PayloadInfo build() {
            return this.mInfo;
        }

        public Builder setMsgId(int msgId) {
            PayloadInfo.setMsgId2(this.mInfo, msgId);
            return this;
        }
    }
}
