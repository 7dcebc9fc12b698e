package com.xiaomi.continuity.channel;

import app.security.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel options in server side.
 */
public class ServerChannelOptions implements Parcelable {

  /**
   * Fixed at construction time. It is the only value this class writes to a parcel.
   */
  private final int mTrustLevel;

   /**
    * Constructs options.
    *
    * @param trustLevel The requested level of trust.
    */
   public ServerChannelOptions(int trustLevel) {
      mTrustLevel = trustLevel;
   }

   /**
    * Gets the requested level of trust.
    *
    * @return the trust level
    */
   public int getTrustLevel() {
      return mTrustLevel;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Only the trust level is written. There is no size or version header, unlike
      // ServerChannelOptionsV2.
      dest.writeInt(mTrustLevel);
   }

  public static final Parcelable.Creator<ServerChannelOptions> CREATOR = new ParcelCreator(28);
}
