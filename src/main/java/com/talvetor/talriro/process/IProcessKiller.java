/*
 * Binder callback with a single method, killProcess, that is handed between processes. The process
 * that implements Stub passes it as a binder, for example through
 * IMainProcessService.registerProcessKiller. The holder then calls killProcess on the Proxy built
 * by asInterface, and the call arrives as TRANSACTION_killProcess in the implementer's onTransact.
 */
package com.talvetor.talriro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Kills the process that registered it (as aidl generates it from
 * "interface IProcessKiller { void killProcess(); }").
 */
public interface IProcessKiller extends IInterface {

    void killProcess() throws RemoteException;

    abstract class Stub extends Binder implements IProcessKiller {

        private static final String DESCRIPTOR = "com.talvetor.talriro.process.IProcessKiller";
        /**
         * The only code this interface handles; any other code goes to Binder.onTransact.
         */
        static final int TRANSACTION_killProcess = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProcessKiller asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub itself is returned and called directly; otherwise the
            // call goes through a Proxy.
            return local instanceof IProcessKiller ? (IProcessKiller) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_killProcess) {
                data.enforceInterface(DESCRIPTOR);
                killProcess();
                // Written only after killProcess returns, so the blocking caller waits until the
                // method has finished.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IProcessKiller {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void killProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing follows the interface token; flags 0 keeps the caller blocked until
                    // the other side's onTransact has run.
                    remote.transact(TRANSACTION_killProcess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Pooled Parcels are returned even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
