/*
 * Prepares and tears down the state every app test shares, around each subclass's own setup and
 * teardown, since JUnit runs superclass @Before methods first and @After methods last. Subclasses
 * then use launch to drive activities with Snackbar texts captured into snackbars, and waitFor to
 * let Retrofit's main-looper callbacks run.
 */
package com.cynofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.core.content.FileProvider;

import app.core.AppUtils;

import com.squareup.picasso.Picasso;

import data.DataManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import server.StubServer;

/**
 * Base of the app's tests: the stub server on 127.0.0.1 with AppUtils.baseUrl pointed at it, a
 * signing certificate for the package (the host's part), and the library singletons that
 * Robolectric's new Application per test would otherwise find set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server and one baseUrl serve every test in the run, while the Application is
     * new for each test.
     */
    protected static StubServer server;
    protected Application app;
    protected final List<String> snackbars = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            // A device runs Dalvik, where Retrofit delivers its answers on the main looper.
            String vm = System.getProperty("java.vm.name");
            // Retrofit settles its platform when retrofit2.Platform is first initialised, so the
            // property is switched only around this forced load and restored at once; it only has
            // an effect if nothing has loaded the class before.
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
            server = StubServer.start(0);
            // Set once, after the server is up and before any activity builds a Retrofit client.
            AppUtils.baseUrl = server.baseUrl();
        }
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (InputStream in = AppTest.class.getResourceAsStream("/cert.der")) {
            // The certificate comes from the /cert.der test resource, so AppUtils.getSignatureHash
            // has a real signature to hash; try-with-resources closes the stream.
            info.signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
        // As on a device, the public Pictures folder lies under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void resetSingletons() throws Exception {
        Picasso picasso = Picasso.with(app);
        setStatic(Picasso.class, "singleton");
        // The singleton field is cleared before shutdown because Picasso refuses to shut down its
        // default instance; with() creates one if none exists, so there is always an instance to
        // shut down.
        picasso.shutdown();
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        setStatic(DataManager.class, "instance");
        setStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void setStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Creates, starts and resumes the activity, recording the text of each Snackbar it shows. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (text != null) {
                    snackbars.add(text.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Idles the main looper, where Retrofit delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time, polled every 20 ms, each poll first running whatever is due on
        // the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
