package imagetasks;

/** One image load waiting in a queue; its handler is told the image's uri when it is ready. */
public class ImageTask {
    public final Object handler;

    public ImageTask(Object handler) {
        this.handler = handler;
    }
}
