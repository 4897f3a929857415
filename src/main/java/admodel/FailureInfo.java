package admodel;

/**
 * A failure an ad reported: a code and a description.
 */
public final class FailureInfo {
    public final int code;
    public final String description;

    public FailureInfo(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
