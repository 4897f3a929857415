/* Stand-in for an obfuscated class of an ad SDK build (not served): an ad view's lifecycle. */
package ik;

public interface d_2 {
    void destroy();

    void pause();

    void resume();
}
