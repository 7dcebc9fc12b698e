/*
 * Implements a channel whose operations are native methods on an NObject, with Java adding only
 * thin wrappers. Two static collections are shared by all instances. One is a concurrent map from
 * a long id to a send's packet, progress callback and executor. The other is a concurrent queue of
 * objects that stay strongly reachable while queued. Private static helpers add, look up and
 * remove entries in these, and syncSend turns a null native response into a
 * ChannelRuntimeException.
 */
package com.xiaomi.continuity.channel;

import text.ChannelRuntimeException;

import android.os.Bundle;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.jni.NObject;

import java.security.Key;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

class NChannel extends NObject implements Channel
{
   @Override
   public void send(Packet pkt) {
      send2(pkt);
   }

   /**
    * Bundles one send's packet, callback and executor so they can be stored under a single id.
    */
   public static class SendParams {
      public final Packet packet;
      public final PacketTransferProgressCallback callback;
      public final Executor executor;

      public SendParams(Packet packet, PacketTransferProgressCallback callback, Executor executor) {
         this.packet = packet;
         this.callback = callback;
         this.executor = executor;
      }
   }
   /**
    * A later put with the same id replaces the earlier entry; lookups for removed or unknown ids
    * return null.
    */
   private static final ConcurrentHashMap<Long, SendParams>
           sSendParamsMap = new ConcurrentHashMap<>();
   /**
    * An object in this queue cannot be garbage collected until stopListening removes it; each
    * remove drops one matching entry.
    */
   private static final ConcurrentLinkedQueue<NObject>
           sListeningNObjs = new ConcurrentLinkedQueue<>();

   public NChannel() {}

   private static void addSendParams(long uuid, SendParams params) {
      sSendParamsMap.put(uuid, params);
   }

   private static void delSendParams(long uuid) {
      sSendParamsMap.remove(uuid);
   }

   private static SendParams getSendParams(long uuid) {
      return sSendParamsMap.get(uuid);
   }

   private static void keepListening(NObject obj) {
      sListeningNObjs.add(obj);
   }

   private static void stopListening(NObject obj) {
      sListeningNObjs.remove(obj);
   }

   @Override
   public native void send(Packet pkt, PacketTransferProgressCallback callback, Executor executor);

   private native void send2(Packet pkt);

   private native Packet syncSend(Packet pkt, Bundle bundle);

   @Override
   public Packet syncSend(Packet pkt) {
      // The packet's extras travel alongside it; a null packet fails here with a
      // NullPointerException before any native call.
      Packet ret = syncSend(pkt, pkt.getExtras());
      if (ret == null) {
         throw new ChannelRuntimeException("response Package is null!");
      }
      return ret;
   }

   @Override
   public boolean isActive() {
      return mActive;
   }

   @Override
   public native String getDeviceId();

   /**
    * @return The id of this channel.
    */
   @Override
   public native int getChannelId();

   @Override
   public native int getChannelRole();

   @Override
   public native ServiceName getServiceName();

   @Override
   public native Key getChannelKey();

   @Override
   public native ChannelFeatureInfo getChannelStatus(String ability);

   @Override
   public native int getChannelOptional(Bundle params);

   @Override
   public native int setChannelOptional(Bundle params);

   @Override
   public native ChannelInfo getChannelInfo();

   @Override
   public native boolean hasFragmentSupport();

   @Override
   public native boolean hasSyncSendSupport();

   @Override
   public String toString() {
      // Joins channel id and device id with a slash, e.g. 7 and D123 give "7/D123".
      return getChannelId() + "/" + getDeviceId();
   }

   @Override
   public int setBypassChannel(int channelId) {
      return setBypassChannelId(channelId);
   }

   @Override
   public int setTransCapacity(String capacity) {
      return setTransQosCapacity(capacity);
   }

   private native int setBypassChannelId(int channelId);

   private native int setTransQosCapacity(String capacity);

   /**
    * Starts true, and no Java method in this class assigns it.
    */
   private boolean mActive = true;
}
