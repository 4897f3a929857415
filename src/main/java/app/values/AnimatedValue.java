package app.values;

/** A value an animation returns for every frame. */
public class AnimatedValue {
    public final Object value;

    public AnimatedValue(Object value) {
        this.value = value;
    }
}
