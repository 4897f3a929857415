/*
 * Sends one request to the server base, carrying the WebView cookies, and returns the JSON body
 * with the HTTP status added under "_status", or null on any failure. With post set, it sends an
 * empty JSON object with JSON and origin headers; otherwise it makes a plain GET.
 */
package com.milaria;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class NativeHttp {
    public static JSONObject get(String path, boolean post) {
        try {
            String url = NativeNetwork.base("https://stream.example").concat(path);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed; a 3xx status is below 400, so its body is read from the
            // input stream.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            CookieManager cookies = CookieManager.getInstance();
            String cookie = cookies.getCookie(url);
            if (cookie != null) connection.setRequestProperty("Cookie", cookie);
            if (post) {
                connection.setRequestMethod("POST"); connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("X-Lumens-Request", "1");
                connection.setRequestProperty("Origin", NativeNetwork.base("https://stream.example"));
                OutputStream output = connection.getOutputStream(); output.write("{}".getBytes("UTF-8")); output.close();
            }
            int status = connection.getResponseCode();
            // Cookies from the response are stored and flushed so later requests and WebViews send
            // them. Header names are matched ignoring case.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) { for (String setCookie : header.getValue()) cookies.setCookie(url, setCookie); cookies.flush(); }
            }
            // For a status of 400 or above, the error body is read, so a server's error JSON is
            // still returned with its status.
            InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (stream == null) { connection.disconnect(); return null; }
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            try {
            StringBuilder body = new StringBuilder(); String line;
            // readLine drops line breaks, and reading stops once 4,194,304 characters are held; a
            // cut body that is not valid JSON makes the parse throw, which gives null.
            while ((line = reader.readLine()) != null) { body.append(line); if (body.length() >= 4194304) break; }
            JSONObject response = new JSONObject(body.toString()); response.put("_status", status);
            return response;
            } finally { reader.close(); connection.disconnect(); }
        } catch (Exception error) { return null; }
    }
}
