package ads.helpers

/**
 * Registry that resolves no name.
 */
class NullRegistry : Registry {
    /**
     * Returns null for every name, including an empty one.
     */
    override fun lookup(name: String): RegistryEntry? = null
}
