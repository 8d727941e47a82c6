package com.dordalix.app.android.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.model.ws.net.UtilsNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a game's package into the activity's external files folder and hands it to the system
 * installer; also starts the system uninstaller. Both answer in the activity's onActivityResult.
 */
public class Installer {

    private static final String TAG = Installer.class.getSimpleName();

    /**
     * This is the type the system package installer opens for ACTION_VIEW.
     */
    private static final String MIME_PACKAGE = "application/vnd.android.package-archive";

    private final Activity mActivity;

    public Installer(Activity activity) {
        mActivity = activity;
    }

    /**
     * Saves the URL under its last path segment. The callbacks hear the start now, the progress
     * and the finish on the main thread; the installer starts only when the download worked.
     *
     * @throws IOException when there is no URL, no file name in it or no folder to save it in;
     *                     then no callback is called
     */
    public void download(String url, InstallCallbacks callbacks) throws IOException {
        if (url == null) {
            throw new IOException("the game has no file to download");
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            throw new IOException("no file name in " + url);
        }
        // This is null when shared storage is not available.
        File folder = mActivity.getExternalFilesDir(null);
        if (folder == null) {
            throw new IOException("no external files folder");
        }
        // Every start is matched by exactly one onFinishInstall, even when the download fails.
        callbacks.onStartInstall(callbacks.mId);
        // The thread pool lets downloads run in parallel instead of one after another. Two games
        // with the same file name write the same file.
        new DownloadTask(new File(folder, name), callbacks)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public void desinstall(String pkg) {
        // The "package:" URI names the app to remove. The result comes back to the activity as
        // REQ_CODE_UNINSTALL.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        mActivity.startActivityForResult(intent, AbsPlayActivity.REQ_CODE_UNINSTALL);
    }

    /**
     * Deletes the downloaded packages, the files of the external files folder.
     */
    public void removeFiles() {
        File folder = mActivity.getExternalFilesDir(null);
        // The folder is null when storage is unavailable, and listFiles gives null on an I/O
        // error; both mean there is nothing to delete.
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files are deleted; subfolders are left as they are.
                if (file.isFile() && !file.delete()) {
                    Log.w(TAG, "could not delete " + file);
                }
            }
        }
    }

    private void startInstaller(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), MIME_PACKAGE);
        mActivity.startActivityForResult(intent, AbsPlayActivity.REQ_CODE_INSTALL);
    }

    /**
     * Told about one install, the one of the game whose id it holds.
     */
    public static abstract class InstallCallbacks {

        /**
         * The id is echoed to onStartInstall and onFinishInstall; onUpdateInstall gets only the
         * percent.
         */
        private final long mId;

        public InstallCallbacks(long id) {
            mId = id;
        }

        public abstract void onStartInstall(long id);

        public abstract void onFinishInstall(long id);

        /**
         * Percent of the file downloaded, 0 to 100; not called when the server gives no length.
         */
        public abstract void onUpdateInstall(int progress);
    }

    /**
     * Copies the URL into the file, publishing the percent done; gives null when it failed.
     */
    private class DownloadTask extends AsyncTask<String, Integer, File> {

        private final File mFile;
        private final InstallCallbacks mCallbacks;

        DownloadTask(File file, InstallCallbacks callbacks) {
            mFile = file;
            mCallbacks = callbacks;
        }

        @Override
        protected File doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                connection = UtilsNetwork.openConnection(urls[0]);
                // The length is -1 when the server sends none or it does not fit an int; copy then
                // publishes no progress.
                copy(connection.getInputStream(), connection.getContentLength());
                return mFile;
            } catch (IOException e) {
                Log.w(TAG, "download of " + urls[0] + " failed", e);
                // The partial file is removed, so a failed download leaves nothing behind.
                mFile.delete();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void copy(InputStream in, int length) throws IOException {
            // Opening the stream truncates any earlier file of the same name.
            OutputStream out = new FileOutputStream(mFile);
            try {
                byte[] buffer = new byte[8 * 1024];
                // This is a long so that done * 100 cannot overflow: 30 MB * 100 is 3,000,000,000,
                // past the int range.
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        // For example, 5,000,000 of 20,000,000 bytes gives 25.
                        int percent = (int) (done * 100 / length);
                        // Progress is published only when the percent changes, so there are at
                        // most about 101 updates whatever the file size.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
            } finally {
                // Both streams are closed here, including the connection's input stream.
                out.close();
                in.close();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            mCallbacks.onUpdateInstall(progress[0]);
        }

        @Override
        protected void onPostExecute(File file) {
            // Finish is reported first, even on failure; the installer opens only when the file
            // was saved.
            mCallbacks.onFinishInstall(mCallbacks.mId);
            if (file != null) {
                startInstaller(file);
            }
        }
    }
}
