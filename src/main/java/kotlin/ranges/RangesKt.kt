/*
 * Thin top-level wrappers, each forwarding to one Kotlin standard-library range helper for
 * clamping values, drawing a random int, building ranges or stepping a progression.
 */
@file:JvmName("RangesKt")

package kotlin.ranges

import io.bidmachine.analytics.internal.a.f_2
import kotlin.random.Random
import kotlin.time.Duration

public fun a(value: Double): Double {
  return value.coerceAtLeast(0.0)
}

public fun b(duration: Duration, maximumValue: Duration): Comparable<*> {
  return duration.coerceAtMost(maximumValue)
}

/**
 * coerceIn throws IllegalArgumentException on an empty range.
 */
public fun c(value: Int, range: IntRange): Int {
  return value.coerceIn(range)
}

public fun d(value: Long, range: LongRange): Long {
  return value.coerceIn(range)
}

public fun e(range: IntRange, random: Random.Default): Int {
  return range.random(random)
}

public fun f(endInclusive: Float): ClosedFloatingPointRange<Float> {
  return 0.0f..endInclusive
}

public fun g(start: f_2, endInclusive: f_2): ClosedRange<f_2> {
  return start..endInclusive
}

/**
 * step must be positive, else IllegalArgumentException; 1..10 step 3 gives 1, 4, 7, 10.
 */
public fun h(step: Int, range: IntRange): IntProgression {
  return range step step
}
