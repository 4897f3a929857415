package app.codec;

/**
 * A node of a composed layout as its siblings are ordered for drawing: by the weight (z-index) of
 * its style, then by the order it was placed in.
 */
public abstract class DrawCallback {
    public Node node;

    public abstract int order();

    public static class Node {
        public Style style;
    }

    public static class Style {
        public float weight;
    }
}
