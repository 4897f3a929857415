package storage;

/** The size of a storage volume and how much of it is free, in bytes. */
public final class StorageSnapshot {

    public final long totalBytes;
    public final long availableBytes;

    public StorageSnapshot(long totalBytes, long availableBytes) {
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
    }

    /** The free share in whole percent (0 for an empty volume). */
    public int getFreeSpacePercent() {
        return totalBytes <= 0 ? 0 : (int) (availableBytes * 100 / totalBytes);
    }
}
