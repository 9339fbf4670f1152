/*
 * Binder interface, shaped like IWDMessageListener, that carries system push strings across
 * processes under its own descriptor. asInterface chooses between the local Stub object and a
 * Proxy around a remote binder. Proxy marshals the token and the message as transaction 1.
 * onTransact on the receiving side verifies the token, unmarshals the string in the same order and
 * calls onSystemMessageReceived before writing a success reply.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * System pushes relayed from the IM service; msg is the JSON read by WDSystemMessage.Builder.
 */
public interface IWDSystemMessageListener extends IInterface {
    public abstract void onSystemMessageReceived(String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IWDSystemMessageListener {

        /**
         * Must match on both ends; it is written by Proxy and checked by enforceInterface, so
         * changing it on one side only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.IWDSystemMessageListener";
        /**
         * The code only needs to be unique within this interface, so it may equal the chat
         * listener's code.
         */
        static final int TRANSACTION_onSystemMessageReceived = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWDSystemMessageListener asInterface(IBinder binder) {
            IWDSystemMessageListener result;
            if (binder == null) {
                result = null;
            } else {
                // Non-null only for a binder registered in this process by the constructor's
                // attachInterface; otherwise Proxy wraps it.
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (localInterface != null && localInterface instanceof IWDSystemMessageListener) {
                    result = (IWDSystemMessageListener) localInterface;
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
                case TRANSACTION_onSystemMessageReceived: {
                    // A Parcel with the wrong token causes a SecurityException, and the listener
                    // is not called.
                    data.enforceInterface(DESCRIPTOR);
                    this.onSystemMessageReceived(data.readString());
                    reply.writeNoException();
                    handled = true;
                    break;
                }
                // Answers descriptor queries from remote callers; any other code goes to Binder's
                // default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                default:
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        private static class Proxy implements IWDSystemMessageListener {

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

            public void onSystemMessageReceived(String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msg);
                    // Flags 0 make this a blocking call that waits for the listener to finish.
                    this.mRemote.transact(Stub.TRANSACTION_onSystemMessageReceived, data, reply, 0);
                    // Rethrows an exception that the receiving side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
