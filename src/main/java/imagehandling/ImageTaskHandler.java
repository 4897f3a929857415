package imagehandling;

import kotlin.jvm.functions.Function1;

/** Takes an image task's result (onResult) and the queue the task came from. */
public class ImageTaskHandler {
    public final Function1<Object, Object> onResult;
    public final Object queue;

    public ImageTaskHandler(Function1<Object, Object> onResult, Object queue) {
        this.onResult = onResult;
        this.queue = queue;
    }
}
