// Stands in for an obfuscated fragment-transition step of the app's own androidx.fragment build (not in the served jar).
package androidx.fragment.app;

/** The step that finishes a transition once its animation is over. */
public interface x1_2 extends Runnable {
}
