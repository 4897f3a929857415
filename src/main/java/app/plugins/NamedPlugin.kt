package app.plugins

/**
 * A plugin with a name, the function that creates its configuration and the body that installs it
 * with that configuration.
 */
class NamedPlugin(
    @JvmField val name: String,
    @JvmField val createConfiguration: () -> Any?,
    @JvmField val body: (Any?) -> Any?,
) {
    override fun toString(): String = "NamedPlugin($name)"
}
