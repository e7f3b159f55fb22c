/*
 * A Binder interface with no methods of its own, identified by a fixed descriptor string. Stub is
 * the local side, and asInterface turns any IBinder into an IObjectWrapper. Proxy wraps a remote
 * binder under the same descriptor.
 */
package com.quanenix.play.services.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.quanenix.play.services.internal.binder.BaseProxy;
import com.quanenix.play.services.internal.binder.BaseStub;

public interface IObjectWrapper extends IInterface {

    public class Stub extends BaseStub implements IObjectWrapper {

        public Stub()
        {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        // Returns the local implementation if the binder has one, otherwise a proxy to it
        public static IObjectWrapper asInterface(IBinder binder)
        {
            IObjectWrapper wrapper;
            // A null binder gives null rather than a proxy.
            if(binder == null)
                wrapper = null;
            else
            {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                // A remote binder has no local interface, so queryLocalInterface gives null, which
                // fails instanceof and falls through to a new Proxy.
                if(!(localInterface instanceof IObjectWrapper))
                    return new Proxy(binder);
                wrapper = (IObjectWrapper)localInterface;
            }
            return wrapper;
        }

        public static final class Proxy extends BaseProxy
            implements IObjectWrapper
        {

            Proxy(IBinder binder)
            {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }

        }

    }

}
