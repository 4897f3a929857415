/*
 * Gives an image loader its target size by suspending in Flows.awaitFirst on a view of the
 * painter's size flow, which onDraw fills on the first draw.
 */
package painter;

import flow.Flows;
import flow.MutableFlow;

import imageload.SuspendCallback;

import sizing.ImageCollector;

public final class AwaitingImageCollector implements ImageCollector {
    public final AsyncImagePainter painter;

    public AwaitingImageCollector(AsyncImagePainter asyncImagePainter) {
        this.painter = asyncImagePainter;
    }

    @Override
    public final Object awaitImage(SuspendCallback suspendLambda) {
        MutableFlow mutableFlow = this.painter.size;
        return Flows.awaitFirst(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.o(mutableFlow, 2), suspendLambda);
    }
}
