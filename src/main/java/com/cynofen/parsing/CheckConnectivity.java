/*
 * Keeps the shared AppUtils.connected flag current: each broadcast recomputes it with
 * ConnectionChecker.
 */
package com.cynofen.parsing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppUtils;
import app.core.ConnectionChecker;

/**
 * Registered by MyApplication: on each connectivity change, refreshes AppUtils.connected.
 */
public class CheckConnectivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Recomputed from scratch, so the broadcast's extras are not read.
        AppUtils.connected = new ConnectionChecker(context).isConnected();
    }
}
