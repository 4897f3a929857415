/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): one inset side's start and end rulers. */
package layout;

public class PairedRulerEntry {
    public Object startRuler;
    public Object endRuler;
}
