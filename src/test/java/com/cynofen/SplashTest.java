/*
 * Robolectric tests of the start path: SplashActivity waits a fixed delay, then starts
 * MainActivity and finishes. The delay is 2000 ms online and 2500 ms offline, and only online does
 * it also leave one JobScheduler job for RegistrationIntentService. The `splash` helper runs the
 * main looper in virtual time to check the navigation happens exactly at the delay, or not at all
 * when the splash was paused. Further tests run the registration work directly and check the
 * fields the server records. The last test checks that a connectivity broadcast reaches a
 * CheckConnectivity receiver that rewrites `AppUtils.connected`.
 */
package com.cynofen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import app.core.AppUtils;
import com.cynofen.notification.RegistrationIntentService;
import com.cynofen.parsing.CheckConnectivity;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import push.PushTokenProvider;

public class SplashTest extends AppTest {

    /**
     * Idles the main looper to one millisecond before `delay` and checks the splash is still open,
     * then idles one more millisecond, so navigating early or late both fail. When `pause` is set,
     * the activity is paused right after setup and must neither finish nor start anything. Returns
     * the number of pending jobs, which callers expect to be 1 online and 0 offline.
     */
    private int splash(int delay, boolean pause) {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        if (pause) c.pause();
        ShadowLooper.idleMainLooper(delay - 1, TimeUnit.MILLISECONDS);
        assertFalse(c.get().isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(!pause, c.get().isFinishing());
        // A paused splash starts nothing, so `next` is null and the expected value is null too.
        assertEquals(pause ? null : MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        return app.getSystemService(JobScheduler.class).getAllPendingJobs().size();
    }

    @Test
    public void onlineEnqueuesRegistrationAndOpensMainAfter2000() {
        // The single job is looked up by id 1000 and must belong to RegistrationIntentService.
        assertEquals(1, splash(2000, false));
        assertEquals(RegistrationIntentService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(1000).getService().getClassName());
    }

    @Test
    public void offlineOpensMainAfter2500() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the delay is 500 ms longer and no registration job is scheduled.
        assertEquals(0, splash(2500, false));
    }

    @Test
    public void offlineMainStaysOpenWithConnectionMessage() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Launched with a null intent, straight into MainActivity, to check that being offline
        // doesn't close it.
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> snackbars.contains("Can't Connect to server.Please check your internet connection"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void pausedSplashDoesNotNavigate() {
        // All the checks are inside `splash`: with `pause` set, no finish and no started activity
        // at 2000 ms.
        splash(2000, true);
    }

    @Test
    public void resumedAgainWithinTheDelayOpensMainOnce() {
        // Pausing and resuming within the delay must still lead to exactly one start. The second
        // `getNextStartedActivity` returning null shows no duplicate navigation was queued.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void registrationSendsHashTokenTypeAndDeviceId() throws Exception {
        // A fixed ANDROID_ID makes the expected "id" field known in advance.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // `onHandleWork` is called through reflection, so the work runs on the test thread without
        // JobScheduler.
        Method m = RegistrationIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        m.setAccessible(true);
        m.invoke(Robolectric.buildService(RegistrationIntentService.class).create().get(), new Intent());
        // Compares against the last recorded registration, so entries made earlier don't affect
        // the check. The token is read from `PushTokenProvider` to get the same value the service
        // sent.
        assertEquals(Map.of("key_hash", AppUtils.getSignatureHash(app), "token", PushTokenProvider.getToken(app),
                "type", "android", "id", "device-1"), server.registrations().get(server.registrations().size() - 1));
        assertEquals("Registered", ShadowLog.getLogsForTag("Registration").get(0).msg);
    }

    @Test
    public void connectivityBroadcastRefreshesDebugMode() throws Exception {
        Intent i = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver may be registered after startup, so the test waits until one exists for
        // CONNECTIVITY_ACTION.
        waitFor(() -> !shadowOf(app).getReceiversForIntent(i).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(i).get(0) instanceof CheckConnectivity);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Runs offline first (null), then with the original network.
        for (NetworkInfo n : new NetworkInfo[]{null, info}) {
            shadowOf(cm).setActiveNetworkInfo(n);
            // Preset to the opposite of the expected result, so the assertion proves the broadcast
            // changed it. For example, with n null it is set to true and must become false.
            AppUtils.connected = n == null;
            app.sendBroadcast(i);
            // Delivers the broadcast, which is dispatched on the main looper.
            ShadowLooper.idleMainLooper();
            assertEquals(n != null, AppUtils.connected);
        }
    }
}
