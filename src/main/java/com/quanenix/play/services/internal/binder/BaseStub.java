/*
 * Service-side binder base: the object is its own IBinder, and the constructor registers it under
 * the given descriptor before any subclass code runs.
 */
package com.quanenix.play.services.internal.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local end of a binder interface: attaches itself under the descriptor, so that
 * queryLocalInterface on its binder gives it back.
 */
public class BaseStub extends Binder implements IInterface {

    protected BaseStub(String descriptor)
    {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
