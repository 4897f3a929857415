// Stands in for the GMA next-gen SDK's ad view listener (not served): no events are required.
package adview;

public interface AdViewListener {
}
