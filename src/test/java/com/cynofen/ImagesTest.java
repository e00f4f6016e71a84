/*
 * Robolectric tests of ImagesActivity, the grid of one category's images, driven through the
 * helpers `AppTest` provides (`launch`, `waitFor`, `snackbars`, `app`). Each test opens the screen
 * with a category id and waits for the asynchronous load to settle before it asserts. The first
 * test covers the first page, the grid's span count and the tap that starts ImageGallery. The
 * second covers paging on scroll and a refresh when items are already loaded. The last two cover a
 * failing server answer and having no network, where messages go to snackbars and the grid stays
 * without an adapter.
 */
package com.cynofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ImagesTest extends AppTest {

    /**
     * Only `cat_id` changes between tests: "1" is a category the server answers for and "99" one
     * it fails. The `cat_name` "Funny" is what the action bar title is expected to show.
     */
    private ImagesActivity open(String catId) {
        Intent intent = new Intent(app, ImagesActivity.class)
                .putExtra("cat_id", catId).putExtra("cat_name", "Funny").putExtra("current_pos", 0);
        return launch(ImagesActivity.class, intent);
    }

    /**
     * Fires a pull-to-refresh without a gesture by calling the listener SwipeRefreshLayout keeps
     * in its private field `mListener`. The spinner is therefore not switched on by this call. If
     * that field is renamed, this throws NoSuchFieldException.
     */
    private static void refresh(ImagesActivity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeContainer))).onRefresh();
    }

    @Test
    public void gridShowsFirstPageAndTapOpensGalleryThere() throws Exception {
        ImagesActivity activity = open("1");
        RecyclerView grid = activity.findViewById(R.id.recyclerViewImages);
        // The adapter is only set once the first page has arrived (the offline test shows it stays
        // null otherwise), so its presence marks the load as done.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("Funny", activity.getSupportActionBar().getTitle());
        // 20 items is one page.
        assertEquals(20, grid.getAdapter().getItemCount());
        // Compared against the resource rather than a literal, so the check holds for whatever
        // column count the resources define.
        assertEquals(app.getResources().getInteger(R.integer.columns), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Position 3 is tapped so that the gallery's `current_pos` (3) can't be confused with the
        // `current_pos` 0 this screen was launched with.
        grid.getChildAt(3).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGallery.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getIntExtra("current_pos", -1));
        assertEquals("1", gallery.getStringExtra("cat_id"));
        // The gallery receives every loaded item (the whole first page of 20), not just the tapped
        // one.
        assertEquals(20, ((ArrayList<?>) gallery.getSerializableExtra("list")).size());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndRefreshFetchesOnlyWhenEmpty() throws Exception {
        ImagesActivity activity = open("1");
        RecyclerView grid = activity.findViewById(R.id.recyclerViewImages);
        waitFor(() -> grid.getAdapter() != null);
        // Bringing the last item of the first page (index 19) into view is what requests page 2. A
        // count of 40 shows the new page was appended rather than replacing the first.
        grid.scrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 40);
        // With items already shown, a refresh is expected not to fetch: the spinner ends off and
        // the count stays at 40.
        refresh(activity);
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer)).isRefreshing());
        assertEquals(40, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFailedAnswerShowsTheServersMessageAndRefreshAsksAgain() throws Exception {
        // The failed answer's own message is expected in the snackbar.
        ImagesActivity activity = open("99");
        waitFor(() -> snackbars.contains("Category not found"));
        // Cleared so that the next wait can only be met by a message shown after the refresh.
        snackbars.clear();
        refresh(activity);
        // On an empty grid the refresh asks the server again, and this time the generic no-data
        // message is expected instead of the server's text.
        waitFor(() -> snackbars.contains("There is no data to display :("));
    }

    @Test
    public void offlineShowsTheConnectionMessageAndLoadsNothing() throws Exception {
        // A null active network is how the app is made to see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImagesActivity activity = open("1");
        waitFor(() -> snackbars.contains("Can't Connect to server.Please check your internet connection"));
        // Gives any late posted work time to run before asserting the adapter is still null;
        // otherwise the check could pass merely because loading hadn't finished yet.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerViewImages)).getAdapter());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // Turned on by hand so that the assertion below proves the offline refresh switches the
        // spinner off.
        swipe.setRefreshing(true);
        refresh(activity);
        assertEquals(false, swipe.isRefreshing());
    }
}
