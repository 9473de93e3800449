package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for binder stubs. It provides an implementation of
 * {@link #onTransact(int, Parcel, Parcel, int)}.
 *
 * Concrete implementations should implement {@link #dispatchTransaction(int, Parcel, Parcel, int)}
 * instead of #onTransact().
 */
public class BinderStub extends Binder implements IInterface {

  /**
   * Registers this object under the descriptor, so an in-process queryLocalInterface returns it
   * directly.
   */
  protected BinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  /**
   * Handles a transaction passed on by {@link #onTransact(int, Parcel, Parcel, int)}.
   */
  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Subclasses must override this; the default throws NullPointerException.
    throw null;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above the user range go to Binder first; user codes must carry the interface token.
    if (code > LAST_CALL_TRANSACTION) {
      // Codes that Binder does not handle still fall through to dispatchTransaction.
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Throws SecurityException on a token mismatch, so the call never reaches
      // dispatchTransaction.
      data.enforceInterface(getInterfaceDescriptor());
    }

    return dispatchTransaction(code, data, reply, flags);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }
}
