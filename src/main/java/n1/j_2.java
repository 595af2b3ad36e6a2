package n1;

import com.miretix.ServiceConnector;

/** Hands an error of ServiceConnector.connect to its callback (posted on the main thread). */
public final class j_2 implements Runnable {
    private final ServiceConnector connector;
    private final Exception error;

    public j_2(ServiceConnector connector, Exception error, int kind) {
        this.connector = connector;
        this.error = error;
    }

    @Override
    public void run() {
        connector.callback.onResult(null, error);
    }
}
