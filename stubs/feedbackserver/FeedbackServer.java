/*
 * Stand-in for the help-desk ticket API that feedback goes to (POST /api/v2/tickets, multipart form
 * with subject, description, email or phone, name and attachments[]). That service cannot be had
 * here, so this small HTTP server on 127.0.0.1 takes the same request, keeps each ticket it
 * receives (fields and attached files) in memory, and answers 201 with the ticket id. start()
 * binds a free port and sets the system property feedback.api.base_url, the setting through which
 * the app's ticket client finds its server.
 */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackServer {
    public static final String BASE_URL_PROPERTY = "feedback.api.base_url";
    private static HttpServer server;
    private static String baseUrl;
    private static final List<Ticket> tickets = Collections.synchronizedList(new ArrayList<>());

    /** One received ticket: its text fields and its attached files by file name. */
    public static final class Ticket {
        public final int id;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> attachments = new LinkedHashMap<>();

        Ticket(int id) {
            this.id = id;
        }
    }

    private FeedbackServer() {
    }

    /** Starts the server once per process and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("feedback server did not start", e);
            }
            server.createContext("/api/v2/tickets", FeedbackServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static List<Ticket> tickets() {
        synchronized (tickets) {
            return new ArrayList<>(tickets);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            reply(exchange, 400, "{\"description\":\"multipart POST expected\"}");
            return;
        }
        Ticket ticket = new Ticket(tickets.size() + 1);
        parse(read(exchange.getRequestBody()), ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1), ticket);
        if (!ticket.fields.containsKey("email") && !ticket.fields.containsKey("phone")) {
            reply(exchange, 400, "{\"description\":\"Validation failed\",\"errors\":[{\"field\":\"requester_id\",\"code\":\"missing_field\"}]}");
            return;
        }
        tickets.add(ticket);
        reply(exchange, 201, "{\"id\":" + ticket.id + ",\"subject\":\"" + ticket.fields.get("subject").replace("\"", "'") + "\"}");
    }

    /** Splits a multipart body at the boundary and files each part as a field or an attachment. */
    private static void parse(byte[] body, byte[] boundary, Ticket ticket) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int partStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                ticket.attachments.put(fileName, content);
            } else if (name != null) {
                ticket.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        return at < 0 ? null : headers.substring(at + marker.length(), headers.indexOf('"', at + marker.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
