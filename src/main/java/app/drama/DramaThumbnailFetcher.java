/*
 * Fetches a thumbnail for an ImageCacheKey over HTTP, decodes it to a Bitmap and passes it on to a
 * callback as JPEG bytes. d() drives the work by calling loadBitmap. loadBitmap needs network
 * access and first tries the key's keySource through downloadBitmap; if that fails, it refreshes
 * the item by itemId through DramaDataController and downloads the item's thumbnail URL once more.
 * The re-encoded bytes are kept in imageData so that a() can close them afterwards. Any exception
 * from loading reaches the callback's n() method instead of escaping d().
 */
package app.drama;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.content.model.ContentItem;
import app.content.model.ImageCacheKey;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.util.DeviceUtils;
import app.util.LocaleUtils;

import com.bumptech.glide.k_2;
import com.bumptech.glide.load.data.c_2;
import com.bumptech.glide.load.data.d_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

public final class DramaThumbnailFetcher implements d_2 {
    /**
     * Uses a GET request with a 10 s connect timeout and a 15 s read timeout, and follows
     * redirects. A null or empty url fails before any connection is made. Any status other than
     * 200 becomes an Exception, and so does a body that BitmapFactory.decodeStream cannot decode,
     * since it then returns null.
     */
    public static Bitmap downloadBitmap(String str) throws Exception {
        if (str == null || str.isEmpty()) {
            throw new IllegalArgumentException("Empty url");
        }
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        Bitmap decodeStream;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != 200) {
                throw new Exception("HTTP error code: " + responseCode);
            }
            inputStream = httpURLConnection.getInputStream();
            decodeStream = BitmapFactory.decodeStream(inputStream);
            if (decodeStream == null) {
                throw new Exception("Failed to decode bitmap from stream");
            }
        } catch (Throwable th) {
            // On any failure the stream is closed and the connection dropped before the same
            // Throwable is rethrown; errors from close are swallowed so they cannot replace the
            // original one.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable unused) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        // The success path repeats the cleanup; the connection is non-null here because
        // openConnection returned.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable unused) {
            }
        }
        httpURLConnection.disconnect();
        return decodeStream;
    }

    /**
     * Set only after a successful load in d(), so a() has nothing to close until a load has
     * succeeded.
     */
    public ByteArrayInputStream imageData;
    public final ImageCacheKey request;

    public DramaThumbnailFetcher(ImageCacheKey imageCacheKey) {
        this.request = imageCacheKey;
    }

    /**
     * With no network this fails at once. If the download fails, the item is refreshed by itemId
     * and the download is retried once, using contentItem.getThumbnailUrl() as the address. A failure on
     * the retry propagates.
     */
    public static Bitmap loadBitmap(ImageCacheKey imageCacheKey) throws Exception {
        if (DeviceUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            try {
                return downloadBitmap(imageCacheKey.keySource);
            } catch (Exception e) {
                DramaDataController dramaDataController;
                DramaThumbnailModelLoader.logger.error(null, e);
                DramaThumbnailModelLoader.logger.debug("getBitmap failed, try to refresh drama data");
                dramaDataController = DramaDataController.getInstance(AppContextHolder.appContext);
                String str = imageCacheKey.itemId;
                DramaDataController.log.debug("refreshDramaData, dramaId: " + str);
                // The refresh is asked for a single id and only the first result is used. An empty
                // list leads to rethrowing the first download's exception, while an exception from
                // the refresh or from the second download propagates in its place.
                ArrayList refreshDramaDataList = (ArrayList) dramaDataController.refreshDramaDataList(Collections.singletonList(str));
                ContentItem contentItem = (refreshDramaDataList.isEmpty() ? null : (ContentItem) refreshDramaDataList.get(0));
                if (contentItem != null) {
                    AppLogger appLogger = DramaThumbnailModelLoader.logger;
                    StringBuilder stringBuilder = new StringBuilder("getBitmap success, id: ");
                    stringBuilder.append(contentItem.getId());
                    appLogger.debug(stringBuilder.toString());
                    return downloadBitmap(contentItem.getThumbnailUrl());
                }
                throw e;
            }
        }
        throw new Exception("No Network");
    }

    /**
     * Does nothing, so a download already under way runs to the end.
     */
    @Override
    public final void cancel() {
    }

    // Closes the buffered image data, if any.
    @Override
    public final void a() {
        ByteArrayInputStream byteArrayInputStream = this.imageData;
        if (byteArrayInputStream != null) {
            LocaleUtils.closeQuietly(byteArrayInputStream);
        }
    }

    // Type of the data handed to the callback.
    @Override
    public final Class b() {
        return InputStream.class;
    }

    @Override
    public final int c() {
        return 1;
    }

    // Loads the thumbnail and passes it to the callback as JPEG bytes.
    @Override
    public final void d(k_2 priority, c_2 callback) {
        AppLogger appLogger = DramaThumbnailModelLoader.logger;
        StringBuilder stringBuilder = new StringBuilder("loadData, id: ");
        stringBuilder.append(this.request.itemId);
        appLogger.debug(stringBuilder.toString());
        Bitmap bitmap;
        try {
            bitmap = loadBitmap(this.request);
        } catch (Exception e) {
            // On failure imageData is not assigned, and the callback receives the exception
            // through n().
            DramaThumbnailModelLoader.logger.error(null, e);
            callback.n(e);
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so any transparency
        // in the source is lost in these bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        this.imageData = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        callback.m(this.imageData);
    }
}
