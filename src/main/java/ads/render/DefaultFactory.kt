/*
 * Factory lambda creating a fresh AdListenerRegistry on every call.
 */
package ads.render

internal val DefaultFactory: () -> AdListenerRegistry = {
    AdListenerRegistry()
}
