/*
 * Declares how allocation objects are handed out, given back (one at a time or per media source),
 * sized and trimmed.
 */
package allocator;

import androidx.media3.exoplayer.source.f1_2;

public interface Allocator {
    AudienceNetworkManager allocate();
    void release(AudienceNetworkManager allocation);

    void releaseSource(f1_2 mediaSource);

    int getIndividualAllocationLength();
    void trim();
}
