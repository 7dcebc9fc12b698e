/*
 * Unchecked exception that carries an error code and a message and can cross a binder boundary as
 * a Parcelable; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.miui.passwords.security.exception;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureServiceRemoteException extends RuntimeException implements Parcelable {
    public final int errorCode;
    public final String message;

    public SecureServiceRemoteException(int errorCode, Throwable cause) {
        // The message is taken from cause, so cause must not be null.
        this(errorCode, cause.getMessage(), cause);
    }

    public SecureServiceRemoteException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is message, cause, code, then message again; the Parcel constructor
        // reads in exactly this order, so any change here must be mirrored there.
        dest.writeString(getMessage());
        dest.writeSerializable(getCause());
        dest.writeInt(errorCode);
        dest.writeString(message);
    }

    public static final Creator<SecureServiceRemoteException> CREATOR = new ParcelCreator(16);

    public SecureServiceRemoteException(Parcel in) {
        super(in.readString(), (Throwable) in.readSerializable());
        this.errorCode = in.readInt();
        this.message = in.readString();
    }
}
