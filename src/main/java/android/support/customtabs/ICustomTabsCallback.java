/*
 * Binder IPC contract for six callbacks, with both ends of the transport. On the calling side,
 * Stub.asInterface returns the in-process object when the binder is local, and otherwise a Proxy.
 * The Proxy writes an interface token and the arguments into a Parcel and sends them under a
 * numeric code. On the receiving side, Stub.onTransact checks the token, reads the arguments back
 * in the same order and calls the subclass's method, so the writer and reader layouts for each
 * code must stay in step. When transact returns false, a Proxy hands the call to the static
 * default implementation if one is set.
 */
package android.support.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method may throw RemoteException when the call crosses processes; Bundle and Uri arguments
 * may be null and are sent with a presence flag.
 */
public interface ICustomTabsCallback extends IInterface
{
    void onPostMessage(String message, Bundle extras) throws RemoteException;

    void onMessageChannelReady(Bundle extras) throws RemoteException;

    Bundle extraCallbackWithResult(String callbackName, Bundle args) throws RemoteException;

    void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) throws RemoteException;

    void extraCallback(String callbackName, Bundle args) throws RemoteException;

    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    /**
     * Receiving end: a subclass implements the six methods, and onTransact turns incoming codes
     * into calls on them.
     */
    public abstract class Stub extends Binder implements ICustomTabsCallback
    {
        /**
         * Sending end for a binder that lives in another process; every method makes a two-way
         * transaction, since the flags passed are 0.
         */
        public static class Proxy implements ICustomTabsCallback
        {
            /**
             * Shared by all proxies and consulted only when transact returns false; it stays null
             * unless some code assigns it.
             */
            public static ICustomTabsCallback sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder)
            {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return this.mRemote;
            }

            @Override
            public void onMessageChannelReady(Bundle extras) throws RemoteException
            {
                // Request and reply parcels come from a pool and are recycled in finally, so
                // neither may be used after the method returns, even on an exception.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try
                {
                    // The token must be written first, because the receiver's enforceInterface
                    // reads it before any argument.
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
                    // Null is sent as a lone 0, and a non-null bundle as 1 followed by its
                    // contents; the receiver parses contents only after reading a non-zero flag.
                    if (extras != null)
                    {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    // Stub dispatches code 4 to onMessageChannelReady. If transact returns false
                    // and a default implementation exists, the call goes there instead; otherwise
                    // the reply is read as usual.
                    if (!this.mRemote.transact(4, parcel, parcel2, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onMessageChannelReady(extras);
                        return;
                    }
                    // Rethrows an exception that the remote side recorded in the reply; after
                    // writeNoException it returns normally.
                    parcel2.readException();
                } finally
                {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
                    // The int precedes the bundle flag, which is the order case 2 reads them in.
                    parcel.writeInt(navigationEvent);
                    if (extras != null)
                    {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    if (!this.mRemote.transact(2, parcel, parcel2, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onNavigationEvent(navigationEvent, extras);
                        return;
                    }
                    parcel2.readException();
                } finally
                {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
                    // Layout for case 6: relation, Uri flag and Uri, result, then bundle flag and
                    // bundle.
                    parcel.writeInt(relation);
                    if (origin != null)
                    {
                        parcel.writeInt(1);
                        origin.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    // The boolean travels as an int and is read back as non-zero, so true becomes
                    // 1.
                    parcel.writeInt(result ? 1 : 0);
                    if (extras != null)
                    {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    if (!this.mRemote.transact(6, parcel, parcel2, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onRelationshipValidationResult(relation, origin, result, extras);
                        return;
                    }
                    parcel2.readException();
                } finally
                {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void onPostMessage(String message, Bundle extras) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
                    // Parcel.writeString accepts null, and readString on the receiver returns it
                    // as null.
                    parcel.writeString(message);
                    if (extras != null)
                    {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    if (!this.mRemote.transact(5, parcel, parcel2, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onPostMessage(message, extras);
                        return;
                    }
                    parcel2.readException();
                } finally
                {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public Bundle extraCallbackWithResult(String callbackName, Bundle args) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
                    parcel.writeString(callbackName);
                    if (args != null)
                    {
                        parcel.writeInt(1);
                        args.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    // The only call with a payload in the reply; on fallback, the default
                    // implementation's Bundle is returned directly.
                    if (!this.mRemote.transact(7, parcel, parcel2, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().extraCallbackWithResult(callbackName, args);
                    parcel2.readException();
                    // Reply layout: exception header, then a flag, then the Bundle only when the
                    // flag is non-zero; a 0 flag yields null.
                    return parcel2.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel2) : null;
                } finally
                {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void extraCallback(String callbackName, Bundle args) throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsCallback");
                    parcel.writeString(callbackName);
                    if (args != null)
                    {
                        parcel.writeInt(1);
                        args.writeToParcel(parcel, 0);
                    } else
                        parcel.writeInt(0);
                    // Stub dispatches this as case 3, and the reply carries nothing beyond the
                    // exception header.
                    if (!this.mRemote.transact(3, parcel, parcel2, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().extraCallback(callbackName, args);
                        return;
                    }
                    parcel2.readException();
                } finally
                {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }

        /**
         * Registering this object under the descriptor lets queryLocalInterface find it, so
         * asInterface skips the Proxy inside the same process.
         */
        public Stub()
        {
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        /**
         * A null binder gives null. A binder holding a local ICustomTabsCallback under the
         * descriptor is returned as is; any other binder gets a new Proxy on each call.
         */
        public static ICustomTabsCallback asInterface(IBinder iBinder)
        {
            if (iBinder == null)
                return null;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsCallback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof ICustomTabsCallback))
                return (ICustomTabsCallback) queryLocalInterface;
            return new Proxy(iBinder);
        }

        public static ICustomTabsCallback getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Unknown codes go to Binder's own handling, and INTERFACE_TRANSACTION is answered with
         * the descriptor string. Each known case writes writeNoException and returns true.
         */
        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException
        {
            if (code != INTERFACE_TRANSACTION)
                switch (code)
                {
                    case 2:
                        // enforceInterface rejects a parcel whose token names another interface
                        // before any argument is read.
                        parcel.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        // Java evaluates arguments left to right, so these reads happen in the
                        // order Proxy wrote them: the int, then the flag, then the Bundle.
                        onNavigationEvent(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    case 3:
                        parcel.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        extraCallback(parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    case 4:
                        parcel.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        onMessageChannelReady(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    case 5:
                        parcel.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        onPostMessage(parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    case 6:
                        parcel.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        // Four arguments are read in write order; the boolean is the third readInt
                        // compared to zero.
                        onRelationshipValidationResult(parcel.readInt(), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0, parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;
                    case 7:
                        parcel.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        // If extraCallbackWithResult throws, writeNoException and the result are both
                        // skipped.
                        Bundle result = extraCallbackWithResult(parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        // Same null convention as the arguments: 1 plus the Bundle, or a lone 0.
                        if (result != null)
                        {
                            parcel2.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the
                            // Bundle as a return value.
                            result.writeToParcel(parcel2, 1);
                        } else
                            parcel2.writeInt(0);
                        return true;
                    default:
                        return super.onTransact(code, parcel, parcel2, flags);
                }
            // Answers the interface query with the descriptor.
            parcel2.writeString("android.support.customtabs.ICustomTabsCallback");
            return true;
        }
    }
}
