/*
 * Adapts a ConnectionCallbacks to RemoteClient.ConnectionListener, forwarding onConnected and
 * onConnectionSuspended with the same arguments.
 */
package app.ipc;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;

final class ConnectionCallbacksAdapter implements RemoteClient.ConnectionListener {
    /**
     * Both methods dereference this field, so it must not be null.
     */
    final ConnectionCallbacks callbacks;

    ConnectionCallbacksAdapter(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.callbacks.onConnected(connectionHint);
    }
}
