// Stands in for a Moloco SDK renderer callback as the app bundles it (Moloco SDK, not served): kind 7 is the static ad renderer's; the renderer is not rebuilt, so nothing calls it.
package util;

public final class RendererCallback {
    public final Object renderer;
    public final int kind;

    public RendererCallback(Object renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }
}
