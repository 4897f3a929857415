/*
 * Sends a feedback ticket to a help desk over HttpURLConnection and builds the multipart body by
 * hand. createTicket checks the contact and opens the connection. It streams each field through
 * writeField and each attachment through writeFile, then maps the HTTP status to a Boolean. All of
 * this blocks the calling thread.
 */
package app.core3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import analytics.TaskRunnable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

/**
 * Creates a help-desk ticket: one multipart POST to {base}/api/v2/tickets carrying subject,
 * description, the requester's e-mail or phone, the raw contact as name, and each file as
 * attachments[]. The base address is the setting feedback.api.base_url.
 */
public final class FreshdeskApi {
    public static final AppLogger logger = new AppLogger("FreshdeskApi");
    public final Context context;

    public FreshdeskApi(Context context) {
        // Keeps the application context, so this object holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /** Returns whether the ticket was created. A ticket needs an e-mail or a phone to reach anyone. */
    public Boolean createTicket(String subject, String description, String email, String phone, String name, List<?> files) {
        // Empty counts as missing here. With neither contact, a task of kind 15 is posted to the
        // main thread and no request is made.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 15));
            return false;
        }
        // A random UUID gives a boundary that plain field text will not contain; every part opens
        // with two dashes followed by it.
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(System.getProperty("feedback.api.base_url", "https://feedback-api.example") + "/api/v2/tickets");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting may take up to 15 s and each read up to 60 s; running past either ends in
            // an IOException, and the call returns false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                writeField(out, boundary, "subject", subject);
                writeField(out, boundary, "description", description);
                writeField(out, boundary, "email", email);
                writeField(out, boundary, "phone", phone);
                writeField(out, boundary, "name", name);
                writeField(out, boundary, "status", "2");
                writeField(out, boundary, "priority", "1");
                if (files != null) {
                    for (Object file : files) {
                        // Entries that are not File objects, or that name a directory or a missing
                        // file, are skipped silently.
                        if (file instanceof File && ((File) file).isFile()) {
                            writeFile(out, boundary, (File) file);
                        }
                    }
                }
                // The closing delimiter ends with two extra dashes; without it the server cannot
                // tell where the last part ends.
                out.writeBytes("--" + boundary + "--\r\n");
            }
            int code = connection.getResponseCode();
            logger.info("createTicket response: " + code);
            // Only 200 or 201 count as created; any other code, such as 400 or 500, returns false
            // without throwing.
            return code == 200 || code == 201;
        } catch (IOException e) {
            // A malformed base address also lands here, because MalformedURLException is an
            // IOException.
            logger.error("Failed to create ticket", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void writeField(DataOutputStream out, String boundary, String name, String value) throws IOException {
        // Null skips the whole part, so a missing phone adds nothing. An empty string still sends
        // an empty field.
        if (value == null) {
            return;
        }
        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(value.getBytes(StandardCharsets.UTF_8));
        out.writeBytes("\r\n");
    }

    private static void writeFile(DataOutputStream out, String boundary, File file) throws IOException {
        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"attachments[]\"; filename=\"");
        out.write(file.getName().getBytes(StandardCharsets.UTF_8));
        out.writeBytes("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        // The whole file is read into memory before it is written, so each attachment costs its
        // full size in heap.
        out.write(Files.readAllBytes(file.toPath()));
        out.writeBytes("\r\n");
    }
}
