/*
 * Defines the binder interface of the download service: registering and removing a progress
 * callback, and switching auto-install and progress display across processes. The service side
 * extends Stub, whose onTransact checks the interface token, reads the arguments in the order the
 * Proxy writes them and calls the real method. Clients call asInterface on the IBinder they get.
 * They receive the object itself when it lives in the same process and a Proxy otherwise, so calls
 * look the same either way.
 */
package com.talriro.wymtc.updateversion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadService extends IInterface {
    public abstract void registerCallback(IDownloadCallback callback) throws RemoteException;

    public abstract void unregisterCallback(IDownloadCallback callback) throws RemoteException;

    public abstract void injectAutoInstall(boolean autoInstall) throws RemoteException;

    public abstract void injectShowProgress(boolean showProgress) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadService {

        /**
         * Written first into every request and checked by enforceInterface on arrival; both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.talriro.wymtc.updateversion.IDownloadService";
        /**
         * Each code pairs one Proxy call with its onTransact case; changing a code on one side
         * alone would route calls to the wrong method.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_injectAutoInstall = 3;
        static final int TRANSACTION_injectShowProgress = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadService asInterface(IBinder binder) {
            IDownloadService service;
            // A null binder gives null rather than a Proxy around nothing.
            if (binder == null) {
                service = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A local match skips parcels entirely and calls the object directly.
                if (localInterface != null && localInterface instanceof IDownloadService) {
                    service = (IDownloadService) localInterface;
                } else {
                    service = new Proxy(binder);
                }
            }

            return service;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch (code) {
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as an IBinder and is wrapped back into an
                    // IDownloadCallback by that interface's own asInterface.
                    this.registerCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    // Writing no exception tells the Proxy's readException that the call
                    // succeeded.
                    reply.writeNoException();
                    handled = true;
                    break;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.unregisterCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    handled = true;
                    break;
                case TRANSACTION_injectAutoInstall:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: 1 for true and 0 for false, and any non-zero value
                    // reads as true.
                    this.injectAutoInstall(data.readInt() != 0);
                    reply.writeNoException();
                    handled = true;
                    break;
                case TRANSACTION_injectShowProgress:
                    data.enforceInterface(DESCRIPTOR);
                    this.injectShowProgress(data.readInt() != 0);
                    reply.writeNoException();
                    handled = true;
                    break;
                // INTERFACE_TRANSACTION is the standard request for the descriptor, answered
                // without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    // Unknown codes fall back to Binder's default handling, which decides the
                    // returned flag.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IDownloadService {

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

            public void registerCallback(IDownloadCallback callback) throws RemoteException {
                // A null callback is sent as a null binder instead of failing on the client side.
                transactBinder(TRANSACTION_registerCallback, callback == null ? null : callback.asBinder());
            }

            public void unregisterCallback(IDownloadCallback callback) throws RemoteException {
                transactBinder(TRANSACTION_unregisterCallback, callback == null ? null : callback.asBinder());
            }

            public void injectAutoInstall(boolean autoInstall) throws RemoteException {
                transactInt(TRANSACTION_injectAutoInstall, autoInstall ? 1 : 0);
            }

            public void injectShowProgress(boolean showProgress) throws RemoteException {
                transactInt(TRANSACTION_injectShowProgress, showProgress ? 1 : 0);
            }

            /**
             * Both helpers build a request the same way: the token, one argument, then a
             * synchronous transact with flags 0. After that, readException rethrows any exception
             * the service reported.
             */
            private void transactBinder(int code, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binder);
                    this.mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a shared pool and are returned in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            private void transactInt(int code, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    this.mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
