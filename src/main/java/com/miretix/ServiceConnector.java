package com.miretix;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

/**
 * Connects to a service on a background thread and reports back on the main thread.
 */

public final class ServiceConnector {

    public Handler handler;

    /**
     * Callback which receives the connection result.
     */
    public interface Callback {
        /** Gets the label the service answered, or the error; exactly one of them is null. */
        void onResult(Label label, Exception error);
    }

    public Callback callback;

    /**
     * Holds a label string.
     */
    public static final class Label {

        /**
         * The label.
         */
        public final String label;

        /**
         * Constructs a new label with given value.
         */
        public Label(String label) {
            this.label = label;
        }
    }


    public final void connect(final Context context, Callback callback) {
        try {
            // The handler is bound to the main looper so results posted from the worker thread
            // reach the callback on the UI thread.
            handler = new Handler(Looper.getMainLooper());
            this.callback = callback;

            // A null context is reported back asynchronously through the handler, the same path as
            // a success, instead of throwing to the caller.
            if (context == null) {
                final Exception error = new Exception("d - Error: context null");
                handler.post(new ConnectErrorTask(this, error));
                return;
            }

            // The connection work runs on a new thread, so this method returns before any result
            // is known.
            new Thread(new AdvertisingIdTask(this, context)).start();

        } catch (Exception e) {
            // Failures here are only logged, so the callback may never be called.
            Log.w("mireTix", e.toString());
        }
    }

    public final class Connection implements ServiceConnection {

        public IBinder binder;

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is kept only while the service is connected and is cleared when it
            // disconnects.
            binder = service;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    }
}
