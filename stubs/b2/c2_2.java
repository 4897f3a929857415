// Stands in for media3's base player (obfuscated internal of the app's own media3 build, not in the served jar): N tells whether a player command is available.
package b2;

public interface c2_2 {
    boolean N(int command);
}
