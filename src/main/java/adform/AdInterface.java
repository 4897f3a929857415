package adform;

import element.AdElementView;

/** The ad form an element belongs to: told when the element is ready to show. */
public interface AdInterface {
    void onElementReady(AdElementView element);
}
