package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for IInterface proxies. Handles common properties and behavior implied by
 * {@link IInterface IInterfaces}.
 */
public class InterfaceProxy implements IInterface {

  private final IBinder binder;
  private final String descriptor;

  protected InterfaceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /**
   * The request starts with the interface token; a receiving BinderStub checks it with
   * enforceInterface before dispatching.
   */
  protected final Parcel obtainRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /**
   * Both parcels are recycled in finally, so callers must not use parcel after this returns or
   * throws. readException rethrows an exception written by the remote side.
   */
  protected final void transactAndRead(int method, Parcel parcel) throws RemoteException {
    Parcel replyParcel = Parcel.obtain();
    try {
      binder.transact(method, parcel, replyParcel, 0);
      replyParcel.readException();
    } finally {
      parcel.recycle();
      replyParcel.recycle();
    }
  }

  // Sends the given transaction code; a RemoteException is passed on unchecked.
  protected final void sendOneway(int method, Parcel parcel) {
    try {
      try {
        // Oneway sends no reply and does not wait for the remote side to finish.
        binder.transact(method, parcel, null /* no reply */, IBinder.FLAG_ONEWAY);
      } finally {
        parcel.recycle();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
