// Stands in for the TTML decoder's marker span of deleted text in another ad SDK's shaded media3 copy (not served in that form).
package y6;

public class a_2 extends ti.a_2 {
}
