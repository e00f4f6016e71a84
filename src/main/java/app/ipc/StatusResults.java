/*
 * Turns a Status into an ApiException. It picks ResolvableApiException when the status carries a
 * resolution and a plain ApiException otherwise.
 */
package app.ipc;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public abstract class StatusResults {

    public static ApiException fromStatus(Status status) {
        return status.hasResolution()
                ? new ResolvableApiException(status)
                : new ApiException(status);
    }

}
