package com.dordalix.app.android.model.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordalix.app.android.model.ws.net.UtilsNetwork;
import com.dordalix.app.android.ui.rows.GameRow;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Shows images from URLs in image views, keeping the last ones in a cache. A view is tagged with
 * the URL it wants, so a recycled row never gets an older row's image.
 */
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * LruCache counts entries here, since sizeOf is not overridden, so this means 10 bitmaps
     * whatever their size.
     */
    private static final int DEFAULT_CACHE_SIZE = 10;

    private final LruCache<String, Bitmap> mCache;

    public ImageLoader(Context context) {
        this(context, DEFAULT_CACHE_SIZE);
    }

    /**
     * The context is not kept: the bitmaps go to the views, which have their own.
     *
     * @param cacheSize how many images the cache keeps
     */
    public ImageLoader(Context context, int cacheSize) {
        mCache = new LruCache<String, Bitmap>(cacheSize);
    }

    public void displayImage(String url, ImageView imageView) {
        display(url, imageView, null);
    }

    /**
     * Shows the row's thumbnail in its image view and the download in its progress bar.
     */
    public void displayImage(GameRow row) {
        display(row.getImageUrl(), row.getImageView(), row.getProgressBar());
    }

    private void display(String url, ImageView imageView, ProgressBar progress) {
        // The tag is set before any early return, so an older load for this view sees a different
        // tag and drops its result.
        imageView.setTag(url);
        if (url == null) {
            // A null URL starts no load and hides the bar. The view keeps whatever image it had.
            setProgress(progress, 0);
            return;
        }
        Bitmap bitmap = mCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // On a cache hit the image shows at once and the bar hides.
            setProgress(progress, 100);
        } else {
            // The value 1 shows the bar before the download starts. The same URL asked for twice
            // before it is cached is downloaded twice.
            setProgress(progress, 1);
            // The thread pool lets images load in parallel.
            new ImageTask(url, imageView, progress).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * A ProgressDownload shows only between 1 and 99, so 1 shows it and 0 or 100 hide it.
     */
    private static void setProgress(ProgressBar progress, int value) {
        if (progress != null) {
            progress.setProgress(value);
        }
    }

    /**
     * Downloads and decodes one image; gives null when that failed.
     */
    private class ImageTask extends AsyncTask<Void, Void, Bitmap> {

        private final String mUrl;
        private final ImageView mImageView;
        private final ProgressBar mProgress;

        ImageTask(String url, ImageView imageView, ProgressBar progress) {
            mUrl = url;
            mImageView = imageView;
            mProgress = progress;
        }

        @Override
        protected Bitmap doInBackground(Void... nothing) {
            HttpURLConnection connection = null;
            try {
                connection = UtilsNetwork.openConnection(mUrl);
                InputStream in = connection.getInputStream();
                try {
                    // Data that cannot be decoded gives null, which takes the failure path.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "image " + mUrl + " failed", e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // The bitmap is cached even when the view has moved on, so the next request for
                // this URL is a hit.
                mCache.put(mUrl, bitmap);
            }
            // The view was given another URL meanwhile: that one's load owns it now.
            if (!mUrl.equals(mImageView.getTag())) {
                return;
            }
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                setProgress(mProgress, 100);
            } else {
                // On failure the bar hides and the view keeps its previous image. Nothing is
                // cached, so the next display tries again.
                setProgress(mProgress, 0);
            }
        }
    }
}
