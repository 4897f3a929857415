package multipart;

/**
 * Names the step a billing reply belongs to, by kind, for the line logged when the reply comes.
 */
public final class MultipartPart {
    public final int kind;

    public MultipartPart(int kind) {
        this.kind = kind;
    }

    @Override
    public final String toString() {
        return "part " + kind;
    }
}
