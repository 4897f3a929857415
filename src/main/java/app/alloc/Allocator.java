/*
 * Contract for handing out and returning Allocation objects, with a length query and a trim hook.
 */
package app.alloc;

import androidx.media3.exoplayer.source.f1_2;

public interface Allocator {

    int getIndividualAllocationLength();

    Allocation allocate();

    void release(Allocation allocation);

    void setSampleStream(f1_2 sampleStream);

    void trim();
}
