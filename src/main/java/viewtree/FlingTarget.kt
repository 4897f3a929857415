package viewtree

/** A view that can be flung and stopped. */
interface FlingTarget {
    /** How far one unit of vertical scroll moves the view. */
    val verticalScrollFactor: Float

    /** Starts a fling at the vertical velocity; true when the view moved. */
    fun fling(velocityY: Float): Boolean

    fun stopFling()
}
