package app.ipc;

import com.google.android.gms.common.api.Status;

public abstract class StatusResults {

    /**
     * Both branches wrap the same status; only the returned type differs.
     */
    public static v2.b_2 fromStatus(Status status) {
        return status.i()
                ? new v2.f_2(status)
                : new v2.b_2(status);
    }

}
