/* Stand-in for Guava's TransformFuture as a shaded SDK copy names it (that copy is not served): completes with the function's result. */
package futures;

public final class TransformTask extends TransformTaskBase {
    private final ResultFunction function;

    public TransformTask(PendingResult source, ResultFunction function) {
        super(source);
        this.function = function;
    }

    @Override
    void apply(Object value) throws Exception {
        setResult(function.apply(value));
    }
}
