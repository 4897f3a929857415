// Stands in for media3's Cue.Builder in another ad SDK's shaded copy (not served in that form).
package qw;

public class a_2 extends mi.a_2 {
}
