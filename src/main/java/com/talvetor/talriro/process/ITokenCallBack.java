/*
 * One-method binder callback through which another process hands back a token string. The receiver
 * implements Stub.callBack and sends the Stub as a binder, for example in
 * IMainProcessService.refreshToken. The other side calls callBack on the Proxy that asInterface
 * builds, and the token travels as one Parcel string to the receiver's onTransact.
 */
package com.talvetor.talriro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC callback of a token refresh (as aidl generates it from
 * "interface ITokenCallBack { void callBack(String token); }").
 */
public interface ITokenCallBack extends IInterface {

    void callBack(String token) throws RemoteException;

    abstract class Stub extends Binder implements ITokenCallBack {

        private static final String DESCRIPTOR = "com.talvetor.talriro.process.ITokenCallBack";
        /**
         * The sole code handled here; other codes fall through to Binder.
         */
        static final int TRANSACTION_callBack = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITokenCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the Stub directly, with no Parcel; any other binder
            // gets a Proxy.
            return local instanceof ITokenCallBack ? (ITokenCallBack) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_callBack) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the single string that Proxy.callBack wrote after the interface token; a
                // null token arrives as null.
                callBack(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITokenCallBack {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callBack(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Must stay the only value written, and in this position, since onTransact
                    // reads exactly one string.
                    data.writeString(token);
                    // Blocks until the receiver's callBack returns, because flags 0 is not
                    // one-way.
                    remote.transact(TRANSACTION_callBack, data, reply, 0);
                    reply.readException();
                } finally {
                    // Pooled Parcels go back to the pool on every path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
