/*
 * Binder interface that lets one process hand a chat message string to a listener object living in
 * another process. Stub is the receiving end: asInterface returns the object directly when it is
 * in the same process and otherwise wraps the binder in Proxy. Proxy writes the descriptor token
 * and the string into a Parcel and sends transaction 1. On the far side, onTransact checks the
 * token, reads the string back in the same order and calls onMessageReceived. It then writes an
 * empty reply, so the caller's readException sees success.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Chat pushes relayed from the IM service; msg is the envelope read by core.Response.
 */
public interface IWDMessageListener extends IInterface {
    public abstract void onMessageReceived(String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IWDMessageListener {

        /**
         * Both ends must use the same string, because Proxy writes it as the interface token and
         * enforceInterface rejects a Parcel carrying any other.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.IWDMessageListener";
        static final int TRANSACTION_onMessageReceived = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, so callers must check the result before calling through it.
         */
        public static IWDMessageListener asInterface(IBinder binder) {
            IWDMessageListener result;
            if (binder == null) {
                result = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A non-null local interface means attachInterface ran in this process, so calls
                // go straight to the object without marshalling.
                if (localInterface != null && localInterface instanceof IWDMessageListener) {
                    result = (IWDMessageListener) localInterface;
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
                case TRANSACTION_onMessageReceived: {
                    // Throws SecurityException when the token differs from DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.onMessageReceived(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // INTERFACE_TRANSACTION asks which interface this binder serves; unknown codes
                // fall through to Binder's own handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IWDMessageListener {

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

            public void onMessageReceived(String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msg);
                    this.mRemote.transact(Stub.TRANSACTION_onMessageReceived, data, reply, 0);
                    // With flags 0 the call blocks until the listener returns; any exception the
                    // remote side wrote into the reply is rethrown here.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
