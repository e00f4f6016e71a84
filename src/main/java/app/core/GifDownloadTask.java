/*
 * Runs a single download as a raw AsyncTask. onPreExecute shows the dialog built in the
 * constructor, and doInBackground calls downloadFile on a worker thread. onProgressUpdate feeds
 * the donut view, and onPostExecute hands the File to onDownloadComplete on the UI thread. The
 * dialog is shared state: it is shown before the work starts and dismissed whatever the outcome.
 * Start the task with execute().
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cynofen.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;


/**
 * Downloads url into outputDir/fileName while a progress dialog is shown. Then it either shares
 * the file or offers to open it, depending on action.
 */
public class GifDownloadTask extends AsyncTask {

    private Context context;
    private String url;
    /**
     * outputDir and fileName together fix the target path. An existing file with that name is
     * overwritten, because FileOutputStream truncates it.
     */
    private final File outputDir;
    private final String fileName;
    private ConnectionChecker connectionHelper;
    private DonutProgress progressView;
    private TextView statusText;
    /**
     * "share" opens the share sheet and any other value shows the save dialog. equals is called on
     * this value, so it must not be null.
     */
    private String action;
    /**
     * Shown in onPreExecute and dismissed in onDownloadComplete.
     */
    Dialog progressDialog;

    public GifDownloadTask(Context context, String url, File outputDir,String fileName, String action) {

        this.context = context;
        this.url = url;
        this.outputDir = outputDir;
        this.action = action;
        this.fileName = fileName;

        connectionHelper = new ConnectionChecker(context);
        progressDialog = new Dialog(context);

        // Inflated without a parent, because setContentView attaches it to the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_progress, null);
        progressView = (DonutProgress) view.findViewById(R.id.donut_progress);
        statusText = (TextView) view.findViewById(R.id.txtDownload);
        progressDialog.setContentView(view);
        // The transparent window background leaves only the inflated layout visible.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    private void shareFile(File file) {
        // getUriForFile throws unless a FileProvider with this authority is declared for the app.
        // The content URI lets the receiving app read the file.
        Uri uri = FileProvider.getUriForFile(context, "com.cynofen.provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, "Share GIF"));
    }

    private void showSaveDialog(File file) {

        new AlertDialog.Builder(context)
                .setTitle("Downloaded")
                .setMessage("Your image successfully saved to " + file.getAbsolutePath())
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        Uri uri;

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }

                        // The read grant lets the chosen viewer open the content URI.
                        intent.setDataAndType(uri, "image/*").addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();

    }

    /**
     * Returns null if the download fails; a partly written file is deleted.
     */
    protected File downloadFile(Void... params) {

        // Stays null until the URL parses and the target is set, so a malformed URL returns null
        // with nothing to delete.
        File file = null;
        FileOutputStream fileOutput = null;

        try {

            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            file = new File(outputDir, fileName);
            // Opening the stream creates or truncates the target before any bytes arrive, which is
            // why the failure path deletes it.
            fileOutput = new FileOutputStream(file);

            InputStream inputStream = connection.getInputStream();

            // getContentLength returns -1 when the server sends no length.
            int totalSize = connection.getContentLength();
            int downloadedSize = 0;

            byte[] buffer = new byte[2018];
            int bufferLength = 0;

            // read returns -1 at the end of the stream. Until then each chunk is written and added
            // to the running byte count.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
            }

            // Progress is published once, after the whole body is written. The ternary keeps an
            // empty body from causing a division by zero.
            publishProgress(downloadedSize == 0 ? 0 : (totalSize/downloadedSize) * 100);

            // Closed before the scan broadcast so the media scanner sees the complete file.
            fileOutput.close();
            inputStream.close();
            connection.disconnect();
            // Asks the media scanner to index the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it has to be caught first.
            // file is still null at this point.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // The output stream is closed before the delete so the partial file is released.
            if (fileOutput != null) try { fileOutput.close(); } catch (IOException ignored) { }
            if (file != null) file.delete();
            file = null;
        }

        return file;
    }

    /**
     * Runs on the UI thread. A null result shows a failure message instead.
     */
    protected void onDownloadComplete(File result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(context, "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT).show();
        } else if (action.equals("share")) {
            shareFile(result);
        } else {
            showSaveDialog(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The File or null returned here becomes the argument of onPostExecute.
        return downloadFile();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // values[0] is the Integer passed to publishProgress in downloadFile.
        progressView.setProgress((Integer) values[0]);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Casts back from the raw AsyncTask Object type.
        onDownloadComplete((File) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground starts.
        progressDialog.show();
    }
}
