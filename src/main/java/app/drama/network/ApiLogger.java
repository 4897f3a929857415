package app.drama.network;

import java.io.IOException;

import handlers.ResponseHandler;

import v40.s0_2;

/**
 * 把响应体解析为字符串的回调基类
 */
public abstract class ApiLogger extends ResponseHandler {
    @Override
    public final Object parse(s0_2 response) throws IOException {
        String string = response.h.string();
        return string;
    }
}
