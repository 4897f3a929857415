package callbacks

/** What runs when a producer's channel closes (kind 6): the given unregister action. */
class CloseAction(@JvmField val kind: Int, @JvmField val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
