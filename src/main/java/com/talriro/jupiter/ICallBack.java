/*
 * Follows the AIDL Binder pattern for one method. Stub is the receiving side: an object subclasses
 * it, implements callback, and Binder delivers incoming calls through onTransact. asInterface
 * returns the object itself when it lives in the same process, and otherwise a Proxy that writes
 * the string into a Parcel and calls transact. The call is two-way: the proxy waits for the reply
 * and rethrows any exception the other side recorded.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-shot reply of an IM request. result is the JSON text of the answer (or null / empty
 * when the request failed).
 */
public interface ICallBack extends IInterface {
    public abstract void callback(String result) throws RemoteException;

    public static abstract class Stub extends Binder implements ICallBack {

        /**
         * Must be the same string on both sides: the proxy writes it as the interface token, and
         * enforceInterface checks it when the call arrives.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.ICallBack";
        /**
         * Transaction code that Stub and Proxy must agree on.
         */
        static final int TRANSACTION_callback = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICallBack asInterface(IBinder binder) {
            ICallBack result;
            if (binder == null) {
                result = null;
            } else {
                // Non-null only when the binder's object lives in this process; calls on it then
                // skip parceling.
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof ICallBack) {
                    result = (ICallBack) localInterface;
                } else {
                    // A remote binder is wrapped, so every callback goes through a Parcel.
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
                case TRANSACTION_callback: {
                    // Throws SecurityException when the caller's token differs, before the
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.callback(data.readString());
                    // Tells the caller no exception occurred; the proxy's readException reads this
                    // marker.
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Answers the standard descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements ICallBack {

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

            public void callback(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // Flags 0 make this a blocking two-way call that returns once the other side
                    // finishes.
                    this.mRemote.transact(Stub.TRANSACTION_callback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels return to the pool on every path, including a thrown
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
