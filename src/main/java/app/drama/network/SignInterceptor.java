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

import sdk.app.signature.info.AppSignatureInfo;

import security.Crypto;

import utils.StringUtils;

import v40.a0_2;
import v40.c0_2;
import v40.i0_2;
import v40.j0_2;
import v40.q0_2;
import v40.s0_2;
import v40.v_2;
import v40.z_2;

public final class SignInterceptor implements a0_2 {

    @Override
    public final s0_2 intercept(z_2 chain) {
        try {
            final j0_2 origin = ((a50.i_2) chain).e;
            final i0_2 newBuilder = origin.c();
            newBuilder.f(origin.b, origin.d);

            final j0_2 request = new j0_2(newBuilder);

            if (request.d != null) {
                // 原始body
                final l50.e_2 mBuffer = new l50.e_2();
                request.d.writeTo(mBuffer);

                String bodyString = mBuffer.readUtf8();

                String url = request.a_4.l().toString();
                if (url != null && !url.contains("SdkUserLogs/saveUserActiveLogs")) {
                    String message = "okhttp\u8bf7\u6c42\u53c2\u6570\uff1abodyString: ".concat(bodyString);
                    if (LogConfig.enabled) {
                        Log.i("JOWOSdk", message);
                    }
                }

                if (StringUtils.isEmpty(bodyString) || !bodyString.trim().startsWith("{") || !bodyString.trim().endsWith("}")) {
                    if (StringUtils.isEmpty(bodyString) || !bodyString.trim().startsWith("[") || !bodyString.trim().endsWith("]")) {

                        // 原始body不是JSON时, 只用公共参数签名
                        TreeMap<String, String> paramsTree = new TreeMap<>();
                        j0_2 newRequest = signRequest(request, paramsTree);
                        return ((a50.i_2) chain).b(newRequest);
                    }
                }
                JSONObject jsonBody = new JSONObject(bodyString);

                // 按键排序
                TreeMap<String, String> paramsTree = new TreeMap<>();
                Iterator<String> ite = jsonBody.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    String val = jsonBody.getString(key);
                    paramsTree.put(key, val);
                }
                j0_2 newRequest = signRequest(request, paramsTree);
                return ((a50.i_2) chain).b(newRequest);
            }
            return ((a50.i_2) chain).b(origin);

        } catch (Throwable e) {
            if (e instanceof IOException) throw rethrow(e);
            throw rethrow(new IOException(e));
        }
    }

    // 在不声明受检异常的情况下抛出 IOException
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 为请求参数计算 MD5 签名，重建请求体并添加公共请求头
     *
     * @param originReq  原始请求
     * @param paramsTree 按键排序的请求参数
     * @return 签名后的新请求
     */
    public static j0_2 signRequest(j0_2 originReq, TreeMap<String, String> paramsTree) {
        paramsTree.put("appId", SdkCore.getInstance().config.appId);

        String paramsStr;
        StringBuilder paramsBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsTree.entrySet()) {
            if (paramsBuilder.length() > 0) {
                paramsBuilder.append("&");
            }
            paramsBuilder.append(entry.getKey());
            paramsBuilder.append("=");
            paramsBuilder.append(entry.getValue());
        }
        paramsStr = paramsBuilder.toString();

        String local_secret = SdkCore.getInstance().config.signKey;
        String param = paramsStr + local_secret;
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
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
        final c0_2 mediaType = originReq.d.contentType();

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
        q0_2 newBody = q0_2.create(mediaType, body.toString());
        i0_2 builder = originReq.c();
        // 公共请求头

        v_2 headerBuilder = new v_2(0);

        // 鉴权头
        SdkCore sdkCore = SdkCore.getInstance();
        if (sdkCore.token == null) {
            sdkCore.token = Prefs.getInstance().getString("ut", "");
        }
        if (!StringUtils.isEmpty(sdkCore.token)) {
            StringBuilder authorization = new StringBuilder("Bearer ");
            SdkCore tokenHolder = SdkCore.getInstance();
            if (tokenHolder.token == null) {
                tokenHolder.token = Prefs.getInstance().getString("ut", "");
            }
            headerBuilder.d("Authorization", authorization.append(tokenHolder.token).toString());
        }
        String appId = SdkCore.getInstance().config.appId;
        if (!StringUtils.isEmpty(appId)) {
            headerBuilder.d("appid", appId);
        }
        headerBuilder.d("language", SdkCore.getInstance().getLanguage());
        headerBuilder.d("version", "1.0.11");
        headerBuilder.d("vcode", "12");
        headerBuilder.d("deviceOs", "android");
        headerBuilder.d("source", "android");
        SdkCore tokenOwner = SdkCore.getInstance();
        if (tokenOwner.token == null) {
            tokenOwner.token = Prefs.getInstance().getString("ut", "");
        }
        headerBuilder.d("token", tokenOwner.token);
        headerBuilder.d("package", SdkCore.getInstance().packageName);
        try {
            String signature = AppSignatureInfo.getInstance().getSignature();
            String clientKey = SdkCore.getInstance().config.clientKey;
            String clientSecret = SdkCore.getInstance().config.clientSecret;
            // 应用签名上报头
            String content = Crypto.createReport(signature, clientKey, clientSecret);
            headerBuilder.d("report", content);
        } catch (Exception e) {
        }

        builder.e(headerBuilder.i()); // 换成新的请求头
        builder.f(originReq.b, newBody); // 换成新body
        j0_2 newReq = new j0_2(builder);
        return newReq;
    }
}
