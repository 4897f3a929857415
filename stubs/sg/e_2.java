// Stands in for datatransport's Transformer as an ad SDK's shaded copy names it (not served in that form).
package sg;

public interface e_2 {
    Object apply(Object input);
}
