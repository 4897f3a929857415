package support;

/** The outcome of checking a database schema: the version checked, why it failed, and whether it passed. */
public final class ValidationResult {

    public final int version;
    public final String expectedFoundMsg;
    public final boolean isValid;

    public ValidationResult(int version, String expectedFoundMsg, boolean isValid) {
        this.version = version;
        this.expectedFoundMsg = expectedFoundMsg;
        this.isValid = isValid;
    }
}
