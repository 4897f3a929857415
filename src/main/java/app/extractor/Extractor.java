/*
 * Contract for a media extractor: init binds it to an ExtractorOutput, and it sniffs input, reads
 * from it, can seek, and is released.
 */
package app.extractor;

import app.drama2.LastSeenTimestamp;

import java.io.EOFException;
import java.io.IOException;

@SuppressWarnings("SpellCheckingInspection")
public interface Extractor {

    void init(ExtractorOutput output);

    boolean sniff(ExtractorInput input) throws EOFException;

    int read(ExtractorInput input, LastSeenTimestamp position) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
