// Stands in for a bundled ad SDK's ad source (not served): held as is.
package adcore;

public interface AdSource {
}
