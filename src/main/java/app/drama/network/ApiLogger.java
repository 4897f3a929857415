/*
 * Subclasses of ResponseHandler get the whole response body read as a string and returned as the
 * parsed result.
 */
package app.drama.network;

import java.io.IOException;

import handlers.ResponseHandler;

import okhttp3.Response;

/**
 * 把响应体解析为字符串的回调基类
 */
public abstract class ApiLogger extends ResponseHandler {
    @Override
    public final Object parse(Response response) throws IOException {
        String string = response.body().string();
        return string;
    }
}
