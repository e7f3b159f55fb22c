/*
 * A single Robolectric test of which object IObjectWrapper.Stub.asInterface returns for the binder
 * it is given.
 */
package com.quanenix.play.services.dynamic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IObjectWrapperTest {
    // Its own binder gives the Stub back, another binder a Proxy over it, null gives null.
    @Test
    public void asInterfaceByBinder() {
        IObjectWrapper.Stub stub = new IObjectWrapper.Stub();
        assertSame(stub, IObjectWrapper.Stub.asInterface(stub.asBinder()));

        // A bare Binder has no interface attached, so its queryLocalInterface gives null and the
        // proxy case is taken.
        IBinder other = new Binder();
        IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(other);
        assertTrue(proxy instanceof IObjectWrapper.Stub.Proxy);
        assertSame(other, proxy.asBinder());

        assertNull(IObjectWrapper.Stub.asInterface(null));
    }
}
