package media.metadata;

/**
 * One metadata entry read from an MP4 file.
 */
public interface Mp4Item {
}
