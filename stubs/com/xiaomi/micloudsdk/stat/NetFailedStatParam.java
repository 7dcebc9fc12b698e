// Stand-in for the maker's cloud SDK NetFailedStatParam (a failed-request statistic).
package com.xiaomi.micloudsdk.stat;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.ParcelCreator;

/**
 * One failed network request: URL, start time, duration and the exception's text. Nothing is
 * reported anywhere.
 */
public class NetFailedStatParam implements Parcelable {
    public static final Parcelable.Creator<NetFailedStatParam> CREATOR = new ParcelCreator(17);

    private final String url;
    private final long startTime;
    private final long duration;
    private final String exception;

    public NetFailedStatParam(String url, long startTime, long duration, Exception exception) {
        this.url = url;
        this.startTime = startTime;
        this.duration = duration;
        this.exception = String.valueOf(exception);
    }

    public NetFailedStatParam(Parcel in) {
        this.url = in.readString();
        this.startTime = in.readLong();
        this.duration = in.readLong();
        this.exception = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(startTime);
        dest.writeLong(duration);
        dest.writeString(exception);
    }
}
