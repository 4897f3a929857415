/*
 * An OkHttp interceptor that turns each request with a body into a signed JSON request. The
 * top-level fields of a JSON object body are sorted by key, appId is added, and an MD5 hex digest
 * of the joined pairs plus a configured secret is stored as sign. signRequest also sets new
 * headers from SdkManager. Requests without a body pass through unchanged, and any failure reaches
 * OkHttp as an IOException.
 */
package app.drama.network;

import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import logging.LogConfig;

import org.json.JSONObject;

import ads.helpers.StringUtils;
import ads.util.AdHelper;

import app.dispatch4.PrefsUtils;
import app.dispatch4.SdkManager;

import integrity.app.signature.check.AppSignatureInfo;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class SignInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            final Request origin = chain.request();
            final Request.Builder newBuilder = origin.newBuilder();
            newBuilder.method(origin.method(), origin.body());

            final Request request = newBuilder.build();

            if (request.body() != null) {
                // 原始body
                final Buffer mBuffer = new Buffer();
                // The body is written to an in-memory buffer to get its UTF-8 text; the signed
                // request later carries a new body.
                request.body().writeTo(mBuffer);

                String bodyString = mBuffer.readUtf8();

                String url = request.url().toString();
                // Bodies are logged only when debug is on, and not for the active-log upload URL.
                if (url != null && !url.contains("SdkUserLogs/saveUserActiveLogs")) {
                    String message = "okhttp\u8bf7\u6c42\u53c2\u6570\uff1abodyString: ".concat(bodyString);
                    if (LogConfig.debug) {
                        Log.i("JOWOSdk", message);
                    }
                }

                // A body that is empty or wrapped in neither braces nor brackets is signed with no
                // fields of its own, so the new body holds only appId and sign.
                if (StringUtils.isEmpty(bodyString) || !bodyString.trim().startsWith("{") || !bodyString.trim().endsWith("}")) {
                    if (StringUtils.isEmpty(bodyString) || !bodyString.trim().startsWith("[") || !bodyString.trim().endsWith("]")) {

                        // 原始body不是JSON时, 只用公共参数签名
                        TreeMap<String, String> paramsTree = new TreeMap<>();
                        Request newRequest = signRequest(request, paramsTree);
                        return chain.proceed(newRequest);
                    }
                }
                // A body in brackets passes the checks above but fails here, because JSONObject
                // rejects an array; the exception then surfaces as an IOException.
                JSONObject jsonBody = new JSONObject(bodyString);

                // 按键排序
                TreeMap<String, String> paramsTree = new TreeMap<>();
                Iterator<String> ite = jsonBody.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    // getString turns each value into text, so a nested object is signed as its
                    // JSON text and put back as a string.
                    String val = jsonBody.getString(key);
                    paramsTree.put(key, val);
                }
                Request newRequest = signRequest(request, paramsTree);
                return chain.proceed(newRequest);
            }
            return chain.proceed(origin);

        } catch (Throwable e) {
            if (e instanceof IOException) throw rethrow(e);
            throw rethrow(new IOException(e));
        }
    }

    // 在不声明受检异常的情况下抛出 IOException
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable leaves unchanged; the RuntimeException return type
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * 为请求参数计算 MD5 签名，重建请求体并添加公共请求头
     *
     * @param originReq  原始请求
     * @param paramsTree 按键排序的请求参数
     * @return 签名后的新请求
     */
    public static Request signRequest(Request originReq, TreeMap<String, String> paramsTree) {
        // appId joins the sorted keys, so it takes its alphabetical place in the signed string and
        // replaces any appId from the body.
        paramsTree.put("appId", SdkManager.getInstance().config.appId);

        String paramsStr;
        StringBuilder paramsBuilder = new StringBuilder();
        // Pairs are joined as key=value with & in key order, so {vid:5, appId:a} gives
        // appId=a&vid=5 before the secret is appended; values are not encoded.
        for (Map.Entry<String, String> entry : paramsTree.entrySet()) {
            if (paramsBuilder.length() > 0) {
                paramsBuilder.append("&");
            }
            paramsBuilder.append(entry.getKey());
            paramsBuilder.append("=");
            paramsBuilder.append(entry.getValue());
        }
        paramsStr = paramsBuilder.toString();

        String local_secret = SdkManager.getInstance().config.encryptedSecret;
        String param = paramsStr + local_secret;
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; each digest byte becomes two lowercase
            // hex digits, with a 0 added below 16, so 0x0a gives 0a.
            byte[] md5Bytes = md.digest(param.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte b : md5Bytes) {
                int val = ((int) b) & 0xff;
                if (val < 16)
                    hexValue.append('0');
                hexValue.append(Integer.toHexString(val));
            }
            md5 = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // The new body keeps the original content type but holds the JSON of the signed pairs,
        // sign included after hashing.
        final MediaType mediaType = originReq.body().contentType();

        paramsTree.put("sign", md5);

        JSONObject body = new JSONObject();
        try {
            Iterator<Map.Entry<String, String>> plainPayload = paramsTree.entrySet().iterator();

            while (plainPayload.hasNext()) {
                Map.Entry<String, String> e = plainPayload.next();
                body.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
        }
        RequestBody newBody = RequestBody.create(mediaType, body.toString());
        Request.Builder builder = originReq.newBuilder();
        // 公共请求头

        Headers.Builder headerBuilder = new Headers.Builder();

        // 鉴权头
        SdkManager sdkCore = SdkManager.getInstance();
        // A null token is loaded from the ut preference with an empty default; an empty token
        // omits Authorization, but the token header is still sent.
        if (sdkCore.token == null) {
            sdkCore.token = PrefsUtils.getInstance().getString("ut", "");
        }
        if (!StringUtils.isEmpty(sdkCore.token)) {
            StringBuilder authorization = new StringBuilder("Bearer ");
            SdkManager tokenHolder = SdkManager.getInstance();
            if (tokenHolder.token == null) {
                tokenHolder.token = PrefsUtils.getInstance().getString("ut", "");
            }
            headerBuilder.add("Authorization", authorization.append(tokenHolder.token).toString());
        }
        String appId = SdkManager.getInstance().config.appId;
        if (!StringUtils.isEmpty(appId)) {
            headerBuilder.add("appid", appId);
        }
        headerBuilder.add("language", SdkManager.getInstance().getLanguage());
        headerBuilder.add("version", "1.0.11");
        headerBuilder.add("vcode", "12");
        headerBuilder.add("deviceOs", "android");
        headerBuilder.add("source", "android");
        SdkManager tokenOwner = SdkManager.getInstance();
        if (tokenOwner.token == null) {
            tokenOwner.token = PrefsUtils.getInstance().getString("ut", "");
        }
        headerBuilder.add("token", tokenOwner.token);
        headerBuilder.add("package", SdkManager.getInstance().packageName);
        try {
            String signature = AppSignatureInfo.getInstance().getSignature();
            String clientKey = SdkManager.getInstance().config.secretB;
            String clientSecret = SdkManager.getInstance().config.secretC;
            // 应用签名上报头
            String content = AdHelper.encryptAesHex(signature, clientKey, clientSecret);
            headerBuilder.add("report", content);
        } catch (Exception e) {
        }

        // headers replaces every header of the original request with this set, so headers added
        // earlier in the chain are not kept.
        builder.headers(headerBuilder.build()); // 换成新的请求头
        builder.method(originReq.method(), newBody); // 换成新body
        Request newReq = builder.build();
        return newReq;
    }
}
