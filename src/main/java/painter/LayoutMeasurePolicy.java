/*
 * Measure policy that ignores the child list and sizes the layout from the width and height that
 * PackedSize reads out of the constraints, with NoOpLambda as the placement block.
 */
package painter;

import app.codec.MeasureResult;
import app.codec.NodeChain;

import java.util.List;

import layout.LayoutFactory;
import layout.MeasurePolicy;

import unit.PackedSize;

public final class LayoutMeasurePolicy implements MeasurePolicy {
    public static final LayoutMeasurePolicy INSTANCE = new LayoutMeasurePolicy();

    @Override
    public final MeasureResult measure(NodeChain nodeChain, List list, long constraints) {
        return LayoutFactory.layout(nodeChain, PackedSize.widthOf(constraints), PackedSize.heightOf(constraints), NoOpLambda.INSTANCE);
    }
}
