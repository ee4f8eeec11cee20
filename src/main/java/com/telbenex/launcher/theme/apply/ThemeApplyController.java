/*
 * Declares a Binder interface for asking another component to apply a theme package and for
 * reading the current theme name. A caller gets a ThemeApplyController through asInterface and
 * calls applyTheme with a package name and an optional progress callback. The proxy marshals these
 * into transaction 1, passing the callback as a strong binder. The stub unmarshals them and turns
 * the binder back into a ThemeApplyCallback before calling the implementation. getThemeName
 * travels as transaction 2 and returns a string read from the reply.
 */
package com.telbenex.launcher.theme.apply;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ThemeApplyController extends IInterface {

    abstract class ThemeApplyControllerStub extends android.os.Binder implements ThemeApplyController {

        public static ThemeApplyController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
            if (iin != null && iin instanceof ThemeApplyController) {
                return (ThemeApplyController) iin;
            }
            return new ThemeApplyControllerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.telbenex.launcher.theme.core.IThemeApplyController");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    String pkgName = data.readString();
                    // The binder read here is the callback's own, so asInterface yields a callback
                    // proxy when the caller is in another process, and a null binder gives a null
                    // callback.
                    ThemeApplyCallback callback = ThemeApplyCallback.ThemeApplyCallbackStub.asInterface(data.readStrongBinder());
                    applyTheme(pkgName, callback);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    String name = getThemeName();
                    // The no-exception marker must come before the name because the proxy calls
                    // readException before readString; in the other order the proxy would misread
                    // the reply.
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class ThemeApplyControllerProxy implements ThemeApplyController {

            private IBinder remote;

            ThemeApplyControllerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void applyTheme(String pkgName, ThemeApplyCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
                    data.writeString(pkgName);
                    // A null callback is sent as a null binder, which the stub's asInterface turns
                    // back into null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Transaction code 1 and the field order, string then binder, must match the
                    // reads in the stub's case 1.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getThemeName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
                    // Transaction code 2 carries only the token, matching the stub's case 2, which
                    // reads nothing else from data.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // The name is read here, before the finally block recycles the reply parcel.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

    void applyTheme(String pkgName, ThemeApplyCallback callback) throws RemoteException;

    String getThemeName() throws RemoteException;
}
