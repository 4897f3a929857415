/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): Modifier, an ordered chain of elements. */
package modifier;

public interface UiModifier {
    /** This chain followed by the other: the other's elements apply after this one's. */
    default UiModifier then(UiModifier other) {
        return new Combined(this, other);
    }

    final class Combined implements UiModifier {
        public final UiModifier outer;
        public final UiModifier inner;

        public Combined(UiModifier outer, UiModifier inner) {
            this.outer = outer;
            this.inner = inner;
        }
    }
}
