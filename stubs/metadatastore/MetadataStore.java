// Stand-in for a crash reporting SDK internal (renamed; not served): the metadata file store.
package metadatastore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Writes a session's user id, custom keys and rollouts into files of its session directory. */
public class MetadataStore {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /** Session files live in root/sessionId/name. */
    public static class FileStore {
        public final File root;

        public FileStore(File root) {
            this.root = root;
        }

        public File getSessionFile(String sessionId, String name) {
            File dir = new File(root, sessionId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }

    public final FileStore fileStore;

    public MetadataStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public void writeKeyData(String sessionId, Map<?, ?> keys, boolean internal) {
        write(fileStore.getSessionFile(sessionId, internal ? "internal-keys" : "keys"), new JSONObject(keys).toString());
    }

    public void writeRollouts(String sessionId, List<?> rollouts) {
        write(fileStore.getSessionFile(sessionId, "rollouts-state"), new JSONArray(rollouts).toString());
    }

    private static void write(File file, String text) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET)) {
            writer.write(text);
        } catch (IOException e) {
            android.util.Log.w("FirebaseCrashlytics", "Error writing metadata.", e);
        }
    }
}
