/*
 * Hosts a navigation drawer whose screen items swap fragments in frame_container, while the other
 * items launch the store, a store search or a share chooser. currentItem records which fragment is
 * showing, and onBackPressed uses it: the first back press from any other screen returns to home.
 * A back press on home shows a one-time rating dialog while the "isRate" preference is true. After
 * that it needs a second press within two seconds to exit. The favourites menu item carries a
 * count read from DataManager, refreshed in onCreate and onResume.
 */
package com.cynofen;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.AppUtils;
import app.core.ConnectionChecker;

import com.google.android.material.navigation.NavigationView;

import fragments.AboutFragment;
import fragments.FavoritesFragment;
import fragments.HomeFragment;

import data.DataManager;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The "ratePref" file holds "isRate". When it is missing it reads as true, which makes back on
     * home show the rating dialog.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Time in milliseconds of the last "press again" toast. It starts at 0, so the first press on
     * home always shows the toast.
     */
    private long backPressedTime;
    private Realm realm;
    /**
     * Mirrors the size of DataManager's favourites list at the last onCreate or onResume.
     */
    private int favoriteCount=0;
    private String tag="MainActivity";
    /**
     * 1 means home, 4 favourites and 5 about. onBackPressed only checks whether it is 1.
     */
    private int currentItem=1;
    private TextView titleView;

    /**
     * Any exception from the transaction, such as a commit after the state is saved, is swallowed,
     * and the fragment is then not shown.
     */
    private  void showHomeFragment()
    {
        currentItem=1;
        HomeFragment fragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();
        } catch (Exception e) {

        }
    }
    /**
     * Needs titleView, which onCreate assigns before the first call.
     */
    private void updateFavoriteCount()
    {
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setText(String.valueOf(favoriteCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs = getSharedPreferences("ratePref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The font is applied only to the drawer header text.
        Typeface type = Typeface.createFromAsset(getAssets(), "Redressed.ttf");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        ((TextView) (navigationView.getHeaderView(0).findViewById(R.id.txtHeaderMain))).setTypeface(type);
        // Runs on every onCreate, including recreation after a configuration change.
        showHomeFragment();

        Menu menu=navigationView.getMenu();
        MenuItem menuItem=menu.findItem(R.id.nav_fav);
        // The favourites item's action view serves as the count label. The cast requires it to be
        // a TextView.
        titleView= (TextView) MenuItemCompat.getActionView(menuItem);

        // init must run before getInstance, which is used here and in onResume.
        realm = DataManager.init(this).getRealm();
        favoriteCount= DataManager.getInstance().getFavourites().size();
        updateFavoriteCount();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Fragment fragment = null;

        int id = item.getItemId();

        if (id == R.id.nav_home) {
            currentItem=1;
            fragment = new HomeFragment();
        } else if (id == R.id.nav_fav) {
            currentItem=4;
            fragment = new FavoritesFragment();
        }  else if (id == R.id.nav_rate) {
            // Opens this app's own store page. Without the store app, only a toast is shown.
            if (AppUtils.hasPlayStore(this)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else
                Toast.makeText(getApplicationContext(),"Please install Play Store app to continue.",Toast.LENGTH_SHORT).show();

        }  else if (id == R.id.nav_apps) {
            if (AppUtils.hasPlayStore(this)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:ExampleStudio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
                }

            }
            else
                Toast.makeText(getApplicationContext(),"Please install Play Store app to continue.",Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.nav_about) {
                currentItem=5;
                fragment=new AboutFragment();
        } else if (id == R.id.nav_share) {
            // Plain-text share through a chooser, so the user picks the target app.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody ="Latest Collection of Animated GIF.\n" +
                    "Download this app from https://app-link.example/download";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share App"));
        }
        // Only home, favourites and about produce a fragment. For the rate, apps and share items,
        // the drawer stays open and only the log line runs.
        if (fragment != null) {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.closeDrawer(GravityCompat.START);
            FragmentManager fragmentManager = getSupportFragmentManager();
            try {
                fragmentManager.beginTransaction().
                        replace(R.id.frame_container, fragment).commit();
            } catch (Exception e) {

            }
        } else {
            Log.e(tag, "Error in creating fragment");
        }

        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            // From any non-home screen, back returns to home without leaving the activity.
            if (currentItem != 1)
                showHomeFragment();
            else {
                if (prefs.getBoolean("isRate", true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);

                    builder.setTitle("Rate this app");
                    builder.setMessage("If you like my application, would you take a moment to rate it? It won't take more than a minute. Your positive ratings and feedback will help me a lot.\nThanks for your support!");
                    builder.setPositiveButton("Rate Now",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        // Rate Now and No,Thanks both store false so the dialog
                                        // never shows again, while Later leaves the flag true.
                                        // commit() writes synchronously.
                                        prefsEditor.putBoolean("isRate",
                                                false);
                                        prefsEditor.commit();

                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id="
                                                        + getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        // If starting the store throws, the exception is swallowed
                                        // and finish is skipped, but the flag has already been
                                        // stored.
                                        finish();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                    builder.setNegativeButton("No,Thanks",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    prefsEditor.putBoolean("isRate", false);
                                    prefsEditor.commit();
                                    finish();
                                }
                            });

                    builder.setNeutralButton("Later",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            });
                    builder.show();

                } else {
                    // A second press within 2000 ms exits. For example, a toast at 10,000 gives
                    // 12,000 > 11,500, so a press at 11,500 exits. A press at 12,500 shows the
                    // toast again and resets the time.
                    if (backPressedTime + 2000 > System.currentTimeMillis()) {
                        super.onBackPressed();
                    } else { // info toast
                        Toast.makeText(getBaseContext(),"Press once again to exit!", Toast.LENGTH_SHORT).show();
                        backPressedTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ConnectionChecker connectionChecker = new ConnectionChecker(getApplicationContext());
        AppUtils.connected=connectionChecker.isConnected();
        // Re-read on resume so favourites changed in other screens show in the count.
        favoriteCount= DataManager.getInstance().getFavourites().size();
        updateFavoriteCount();
    }
}
