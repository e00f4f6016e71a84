/*
 * Follows the real navigation rather than building each screen on its own: MainActivity is created
 * from the very intent the splash started. Both steps run in Robolectric, with virtual time
 * standing in for the splash delay. The home grid is expected to list one page of 20 categories
 * with "Funny" first.
 */
package com.cynofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the launcher opens the splash, which after its delay opens MainActivity, whose home
 * screen lists the server's categories. Prints each screen it reaches (the README's start command).
 */
public class StartTest extends AppTest {

    @Test
    public void launcherReachesHomeWithTheServersCategories() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Assumes the splash's title is a TextView placed as the first child of the content frame;
        // the cast fails if that layout changes.
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Screen: SplashActivity, showing \"" + title.getText() + "\"");
        // 2000 ms is the online splash delay, after which the splash must have finished.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the started intent, so any extras the splash passes are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        // Only children that were laid out are read, so `shown` can hold fewer names than the
        // adapter's count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        System.out.println("Screen: MainActivity, home lists " + grid.getAdapter().getItemCount()
                + " categories from " + server.baseUrl() + "; on screen: " + shown);
        // 20 is one page of categories.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("Funny", shown.get(0));
    }
}
