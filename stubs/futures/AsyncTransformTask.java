/* Stand-in for Guava's AsyncTransformFuture as a shaded SDK copy names it (that copy is not served): completes as the future the function returns. */
package futures;

import functions.AsyncResultFunction;

public final class AsyncTransformTask extends TransformTaskBase {
    private final AsyncResultFunction function;

    public AsyncTransformTask(PendingResult source, AsyncResultFunction function) {
        super(source);
        this.function = function;
    }

    @Override
    void apply(Object value) throws Exception {
        PendingResult output = function.apply(value);
        if (output == null) {
            throw new NullPointerException("AsyncFunction.apply returned null instead of a Future.");
        }
        setResultFrom(output);
    }
}
