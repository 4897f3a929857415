/*
 * Holds one impression's fields, all final and set once in the constructor, so they cannot be
 * reassigned after creation.
 */
package revenue;

/** One ad impression as revenue listeners see it. */
public class ImpressionData {
    public final boolean precise;
    public final String scene;
    public final String placement;
    public final Object value;

    public ImpressionData(boolean precise, String scene, String placement, Object value) {
        this.precise = precise;
        this.scene = scene;
        this.placement = placement;
        this.value = value;
    }
}
