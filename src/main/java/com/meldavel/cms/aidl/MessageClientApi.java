/*
 * A binder interface that tells a remote side that users or messages changed, laid out the way
 * AIDL generates it. Stub is the receiving end: asInterface returns the local object when the
 * binder is in the same process and otherwise wraps it in Proxy, and onTransact decodes each call
 * by its transaction code. Proxy is the calling end: it writes the interface token and arguments,
 * waits on transact, then rethrows any remote exception. Default implements both calls as no-ops.
 */
package com.meldavel.cms.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * @desc : 信息对外接口
 */
public interface MessageClientApi extends IInterface {

    abstract class Stub extends Binder implements MessageClientApi {

        private static final java.lang.String DESCRIPTOR = "com.meldavel.cms.aidl.MessageClientApi";

        /**
         * Proxy sends these codes and onTransact switches on them, so both ends must use identical
         * values.
         */
        static final int TRANSACTION_userChangeNotify = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_messageChangeNotify = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. queryLocalInterface finds the Stub registered by
         * attachInterface only within the same process, which lets those calls skip parcelling;
         * any other binder is wrapped in a Proxy.
         */
        public static MessageClientApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof MessageClientApi) {
                return (MessageClientApi) iInterface;
            }
            return new MessageClientApi.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers descriptor queries so a caller can check which interface the binder
                // implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_userChangeNotify:
                    // Checks the token written by Proxy's writeInterfaceToken and throws on a
                    // mismatch before the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.userChangeNotify();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_messageChangeNotify:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the list element by element with Message.CREATOR, mirroring Proxy's
                    // writeTypedList.
                    this.messageChangeNotify(data.createTypedArrayList(Message.CREATOR));
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above fall back to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MessageClientApi {

            public static MessageClientApi sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void userChangeNotify() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation was registered, is the call
                    // served locally instead.
                    if (!mRemote.transact(TRANSACTION_userChangeNotify, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().userChangeNotify();
                        return;
                    }
                    // Rethrows an exception written by the remote onTransact; on success it
                    // consumes the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void messageChangeNotify(List<Message> messages) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(messages);
                    if (!mRemote.transact(TRANSACTION_messageChangeNotify, data, reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().messageChangeNotify(messages);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The first non-null implementation wins. Later calls, and any call with null, return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(MessageClientApi impl) {
            if (MessageClientApi.Stub.Proxy.sDefaultImpl == null && impl != null) {
                MessageClientApi.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static MessageClientApi getDefaultImpl() {
            return MessageClientApi.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements MessageClientApi {
        @Override
        public void userChangeNotify() throws RemoteException {
        }

        @Override
        public void messageChangeNotify(List<Message> messages) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    void userChangeNotify() throws RemoteException;

    void messageChangeNotify(List<Message> messages) throws RemoteException;
}
