/*
 * Binder interface through which the download service reports progress and a final result to a
 * client such as DownloadAPKFragment. Stub is the receiving side: a client subclasses it, and
 * onTransact unpacks each incoming parcel in the order it was written and calls the matching
 * method. Proxy is the sending side that asInterface returns for a binder from another process; it
 * writes the descriptor token and the arguments and makes a blocking transaction. Both sides must
 * agree on the transaction codes and the argument order.
 */
package com.talriro.wymtc.updateversion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadCallback extends IInterface {
    public abstract void onProgress(int type, long count, long total) throws RemoteException;

    public abstract void onResult(int code, String output) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadCallback {

        /**
         * Proxy writes this token first and onTransact checks it with enforceInterface, so a
         * parcel without the matching token is rejected.
         */
        private static final String DESCRIPTOR = "com.talriro.wymtc.updateversion.IDownloadCallback";
        static final int TRANSACTION_onProgress = 1;
        static final int TRANSACTION_onResult = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallback asInterface(IBinder binder) {
            IDownloadCallback callback;
            if (binder == null) {
                callback = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.talriro.wymtc.updateversion.IDownloadCallback");
                // A binder from the same process yields the Stub itself, so calls are plain method
                // calls; any other binder is wrapped in a Proxy.
                if (localInterface != null && localInterface instanceof IDownloadCallback) {
                    callback = (IDownloadCallback) localInterface;
                } else {
                    callback = new Proxy(binder);
                }
            }

            return callback;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in Proxy's write order, an int and then two longs; Java
                    // evaluates them left to right, so the order holds.
                    this.onProgress(data.readInt(), data.readLong(), data.readLong());
                    reply.writeNoException();
                    handled = true;
                    break;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    this.onResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                // This code is answered with the descriptor string, without an interface check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    // Unknown codes go to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IDownloadCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.talriro.wymtc.updateversion.IDownloadCallback";
            }

            public void onProgress(int type, long count, long total) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeLong(count);
                    data.writeLong(total);
                    // Flags 0 makes the call wait for the reply, and readException rethrows any
                    // exception the receiving side wrote into it.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onResult(int error, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(error);
                    data.writeString(msg);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
