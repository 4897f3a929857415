/*
 * Error handler that accepts any Throwable and does nothing with it.
 */
package ads.render

private val IgnoreErrorLambda: (Throwable) -> Unit = {}
