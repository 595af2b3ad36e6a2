/*
 * Blocks the calling thread for up to about ten seconds while it waits for the bind, then makes
 * one raw binder call and turns the reply string into a Label. Every failure, including a refused
 * bind or a timeout, is caught and posted as a ConnectErrorTask, so the callback runs on the
 * connector's handler either way.
 */
package com.miretix;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

/**
 * The worker of ServiceConnector.connect: binds the advertising-id service with a
 * ServiceConnector.Connection, reads the id from it and posts the result (or the error) to the
 * connector's handler.
 */
public final class AdvertisingIdTask implements Runnable {
    private final ServiceConnector connector;
    private final Context context;

    public AdvertisingIdTask(ServiceConnector connector, Context context) {
        this.connector = connector;
        this.context = context;
    }

    @Override
    public void run() {
        ServiceConnector.Connection connection = connector.new Connection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new Exception("d - Error: service not bound");
            }
            try {
                // Polls every 100 ms at most 100 times, so it gives up after roughly 10 seconds.
                for (int i = 0; i < 100 && connection.binder == null; i++) {
                    Thread.sleep(100);
                }
                if (connection.binder == null) {
                    throw new Exception("d - Error: service not connected");
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // Transaction code 1 with flags 0 is a synchronous call; readException
                    // rethrows any error the service reported before the string is read.
                    connection.binder.transact(1, data, reply, 0);
                    reply.readException();
                    final ServiceConnector.Label label = new ServiceConnector.Label(reply.readString());
                    connector.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            connector.callback.onResult(label, null);
                        }
                    });
                } finally {
                    // Parcels come from a pool and are recycled even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            } finally {
                // Unbinds whether or not the read succeeded, but only after a successful bind,
                // because the failed-bind exception is thrown outside this try.
                context.unbindService(connection);
            }
        } catch (Exception e) {
            connector.handler.post(new ConnectErrorTask(connector, e));
        }
    }
}
