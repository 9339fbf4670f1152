/*
 * Binder plumbing for calls from the web process into the main process. asInterface returns the
 * Stub itself when the binder lives in the same process, and otherwise a Proxy that turns each
 * method into one Parcel transaction. The Stub's onTransact reads that Parcel back and calls the
 * abstract methods that a main-process subclass implements. Proxy and Stub must agree on each
 * method's transaction code and on the order of every argument and reply value, so both processes
 * must be built from this same file.
 */
package com.talvetor.talriro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The main process's services for the web process (as aidl generates it from
 * IMainProcessService.aidl): signed request headers, the login token and its refresh, crash URLs,
 * the other-device-login notice and the web process's killers.
 */
public interface IMainProcessService extends IInterface {

    /**
     * Only this method and getAuthentication send a value back; this map travels through
     * Parcel.writeMap and readHashMap.
     */
    Map syncRequestHeader(String url, String params) throws RemoteException;

    void updateAuthInfo(String userId, String authToken, String idcUrl) throws RemoteException;

    void uploadCrashUrl(String crashUrl) throws RemoteException;

    /**
     * The callback crosses as a binder, so the main process can later call back into the caller's
     * process through it.
     */
    void refreshToken(ITokenCallBack callBack) throws RemoteException;

    void otherDeviceLogin() throws RemoteException;

    void registerProcessKiller(String killerProcess, IProcessKiller processKiller) throws RemoteException;

    void unregisterProcessKiller(String killerProcess) throws RemoteException;

    String getAuthentication() throws RemoteException;

    abstract class Stub extends Binder implements IMainProcessService {

        private static final String DESCRIPTOR = "com.talvetor.talriro.process.IMainProcessService";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, so GET_AUTH is
         * FIRST_CALL_TRANSACTION + 7; inserting or reordering a method shifts every later code and
         * breaks the match with the other side.
         */
        static final int SYNC_HEADER = IBinder.FIRST_CALL_TRANSACTION;
        static final int UPDATE_AUTH = SYNC_HEADER + 1;
        static final int UPLOAD_CRASH = SYNC_HEADER + 2;
        static final int REFRESH_TOKEN = SYNC_HEADER + 3;
        static final int OTHER_DEVICE = SYNC_HEADER + 4;
        static final int REGISTER_KILLER = SYNC_HEADER + 5;
        static final int UNREGISTER_KILLER = SYNC_HEADER + 6;
        static final int GET_AUTH = SYNC_HEADER + 7;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMainProcessService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local hit skips marshalling entirely; any other binder, including one from another
            // process, is wrapped in a Proxy.
            return local instanceof IMainProcessService ? (IMainProcessService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside this interface's range, such as the framework's interface query, are
            // left to Binder.
            if (code < SYNC_HEADER || code > GET_AUTH) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the Parcel does not begin with this interface's token,
            // so a caller of another interface is rejected before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            Object result = null;
            switch (code) {
                case SYNC_HEADER:
                    // Arguments are read in the order Proxy.call wrote them: url before params.
                    result = syncRequestHeader(data.readString(), data.readString());
                    break;
                case UPDATE_AUTH:
                    updateAuthInfo(data.readString(), data.readString(), data.readString());
                    break;
                case UPLOAD_CRASH:
                    uploadCrashUrl(data.readString());
                    break;
                case REFRESH_TOKEN:
                    // asInterface turns the received binder into a proxy for calling the remote
                    // callback.
                    refreshToken(ITokenCallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
                case OTHER_DEVICE:
                    otherDeviceLogin();
                    break;
                case REGISTER_KILLER:
                    registerProcessKiller(data.readString(), IProcessKiller.Stub.asInterface(data.readStrongBinder()));
                    break;
                case UNREGISTER_KILLER:
                    unregisterProcessKiller(data.readString());
                    break;
                default:
                    result = getAuthentication();
                    break;
            }
            // Written before any value, because Proxy calls readException first and would rethrow
            // an exception that the reply reported.
            reply.writeNoException();
            // Only these two codes write a result; the others reply with the no-exception marker
            // alone.
            if (code == SYNC_HEADER) {
                reply.writeMap((Map) result);
            } else if (code == GET_AUTH) {
                reply.writeString((String) result);
            }
            return true;
        }

        private static class Proxy implements IMainProcessService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** One call: writes the arguments, transacts, and reads the reply map or string, if any. */
            private Object call(int code, Object[] args, boolean readMap, boolean readString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each String goes in as a string and each IInterface as its binder, in array
                    // order, which must match the order onTransact reads them.
                    for (Object arg : args) {
                        if (arg instanceof IInterface) {
                            data.writeStrongBinder(((IInterface) arg).asBinder());
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 makes a blocking two-way call: this thread waits until the main
                    // process's onTransact returns.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    if (readMap) {
                        // The Proxy class's loader resolves the map's entries when they are
                        // unparcelled.
                        return reply.readHashMap(getClass().getClassLoader());
                    }
                    return readString ? reply.readString() : null;
                } finally {
                    // Both Parcels come from a shared pool, so they are handed back even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map syncRequestHeader(String url, String params) throws RemoteException {
                return (Map) call(SYNC_HEADER, new Object[]{url, params}, true, false);
            }

            @Override
            public void updateAuthInfo(String userId, String authToken, String idcUrl) throws RemoteException {
                call(UPDATE_AUTH, new Object[]{userId, authToken, idcUrl}, false, false);
            }

            @Override
            public void uploadCrashUrl(String crashUrl) throws RemoteException {
                call(UPLOAD_CRASH, new Object[]{crashUrl}, false, false);
            }

            @Override
            public void refreshToken(ITokenCallBack callBack) throws RemoteException {
                call(REFRESH_TOKEN, new Object[]{callBack}, false, false);
            }

            @Override
            public void otherDeviceLogin() throws RemoteException {
                call(OTHER_DEVICE, new Object[0], false, false);
            }

            @Override
            public void registerProcessKiller(String killerProcess, IProcessKiller processKiller) throws RemoteException {
                call(REGISTER_KILLER, new Object[]{killerProcess, processKiller}, false, false);
            }

            @Override
            public void unregisterProcessKiller(String killerProcess) throws RemoteException {
                call(UNREGISTER_KILLER, new Object[]{killerProcess}, false, false);
            }

            @Override
            public String getAuthentication() throws RemoteException {
                return (String) call(GET_AUTH, new Object[0], false, true);
            }
        }
    }
}
