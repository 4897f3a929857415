// Stand-in for a Compose runtime internal (renamed): the mutable object list used by the multi-value map.
package multimap;

/** The list a multi-value table keeps when a key holds more than one value. */
public class GrowableList extends ElementList {
}
