package app.cache2

/** Suspend lambda that runs a cleanup pass with the captured policy tiers. */
class CleanupSuspendLambda(
    val owner: app.cache2.MediaCache,
    val policy: app.cache2.CacheTiers,
    // Both modes run the same cleanup.
    val mode: Int,
) {
    /**
     * Suspends until owner.runCleanup returns; any exception it throws reaches the caller.
     */
    suspend fun invokeSuspend() {
        owner.runCleanup(policy)
    }
}
