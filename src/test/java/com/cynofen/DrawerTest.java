/*
 * Drives MainActivity's navigation drawer: sections swap the fragment in frame_container and close
 * the drawer, rate and more apps open the market or toast, share wraps a send intent in a chooser,
 * and back closes the drawer, returns home, then shows the rate prompt or asks for a second press.
 * Tests call onNavigationItemSelected directly and then settle, so state is read only after posted
 * work and drawer animations have run.
 */
package com.cynofen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import fragments.*;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class DrawerTest extends AppTest {
    private MainActivity main;
    private DrawerLayout drawer;

    @Before
    public void open() {
        // Runs after AppTest.startApp, so the server and signature are ready before the activity
        // is built; ratePromptAtHomeUntilAnswered calls it again to get a fresh activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = main.findViewById(R.id.drawer_layout);
    }

    private void select(int id) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id));
        settle();
    }

    private void settle() {
        // DrawerLayout moves a sliding drawer from computeScroll during draw, so drawing the decor
        // view on each of the 50 steps of 20 ms is what lets a close finish.
        Canvas c = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int t = 0; t < 50; t++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(c);
        }
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private String started() {
        // Takes the next started activity off the queue, so each call sees a later start; it
        // throws if nothing was started.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsSwapFragmentAndCloseDrawer() {
        int[] ids = {R.id.nav_fav, R.id.nav_about, R.id.nav_home};
        Class<?>[] types = {FavoritesFragment.class, AboutFragment.class, HomeFragment.class};
        for (int i = 0; i < 3; i++) {
            // Child 1 of the drawer layout is the drawer; opening without animation makes it open
            // at once.
            drawer.openDrawer(drawer.getChildAt(1), false);
            select(ids[i]);
            assertFalse(drawer.isDrawerOpen(drawer.getChildAt(1)));
            assertEquals(types[i], shown().getClass());
            if (i == 1) assertEquals("GIF Collection Version 1.0", text(R.id.txtAppName) + " " + text(R.id.txtVersion));
        }
    }

    @Test
    public void withoutPlayStoreRateAndMoreAppsToast() {
        select(R.id.nav_rate);
        select(R.id.nav_apps);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please install Play Store app to continue.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withPlayStoreRateAndMoreAppsOpenMarket() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.android.vending";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // Installing the store package is what makes rate and more apps start market intents
        // instead of toasting.
        shadowOf(app.getPackageManager()).installPackage(p);
        select(R.id.nav_rate);
        assertEquals("market://details?id=com.cynofen", started());
        select(R.id.nav_apps);
        assertEquals("market://search?q=pub:ExampleStudio", started());
        // From here a start whose intent resolves to no activity fails, so the market search fails
        // and more apps falls back to the web page, which the next line makes resolvable.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/developer?id=ExampleStudio";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        select(R.id.nav_apps);
        assertEquals(web, started());
    }

    @Test
    public void shareOpensChooserWithShareText() {
        select(R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
        assertEquals("Latest Collection of Animated GIF.\nDownload this app from https://app-link.example/download",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDrawerThenGoesHome() {
        select(R.id.nav_about);
        drawer.openDrawer(drawer.getChildAt(1), false);
        // With the drawer open, the first back only closes it and leaves About shown; the second
        // returns to Home without prompting or finishing.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(drawer.getChildAt(1)));
        assertTrue(shown() instanceof AboutFragment);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof HomeFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void ratePromptAtHomeUntilAnswered() {
        SharedPreferences prefs = app.getSharedPreferences("ratePref", 0);
        for (int b : new int[]{AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // Each round resets isRate and builds a fresh activity, so every button meets the
            // prompt; any button finishes, and only neutral leaves isRate true.
            prefs.edit().putBoolean("isRate", true).commit();
            open();
            main.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(b).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(main.isFinishing());
            assertEquals(b == AlertDialog.BUTTON_NEUTRAL, prefs.getBoolean("isRate", true));
        }
        // The first activity started on the application during the loop must be the store page for
        // this package.
        assertEquals("market://details?id=com.cynofen", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void answeredBackExitsOnSecondPress() {
        // With isRate false the prompt counts as answered, so back at Home gives the press-again
        // toast instead.
        app.getSharedPreferences("ratePref", 0).edit().putBoolean("isRate", false).commit();
        main.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
