// Stand-in for a crash reporting SDK internal (renamed; not served): the user metadata.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

/** The user id and where a session's metadata is written. */
public class UserMetadata {
    public final Object metadataStore;
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);

    public UserMetadata(Object metadataStore) {
        this.metadataStore = metadataStore;
    }
}
