/*
 * Runs the registration as a JobIntentService job. enqueueWork schedules it under a fixed job id,
 * and onHandleWork makes one blocking request on the work thread and only logs the outcome.
 */
package com.cynofen.notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.core.ApiClientProvider;
import app.core.ApiService;
import app.core.AppUtils;

import com.cynofen.model.BeanSplash;

import java.io.IOException;

import push.PushTokenProvider;
import retrofit2.Response;

/**
 * Registers this install with the server: signature hash, push token, "android" and the device id.
 */
public class RegistrationIntentService extends JobIntentService {
    private static final int JOB_ID = 1000;
    private static final String TAG = "Registration";

    public static void enqueueWork(Context context, Intent intent) {
        // The same job id must be used for every enqueue of this service.
        enqueueWork(context, RegistrationIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ApiService service = ApiClientProvider.getRetrofit(this).create(ApiService.class);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // execute blocks, which is allowed here because onHandleWork runs off the main thread.
            Response<BeanSplash> response = service.getSplash(AppUtils.getSignatureHash(this),
                    PushTokenProvider.getToken(this), "android", deviceId).execute();
            // A 200 logs the server's message; any other code logs only the status.
            Log.i(TAG, response.code() == 200 ? response.body().getMessage() : "HTTP " + response.code());
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }
}
