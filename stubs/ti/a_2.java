// Stands in for the TTML decoder's marker span of deleted text, as an ad SDK's shaded media3 copy names it (not served in that form).
package ti;

public class a_2 {
}
