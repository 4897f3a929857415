/* Stand-in for a Moloco SDK renderer's asset repository (not served): handed to the ad renderer and its elements, which
 * read nothing from it here. */
package app.cache;

public final class ConfigValue {
}
