/*
 * Provides the server base URL, the WebView cookie string for it, and a JSON request method.
 * Unlike NativeHttp.get, request takes the cookie and body from the caller, sends the body with a
 * fixed length, and throws instead of returning null.
 */
package com.milaria;

import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class NativeNetwork {
    /**
     * The server's or the media host's base URL; the setting lumens.base_url points both at this
     * machine.
     */
    public static String base(String host) {
        // The same property replaces whichever host is passed, so every caller's base moves
        // together; without it, host is returned unchanged.
        return System.getProperty("lumens.base_url", host);
    }

    public static String cookie() {
        String value = CookieManager.getInstance().getCookie(base("https://stream.example"));
        // Returns "" instead of null so the result can be used directly as a header value.
        return value == null ? "" : value;
    }

    public static JSONObject request(String path, JSONObject body, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base("https://stream.example") + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestProperty("Origin", base("https://stream.example"));
            connection.setRequestProperty("X-Lumens-Request", "1");
            // A null body leaves the default GET method; any other body makes the request a POST.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                byte[] data = body.toString().getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the character count, so multi-byte text
                // is framed correctly.
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream output = connection.getOutputStream()) { output.write(data); }
            }
            int status = connection.getResponseCode();
            InputStream input = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            // A missing stream is reported by throwing, not by returning null.
            if (input == null) throw new IOException("Serviço indisponível");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream source = input) {
                byte[] data = new byte[8192]; int read;
                while ((read = source.read(data)) >= 0) {
                    // The size is checked before writing, so at most 4 MiB is buffered.
                    if (output.size() + read > 4194304) throw new IOException("Resposta excessiva");
                    output.write(data, 0, read);
                }
            }
            JSONObject response = new JSONObject(output.toString("UTF-8"));
            // Error statuses still return their parsed body with "_status" set, while a non-JSON
            // body throws to the caller.
            response.put("_status", status);
            return response;
        } finally { connection.disconnect(); }
    }
}
