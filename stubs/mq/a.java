/* Stand-in for an obfuscated class of an SDK build (not served): a posted retry. */
package mq;

/** Runs the retry of its target; kind 12 restarts a preview player's playback. */
public final class a implements Runnable {
    public final Object target;
    public final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
