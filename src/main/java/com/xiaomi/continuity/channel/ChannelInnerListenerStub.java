/*
 * Receives binder transactions for the channel inner listener interface and reads each call's
 * arguments from the parcel in a fixed order. It hands them to the wrapped ChannelInnerListener
 * and writes an empty-exception reply for each handled event. The constructor lazily builds one
 * process-wide feature set under a lock on SecurityUtils.class, every stub keeps a reference to
 * that same set, and transaction 8 returns it as JSON. Binder death becomes an onException call on
 * the same listener. Transactions carrying version-one confirm or channel info are wrapped into
 * the V2 types, so the listener gets V2 objects for both events.
 */
package com.xiaomi.continuity.channel;

import app.credential2.IntentUtils;
import app.security.BinderDeathRecipient;
import app.security.SecurityUtils;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.weltara.PayloadInfo;

import java.util.HashSet;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder stub that forwards IChannelInnerListener calls to a ChannelInnerListener.
 */
public class ChannelInnerListenerStub extends Binder implements IChannelInnerListener, BinderDeathRecipient {
   /**
    * Receives every forwarded call; the constructor rejects null.
    */
   public final ChannelInnerListener channelListener;
   /**
    * Points at the shared static set in SecurityUtils rather than a per-instance copy, so every
    * stub sees the same contents.
    */
   public final HashSet<String> features;

   public ChannelInnerListenerStub(ChannelInnerListener lListener) {
      // Registers this object as the local implementation for the descriptor, so an in-process
      // queryLocalInterface with that descriptor returns this stub.
      this.attachInterface(this, "com.xiaomi.continuity.channel.IChannelInnerListener");
      Objects.requireNonNull(lListener, "invalid null lListener");
      this.channelListener = lListener;
      // The supported feature set is built once and shared
      synchronized (SecurityUtils.class) {
         // Checked inside the lock so concurrent constructors fill the set only once; the first
         // stub adds thirteen feature strings and later stubs reuse them.
         if (SecurityUtils.supportedFeatures == null) {
            (SecurityUtils.supportedFeatures = new HashSet<>()).add("device.DEVICE_INFO_V2");
            SecurityUtils.supportedFeatures.add("channel.CONFIRM_WITH_USER_DATA");
            SecurityUtils.supportedFeatures.add("channel.NOTIFY_SERVER_CONNECTED");
            SecurityUtils.supportedFeatures.add("channel.NOTIFY_QOS_STATUS_CHANGED");
            SecurityUtils.supportedFeatures.add("message.MESSAGE_DST_DEVICE_IDS");
            SecurityUtils.supportedFeatures.add("message.MESSAGE_LINK_DATA");
            SecurityUtils.supportedFeatures.add("miwear");
            SecurityUtils.supportedFeatures.add("channel.RECEIVE_WITH_PAYLOAD_INFO");
            SecurityUtils.supportedFeatures.add("channel.SUPPORT_SHARE_MEMORY");
            SecurityUtils.supportedFeatures.add("channel.RT_SUPPORT_QOS_DECISION");
            SecurityUtils.supportedFeatures.add("channel.CHANNEL_SUPPORT_REMOTE_CONNECTION");
            SecurityUtils.supportedFeatures.add("channel.SDK_SUPPORT_USER_SECURITY_KEY");
            SecurityUtils.supportedFeatures.add("channel.SUPPORT_WIFI_AWARE_CONNECT");
         }
      }
      this.features = SecurityUtils.supportedFeatures;
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public void onBinderDied() {
      // Binder death reaches the listener as exception code 502, not through a dedicated callback.
      channelListener.onException(502);
   }

   @Override
   public void onChannelCreateFailed(String localName, ServiceName giveUpA, int i, int exposeA) {
      // Transaction 3 calls this method rather than the listener directly, so a subclass override
      // also applies to that path.
      channelListener.onChannelCreateFailed(localName,giveUpA, i,exposeA);
   }

   @Override
   public void onChannelRelease(int channelId, int errorCode) {
      // Transaction 4 routes through this method in the same way.
      channelListener.onChannelRelease(channelId, errorCode);
   }

   @Override
   public final boolean onTransact(int i, Parcel parcel, Parcel reply, int i1) throws RemoteException {
      // Codes 1 through 16777215 form the user call range and must start with the interface token;
      // other codes, such as the interface query, skip the check.
      if (i >= 1 && i <= 16777215) {
         parcel.enforceInterface("com.xiaomi.continuity.channel.IChannelInnerListener");
      }

      // Matches IBinder.INTERFACE_TRANSACTION; the reply carries only the descriptor string, with
      // no exception header.
      if (i == 1598968902) {
         reply.writeString("com.xiaomi.continuity.channel.IChannelInnerListener");
         return true;
      } else {
         String localId;
         ServiceName serviceName;
         int skip2;
         int mul3;
         switch (i) {
            case 1:
               // Arguments are read in the exact order the sender wrote them; reordering any read
               // shifts every later value.
               localId = parcel.readString();
               serviceName = IntentUtils.<ServiceName>readNullableParcelable(parcel, ServiceName.CREATOR);
               skip2 = parcel.readInt();
               // Case 1 carries a version-one ConfirmInfo, which is wrapped in ConfirmInfoV2
               // before delivery; case 9 receives the V2 form directly.
               ConfirmInfo config2 = IntentUtils.<ConfirmInfo>readNullableParcelable(parcel, ConfirmInfo.CREATOR);
               channelListener.onChannelConfirm(localId, serviceName, skip2, new ConfirmInfoV2(config2));
               reply.writeNoException();
               return true;
            case 2:
               localId = parcel.readString();
               serviceName = IntentUtils.<ServiceName>readNullableParcelable(parcel, ServiceName.CREATOR);
               ChannelInfo channelInfo = IntentUtils.<ChannelInfo>readNullableParcelable(parcel, ChannelInfo.CREATOR);
               channelListener.onChannelCreated(localId, serviceName, new ChannelInfoV2(channelInfo));
               // The transport key in the decoded ChannelInfo is wiped once onChannelCreated
               // returns, so the listener has it only during that call.
               channelInfo.WipeTransKey();
               reply.writeNoException();
               return true;
            case 3 : {
               String mE = parcel.readString();
               ServiceName sav = IntentUtils.<ServiceName>readNullableParcelable(parcel, ServiceName.CREATOR);
               int fa = parcel.readInt();
               mul3 = parcel.readInt();
               onChannelCreateFailed(mE, sav, fa, mul3);
               reply.writeNoException();
               break;
            }
            case 4: {
               int anInt = parcel.readInt();
               mul3 = parcel.readInt();
               onChannelRelease(anInt,mul3);
               reply.writeNoException();
               break;
            }
            case 5: {
               int anInt = parcel.readInt();
               byte[] bs = parcel.createByteArray();
               int mul2 = parcel.readInt();
               // This older receive form has no payload info on the wire, so an empty PayloadInfo
               // is supplied; case 11 reads a real one between the bytes and the trailing int.
               channelListener.onReceived(anInt,bs, new PayloadInfo(), mul2);
               reply.writeNoException();
               break;
            }
            case 6:
               channelListener.onServerRegisterStatus(IntentUtils.<ServiceName>readNullableParcelable(parcel, ServiceName.CREATOR), parcel.readInt());
               reply.writeNoException();
               break;
            case 7:
               channelListener.onRequestSocketPort(parcel.readString(), IntentUtils.<ServiceName>readNullableParcelable(parcel, ServiceName.CREATOR), parcel.readInt());
               reply.writeNoException();
               break;
            case 8 : {
               // Answers a feature query by building a JSON object whose features array lists the
               // shared set, then writes it after the exception header.
               HashSet<String> featureSet = features;
               JSONObject object = new JSONObject();
               try {
                  // With org.json, putting a null value removes the key, so the reply holds only
                  // the features array, e.g. {"features":["device.DEVICE_INFO_V2",...]}.
                  object.put("version", null);
                  object.put("features", new JSONArray(featureSet));
               } catch (JSONException e) {
                  // A JSONException is only printed; the reply is still written with whatever the
                  // object holds.
                  e.printStackTrace();
               }
               String json = object.toString();
               reply.writeNoException();
               reply.writeString(json);
               break;
            }
            case 9:
               // Java evaluates these arguments left to right, so the nested reads consume the
               // parcel in the order they were written.
               channelListener.onChannelConfirm(parcel.readString(), IntentUtils.<ServiceName>readNullableParcelable(parcel, ServiceName.CREATOR), parcel.readInt(), IntentUtils.<ConfirmInfoV2>readNullableParcelable(parcel, ConfirmInfoV2.CREATOR));
               reply.writeNoException();
               break;
            case 10:
               channelListener.onChannelFeatureChanged(parcel.readString(), parcel.readInt(), IntentUtils.<ChannelFeatureInfo>readNullableParcelable(parcel, ChannelFeatureInfo.CREATOR));
               reply.writeNoException();
               break;
            case 11:
               channelListener.onReceived(parcel.readInt(), parcel.createByteArray(), IntentUtils.<PayloadInfo>readNullableParcelable(parcel, PayloadInfo.CREATOR), parcel.readInt());
               reply.writeNoException();
               break;
            case 12:
               // The descriptor is decoded before the payload info and the trailing int, matching
               // the sender's order.
               channelListener.onReceivedSharedMemory(parcel.readInt(), IntentUtils.<ParcelFileDescriptor>readNullableParcelable(parcel, ParcelFileDescriptor.CREATOR), IntentUtils.<PayloadInfo>readNullableParcelable(parcel, PayloadInfo.CREATOR), parcel.readInt());
               reply.writeNoException();
               break;
            case 13:
               localId = parcel.readString();
               serviceName = IntentUtils.readNullableParcelable(parcel, ServiceName.CREATOR);
               ChannelInfoV2 channelInfo2 = IntentUtils.readNullableParcelable(parcel, ChannelInfoV2.CREATOR);
               channelListener.onChannelCreated(localId, serviceName, channelInfo2);
               // Same wipe as in case 2, applied to the V2 object the listener just received.
               channelInfo2.WipeTransKey();
               reply.writeNoException();
               return true;
            default:
               // Unknown codes go to Binder's default handling, which serves its built-in
               // transactions and otherwise returns false.
               return super.onTransact(i, parcel, reply, i1);
         }
         return true;
      }
   }
}
