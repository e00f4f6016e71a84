/*
 * Shows a list of category images passed in the intent in a swipeable pager and loads more from
 * the server when the user reaches the last page. Page requests carry a signature hash, the
 * category id and a page number; successful results are appended to the same list the adapter
 * reads, and an empty page stops further loading. Sharing and downloading follow the same path as
 * the favourites screen: record the current page and action, check the connection flag refreshed
 * in onResume, check permission, then start a download task. The pending request is cancelled in
 * onDestroy and a running download in onStop.
 */
package com.cynofen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import adapter.ImagePagerAdapter;
import com.cynofen.model.BeanImages;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.core.ApiClientProvider;
import app.core.ApiService;
import app.core.AppUtils;
import app.core.ConnectionChecker;
import app.core.GifDownloadTask;
import data.DataManager;

import java.io.File;
import java.util.ArrayList;

public class ImageGallery extends AppCompatActivity {

    private ViewPager pager;
    private io.realm.Realm realm;
    private ImagePagerAdapter adapter;
    /**
     * Shown while a page request is in flight and dismissed by updateView on every outcome; the
     * back key can cancel it, but a touch outside cannot.
     */
    ProgressDialog progressDialog;
    ApiService apiService;
    /**
     * Holds only the most recent page request.
     */
    Call call;
    private LinearLayout layout;
    /**
     * Shared with the adapter: later pages are appended here and the adapter is only notified, not
     * rebuilt. Items must be BeanImages.Detail, as downloadSelected casts them.
     */
    private ArrayList images = new ArrayList();
    private String catId;
    private ArrayList newImages = new ArrayList<>();
    private int position;
    /**
     * Number of the last page loaded, set from the initial list size; each load at the last item
     * increments it first.
     */
    private int page = 1;
    /**
     * Cleared when a page comes back with no items; after that, reaching the last item loads
     * nothing.
     */
    boolean hasMore = true;
    private String action = "share";
    private AsyncTask downloadTask = null;
    Button shareButton, downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Gallery");
        actionBar.setDisplayHomeAsUpEnabled(true);

        apiService = ApiClientProvider.getRetrofit(this).create(ApiService.class);

        progressDialog = new ProgressDialog(ImageGallery.this);
        progressDialog.setMessage("Loading.. Please wait");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        realm = DataManager.getInstance(this).getRealm();
        // "list" must hold an ArrayList or this cast fails.
        images = (ArrayList) getIntent().getExtras().get("list");
        position = getIntent().getExtras().getInt("current_pos");
        catId = getIntent().getExtras().getString("cat_id");

        layout = (LinearLayout) findViewById(R.id.mainLayout);
        pager = (ViewPager) findViewById(R.id.pager_gallery);
        shareButton = (Button) findViewById(R.id.btnShare);
        downloadButton = (Button) findViewById(R.id.btnDownload);

        if (images.size() > 0) {
            adapter = new ImagePagerAdapter(this, images);
            pager.setAdapter(adapter);
            pager.setCurrentItem(position);
            // Pages hold 20 images each
            page = (int) Math.ceil((images.size()) / 20.0);
        } else {
            Snackbar.make(layout, "There is no data to display :(", Snackbar.LENGTH_LONG).show();
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // This position parameter hides the field, so swiping does not change the field; the
            // buttons read pager.getCurrentItem() themselves. Example: with 40 items and page 2,
            // selecting index 39 requests page 3.
            @Override
            public void onPageSelected(int position) {
                if (position == images.size() - 1 && hasMore) {
                    page = page + 1;
                    loadPage(page);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Downloads only when AppUtils.connected is true, which onResume refreshes from
        // connectivity.
        if (AppUtils.connected) {
            if (checkStoragePermission()) {
                // Indexes the possibly grown list by the current page, so images from later pages
                // can be shared too.
                String sourceUrl = ((BeanImages.Detail) images.get(position)).getImage();
                String destinationFileName = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1);
                AppUtils.createPicturesDirectory();
                File imageDir = AppUtils.getPicturesDirectory();
                downloadTask = new GifDownloadTask(ImageGallery.this, sourceUrl, imageDir, destinationFileName, action).execute();
            }
        } else {
            Toast.makeText(this, "Can't Connect to server." +
                    "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean checkStoragePermission() {
        // Same check as the favourites screen: media image read permission from API 33, storage
        // write permission before that, request code 1011, and a false return means a request was
        // sent.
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
                ActivityCompat.requestPermissions(ImageGallery.this, new String[]{permissionName}, 1011);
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
            Log.v("Gallery", "Permission: " + permissions[0] + "was " + grantResults[0]);
            downloadSelected();
        }else{
            // After denial, Allow opens this app's details settings; the download is not retried
            // when the user returns.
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

    private void loadPage(final int page) {
        // Shows the dialog only if it is not already visible, so repeated loads reuse one dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The page number is sent as a string; the call field is overwritten, so onDestroy cancels
        // only this latest request.
        call = apiService.getImages(AppUtils.getSignatureHash(getApplicationContext()), catId, String.valueOf(page));
        if (call != null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    // A call cancelled in onDestroy touches no views.
                    if (call.isCanceled()) return;
                    Log.e("Gallery", t.toString());
                    Snackbar.make(layout, "Can't Connect to server.Please try again later", Snackbar.LENGTH_SHORT).show();
                    // Other failures still call updateView, so the progress dialog is dismissed.
                    updateView(page);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only HTTP 200 with status "success" changes the list: page 1 replaces it,
                    // later pages append. Any other outcome shows a message and still reaches
                    // updateView below, which dismisses the dialog.
                    if (response.code() == 200) {
                        if (((BeanImages) response.body()).getStatus().equals("success")) {
                            if (page == 1) {
                                images.clear();
                            }
                            newImages = ((BeanImages) response.body()).details;
                            images.addAll(newImages);
                            // Only an empty page ends paging; a short but non-empty page leaves
                            // hasMore true.
                            if (newImages.size() == 0) {
                                hasMore = false;
                            }
                        } else {
                            Snackbar.make(layout, ((BeanImages) response.body()).getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(layout, "Can't Connect to server.Please try again later", Snackbar.LENGTH_SHORT).show();
                    }
                    updateView(page);
                }
            });
        }
    }

    private void updateView(int page) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (images.size() > 0) {
            // Page 1 builds a new adapter and returns to the saved position; later pages keep the
            // adapter and only notify it.
            if (page == 1) {
                adapter = new ImagePagerAdapter(this, images);
                pager.setAdapter(adapter);
                pager.setCurrentItem(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Reached after any load that leaves the list empty.
            Snackbar.make(layout, "There is no data to display :(", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A button press therefore uses the connection state from the last resume, not from the
        // moment of the click; FavouriteGallery reads the same static flag.
        AppUtils.connected = new ConnectionChecker(getApplicationContext()).isConnected();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the latest download task is cancelled; the list and page state are kept.
        if(downloadTask != null){
            downloadTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Retrofit reports the cancel through onFailure, which returns early for cancelled calls.
        if (call != null) call.cancel();
    }
}
