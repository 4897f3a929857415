package app.content.model;

// 코드와 메시지를 담는 예외(예: 알 수 없는 block id).
public final class BlockParseException extends Exception {
    public final String message;
    public final int errorCode;

    /**
     * Nothing is passed to Exception, so getMessage() is overridden to return this field.
     */
    public BlockParseException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
