/*
 * Uses the same Binder structure as ICallBack, with four methods that each have their own
 * transaction code. Proxy writes the interface token, then the arguments in parameter order, and
 * onTransact reads them back in that order. All four calls are two-way: the calling thread blocks
 * until the implementation returns, and an exception recorded by the other side is rethrown from
 * readException. When the caller is in another process, the Stub's methods run on a binder thread
 * of the receiving process, not its main thread.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Progress of one outgoing chat message: created, status updates (MsgSendingStatus values),
 * then success or failure. msgJson is the WDMessage as JSON.
 */
public interface IMessageSendCallBack extends IInterface {
    public abstract void onSendSuccess(String msgJson) throws RemoteException;

    public abstract void onSendStatusUpdate(int msgId, int sendStatus) throws RemoteException;

    public abstract void onSendFailed(int msgId) throws RemoteException;

    public abstract void onMessageCreated(String msgJson) throws RemoteException;

    public static abstract class Stub extends Binder implements IMessageSendCallBack {

        /**
         * Differs from ICallBack's descriptor, so a binder of one type is never taken for the
         * other by asInterface or enforceInterface.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.IMessageSendCallBack";
        /**
         * Codes 1 to 4 must match between Stub and Proxy; renumbering one side routes calls from
         * the other side to the wrong method.
         */
        static final int TRANSACTION_onSendSuccess = 1;
        static final int TRANSACTION_onSendStatusUpdate = 2;
        static final int TRANSACTION_onSendFailed = 3;
        static final int TRANSACTION_onMessageCreated = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that same-process lookups return it
            // without a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMessageSendCallBack asInterface(IBinder binder) {
            IMessageSendCallBack result;
            if (binder == null) {
                result = null;
            } else {
                // Returns the object only when it was registered in this process under the same
                // descriptor.
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof IMessageSendCallBack) {
                    result = (IMessageSendCallBack) localInterface;
                } else {
                    // Any binder from another process is wrapped, so each call is sent as a
                    // parcel.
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
                case TRANSACTION_onSendSuccess: {
                    // Rejects a call whose token is not this interface's before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSendSuccess(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_onSendStatusUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt is msgId and
                    // the second sendStatus, matching the order the proxy writes them.
                    this.onSendStatusUpdate(data.readInt(), data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_onSendFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int the proxy wrote for msgId.
                    this.onSendFailed(data.readInt());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case TRANSACTION_onMessageCreated: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null msgJson written by the proxy reads back as null here.
                    this.onMessageCreated(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                case INTERFACE_TRANSACTION:
                    // Replies to the standard descriptor query with this interface's name.
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    // Codes this interface does not define go to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IMessageSendCallBack {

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

            public void onSendSuccess(String msgJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token comes first; the receiving side checks it before reading msgJson.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msgJson);
                    // Blocks until the other process has run onSendSuccess and written its reply.
                    this.mRemote.transact(Stub.TRANSACTION_onSendSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so the parcels return to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSendStatusUpdate(int msgId, int sendStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // msgId is written before sendStatus; swapping these two lines would swap the
                    // values on the receiving side.
                    data.writeInt(msgId);
                    data.writeInt(sendStatus);
                    this.mRemote.transact(Stub.TRANSACTION_onSendStatusUpdate, data, reply, 0);
                    // Rethrows an exception the implementation reported while handling the update.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSendFailed(int msgId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the message id travels; the receiver gets no reason for the failure.
                    data.writeInt(msgId);
                    this.mRemote.transact(Stub.TRANSACTION_onSendFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onMessageCreated(String msgJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The whole message travels as one string, so its size counts against the
                    // Binder transaction limit.
                    data.writeString(msgJson);
                    this.mRemote.transact(Stub.TRANSACTION_onMessageCreated, data, reply, 0);
                    // Rethrows an exception raised by the implementation.
                    reply.readException();
                } finally {
                    // Both parcels are returned to the pool whether or not the call succeeded.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
