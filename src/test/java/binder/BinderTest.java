/*
 * Checks, under Robolectric, that a proxy built on InterfaceProxy and a stub built on BinderStub
 * talk to each other in-process. The proxy is handed the stub itself as its IBinder, so each
 * transaction reaches EchoStub.dispatchTransaction, which logs it as code:text. The tests cover a
 * two-way and a oneway call landing in order under their own codes, a proxy whose descriptor
 * differs from the stub's being refused with SecurityException before dispatch, and an exception
 * the stub writes into the reply being rethrown to the caller.
 */
package binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    private static final String DESCRIPTOR = "binder.Echo";
    private static final int SAY = 2;
    private static final int NOTIFY = 3;
    private static final int FAIL = 4;

    /**
     * Every transaction succeeds except FAIL, which writes an IllegalStateException carrying the
     * sent text into the reply.
     */
    private static class EchoStub extends BinderStub {
        final List<String> heard = new ArrayList<>();

        EchoStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            String text = data.readString();
            heard.add(code + ":" + text);
            if (code == FAIL) {
                reply.writeException(new IllegalStateException(text));
            } else if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    private static class EchoProxy extends InterfaceProxy {
        EchoProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        void call(int code, String text) throws RemoteException {
            Parcel parcel = obtainRequestParcel();
            parcel.writeString(text);
            transactAndRead(code, parcel);
        }

        void send(int code, String text) {
            Parcel parcel = obtainRequestParcel();
            parcel.writeString(text);
            sendOneway(code, parcel);
        }
    }

    @Test
    public void callsAndOnewayCallsReachTheStubUnderTheirOwnCodes() throws RemoteException {
        EchoStub stub = new EchoStub();
        EchoProxy proxy = new EchoProxy(stub, DESCRIPTOR);
        proxy.call(SAY, "hello");
        proxy.send(NOTIFY, "later");
        assertEquals(List.of(SAY + ":hello", NOTIFY + ":later"), stub.heard);
    }

    @Test
    public void aProxyWithAnotherDescriptorIsRefusedBeforeDispatch() {
        EchoStub stub = new EchoStub();
        EchoProxy stranger = new EchoProxy(stub, "binder.Other");
        assertThrows(SecurityException.class, () -> stranger.call(SAY, "hello"));
        assertTrue(stub.heard.isEmpty());
    }

    @Test
    public void anExceptionWrittenByTheRemoteSideIsRethrown() {
        EchoProxy proxy = new EchoProxy(new EchoStub(), DESCRIPTOR);
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> proxy.call(FAIL, "broken"));
        assertEquals("broken", thrown.getMessage());
    }
}
