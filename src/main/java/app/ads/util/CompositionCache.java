package app.ads.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Downloaded animation files in a cache directory, named by their url; a download is first a ".temp" file. */
public final class CompositionCache {
    private final File dir;

    public CompositionCache(File dir) {
        this.dir = dir;
    }

    public File cacheDir() {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file name of a url: its characters made safe, then ".temp" while it is not yet complete. */
    public static String fileNameFor(String url, CacheFileType type, boolean temp) {
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (temp ? ".temp" + type.extension : type.extension);
    }

    public File writeTempFile(String url, InputStream input, CacheFileType type) throws IOException {
        File file = new File(cacheDir(), fileNameFor(url, type, true));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            input.close();
        }
        return file;
    }
}
