/*
 * Declares onFileReady, the one method through which a File is handed to an implementer.
 */
package app.events2;

import java.io.File;

public interface FileReadyCallback {
    void onFileReady(File file);
}
