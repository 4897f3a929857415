package app.license2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one of many small jobs picked by the kind its creator passes, with up to two untyped
 * arguments cast to what that kind expects. The (File, String) form downloads a url into a file.
 * Each kind's case comes in with the code that creates it.
 */
public final class BackgroundTask implements Runnable {
    private static final int DOWNLOAD = -1;

    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public BackgroundTask(int kind) {
        this(kind, null, null);
    }

    public BackgroundTask(File targetFile, String url) {
        this(DOWNLOAD, targetFile, url);
    }

    @Override
    public void run() {
        switch (kind) {
            case DOWNLOAD:
                download((File) target, (String) argument);
                break;
            default:
                break;
        }
    }

    /** Writes the body of url to a temporary file next to targetFile, then renames it. */
    private static void download(File targetFile, String url) {
        File tmp = new File(targetFile.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            File dir = targetFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(targetFile)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
