// Stands in for a media SDK's media file request as the app bundles it (not served): the URLs of the file's variants.
package models;

import java.util.List;

public final class UriRequest {
    public final List<String> mediaFiles;

    public UriRequest(List<String> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }
}
