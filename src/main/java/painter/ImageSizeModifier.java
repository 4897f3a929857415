/*
 * Layout modifier that takes the image size from layout constraints rather than from drawing.
 * measure stores the incoming constraints in a flow that starts at the zero size, then measures
 * the child and lays it out at the child's own width and height. awaitImage suspends until a
 * loader can take a value from that flow.
 */
package painter;

import app.codec.MeasureResult;
import app.codec.NodeChain;

import app.coroutines.dispatch.PlacementBlock;

import flow.Flows;
import flow.MutableFlow;

import imageload.SuspendCallback;

import layout.LayoutFactory;
import layout.LayoutModifier;
import layout.LayoutNode;
import layout.LookaheadParticipant;

import sizing.ImageCollector;

import unit.PackedSize;

public final class ImageSizeModifier implements ImageCollector, LayoutModifier {
    public final MutableFlow drawSize;

    public ImageSizeModifier() {
        long zeroSize = SizeConstants.ZERO_SIZE;
        this.drawSize = Flows.mutableFlowOf(new PackedSize(zeroSize));
    }

    @Override
    public final MeasureResult measure(NodeChain nodeChain, LookaheadParticipant lookaheadParticipant, long constraints) {
        // The zero placeholder is replaced only once, so later constraint changes do not update
        // drawSize.
        this.drawSize.compareAndSet(new PackedSize(SizeConstants.ZERO_SIZE), new PackedSize(constraints));
        LayoutNode layoutNode = lookaheadParticipant.measure(constraints);
        return LayoutFactory.layout(nodeChain, layoutNode.width, layoutNode.height, new PlacementBlock(layoutNode, 3));
    }

    @Override
    public final Object awaitImage(SuspendCallback suspendLambda) {
        return Flows.awaitFirst(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.o(this.drawSize, 3), suspendLambda);
    }
}
