package compose.lambda;

/** What the launching effect (DispatchingLambda case 0) leaves to undo: nothing, the launched job ends with its scope. */
public class ComposeViewHolderResult {
    public void dispose() {
    }
}
