package downloads;

/**
 * Which downloads to keep when space runs short.
 */
public class DownloadPolicy {
}
