// Stand-in for Play's in-app update error (app-update is not on the classpath here): a failed update request with its error code.
package app.updateerror;

public class UpdateException extends Exception {
    public final int errorCode;

    public UpdateException(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
