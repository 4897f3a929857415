/* Stand-in for a Moloco SDK renderer's options (not served): handed to the ad renderer, which reads nothing from it here. */
package renderer;

public final class RendererOptions {
}
