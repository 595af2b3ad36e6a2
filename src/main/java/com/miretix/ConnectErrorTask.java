package com.miretix;

/** Hands an error of ServiceConnector.connect to its callback (posted on the main thread). */
public final class ConnectErrorTask implements Runnable {
    private final ServiceConnector connector;
    private final Exception error;

    public ConnectErrorTask(ServiceConnector connector, Exception error) {
        this.connector = connector;
        this.error = error;
    }

    @Override
    public void run() {
        // A null label together with the error tells the callback the id could not be read.
        connector.callback.onResult(null, error);
    }
}
