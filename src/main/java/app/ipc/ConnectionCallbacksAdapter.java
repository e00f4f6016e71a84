package app.ipc;

import android.os.Bundle;

/**
 * Forwards each connection event, with its argument unchanged, to the wrapped callbacks object.
 */
final class ConnectionCallbacksAdapter implements RemoteClient.ConnectionListener {
    final w2.c_2 callbacks;

    ConnectionCallbacksAdapter(w2.c_2 callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.callbacks.g(cause);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.callbacks.i(connectionHint);
    }
}
