/*
 * Records tag in a string set stored on a PlaybackController under setKey, and keeps a count under
 * COUNT_KEY and the last tag under LAST_TAG_KEY. A repeat of the last tag is re-added after
 * owner.removeTag, but only when owner.findKey returns an entry not named id. Any other tag may
 * first evict the lexicographically smallest string from all stored sets, and is then added and
 * counted. Writes hold the owner's monitor, but the first reads do not.
 */
package app.media2

import app.core3.ModuleTagC
import app.enums.PlaybackController
import app.enums.PlaybackRequest
import ads.util.AdHelper

class CacheSetUpdater(val owner: GroupLabelProvider, val tag: String, val id: String, val setKey: PlaybackRequest) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val controller = p0 as PlaybackController
        if ((AdHelper.getValueOrDefault(controller, GroupLabelProvider.LAST_TAG_KEY, "") as String) == tag) {
            val crossState = owner.findKey(controller, tag)
            if (crossState != null && crossState.name != id) {
                synchronized(owner) {
                    owner.removeTag(controller, tag)
                    // Copies into a fresh HashSet, so the stored set is replaced rather than
                    // mutated.
                    val set = HashSet(AdHelper.getValueOrDefault(controller, setKey, HashSet<String>()) as Collection<*>)
                    set.add(tag)
                    controller.putValue(setKey, set)
                }
            }
        } else {
            var count = AdHelper.getValueOrDefault(controller, GroupLabelProvider.COUNT_KEY, 0L) as Long
            // Eviction runs only when the stored count is exactly 29; for example, 29 drops to 28
            // here and returns to 29 below.
            if (count + 1 == 30L) {
                // Limit reached: drop the smallest entry from the stored sets.
                synchronized(owner) {
                    // Re-read under the lock because the count may have changed since the check.
                    val current = AdHelper.getValueOrDefault(controller, GroupLabelProvider.COUNT_KEY, 0L) as Long
                    var set: Set<*> = HashSet<String>()
                    val map = controller.asMap()
                    var keyName = ""
                    var smallest: String? = null
                    for ((k, v) in map) {
                        if (v !is Set<*>) continue
                        for (s in v as Set<String>) {
                            // The strict comparison keeps the first of several equal strings.
                            if (smallest != null && smallest <= s) continue
                            keyName = (k as PlaybackRequest).name
                            smallest = s
                            set = v
                        }
                    }
                    val newSet = HashSet(set)
                    newSet.remove(smallest)
                    controller.putValue(ModuleTagC.keyFor(keyName), newSet)
                    count = current - 1L
                    controller.put(GroupLabelProvider.COUNT_KEY, count)
                }
            }
            synchronized(owner) {
                val set = HashSet(AdHelper.getValueOrDefault(controller, setKey, HashSet<String>()) as Collection<*>)
                set.add(tag)
                controller.putValue(setKey, set)
                count = AdHelper.getValueOrDefault(controller, GroupLabelProvider.COUNT_KEY, 0L) as Long
                controller.put(GroupLabelProvider.COUNT_KEY, count + 1L)
                // Makes the next call with this tag take the repeat branch.
                controller.put(GroupLabelProvider.LAST_TAG_KEY, tag)
            }
        }
        return null
    }
}
