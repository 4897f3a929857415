/*
 * Exposes sample flags, a sample count, and sample sizes read one at a time.
 */
package media.extractor;

public interface SampleInfo {
    int getSampleFlags();

    int getSampleCount();

    int readNextSampleSize();
}
