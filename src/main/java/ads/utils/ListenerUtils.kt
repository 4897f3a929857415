package ads.utils

object ListenerUtils {

    /** Applies the action to each listener of a snapshot, so a listener may remove itself. */
    @JvmStatic
    fun dispatch(listeners: Iterable<*>?, action: (Any?) -> Unit) {
        listeners?.toList()?.forEach(action)
    }
}
