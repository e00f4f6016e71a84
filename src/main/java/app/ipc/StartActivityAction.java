package app.ipc;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class StartActivityAction extends Action {
    final Intent intent;
    final LifecycleFragment activity;
    final int requestCode;

    StartActivityAction(Intent intent, LifecycleFragment activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Does nothing for a null intent. The result comes back under the given request code.
     */
    @Override
    public final void perform() {
        if(this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }

    }
}
