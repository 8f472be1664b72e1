package authutil;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

import authfailure.AuthException;

/** One call made on a bound account service's binder. */
public interface BinderCall<T> {
    T call(IBinder binder) throws RemoteException, IOException, AuthException;
}
