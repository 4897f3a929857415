/*
 * Adapts a collector's suspending emit into a callable object taking the value.
 */
package app.flow

import flows.Collector

public object EmitReference {
    public suspend operator fun invoke(collector: Collector<Any?>, value: Any?) {
        collector.emit(value)
    }
}
