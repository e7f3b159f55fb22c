/*
 * Client-side binder base: it keeps the IBinder given at construction and returns it from asBinder
 * for subclasses to build on.
 */
package com.quanenix.play.services.internal.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Remote end of a binder interface: stands for a binder of another process.
 */
public class BaseProxy implements IInterface {

    private final IBinder remote;

    protected BaseProxy(IBinder remote, String descriptor)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }
}
