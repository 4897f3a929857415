/*
 * WebView download listener that hands every argument of each download start, unchanged, to the
 * static ds0.a.
 */
package ads.helpers;

import ads_mobile_sdk.ds0;

import android.webkit.DownloadListener;

public final class DownloadListenerImpl implements DownloadListener {
   @Override
   public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      ds0.a(url, userAgent, contentDisposition, mimetype, contentLength);
   }
}
