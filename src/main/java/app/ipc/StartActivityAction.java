package app.ipc;

import android.content.Intent;

import w2.e_2;

final class StartActivityAction extends Action {
    final Intent intent;
    final e_2 activity;

    StartActivityAction(Intent intent, e_2 activity, int requestCode) {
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
