/*
 * Defines a Binder interface through which a client can register or unregister a MessageClientApi
 * callback, send a user id and type, and read or set two boolean change flags on a service. Stub
 * is the service side: onTransact picks a method by transaction code, reads its arguments from the
 * incoming Parcel, calls the abstract method and writes the outcome to the reply. Proxy is the
 * client side: each method writes the interface token and its arguments in the same order the Stub
 * reads them, calls transact, then reads back any exception and the result. asInterface returns
 * the local object when the binder lives in this process, and a Proxy otherwise. A single static
 * default implementation can answer calls that the remote side reports as unhandled.
 */
package com.meldavel.cms.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callers get an instance through Stub.asInterface; every method declares RemoteException because
 * a call may cross a process boundary.
 */
public interface MessageServiceApi extends IInterface {


    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements MessageServiceApi {

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface return it directly to callers in the same process, so they skip
            // parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }


        /**
         * Each Proxy call writes this token first, and enforceInterface checks it on the service
         * side, so both ends must use the identical string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.meldavel.cms.aidl.MessageServiceApi";

        /** Cast an IBinder object into an com.meldavel.cms.aidl.MessageServiceApi interface,
         generating a proxy if needed. */
        public static MessageServiceApi asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the Stub was attached in this process, so its methods can be
            // called directly.
            IInterface iin = obj.queryLocalInterface(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.meldavel.cms.aidl.MessageServiceApi))) {
                return ((com.meldavel.cms.aidl.MessageServiceApi) iin);
            }
            // Remote binder: every call goes through parceling and transact.
            return new com.meldavel.cms.aidl.MessageServiceApi.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is its own binder, so it can be returned from a service or written into a
            // Parcel as is.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Argument reads in each case must match, in type and order, the writes in the
            // matching Proxy method, or the values are misread.
            switch (code) {
                // Interface query: answered with the descriptor and no token check, because the
                // caller has not yet written one.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_register: {
                    // Throws SecurityException when the token written by the Proxy does not match
                    // DESCRIPTOR, so the method below is never reached with foreign data.
                    data.enforceInterface(descriptor);
                    com.meldavel.cms.aidl.MessageClientApi _arg0;
                    // The incoming binder is wrapped through MessageClientApi.Stub.asInterface, so
                    // a callback from the same process stays a direct object and a null binder
                    // gives a null client.
                    _arg0 = com.meldavel.cms.aidl.MessageClientApi.Stub.asInterface(data.readStrongBinder());
                    this.register(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegister: {
                    data.enforceInterface(descriptor);
                    this.unRegister();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUserInfo: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // userId is read before type, the order Proxy.setUserInfo writes them.
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.setUserInfo(_arg0, _arg1);
                    reply.writeNoException();
                    // Booleans travel as ints: true is sent as 1 and false as 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getUserChange: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.getUserChange();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getMessageChange: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.getMessageChange();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setUserChange: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Any nonzero int counts as true, so a peer sending 2 still sets the flag.
                    _arg0 = (0 != data.readInt());
                    this.setUserChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMessageChange: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setMessageChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here, including the system ones, are left to Binder's own
                    // handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side wrapper: each call obtains two Parcels, writes the token and arguments,
         * performs a blocking transact and decodes the reply, recycling both Parcels at the end.
         */
        private static class Proxy implements com.meldavel.cms.aidl.MessageServiceApi {
            /**
             * Binder of the remote service; all calls are sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy, so the same service can be passed on
                // in another Parcel.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR;
            }

            @Override
            public void register(com.meldavel.cms.aidl.MessageClientApi client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    // A null client is sent as a null binder, which the Stub turns back into a
                    // null client.
                    _data.writeStrongBinder((((client != null)) ? (client.asBinder()) : (null)));
                    // Flags 0 makes this a two-way call: the thread blocks until the service has
                    // written its reply.
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_register, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default implementation is set, is the call rerouted to
                    // it.
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().register(client);
                        return;
                    }
                    // Rethrows on this side an exception the service wrote instead of
                    // writeNoException; without this, a service failure would be lost.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact
                    // throws; they must not be touched afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegister() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_unRegister, _data, _reply, 0);
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().unRegister();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setUserInfo(int userId, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    // userId then type, matching the read order in onTransact.
                    _data.writeInt(userId);
                    _data.writeInt(type);
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_setUserInfo, _data, _reply, 0);
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        return com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().setUserInfo(userId, type);
                    }
                    _reply.readException();
                    // Reply is read only after readException, because the exception header comes
                    // first in the reply.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getUserChange() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_getUserChange, _data, _reply, 0);
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        return com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().getUserChange();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getMessageChange() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_getMessageChange, _data, _reply, 0);
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        return com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().getMessageChange();
                    }
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setUserChange(boolean userChange) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    // Encoded as 1 or 0 for the Stub's nonzero test.
                    _data.writeInt(((userChange) ? (1) : (0)));
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_setUserChange, _data, _reply, 0);
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().setUserChange(userChange);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMessageChange(boolean messageChange) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.meldavel.cms.aidl.MessageServiceApi.Stub.DESCRIPTOR);
                    _data.writeInt(((messageChange) ? (1) : (0)));
                    boolean _status = mRemote.transact(com.meldavel.cms.aidl.MessageServiceApi.Stub.TRANSACTION_setMessageChange, _data, _reply, 0);
                    if (!_status && com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl() != null) {
                        com.meldavel.cms.aidl.MessageServiceApi.Stub.getDefaultImpl().setMessageChange(messageChange);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one default implementation is shared by every Proxy in the process; it is
             * set only through Stub.setDefaultImpl.
             */
            public static com.meldavel.cms.aidl.MessageServiceApi sDefaultImpl;
        }

        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION in method order; client and service
         * compare these numbers, so changing one means changing both sides together.
         */
        static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unRegister = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getUserChange = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getMessageChange = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setUserChange = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setMessageChange = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Only the first non-null implementation is kept: setting A returns true, a later call
         * with B returns false and A stays; a null argument is always refused.
         */
        public static boolean setDefaultImpl(com.meldavel.cms.aidl.MessageServiceApi impl) {
            if (com.meldavel.cms.aidl.MessageServiceApi.Stub.Proxy.sDefaultImpl == null && impl != null) {
                com.meldavel.cms.aidl.MessageServiceApi.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * May return null, in which case unhandled transactions are not rerouted.
         */
        public static com.meldavel.cms.aidl.MessageServiceApi getDefaultImpl() {
            return com.meldavel.cms.aidl.MessageServiceApi.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Hands the service a callback object; across processes only its binder travels.
     */
    void register(com.meldavel.cms.aidl.MessageClientApi client) throws RemoteException;

    void unRegister() throws RemoteException;

    /**
     * Both ints are passed through as given; the boolean result comes from the service
     * implementation.
     */
    boolean setUserInfo(int userId, int type) throws RemoteException;

    boolean getUserChange() throws RemoteException;

    boolean getMessageChange() throws RemoteException;

    void setUserChange(boolean userChange) throws RemoteException;

    void setMessageChange(boolean messageChange) throws RemoteException;


    /**
     * No-op implementation: void methods do nothing and boolean ones return false, so it can be
     * passed to setDefaultImpl or used where no service is bound.
     */
    class Default implements com.meldavel.cms.aidl.MessageServiceApi {
        @Override
        public void register(com.meldavel.cms.aidl.MessageClientApi client) throws RemoteException {
        }

        @Override
        public void unRegister() throws RemoteException {
        }

        @Override
        public boolean setUserInfo(int userId, int type) throws RemoteException {
            return false;
        }

        @Override
        public boolean getUserChange() throws RemoteException {
            return false;
        }

        @Override
        public boolean getMessageChange() throws RemoteException {
            return false;
        }

        @Override
        public void setUserChange(boolean userChange) throws RemoteException {
        }

        @Override
        public void setMessageChange(boolean messageChange) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Has no binder of its own, so it cannot be sent to another process.
            return null;
        }
    }
}
