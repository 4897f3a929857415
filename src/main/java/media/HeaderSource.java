package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/** Points a media extractor or metadata retriever at a source held in memory. */
public interface HeaderSource {
    void setExtractorDataSourceFromBuffer(MediaExtractor extractor, Object source) throws IOException;

    void setRetrieverDataSourceFromBuffer(MediaMetadataRetriever retriever, Object source);
}
