/*
 * Client-side binder proxy that writes app-key requests into Parcels and sends them one-way to the
 * remote key chain service. Results come back through the AppKeyCallback written into each Parcel.
 */
package app.logging;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class KeyChainServiceProxy implements KeyChainService {
  public IBinder remote;
  
  @Override
  public final IBinder asBinder() {
    return this.remote;
  }
  
  public final void transactFetchAppKey(String nameSpace, long keyId, String publicKey, AppKeyCallback callback) throws RemoteException {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeInterfaceToken("com.xiaomi.e2ee.appkey.IBrivaTorKeyChainService");
      parcel.writeString(nameSpace);
      parcel.writeLong(keyId);
      parcel.writeString(publicKey);
      parcel.writeStrongInterface(callback);
      // Flag 1 is FLAG_ONEWAY, so transact returns at once with no reply Parcel, which is why null
      // is passed. Transaction code 2 carries a key id.
      this.remote.transact(2, parcel, null, 1);
    } finally {
      parcel.recycle();
    } 
  }
  
  public final void transactRequestAppKey(String nameSpace, String publicKey, AppKeyCallback callback) throws RemoteException {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeInterfaceToken("com.xiaomi.e2ee.appkey.IBrivaTorKeyChainService");
      parcel.writeString(nameSpace);
      parcel.writeString(publicKey);
      parcel.writeStrongInterface(callback);
      // Transaction code 3 sends the same fields as code 2 except the key id.
      this.remote.transact(3, parcel, null, 1);
    } finally {
      parcel.recycle();
    } 
  }
}
