/*
 * Drives ImageGallery against the stub server: reaching the last item loads the next category page
 * until one comes back empty, share and download save the current gif to the pictures folder and
 * offer it through the app's FileProvider, and a failed download, a missing permission and a lost
 * connection each end in a toast or dialog. open fetches the first page through the app's own
 * Retrofit client and hands it to the gallery as its list.
 */
package com.cynofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import app.core.ApiClientProvider;
import app.core.ApiService;
import app.core.AppUtils;
import app.core.GifDownloadTask;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTest {

    private ImageGallery open(String catId, int position) throws Exception {
        // execute runs the call on this thread, sending the package's signature hash, the category
        // and page "1"; details is that page's list of items.
        ArrayList<?> page = ApiClientProvider.getRetrofit(app).create(ApiService.class)
                .getImages(AppUtils.getSignatureHash(app), catId, "1").execute().body().details;
        Intent intent = new Intent(app, ImageGallery.class)
                .putExtra("list", page).putExtra("current_pos", position).putExtra("cat_id", catId);
        return launch(ImageGallery.class, intent);
    }

    @Test
    public void reachingTheLastPageAppendsTheNextUntilAPageComesBackEmpty() throws Exception {
        ViewPager pager = open("1", 0).findViewById(R.id.pager_gallery);
        // Each move to the last item loads the next page behind a dialog: 40 items, then 45, then
        // still 45 once the next page is empty.
        for (int expected : new int[]{40, 45, 45}) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(expected, pager.getAdapter().getCount());
        }
        // After an empty page, reaching item 44, the last one, must not load again or show the
        // dialog.
        pager.setCurrentItem(43);
        pager.setCurrentItem(44);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareAndDownloadSaveTheGifInViewAndOfferIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Position 2 is the third item, c1_3.gif, which must be saved as 86 bytes.
        ImageGallery gallery = open("1", 2);
        File saved = new File(AppUtils.getPicturesDirectory(), "c1_3.gif");
        gallery.findViewById(R.id.btnShare).performClick();
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared uri carries the app's FileProvider authority, not a file path.
        assertEquals("com.cynofen.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertEquals(86, saved.length());

        gallery.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloaded", shadowOf(done).getTitle().toString());
        // The dialog's message ends with the saved file's full path, and its positive button opens
        // that file through the provider.
        assertTrue(shadowOf(done).getMessage().toString().endsWith(saved.getAbsolutePath()));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.cynofen.provider", open.getData().getAuthority());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndSaysSoAndAnEmptyOneIsSaved() throws Exception {
        ImageGallery gallery = open("1", 0);
        AppUtils.createPicturesDirectory();
        File dir = AppUtils.getPicturesDirectory();
        // none.gif is absent on the stub server, so the download fails, leaves no file behind and
        // starts nothing.
        new GifDownloadTask(gallery, server.baseUrl() + "gifs/none.gif", dir, "none.gif", "share").execute();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Can't Connect to server.Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "none.gif").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of -1 sends the headers with no body, so this 200 answer is empty, and the task
        // must still reach its dialog, treating a zero-length file as saved.
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        empty.start();
        new GifDownloadTask(gallery, "http://127.0.0.1:" + empty.getAddress().getPort() + "/e.gif", dir, "e.gif", "download").execute();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        empty.stop(0);
    }

    @Test
    public void withoutThePermissionItIsAskedForAndADenialOffersTheSettings() throws Exception {
        ImageGallery gallery = open("1", 0);
        gallery.findViewById(R.id.btnDownload).performClick();
        // Without the granted permission the click requests it under code 1011 instead of
        // downloading.
        assertEquals(1011, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Clears the started-activity queue so the settings intent below is the next one read.
        shadowOf(gallery).getNextStartedActivity();
        // Empty arrays must show no dialog; only an explicit denial brings the settings prompt.
        gallery.onRequestPermissionsResult(1011, new String[0], new int[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        gallery.onRequestPermissionsResult(1011, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accept Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.cynofen"), settings.getData());
    }

    @Test
    public void offlineADownloadShowsTheConnectionToast() throws Exception {
        // With no active network the toast is there as soon as the click returns, without idling
        // the looper.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImageGallery gallery = open("1", 0);
        gallery.findViewById(R.id.btnDownload).performClick();
        assertEquals("Can't Connect to server.Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
