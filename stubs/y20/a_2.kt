// Stands in for kotlinx.coroutines' BufferOverflow as the ad SDKs' shrunk build names it (not served in that form).
package y20

typealias a_2 = kotlinx.coroutines.channels.BufferOverflow
