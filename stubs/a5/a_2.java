// Stands in for media3's Cue.Builder in a newer ad SDK's shaded copy (not served in that form).
package a5;

public class a_2 extends mi.a_2 {
}
