// Stands in for an obfuscated name of the ktor build the app bundles (the served ktor-io has no such class): its byte read channel.
package io.ktor.utils.io

typealias t_2 = ByteReadChannel
