/*
 * Marker interface that adds nothing to GroupBase.
 */
package ads.helpers;

public interface GroupMarker extends GroupBase {
}
