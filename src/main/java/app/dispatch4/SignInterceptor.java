/*
 * Rewrites each outgoing request that has a body into a signed JSON request. The body's top-level
 * fields, plus appId, are sorted by key, joined as key=value pairs with "&", followed by the app
 * secret, and hashed with MD5 into a lowercase hex sign. The fields and the sign are sent again as
 * a flat JSON object, keeping the original content type and method. Headers are added for the
 * token, app id, language, versions, platform, package and an encrypted report. A request without
 * a body passes through unchanged, and any failure is rethrown as an IOException.
 */
package app.dispatch4;

import android.util.Log;

import ads.util.AdHelper;

import g40.a0_2;
import g40.b0_2;
import g40.d0_2;
import g40.j0_2;
import g40.k0_2;
import g40.r0_2;
import g40.t0_2;
import g40.w_2;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import l.a.g1.f.A;

import logging.LogConfig;

import model.cache.AppUpdateManagerProvider;

import org.json.JSONObject;

public final class SignInterceptor implements b0_2 {

    public SignInterceptor() {
    }

    public static k0_2 signRequest(k0_2 request, TreeMap<String, String> tree) {
        // appId goes into the map before hashing, so it is part of the signed string. The TreeMap
        // keeps keys sorted: {b=2, a=1} with appId X joins to "a=1&appId=X&b=2", and then the
        // secret is appended.
        tree.put("appId", (String) SdkManager.getInstance().config.appId);

        StringBuilder baseString = new StringBuilder();
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            if (param.length() > 0) {
                param.append("&");
            }
            param.append(entry.getKey());
            param.append("=");
            param.append(entry.getValue());
        }
        baseString.append(param.toString());
        baseString.append((String) SdkManager.getInstance().config.appSecret);
        // If MD5 is unavailable, the sign stays an empty string and the request is still sent.
        String sign = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] array2 = messageDigest.digest(baseString.toString().getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : array2) {
                // Masking with 0xFF and left-padding single digits gives two hex characters per
                // byte: byte -1 becomes "ff" and byte 10 becomes "0a", so 16 digest bytes give 32
                // characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            sign = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        d0_2 contentType = request.d.contentType();
        // sign is added only after hashing, so it is left out of the signed string but included in
        // the sent body.
        tree.put("sign", sign);
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, String> getMap : tree.entrySet()) {
                params.put(getMap.getKey(), getMap.getValue());
            }
        } catch (Exception e) {
        }
        r0_2 body = r0_2.create(contentType, params.toString());
        j0_2 builder = request.c();
        w_2 hb = new w_2(0);
        String token = SdkManager.getInstance().token;
        // The token falls back to the "ut" preference and is cached back into SdkManager, so later
        // requests skip the preference read.
        if (token == null) {
            token = PrefsUtils.getInstance().getString("ut", "");
            SdkManager.getInstance().token = token;
        }
        // Authorization is added only for a non-empty token, while the separate token header below
        // is always sent, even when empty.
        if (!AppUpdateManagerProvider.isEmpty(token)) {
            token = "Bearer " + token;
            hb.g("Authorization", token);
        }
        String appId = (String) SdkManager.getInstance().config.appId;
        if (!AppUpdateManagerProvider.isEmpty(appId)) {
            hb.g("appid", appId);
        }
        String language = SdkManager.getInstance().getLanguage();
        hb.g("language", language);
        String authorization = "1.0.11";
        hb.g("version", authorization);
        authorization = SdkManager.versionCode;
        hb.g("vcode", authorization);
        authorization = "android";
        hb.g("deviceOs", authorization);
        authorization = "android";
        hb.g("source", authorization);
        token = SdkManager.getInstance().token;
        if (token == null) {
            token = PrefsUtils.getInstance().getString("ut", "");
            SdkManager.getInstance().token = token;
        }
        hb.g("token", token);
        authorization = SdkManager.getInstance().packageName;
        hb.g("package", authorization);
        try {
            // Any exception while building or encrypting the report only drops the report header;
            // signing and sending go on.
            String data = A.a().g();

            String key = (String) SdkManager.getInstance().config.reportKey;
            String iv = (String) SdkManager.getInstance().config.reportIv;
            String report = AdHelper.encryptAesHex(data, key, iv);
            hb.g("report", report);
        } catch (Exception e) {

        }
        builder.e(hb.j());
        builder.f(request.b, body);
        return new k0_2(builder);
    }

    @Override
    public t0_2 intercept(a0_2 chain) {
        try {
            k0_2 original = ((l40.g_2) chain).e;
            j0_2 builder = original.c();
            // The request is rebuilt with the original method and body before the body is read
            // into a buffer.
            builder.f(original.b, original.d);
            k0_2 request = new k0_2(builder);
            if (request.d != null) {
                w40.e_2 buffer = new w40.e_2();
                request.d.writeTo(buffer);
                String bodyString = buffer.readUtf8();
                String url = request.a.k().toString();

                // This is true for every URL except the user-active-log endpoint, so only the
                // other requests have their body logged, and only in debug.
                boolean isLogUrl = url != null && !url.contains("SdkUserLogs/saveUserActiveLogs");

                if (isLogUrl) {
                    String message = "okhttp请求参数：bodyString: ".concat(bodyString);
                    if (LogConfig.debug) {
                        Log.i("JOWOSdk", message);
                    }
                }

                // An empty body, or one not wrapped in {} or [], is signed with no fields except
                // appId.
                if (AppUpdateManagerProvider.isEmpty(bodyString) || (!bodyString.trim().startsWith("{") || !bodyString.trim().endsWith("}")) && (!bodyString.trim().startsWith("[") || !bodyString.trim().endsWith("]"))) {
                    request = signRequest(request, new TreeMap<>());
                } else {
                    JSONObject object;
                    object = new JSONObject(bodyString);
                    TreeMap<String, String> map = new TreeMap<>();
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Only top-level keys are copied, and each value is taken as a string.
                        String value = object.getString(key);
                        map.put(key, value);
                    }
                    request = signRequest(request, map);
                }
                return ((l40.g_2) chain).b(request);
            }else{
                return ((l40.g_2) chain).b(original);
            }
        } catch (Throwable e) {
            // every failure leaves the interceptor as an IOException
            if (e instanceof IOException) {
                throw sneakyThrow(e);
            }
            throw sneakyThrow(new IOException(e));
        }
    }

    /**
     * T erases to Throwable, so the unchecked cast lets a checked IOException escape without a
     * throws clause. The RuntimeException return type lets callers write throw in front of the
     * call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
