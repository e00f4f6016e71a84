package com.cynofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import app.core.AppUtils;

import com.squareup.picasso.Picasso;

import data.DataManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Base of the app's tests: the stub server on 127.0.0.1 with AppUtils.baseUrl pointed at it, a
 * signing certificate for the package (the host's part), and the library singletons that
 * Robolectric's new Application per test would otherwise find set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected Application app;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            AppUtils.baseUrl = server.baseUrl();
        }
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (InputStream in = AppTest.class.getResourceAsStream("/cert.der")) {
            info.signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
    }

    @After
    public void resetSingletons() throws Exception {
        setStatic(Picasso.class, "singleton");
        setStatic(DataManager.class, "instance");
    }

    private static void setStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper, where Retrofit delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
