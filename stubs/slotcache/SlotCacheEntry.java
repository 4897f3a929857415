// Stands in for an ad SDK's cached slot (not served in that form): who receives its data.
package slotcache;

public class SlotCacheEntry {
    public datafeed.DataCallback listener;
}
