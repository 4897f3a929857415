package failures;

/** The failed end of an operation. */
public interface Failure {
    String getMessage();
}
