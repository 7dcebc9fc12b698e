/*
 * Single Parcelable.Creator serving many unrelated parcelable types, picked by the type index
 * given at construction. createFromParcel and newArray switch on the same index, so each index
 * must map to the same class in both. Indices 0 to 28 are listed explicitly, and any other value
 * falls to ServerChannelOptionsV2. Several types are framed by a leading size int: after the
 * object is built, the position is set to the body start plus that size. As a result, bytes the
 * constructor did not read are skipped and the parcel stays aligned for whatever follows.
 */
package app.security;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.miui.passwords.newautofill.datasource.AutofillPageInfoCollection$Filler;
import com.miui.passwords.newautofill.datasource.FillInfo;
import com.miui.passwords.security.exception.SecureServiceRemoteException;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.channel.ChannelConfirmOptions;
import com.xiaomi.continuity.channel.ChannelFeatureInfo;
import com.xiaomi.continuity.channel.ChannelInfo;
import com.xiaomi.continuity.channel.ChannelInfoV2;
import com.xiaomi.continuity.channel.ClientChannelOptions;
import com.xiaomi.continuity.channel.ClientChannelOptionsV2;
import com.xiaomi.continuity.channel.ConfirmInfo;
import com.xiaomi.continuity.channel.ConfirmInfoV2;
import com.xiaomi.continuity.channel.ServerChannelOptions;
import com.xiaomi.continuity.channel.ServerChannelOptionsV2;
import com.xiaomi.continuity.weltara.BtLinkAddress;
import com.xiaomi.continuity.weltara.DeviceInfo;
import com.xiaomi.continuity.weltara.DeviceInfoV2;
import com.xiaomi.continuity.weltara.DeviceQosInfo;
import com.xiaomi.continuity.weltara.IpLinkAddress;
import com.xiaomi.continuity.weltara.P2pLinkAddress;
import com.xiaomi.continuity.weltara.PayloadInfo;
import com.xiaomi.continuity.weltara.SystemDataRtm;
import com.xiaomi.continuity.weltara.WifiAwareLinkAddress;
import com.xiaomi.micloudkeybag.KeyBagKeyInfo;
import com.xiaomi.micloudsdk.stat.NetFailedStatParam;

import miuix.navigator.NavigatorStrategy;
import miuix.theme.token.MaterialDayNightToken;
import miuix.theme.token.MaterialToken;

import app.util.FetchModeMapper;

import java.util.Objects;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int type;

    /**
     * type is stored unchecked, so a value outside 0 to 28 selects the ServerChannelOptionsV2
     * branch in both methods.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel inParcel) {
        int which = this.type;
        switch (which) {
            case 0:
                return new ServiceName(inParcel);
            case 1:
                return new AutofillPageInfoCollection$Filler(inParcel);
            case 2:
                return new FillInfo(inParcel);
            case 3:
                return new MaterialDayNightToken(inParcel);
            case 4:
                return new MaterialToken(inParcel);
            case 5:
                return new BtLinkAddress(inParcel);
            case 6:
                return new DeviceInfo(inParcel);
            case 7:
                // Framed: the size counts the bytes after itself, and the first of them is a
                // header int passed to the constructor. For example, with size 40 and the position
                // at 100 after the size, the next read begins at 140 however much the constructor
                // consumed.
                int deviceInfoSize = inParcel.readInt();
                int deviceInfoStart = inParcel.dataPosition();
                int deviceInfoHeader = inParcel.readInt();
                DeviceInfoV2 deviceInfoV2 = new DeviceInfoV2(inParcel, deviceInfoHeader, 0);
                inParcel.setDataPosition(deviceInfoStart + deviceInfoSize);
                return deviceInfoV2;
            case 8:
                int qosInfoSize = inParcel.readInt();
                int qosInfoStart = inParcel.dataPosition();
                // The finally block sets the framed end position after a successful build and also
                // when the constructor throws.
                try {
                    return new DeviceQosInfo(inParcel, 0);
                } finally {
                    inParcel.setDataPosition(qosInfoStart + qosInfoSize);
                }
            case 9:
                return new IpLinkAddress(inParcel);
            case 10:
                return new P2pLinkAddress(inParcel);
            case 11:
                // Same framing as DeviceInfoV2, with the header int passed to the constructor.
                int payloadInfoSize = inParcel.readInt();
                int payloadInfoStart = inParcel.dataPosition();
                int payloadInfoHeader = inParcel.readInt();
                PayloadInfo payloadInfo = new PayloadInfo(inParcel, payloadInfoHeader);
                inParcel.setDataPosition(payloadInfoStart + payloadInfoSize);
                return payloadInfo;
            case 12:
                // Framed with a header int in the same way as PayloadInfo.
                int rtmSize = inParcel.readInt();
                int rtmStart = inParcel.dataPosition();
                int rtmHeader = inParcel.readInt();
                SystemDataRtm systemDataRtm = new SystemDataRtm(inParcel, rtmHeader);
                inParcel.setDataPosition(rtmStart + rtmSize);
                return systemDataRtm;
            case 13:
                WifiAwareLinkAddress wifiAwareLinkAddress = new WifiAwareLinkAddress();
                // The medium type is always read, but the nested WifiAware part is parsed only
                // when the type equals 4096; for other values no further bytes are consumed and
                // wifiAware keeps whatever the no-argument constructor left.
                int mediumType = inParcel.readInt();
                wifiAwareLinkAddress.mMediumType = mediumType;
                if (mediumType == 4096) {
                    wifiAwareLinkAddress.wifiAware = new WifiAwareLinkAddress.WifiAware(inParcel);
                }
                return wifiAwareLinkAddress;
            case 14:
                return new KeyBagKeyInfo(inParcel);
            case 15:
                // The values set here are all overwritten below; the parcel supplies one byte
                // followed by five ints, in that order.
                NavigatorStrategy navigatorStrategy = new NavigatorStrategy(0);
                navigatorStrategy.a = true;
                navigatorStrategy.b = 1;
                navigatorStrategy.c = 4;
                navigatorStrategy.d = 3;
                navigatorStrategy.e = 4;
                navigatorStrategy.f = 3;
                navigatorStrategy.a = inParcel.readByte() != 0;
                // Each int indexes the array from FetchModeMapper.values(4); an out-of-range index
                // throws ArrayIndexOutOfBoundsException and no object is returned.
                navigatorStrategy.b = FetchModeMapper.values(4)[inParcel.readInt()];
                navigatorStrategy.c = FetchModeMapper.values(4)[inParcel.readInt()];
                navigatorStrategy.d = FetchModeMapper.values(4)[inParcel.readInt()];
                navigatorStrategy.e = FetchModeMapper.values(4)[inParcel.readInt()];
                navigatorStrategy.f = FetchModeMapper.values(4)[inParcel.readInt()];
                return navigatorStrategy;
            case 16:
                return new SecureServiceRemoteException(inParcel);
            case 17:
                return new NetFailedStatParam(inParcel);
            case 18:
                return new ActivityResult(inParcel);
            case 19:
                // The IntentSender is mandatory, since a null read makes requireNonNull throw
                // NullPointerException. The Intent may be null. Java evaluates the constructor
                // arguments left to right, so the Intent is read before the two ints, matching the
                // write order.
                Parcelable senderParcelable = inParcel.readParcelable(IntentSender.class.getClassLoader());
                Objects.requireNonNull(senderParcelable);
                return new IntentSenderRequest((IntentSender) senderParcelable, (Intent) inParcel.readParcelable(Intent.class.getClassLoader()), inParcel.readInt(), inParcel.readInt());
            case 20:
                // Framed by a size int, but unlike the V2 types no header int is read here; the
                // constructor starts reading right after the size.
                int confirmOptionsSize = inParcel.readInt();
                int confirmOptionsStart = inParcel.dataPosition();
                ChannelConfirmOptions channelConfirmOptions = new ChannelConfirmOptions(inParcel, 0);
                inParcel.setDataPosition(confirmOptionsStart + confirmOptionsSize);
                return channelConfirmOptions;
            case 21:
                // Framed like ChannelConfirmOptions, without a header int.
                int featureInfoSize = inParcel.readInt();
                int featureInfoStart = inParcel.dataPosition();
                ChannelFeatureInfo channelFeatureInfo = new ChannelFeatureInfo(inParcel);
                inParcel.setDataPosition(featureInfoStart + featureInfoSize);
                return channelFeatureInfo;
            case 22:
                // Unframed: the constructor reads in place, and the position ends wherever it
                // stops.
                return new ChannelInfo(inParcel, 0);
            case 23:
                int channelInfoSize = inParcel.readInt();
                int channelInfoStart = inParcel.dataPosition();
                int channelInfoHeader = inParcel.readInt();
                ChannelInfoV2 channelInfoV2 = new ChannelInfoV2(inParcel, channelInfoHeader, 0);
                inParcel.setDataPosition(channelInfoStart + channelInfoSize);
                return channelInfoV2;
            case 24:
                return new ClientChannelOptions(inParcel, 0);
            case 25:
                int clientOptionsSize = inParcel.readInt();
                int clientOptionsStart = inParcel.dataPosition();
                int clientOptionsHeader = inParcel.readInt();
                ClientChannelOptionsV2 clientChannelOptionsV2 = new ClientChannelOptionsV2(inParcel, clientOptionsHeader);
                inParcel.setDataPosition(clientOptionsStart + clientOptionsSize);
                return clientChannelOptionsV2;
            case 26:
                return new ConfirmInfo(inParcel);
            case 27:
                int confirmInfoSize = inParcel.readInt();
                int confirmInfoStart = inParcel.dataPosition();
                int confirmInfoHeader = inParcel.readInt();
                ConfirmInfoV2 confirmInfoV2 = new ConfirmInfoV2(inParcel, confirmInfoHeader);
                inParcel.setDataPosition(confirmInfoStart + confirmInfoSize);
                return confirmInfoV2;
            case 28:
                // Consumes a single int and builds the options from it.
                return new ServerChannelOptions(inParcel.readInt());
            default:
                // Reached for 29 and for any other unmatched index, including negative values.
                int serverOptionsSize = inParcel.readInt();
                int serverOptionsStart = inParcel.dataPosition();
                int serverOptionsHeader = inParcel.readInt();
                ServerChannelOptionsV2 serverChannelOptionsV2 = new ServerChannelOptionsV2(inParcel, serverOptionsHeader);
                inParcel.setDataPosition(serverOptionsStart + serverOptionsSize);
                return serverChannelOptionsV2;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ServiceName[size];
            case 1:
                return new AutofillPageInfoCollection$Filler[size];
            case 2:
                return new FillInfo[size];
            case 3:
                return new MaterialDayNightToken[size];
            case 4:
                return new MaterialToken[size];
            case 5:
                return new BtLinkAddress[size];
            case 6:
                return new DeviceInfo[size];
            case 7:
                return new DeviceInfoV2[size];
            case 8:
                return new DeviceQosInfo[size];
            case 9:
                return new IpLinkAddress[size];
            case 10:
                return new P2pLinkAddress[size];
            case 11:
                return new PayloadInfo[size];
            case 12:
                return new SystemDataRtm[size];
            case 13:
                return new WifiAwareLinkAddress[size];
            case 14:
                return new KeyBagKeyInfo[size];
            case 15:
                return new NavigatorStrategy[size];
            case 16:
                return new SecureServiceRemoteException[size];
            case 17:
                return new NetFailedStatParam[size];
            case 18:
                return new ActivityResult[size];
            case 19:
                return new IntentSenderRequest[size];
            case 20:
                return new ChannelConfirmOptions[size];
            case 21:
                return new ChannelFeatureInfo[size];
            case 22:
                return new ChannelInfo[size];
            case 23:
                return new ChannelInfoV2[size];
            case 24:
                return new ClientChannelOptions[size];
            case 25:
                return new ClientChannelOptionsV2[size];
            case 26:
                return new ConfirmInfo[size];
            case 27:
                return new ConfirmInfoV2[size];
            case 28:
                return new ServerChannelOptions[size];
            default:
                return new ServerChannelOptionsV2[size];
        }
    }
}
