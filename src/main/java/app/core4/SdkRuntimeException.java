/*
 * Unchecked exception that carries a message and, optionally, the cause behind it.
 */
package app.core4;

public final class SdkRuntimeException extends RuntimeException {

    public SdkRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public SdkRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
