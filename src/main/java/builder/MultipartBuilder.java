package builder;

/** Builds a request on behalf of its holder. */
public class MultipartBuilder {
    public final Object holder;

    public MultipartBuilder(Object holder) {
        this.holder = holder;
    }
}
