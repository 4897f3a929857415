/*
 * Shared suspend lambda that does nothing, usable wherever a no-op suspend callback is required.
 */
package ads.helpers

val SUSPEND_NOOP: suspend () -> Unit = { Unit }
