/*
 * Marker interface that adds nothing to MarkerBase.
 */
package ads.helpers;

public interface ExtendableMarker extends MarkerBase {
}
