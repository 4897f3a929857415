/*
 * Marker interface that adds nothing to ParentMarker.
 */
package ads.helpers;

public interface ExtendableMarkerB extends ParentMarker {
}
