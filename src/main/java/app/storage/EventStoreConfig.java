/*
 * Immutable settings for an event store: rows per load batch, the wait allowed to enter a critical
 * section, the blob size per row, the total storage size and the event cleanup age. DEFAULT fills
 * them with 200 rows, 10 000 ms, 81 920 bytes (80 KiB), 10 485 760 bytes (10 MiB) and 604 800 000
 * for the cleanup age. equals, hashCode and toString each cover all five fields.
 */
package app.storage;

import ads.helpers.StringUtils;

public final class EventStoreConfig {
    private static final int CRITICAL_SECTION_ENTER_TIMEOUT_MS = 10000;
    private static final int LOAD_BATCH_SIZE = 200;
    private static final int MAX_BLOB_BYTE_SIZE = 81920;
    static final int MAX_STORAGE_SIZE_IN_BYTES = 10485760;
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(LOAD_BATCH_SIZE, CRITICAL_SECTION_ENTER_TIMEOUT_MS, MAX_BLOB_BYTE_SIZE, MAX_STORAGE_SIZE_IN_BYTES, 604800000);
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int loadBatchSize;
    public final int maxBlobByteSizePerRow;
    public final long maxStorageSizeInBytes;

    /**
     * The parameter order differs from the field order. Because several parameters share a type,
     * swapping two ints or two longs still compiles but yields a wrong config; DEFAULT passes them
     * in this parameter order.
     */
    public EventStoreConfig(int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSizePerRow, long maxStorageSizeInBytes, long eventCleanUpAge) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The class is final, so an instanceof check keeps equality symmetric; the nested checks
        // return false at the first field that differs.
        if (!(obj instanceof EventStoreConfig)) {
            return false;
        }
        EventStoreConfig eventStoreConfig = (EventStoreConfig) obj;
        if (this.maxStorageSizeInBytes == eventStoreConfig.maxStorageSizeInBytes) {
            if (this.loadBatchSize == eventStoreConfig.loadBatchSize) {
                if (this.criticalSectionEnterTimeoutMs == eventStoreConfig.criticalSectionEnterTimeoutMs) {
                    if (this.eventCleanUpAge == eventStoreConfig.eventCleanUpAge) {
                        if (this.maxBlobByteSizePerRow == eventStoreConfig.maxBlobByteSizePerRow) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.maxStorageSizeInBytes;
        // Each long is folded by XOR of its high and low 32 bits, as Long.hashCode does. Each
        // field is XORed in, with a multiply by 1000003 between fields, so equal configs hash
        // equally. Example: 10485760 fits in 32 bits, so its fold is 10485760 itself.
        int i = (((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.loadBatchSize) * 1000003) ^ this.criticalSectionEnterTimeoutMs) * 1000003;
        j = this.eventCleanUpAge;
        return (i ^ ((int) ((j >>> 32) ^ j))) * 1000003 ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        stringBuilder.append(this.maxStorageSizeInBytes);
        stringBuilder.append(", loadBatchSize=");
        stringBuilder.append(this.loadBatchSize);
        stringBuilder.append(", criticalSectionEnterTimeoutMs=");
        stringBuilder.append(this.criticalSectionEnterTimeoutMs);
        stringBuilder.append(", eventCleanUpAge=");
        stringBuilder.append(this.eventCleanUpAge);
        stringBuilder.append(", maxBlobByteSizePerRow=");
        // The last field and the closing brace are handed to StringUtils.appendAndToString, whose
        // return value is the finished text.
        return StringUtils.appendAndToString(this.maxBlobByteSizePerRow, "}", stringBuilder);
    }
}
