/*
 * Shared measure policy with no instance state that hands RowColumn.measure the maximum width and
 * height unpacked from the constraints, together with the Top arrangement.
 */
package ui.layout;

import app.codec.MeasureResult;
import app.codec.NodeChain;

import java.util.List;

import measure.MeasurePolicy;
import measure.RowColumn;

import units.Constraints;

public final class RowMeasurePolicy implements MeasurePolicy {

    public static final RowMeasurePolicy INSTANCE = new RowMeasurePolicy();
    public static final Arrangement defaultArrangement = Arrangement.Top;

    @Override
    public final MeasureResult measure(final NodeChain measureScope, final List measurables, final long constraints) {
        // The measurables list is not passed on; only the scope, the two maxima and the
        // arrangement reach RowColumn.
        return RowColumn.measure(measureScope, Constraints.getMaxWidth(constraints), Constraints.getMaxHeight(constraints), defaultArrangement);
    }
}
