/*
 * Response handler whose parse returns null and whose success and failure hooks do nothing, for
 * requests whose answer is not used.
 */
package app.drama.network;

import handlers.ResponseHandler;

import okhttp3.Response;

/**
 * 无操作回调
 * 用于不关心返回结果的网络请求
 */
public final class NoOpCallback extends ResponseHandler {
    @Override
    public final void onSuccess(Object result) {
        // 故意不对成功做任何处理
    }
    
    @Override
    public final void onFailure(Exception exception) {
        // 故意不对错误做任何处理
    }

    @Override
    public final Object parse(Response response) {
        return null;
    }
}
