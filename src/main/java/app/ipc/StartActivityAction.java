package app.ipc;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class StartActivityAction extends Action {
    final Intent intent;
    final LifecycleFragment activity;

    StartActivityAction(Intent intent, LifecycleFragment activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
    }

    /**
     * Does nothing for a null intent. The result comes back under request code 2.
     */
    @Override
    public final void perform() {
        if(this.intent != null) {
            this.activity.startActivityForResult(this.intent, 2);
        }

    }
}
