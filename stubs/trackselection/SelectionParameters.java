// Stands in for ExoPlayer's track selector parameters as an ad SDK's shaded copy names them (not served in that form).
package trackselection;

public class SelectionParameters {
}
