// Stands in for an obfuscated name of the ktor build the app bundles (the served ktor-io has no such class): the scope a channel reader runs in, b its channel.
package io.ktor.utils.io

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class z0_2(@JvmField val b: ByteReadChannel, override val coroutineContext: CoroutineContext) : CoroutineScope
