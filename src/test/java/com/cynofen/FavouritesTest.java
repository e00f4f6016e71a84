/*
 * Checks favourites end to end: a gallery page's toggle adds or removes its gif through
 * DataManager, the Realm store keeps them in insertion order with live results, the drawer's grid
 * opens FavouriteGallery at the tapped position, sharing a favourite downloads it, and the
 * drawer's count follows the store on resume. Favourites are gif URLs on the stub server, and
 * DataManager is the singleton AppTest clears after each test.
 */
package com.cynofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.AppUtils;

import com.cynofen.model.BeanFav;
import com.cynofen.model.BeanImages;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import data.DataManager;

import fragments.FavoritesFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The favourites: page toggles, the Realm store, the drawer's grid and count, the favourites' gallery. */
public class FavouritesTest extends AppTest {

    private static String gif(int k) {
        // Favourite k is the stub server's c1_k.gif, so gif(2) is the file c1_2.gif checked when
        // sharing.
        return server.baseUrl() + "gifs/c1_" + k + ".gif";
    }

    private DataManager store(int... ks) {
        // getInstance is given the Application here, before any call that omits it.
        DataManager data = DataManager.getInstance(app);
        for (int k : ks) {
            data.addFavourite(gif(k));
        }
        return data;
    }

    private static ToggleButton toggle(Activity a) {
        return a.findViewById(R.id.btnFavourite);
    }

    private static <T extends Activity> T start(Class<T> c, int pos) {
        // current_pos picks the page the activity opens on; favourites are stored in insertion
        // order, so page 1 is gif(2).
        return Robolectric.buildActivity(c, new Intent().putExtra("current_pos", pos)).setup().get();
    }

    private static String count(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The count is the text of the action view on the favourites menu item.
        return ((TextView) nav.getMenu().findItem(R.id.nav_fav).getActionView()).getText().toString();
    }

    @Test
    public void galleryPageToggleAddsThenRemovesItsGif() {
        ArrayList<BeanImages.Detail> list = new ArrayList<>();
        // The gallery's list holds only the image URL, parsed by Gson from JSON as a server answer
        // would be.
        list.add(new Gson().fromJson("{\"image\":\"" + gif(3) + "\"}", BeanImages.Detail.class));
        Intent intent = new Intent().putExtra("list", list).putExtra("cat_id", "1");
        ToggleButton t = toggle(Robolectric.buildActivity(ImageGallery.class, intent).setup().get());
        assertEquals("Favourite", t.getText().toString());
        t.performClick();
        assertTrue(t.isChecked() && DataManager.getInstance().isFavourite(gif(3)));
        assertEquals("Favourited", t.getText().toString());
        t.performClick();
        // The second click must both uncheck the toggle and remove the gif from the store.
        assertFalse(t.isChecked() || DataManager.getInstance().isFavourite(gif(3)));
        assertEquals("Favourite", t.getText().toString());
    }

    @Test
    public void favouritePageToggleRemovesThatFavourite() {
        store(1, 2);
        ToggleButton t = toggle(start(FavouriteGallery.class, 1));
        assertTrue(t.isChecked());
        t.performClick();
        assertFalse(DataManager.getInstance().isFavourite(gif(2)));
        // Removing gif(2) leaves only gif(1), so one row remains.
        assertEquals(1, Realm.getDefaultInstance().where(BeanFav.class).findAll().size());
    }

    @Test
    public void storedFavouritesSurviveANewRealmAndResultsReadThrough() {
        DataManager data = store(1, 2);
        RealmResults<BeanFav> live = data.getFavourites();
        RealmResults<BeanFav> reopened = Realm.getDefaultInstance().where(BeanFav.class).findAll();
        assertEquals(gif(2), reopened.get(1).getImage());
        data.removeFavourite(gif(1));
        // A removal through data shows in results obtained before it, which now hold only gif(2)
        // at index 0.
        assertEquals(gif(2), live.get(0).getImage());
        assertEquals(1, live.size());
        assertEquals(1, Realm.getDefaultInstance().where(BeanFav.class).findAll().size());
    }

    @Test
    public void drawerFavouritesShowsGridAndTapOpensGalleryThere() throws Exception {
        store(1, 2);
        MainActivity main = start(MainActivity.class, 0);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The item goes through the menu rather than onNavigationItemSelected, and the fragment
        // swap and grid load only appear after the main looper runs, hence the waits.
        nav.getMenu().performIdentifierAction(R.id.nav_fav, 0);
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentById(R.id.frame_container) instanceof FavoritesFragment);
        RecyclerView grid = (RecyclerView) fm.findFragmentById(R.id.frame_container).getView();
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FavouriteGallery.class.getName(), next.getComponent().getClassName());
        // Tapping the second cell opens the favourites gallery at index 1.
        assertEquals(1, next.getIntExtra("current_pos", -1));
    }

    @Test
    public void shareOnAFavouritePageDownloadsThatPagesGif() throws Exception {
        store(1, 2);
        start(MainActivity.class, 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FavouriteGallery gallery = start(FavouriteGallery.class, 0);
        // A result with empty arrays brings no settings dialog, so the share below runs
        // unhindered.
        gallery.onRequestPermissionsResult(1011, new String[0], new int[0]);
        ((ViewPager) gallery.findViewById(R.id.pager_gallery)).setCurrentItem(1);
        gallery.findViewById(R.id.btnShare).performClick();
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("c1_2.gif", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // The share saved page 1's gif into the public pictures folder with a non-empty body.
        assertTrue(new File(AppUtils.getPicturesDirectory(), "c1_2.gif").length() > 0);
    }

    @Test
    public void drawerCountIsRefreshedOnResume() {
        store(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", count(main.get()));
        // Each change is made while paused and checked after resume, so the count must follow the
        // store through resume alone: 1, then 2, then 1.
        main.pause();
        store(2);
        main.resume();
        assertEquals("2", count(main.get()));
        main.pause();
        DataManager.getInstance().removeFavourite(gif(1));
        main.resume();
        assertEquals("1", count(main.get()));
    }
}
