/*
 * Thin top-level wrappers, each forwarding to one Kotlin standard-library sequence operation:
 * filtering by type, generating, joining, running folds and sorting. All are lazy except sorting.
 */
@file:JvmName("SequencesKt")

package kotlin.sequences

import app.generator.NextValueSupplier
import com.unity3d.services.core.network.domain.`CleanupDirectory$invoke$$inlined$sortedBy$1`
import io.bidmachine.analytics.internal.h.a_2
import kotlin.Pair

public fun q(sequence: Sequence<*>): Sequence<a_2> {
    return sequence.filterIsInstance(a_2::class.java)
}

public fun r(nextFunction: NextValueSupplier): Sequence<*> {
    return generateSequence(nextFunction)
}

/**
 * A null seed yields an empty sequence, and generation stops at the first null the function
 * returns.
 */
public fun s(seed: kotlin.text.b_2?, nextFunction: (kotlin.text.b_2) -> kotlin.text.b_2?): Sequence<kotlin.text.b_2> {
    return generateSequence(seed, nextFunction)
}

public fun t(separator: String, sequence: Sequence<*>): String {
    return sequence.joinToString(separator)
}

/**
 * Emits initial first, so the output has one more element than the input.
 */
public fun <T> u(sequence: Sequence<T>, initial: Pair<*, *>, operation: (Pair<*, *>, T) -> Pair<*, *>): Sequence<Pair<*, *>> {
    return sequence.runningFold(initial, operation)
}

@Suppress("UNCHECKED_CAST")
public fun <T> v(sequence: Sequence<T>, comparator: `CleanupDirectory$invoke$$inlined$sortedBy$1`): Sequence<T> {
    // sortedWith is stateful: the whole input is read and sorted on first iteration.
    return sequence.sortedWith(comparator as Comparator<in T>)
}
