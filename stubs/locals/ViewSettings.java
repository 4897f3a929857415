/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): view configuration (touch slop). */
package locals;

public final class ViewSettings {
    public final float touchSlop = 8f;
}
