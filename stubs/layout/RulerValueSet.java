/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the values of one inset side, and while it animates its source and target. */
package layout;

public class RulerValueSet {
    public Object startValue;
    public Object endValue;
    /** An observable state holding whether the side animates. */
    public Object animating;
    public Object sourceRuler;
    public Object sourceValue;
    public Object targetRuler;
    public Object targetValue;
}
