/*
 * Shows the saved favourites in a swipeable pager opened at a given index, and lets the user share
 * or download the image on the current page. Both buttons record the current page and the chosen
 * action, then run one download path: it checks the shared connection flag, then storage or media
 * permission, and starts a download task. If permission has to be asked, the answer comes back
 * through onRequestPermissionsResult, which retries with the saved page and action or shows a
 * dialog leading to the app's settings. A running task is cancelled when the activity stops.
 */
package com.cynofen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import adapter.FavouritePagerAdapter;
import com.cynofen.model.BeanFav;

import io.realm.RealmResults;

import app.core.AppUtils;
import app.core.GifDownloadTask;
import data.DataManager;

import java.io.File;
import java.util.ArrayList;

public class FavouriteGallery  extends AppCompatActivity {

    private io.realm.Realm realm;
    private FavouritePagerAdapter adapter;
    /**
     * Starts as the intent's "current_pos" (0 when missing) and is replaced by the pager's current
     * page at each button press; the permission retry reads it again.
     */
    private int position;
    private String tag = FavouriteGallery.class.getSimpleName();
    private ViewPager pager;
    /**
     * Either "share" or "download", passed unchanged to the download task.
     */
    private String action = "share";
    /**
     * The most recent task started; onStop cancels it.
     */
    private AsyncTask downloadTask = null;
    Button shareButton, downloadButton;
    /**
     * A separate list filled in onCreate; the adapter and the download path both index into it by
     * page position.
     */
    private ArrayList favourites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Favourites");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("current_pos");

        realm = DataManager.getInstance(this).getRealm();
        // Elements are copied one by one, so later changes to the result set do not add or remove
        // pages.
        final RealmResults results = DataManager.getInstance(this).getFavourites();
        for (int i = 0; i < results.size(); i++) {
            favourites.add(results.get(i));
        }

        pager = (ViewPager) findViewById(R.id.pager_gallery);
        shareButton = (Button) findViewById(R.id.btnShare);
        downloadButton = (Button) findViewById(R.id.btnDownload);

        adapter = new FavouritePagerAdapter(this, favourites);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page at click time, so a swipe after opening is respected.
                position = pager.getCurrentItem();
                action = "share";
                downloadSelected();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = pager.getCurrentItem();
                action = "download";
                downloadSelected();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void downloadSelected() {
        // Downloads only when AppUtils.connected is true; otherwise a connection toast is shown.
        if (AppUtils.connected) {
            if (checkStoragePermission()) {
                String sourceUrl = ((BeanFav) favourites.get(position)).getImage();
                // The file name is the text after the last '/': ".../gifs/cat.gif" gives
                // "cat.gif"; a URL without '/' gives -1 + 1 = 0, the whole string.
                String destinationFileName = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);
                AppUtils.createPicturesDirectory();
                File imageDir = AppUtils.getPicturesDirectory();
                // execute() returns the task itself, which is kept so onStop can cancel it. When
                // permission is missing, the request has already been sent and the download waits
                // for its result.
                downloadTask = new GifDownloadTask(FavouriteGallery.this, sourceUrl, imageDir, destinationFileName, action).execute();
            }
        } else {
            Toast.makeText(this, "Can't Connect to server." +
                    "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean checkStoragePermission() {
        // From API 33, media image read permission is checked instead of storage write permission;
        // request code 1011 marks the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int apiLevel = Build.VERSION.SDK_INT;
            String permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if(apiLevel >= Build.VERSION_CODES.TIRAMISU) {
                permissionName = Manifest.permission.READ_MEDIA_IMAGES;
            }
            if (checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
                return true;
            } else {
                Log.v("Permission", "Permission is revoked");
                ActivityCompat.requestPermissions(FavouriteGallery.this, new String[]{permissionName}, 1011);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Permission", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. A grant retries with the saved position and action. An
        // interrupted request gives empty arrays and does nothing.
        if (grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(tag, "Permission: " + permissions[0] + "was " + grantResults[0]);
            downloadSelected();
        }else{
            // On denial, Allow opens this app's details settings screen; Cancel only closes the
            // dialog, and nothing is retried.
            new AlertDialog.Builder(this)
                    .setTitle("Accept Permission")
                    .setMessage("App need to access storage permission for download or share image. Please go to settings and allow storage permission")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(downloadTask != null){
            // cancel(true) allows the worker thread to be interrupted; on a finished task it has
            // no effect.
            downloadTask.cancel(true);
        }
    }
}
