// Stands in for an obfuscated name of the ktor build the app bundles (the served ktor-io has no such class): the scope a channel writer runs in, b its channel.
package io.ktor.utils.io

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class b1_2(@JvmField val b: ByteWriteChannel, override val coroutineContext: CoroutineContext) : CoroutineScope
