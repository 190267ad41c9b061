/*
 * Client-side Binder proxy for a remote device identifier service. Each call writes the service's
 * interface token, sends a transaction, rethrows any remote exception and then reads the reply:
 * code 1 returns a string id and code 2 a flag. remote must be set before either call.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class OpenDeviceIdProxy implements IInterface {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   public final String getOpenId() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
         this.remote.transact(1, data, reply, 0);
         reply.readException();
         String openId = reply.readString();
         return openId;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   public final boolean isLimitAdTrackingEnabled() throws RemoteException {
      boolean enabled = false;
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      boolean result;
      try {
         data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
         this.remote.transact(2, data, reply, 0);
         reply.readException();
         // Any nonzero int in the reply counts as true.
         if(reply.readInt() != 0) {
            enabled = true;
         }

         result = enabled;
      } finally {
         reply.recycle();
         data.recycle();
      }

      return result;
   }
}
