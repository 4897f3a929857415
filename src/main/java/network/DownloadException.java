/*
 * The only constructor wraps the underlying failure as its cause.
 */
package network;

/**
 * A download failed.
 */
public class DownloadException extends Exception {
    public DownloadException(Throwable cause) {
        super(cause);
    }
}
