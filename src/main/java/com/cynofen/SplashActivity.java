/*
 * Splash screen that waits and then opens MainActivity. When connected, it first starts the
 * registration service and waits 2000 ms. Offline, it waits 2500 ms. The delayed callback
 * navigates only while MyApplication reports this activity visible and canNavigate holds. With
 * forceUpdate set, it shows a non-cancelable update dialog instead, and onStop dismisses that
 * dialog.
 */
package com.cynofen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppUtils;
import app.core.ConnectionChecker;

import com.cynofen.notification.RegistrationIntentService;

public class SplashActivity extends AppCompatActivity {
    /**
     * Checked by both delayed callbacks before navigating.
     */
    private boolean canNavigate = true;
    ConnectionChecker connectionChecker;
    private Dialog dialog;
    /**
     * When true, the connected path shows the update dialog instead of opening MainActivity.
     */
    private boolean forceUpdate=false;
    private String versionName;
    private Handler handler;
    private static final String TAG = MainActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        connectionChecker = new ConnectionChecker(this);
        PackageManager packageManager = this.getPackageManager();
        try {
            // If the package lookup fails, versionName stays null.
            versionName = packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activityResumed in onResume. A delayed callback that fires after the splash
        // has left the foreground finds isActivityVisible false and does not navigate.
        MyApplication.activityPaused();
        // onResume posts the delayed callback again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activityResumed();
        ConnectionChecker connectionChecker = new ConnectionChecker(getApplicationContext());
        // Sets the static flag that other screens read until they refresh it in their own
        // onResume.
        AppUtils.connected=connectionChecker.isConnected();
        if (AppUtils.connected) {

            Intent intent = new Intent(getApplicationContext(), RegistrationIntentService.class);
            // On API 26 and above the service is queued as work, and below that it is started
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                RegistrationIntentService.enqueueWork(this,intent);
            } else
                startService(intent);

            // Each resume creates a new handler, and onPause clears its pending callback.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (MyApplication.isActivityVisible()) {
                        if (canNavigate) {
                            if (forceUpdate) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        SplashActivity.this);
                                // Only the two buttons close the dialog, and both finish the
                                // splash.
                                builder.setCancelable(false);
                                builder.setTitle("Update App");
                                builder.setMessage("Please update the Application to latest version to continue.");
                                builder.setPositiveButton("Update",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Intent intent = new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=com.cynofen"));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });

                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                finish();
                                            }
                                        });
                                dialog = builder.show();
                            } else {
                                Intent i = new Intent(getApplicationContext(),
                                        MainActivity.class);
                                startActivity(i);
                                // Finishing removes the splash, so back from MainActivity does not
                                // return to it.
                                finish();
                            }

                        }
                    }
                }
            }, 2000);

        } else {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (MyApplication.isActivityVisible()) {
                        if (canNavigate) {
                            Intent i = new Intent(getApplicationContext(),
                                    MainActivity.class);
                            startActivity(i);
                            finish();

                        }
                    }
                }
            }, 2500);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // The update dialog is dismissed when the activity stops, so its window does not outlive
        // the screen.
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
    }
}
