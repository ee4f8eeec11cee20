/*
 * Defines a one-method progress callback that can cross process boundaries through Android Binder.
 * asInterface returns the local object when the binder is in the same process and otherwise wraps
 * it in a proxy. The proxy writes the interface token and the progress int into a parcel and sends
 * transaction 1. The stub's onTransact checks the token, reads the int and calls onProgress on the
 * implementation.
 */
package com.telbenex.launcher.theme.apply;

import android.os.IInterface;
import android.os.RemoteException;

public interface ThemeApplyCallback extends IInterface {

    abstract class ThemeApplyCallbackStub extends android.os.Binder implements ThemeApplyCallback {

        public ThemeApplyCallbackStub() {
            // Registers this object under the descriptor so queryLocalInterface on this binder
            // finds it; the descriptor string must match the one the proxy writes and the one
            // enforceInterface checks.
            attachInterface(this, "com.telbenex.launcher.theme.core.IThemeApplyCallback");
        }

        public static ThemeApplyCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.telbenex.launcher.theme.core.IThemeApplyCallback");
            if (iin != null && iin instanceof ThemeApplyCallback) {
                return (ThemeApplyCallback) iin;
            }
            return new ThemeApplyCallbackProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.telbenex.launcher.theme.core.IThemeApplyCallback");
                    return true;
                }
                case 1: {
                    // Rejects a parcel whose leading token is not this descriptor, so the int read
                    // next is the one the proxy wrote after the token.
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyCallback");
                    int progress = data.readInt();
                    this.onProgress(progress);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class ThemeApplyCallbackProxy implements ThemeApplyCallback {

            private android.os.IBinder remote;

            ThemeApplyCallbackProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.remote;
            }

            public void onProgress(int progress) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyCallback");
                    _data.writeInt(progress);
                    // Flags 0 makes this a two-way call that blocks until the remote onTransact
                    // returns; readException then rethrows any exception the stub recorded in the
                    // reply.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }

    void onProgress(int progress) throws RemoteException;
}
