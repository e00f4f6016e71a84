/*
 * Sets up process-wide state when the app starts: multidex, a StrictMode VM policy, Picasso's
 * shared instance and Realm's default configuration. It also registers a connectivity receiver
 * from an AsyncTask. It keeps a static visibility flag that SplashActivity's lifecycle methods
 * write and read.
 */
package com.cynofen;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.cynofen.parsing.CheckConnectivity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.Executors;

import androidx.multidex.MultiDex;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

public final class MyApplication extends Application {
    /**
     * Starts false. SplashActivity sets it in onResume and clears it in onPause, and
     * isActivityVisible returns it.
     */
    private static boolean activityVisible = false;
    private CheckConnectivity connectivityReceiver;
    /**
     * Guards against registering the receiver twice.
     */
    private boolean receiverRegistered = false;

    public static void activityPaused() {
        activityVisible = false;
    }


    public static void activityResumed() {
       activityVisible = true;
    }


    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
        // The builder has no detections enabled, so the installed policy checks nothing.
        StrictMode.setVmPolicy(policyBuilder.build());
        connectivityReceiver = new CheckConnectivity();

        new ConnectivityRegistrationTask().execute();

        Picasso.Builder builder = new Picasso.Builder(this);
        builder.executor(Executors.newSingleThreadExecutor());
        // The memory cache holds up to 100,000,000 bytes of images. With a single-thread executor,
        // images load one at a time.
        builder.memoryCache(new LruCache(100 *1000000));
        Picasso.setSingletonInstance(builder.build());

        // Default Realm configuration
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this)
                .name("default.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build());

    }

    /**
     * Registers the receiver for connectivity-change broadcasts off the main thread.
     */
    class ConnectivityRegistrationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
          if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, filter);
                receiverRegistered = true;
            }
            return null;
        }
    }


    @Override
    public void onTerminate() {
        unregisterReceiver(connectivityReceiver);
        super.onTerminate();
    }

}
