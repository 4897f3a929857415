/*
 * Passes a successful string response to DramaRepository.parseDramaPage and reports transport
 * failures to the callback as code 1002.
 */
package app.dispatch4;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

import app.coroutines.dispatch.StringBuilderHelper;

import model.cache.AppUpdateManagerProvider;

public final class RefreshCallback extends StringResponseCallback {
    public final Callback callback;
    public final int dramaNum;
    public final int vid;

    public RefreshCallback(final DramaRepository dramaRepository, final Callback callback, final int vid, final int dramaNum) {
        this.callback = callback;
        this.vid = vid;
        this.dramaNum = dramaNum;
    }

    @Override
    public final void onFailure(final Exception ex) {
        AppUpdateManagerProvider.reportError();
        this.callback.result(new Result<>(1002, StringBuilderHelper.appendMessage(ex, new StringBuilder("request fail "))));
    }

    @Override
    public final void onSuccess(Object response) {
        String s = (String) response;
        // vid and dramaNum become parseDramaPage's n and n2, so their product compared with the
        // response count decides hasNext.
        DramaRepository.parseDramaPage(this.vid, this.dramaNum, s, this.callback);
    }
}
