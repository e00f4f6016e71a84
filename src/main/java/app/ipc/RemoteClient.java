/*
 * Groups the callback that a client of a remote service uses to hear about connection changes.
 */
package app.ipc;

import android.os.Bundle;

public interface RemoteClient {

    /**
     * Told when the connection to the remote service is made or suspended.
     */
    interface ConnectionListener {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
