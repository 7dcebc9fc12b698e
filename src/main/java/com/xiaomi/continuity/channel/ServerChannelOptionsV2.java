/*
 * Holds server-side channel options: a trust level fixed at construction and a Bundle of extra
 * values created on first access. It can be built from the older ServerChannelOptions and
 * converted back without the extras. It is written to a Parcel as a size-prefixed, versioned
 * block.
 */
package com.xiaomi.continuity.channel;

import app.security.ParcelCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel options in server side.
 */
public class ServerChannelOptionsV2 implements Parcelable {
   private final int trustLevel;
   private Bundle optionalValues;

   private static final int localVer = 0;

   public ServerChannelOptionsV2(ServerChannelOptions old) {
      // A null old options object falls back to trust level 16.
      this(old == null ? 16 : old.getTrustLevel());
   }

   public ServerChannelOptionsV2(int trustLevel) {
      this.trustLevel = trustLevel;
      this.optionalValues = null;
   }

   /**
    * Gets optional values map
    *
    * @return A Bundle
    */
   public Bundle getOptionalValues() {
      // Created on first access so callers can add values without a null check; setOptionalValues
      // may later set it back to null.
      if (optionalValues == null) {
         optionalValues = new Bundle();
      }
      return optionalValues;
   }

   /**
    * Gets the requested level of trust.
    *
    * @return the trust level
    */
   public int getTrustLevel() {
      return trustLevel;
   }

   /**
    * Sets optional values map
    *
    * @param optionalValues optional values map
    * @return this options
    */
   public ServerChannelOptionsV2 setOptionalValues(
      Bundle optionalValues) {
      this.optionalValues = optionalValues;
      return this;
   }

   public ServerChannelOptions toServerChannelOptions() {
      return new ServerChannelOptions(trustLevel);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      StringBuilder ret = new StringBuilder();
      ret.append("ChannelOptions{");
      ret.append("trustLevel=").append(trustLevel);
      if (optionalValues != null) {
         ret.append(", optionalValues=");
         // Only the entry count is printed, e.g. two extras give "ChannelOptions{trustLevel=16,
         // optionalValues=2}".
         ret.append(optionalValues.size());
      }
      ret.append('}');
      return ret.toString();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Layout is a size int, then version, trust level and bundle; the size counts only the bytes
      // after itself, which tells a reader where the block ends.
      int startIndex = dest.dataPosition();
      // Placeholder, overwritten once the content length is known.
      dest.writeInt(0);
      int innerIndex = dest.dataPosition();
      dest.writeInt(localVer);

      dest.writeInt(trustLevel);
      dest.writeBundle(optionalValues);

      // Go back and write the size of the content written above
      int endIndex = dest.dataPosition();
      dest.setDataPosition(startIndex);
      // Example: version and trust level take 4 bytes each, and a null bundle is written as a
      // single int -1, giving a size of 12.
      dest.writeInt(endIndex - innerIndex);
      // Moves back to the end so later writes follow this block instead of overwriting it.
      dest.setDataPosition(endIndex);
   }

   public ServerChannelOptionsV2(Parcel src, int flags) {
      // Reading starts at the trust level, so the size and version ints must already be consumed
      // from src before this constructor runs.
      trustLevel = src.readInt();
      optionalValues = src.readBundle(getClass().getClassLoader());
   }

   public static final Parcelable.Creator<ServerChannelOptionsV2> CREATOR = new ParcelCreator(29);
}
