/*
 * Shows the images of one category in a grid, fetched page by page from the API through Retrofit.
 * Page 1 is requested from onResume or from a pull-to-refresh, and only while nothing is loaded
 * yet. Later pages come from the endless scroll listener. Each successful reply is appended to
 * images and copied into displayedImages, which is the list the adapter shows. showImages then
 * updates the grid and hides whichever spinner loadImages showed: the swipe spinner for page 1, or
 * the bottom progress bar for later pages.
 */
package com.cynofen;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ApiClientProvider;
import app.core.ApiService;
import app.core.AppUtils;
import app.core.ConnectionChecker;

import com.cynofen.model.BeanImages;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapters.ImageAdapter;

import listeners.EndlessScrollListener;

public class ImagesActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds every page received so far. It is cleared only when a page-1 request succeeds.
     */
    private ArrayList images=new ArrayList();
    /**
     * Refilled in place after each success, so the same list object given to the adapter on page 1
     * also carries later pages.
     */
    private ArrayList displayedImages= new ArrayList();
    private ArrayList details =new ArrayList();
    /**
     * Starts at 1. onLoadMore overwrites it with the listener's page number, and onResume and
     * onRefresh request whatever value it holds.
     */
    private int page=1;
    private String catId,catName;
    private ImageAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    private int currentPos;
    ApiService imageService;
    Call<BeanImages> currentCall;

    /**
     * Page 1 shows the swipe spinner and later pages show the progress bar. The outcome of the
     * request always ends in showImages, which hides both.
     */
    private void loadImages(final int pageNumber) {
        if (pageNumber== 1) {
            // Posted to the view's queue rather than called directly, so the spinner is set after
            // any pending layout work.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
        } else
            progressBar.setVisibility(View.VISIBLE);


        // The page goes as a string, e.g. page 3 is sent as "3", together with the category id and
        // the signature hash.
        Call<BeanImages> call =imageService.getImages(AppUtils.getSignatureHash(getApplicationContext()),catId,String.valueOf(pageNumber));
        // Only the latest call is kept, so onDestroy cancels that one and no earlier pages.
        currentCall=call;
        if (call != null) {
            call.enqueue(new Callback<BeanImages>() {
                       @Override
                       public void onFailure(Call<BeanImages> call, Throwable t) {
                        // A call cancelled in onDestroy touches no views.
                        if (call.isCanceled()) return;
                        Log.e("Images Activity",t.toString());

                           Snackbar.make(mainLayout, "Can't Connect to server.Please try again later", Snackbar.LENGTH_SHORT).show();

                           // showImages still runs after a failure, so the spinners stop. If
                           // earlier pages are present, the grid is refreshed with the same data.
                           showImages(pageNumber);
                    }

                    @Override
                       public void onResponse(Call<BeanImages> call, Response<BeanImages> response) {


                           // Only HTTP 200 reads the body. Any other code shows the connection
                           // snackbar and falls through to showImages.
                           if(response.code()==200) {
                               System.out.println("Images API: Response:" + response.body().getMessage());
                               // The body must report status "success". Otherwise its message is
                               // shown and the lists stay unchanged.
                               if (response.body().getStatus().equals("success")) {
                                   // A page-1 reply replaces the list, while later pages append.
                                   // For example, 20 items on page 2 after 20 on page 1 give 40.
                                   if (pageNumber== 1) {
                                       images.clear();
                                   }
                                   details = response.body().details;
                                    images.addAll(details);
                                   displayedImages.clear();
                                   displayedImages.addAll(images);
                               } else Snackbar.make(mainLayout, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();

                           }
                           else
                           {
                               Snackbar.make(mainLayout, "Can't Connect to server.Please check your internet connection", Snackbar.LENGTH_SHORT).show();
                           }

                           showImages(pageNumber);
                    }
                   });
               }
        }

    /**
     * Page 1 builds a new adapter over displayedImages. Later pages pass the page number through
     * the static ImageAdapter.page before calling notifyDataSetChanged().
     */
    private void showImages(int pageNumber) {

        // If the lists are still empty after a load, only the "no data" snackbar appears and the
        // adapter is left untouched.
        if(images.size()>0) {

            if (pageNumber== 1) {
                // Only page 1 creates the adapter. The later-page branch relies on it already
                // existing.
                adapter = new ImageAdapter(ImagesActivity.this, R.layout.card_images, displayedImages,catId);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                // The static ImageAdapter.page is set from this activity's page field, not from
                // the pageNumber argument.
                ImageAdapter.page=page;
                adapter.notifyDataSetChanged();
            }
        } else Snackbar.make(mainLayout, "There is no data to display :(", Snackbar.LENGTH_LONG).show();

        if (progressBar.isShown())
            progressBar.setVisibility(View.GONE);
        if (swipeRefresh.isShown())
            swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        imageService = ApiClientProvider.getRetrofit(this).create(ApiService.class);

        // All three extras are read without a null check, so getExtras() returning null throws
        // here.
        catId=getIntent().getExtras().getString("cat_id");
        catName=getIntent().getExtras().getString("cat_name");
        currentPos=getIntent().getExtras().getInt("current_pos");

        getSupportActionBar().setTitle(catName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        System.out.println("cat_id:"+catId);

        mainLayout=(LinearLayout)findViewById(R.id.mainLayout);
        progressBar = (ProgressBar)findViewById(R.id.progressImages);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeContainer) ;
        recyclerView = (RecyclerView)findViewById(R.id.recyclerViewImages);
        recyclerView.setHasFixedSize(true);
        Resources resources=getResources();

        if(resources.getBoolean(R.bool.isTablet))
        {
            gridLayoutManager = new GridLayoutManager(this, resources.getInteger(R.integer.columns));

        }
        else
        {
            gridLayoutManager = new GridLayoutManager(this, resources.getInteger(R.integer.columns));

        }
        // The column count comes from R.integer.columns, which resources can vary by screen
        // configuration.
        recyclerView.setLayoutManager(gridLayoutManager);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fetch happens only while nothing is loaded. With items present, a pull just
                // stops the spinner. AppUtils.connected holds the connectivity result from
                // onResume.
                if(images.size()==0)
                {
                    if (AppUtils.connected) {
                        loadImages(page);
                    } else {
                        Snackbar.make(mainLayout, "Can't Connect to server.Please check your internet connection", Snackbar.LENGTH_SHORT).show();
                        swipeRefresh.setRefreshing(false);
                    }
                }
                else  swipeRefresh.setRefreshing(false);

            }
        });
        // The listener supplies the next page number. It is stored before the load so later
        // requests reuse it.
        recyclerView.setOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore( int page) {
                ImagesActivity.this.page = page;


                    loadImages(page);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this activity.
        if (id == android.R.id.home) {
            finish();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectionChecker connectionChecker = new ConnectionChecker(getApplicationContext());
        // Refreshes the static flag that onRefresh reads later.
        AppUtils.connected=connectionChecker.isConnected();
        // Fetches only when nothing is loaded, so returning to this screen does not request again.
        if (images.size() == 0) {

            if (AppUtils.connected) {
                loadImages(page);
            } else {
                Snackbar.make(mainLayout, "Can't Connect to server.Please check your internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled call reaches onFailure with isCanceled() true and returns before touching
        // any views.
        if (currentCall != null) currentCall.cancel();
    }
}
