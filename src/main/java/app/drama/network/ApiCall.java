package app.drama.network;

import java.util.concurrent.TimeUnit;

import handlers.ResponseHandler;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * ApiCall：真正发起网络请求的核心类
 * 负责构建 Request，并将请求结果回调给 ResponseHandler
 */
public final class ApiCall {
    // 请求对象，封装了请求地址、请求内容和数据格式
    public final PostRequest postRequest;
    // 真正执行网络请求的 OkHttp 对象
    public Call call;
    // 具体的 OkHttp Request 实例
    public Request request;

    // 以下为超时设置，单位毫秒，均不大于 0 时使用全局默认的 client
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    /**
     * 构造函数，绑定一个请求对象
     */
    public ApiCall(PostRequest postRequest) {
        this.postRequest =  postRequest;
    }

    /**
     * 执行异步请求
     * @param callback 自定义回调处理器，用于处理成功与失败
     */
    public final void enqueue(ResponseHandler callback) {
        // 1. 用请求内容和数据格式构建 OkHttp 的 Body
        RequestBody okBody = RequestBody.create(postRequest.mediaType, postRequest.content);

        // 2. 获取 PostRequest 中构建好的 Request.Builder，并设置 Body
        Request.Builder builder = postRequest.requestBuilder;
        builder.post(okBody);

        // 3. 通过 builder 构建最终的 OkHttp Request 实例
        request = builder.build();

        // 4. 根据是否设置了超时时间决定使用哪种 OkHttpClient
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            // 说明有自定义的超时配置，需要新起一个 OkHttpClient（不复用默认配置）

            // 初始化超时为默认值（防止为0）
            if (connectTimeout <= 0) connectTimeout = 10_000;
            if (readTimeout <= 0) readTimeout = 10_000;
            if (writeTimeout <= 0) writeTimeout = 10_000;

            // 拷贝全局 client 的已有配置并重新设置超时
            OkHttpClient.Builder clientBuilder = HttpManager.getInstance(null).client.newBuilder();

            clientBuilder.retryOnConnectionFailure(true);

            clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);

            // 构造新的 OkHttpClient
            OkHttpClient newClient = clientBuilder.build();

            // 5. 使用新的 client 创建请求
            call = newClient.newCall(request);
        } else {
            // 没有指定自定义超时，直接使用默认的全局 OkHttpClient
            call = HttpManager.getInstance(null).client.newCall(request);
        }

        // 6. 异步执行请求，由 HttpManager 把结果转交给回调处理器
        HttpManager manager = HttpManager.getInstance(null);
        call.enqueue(new HttpManager(manager, callback, false, 25));

    }

}
