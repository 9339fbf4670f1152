/*
 * Carries one int channel status across a Binder boundary. A caller holding a Proxy writes the
 * status into a Parcel under transaction code 1 and blocks; the receiving Stub checks the token,
 * reads the int back and calls its own onChannelStatus. asInterface decides which of the two a
 * caller gets.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Long-link status changes relayed from the IM service; the value maps to ChannelStatus.
 */
public interface IWDChannelStatusListener extends IInterface {
    /**
     * Implemented by the receiver; the status arrives as the raw int the sender wrote, with no
     * range check in this file.
     */
    public abstract void onChannelStatus(int channelStatus) throws RemoteException;

    public static abstract class Stub extends Binder implements IWDChannelStatusListener {

        /**
         * Used both as the token checked on each call and as the key for queryLocalInterface, so
         * both sides need the identical string.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.IWDChannelStatusListener";
        static final int TRANSACTION_onChannelStatus = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWDChannelStatusListener asInterface(IBinder binder) {
            IWDChannelStatusListener result;
            if (binder == null) {
                result = null;
            } else {
                // Returns the Stub itself when the binder lives in this process, so calls skip
                // parceling; otherwise a Proxy wraps the binder.
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof IWDChannelStatusListener) {
                    result = (IWDChannelStatusListener) localInterface;
                } else {
                    result = new Proxy(binder);
                }
            }

            return result;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case TRANSACTION_onChannelStatus: {
                    // Throws SecurityException if the token is not this descriptor, so parcels
                    // meant for another interface never reach onChannelStatus.
                    data.enforceInterface(DESCRIPTOR);
                    this.onChannelStatus(data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IWDChannelStatusListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onChannelStatus(int channelStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelStatus);
                    // Flag 0 makes this a two-way call, so the thread waits for the receiver's
                    // onChannelStatus to finish.
                    this.mRemote.transact(Stub.TRANSACTION_onChannelStatus, data, reply, 0);
                    // Rethrows here any exception the Stub side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both pooled parcels go back to the pool even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
