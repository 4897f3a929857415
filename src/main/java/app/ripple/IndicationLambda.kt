/*
 * Packs many zero-argument callbacks into one function type whose invoke picks its body by kind
 * and casts value to the type that kind expects; a value of another type throws
 * ClassCastException. Kinds 0 and 1 change state, kinds 2, 3 and 9 to 14 build or fetch an object,
 * and kinds 4 to 8 build log text. Any other kind drains an InvalidationManager's owner and node
 * queues. RippleIndicationInstance keeps a kind 0 instance as the action it hands to its host.
 */
package app.ripple

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.ad.HolderKey
import app.cache2.CacheEntryStore
import app.codec.InvalidatableNode
import app.codec.LayoutNode
import app.deeplink.TaggedHolder
import app.drama.ui.CallbackDelegate
import binding.BindingRequest
import config.ConfigAdapter
import coroutines.CoroutineBuilders
import coroutines.CoroutineUtils
import drawable.DrawablePainter
import handles.HolderHandle
import holders.ValueHolder
import input.TextInputHost
import invalidation.InvalidationManager
import invalidation.NodeState
import kotlin.jvm.internal.Lambda
import nestedscroll.NestedScrollDispatcher
import nestedscroll.NestedScrollNode
import snapshot.MutableStateCell
import storage.StorageSnapshot

// A Function0 whose body is picked by kind
class IndicationLambda(val value: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val enabled = (this.value as RippleIndicationInstance).isEnabled as MutableStateCell<Boolean>
                // Each call flips the flag, so two calls restore the original value.
                enabled.value = !enabled.value
                return Unit
            }

            1 -> {
                val adapter = this.value as ConfigAdapter
                val generation = adapter.generation
                val counter = adapter.counter
                // The counter moves only while it still equals the adapter's generation: with
                // generation 3 and counter 3 it becomes 4, and a second call sees 4 and leaves it.
                if (generation == counter.intValue()) {
                    counter.setIntValue(counter.intValue() + 1)
                }

                return Unit
            }

            2 -> {
                val holder = this.value as TaggedHolder
                // The service is looked up through the context of the view stored in the holder.
                return (holder.value as View).context.getSystemService("input_method") as InputMethodManager
            }

            3 -> {
                val host = this.value as TextInputHost
                // With fullEditor false, the connection is not backed by an editable buffer.
                return BaseInputConnection(host.view, false)
            }

            4 -> {
                val holder = this.value as TaggedHolder
                val tag = holder.value as String?
                val hash = Integer.toHexString(holder.hashCode())
                // A tag "row" with hash 1a2b gives "row @1a2b"; a null tag prints as "null".
                return "$tag @$hash"
            }

            5 -> {
                val snapshot = this.value as StorageSnapshot?
                return "Cleanup is skipped due not existing eviction policy (free space ${snapshot?.freeSpacePercent}%)"
            }

            6 -> {
                val pair = this.value as Pair<*, *>
                return "Return from cache: " + pair.first as String?
            }

            7 -> {
                val stats = this.value as ArrayList<*>
                // Each element goes on its own line, using its toString.
                return "Download and score stat:\n${stats.joinToString(separator = "\n")}"
            }

            8 -> {
                return "Unhold holder's media files, holder: ${this.value}"
            }

            9 -> {
                val store = this.value as CacheEntryStore
                // The fresh job keeps the scope's cancellation apart from other scopes, and its
                // work runs on the store's background dispatcher.
                return CoroutineUtils.scopeOf(CoroutineBuilders.newJob() + store.dispatcherProvider.background())
            }

            10 -> {
                val dispatcher = this.value as NestedScrollDispatcher
                return dispatcher.scope
            }

            11 -> {
                val node = this.value as NestedScrollNode
                return node.getCoroutineScope()
            }

            12 -> {
                val painter = this.value as DrawablePainter
                return CallbackDelegate(painter, 2)
            }

            13 -> {
                val holder = this.value as ValueHolder
                return holder.content
            }

            14 -> {
                val key = this.value as HolderKey
                return HolderHandle(key.id)
            }

            else -> {
                // Flushes the queued owners and nodes, then invalidates each collected node once
                val manager = this.value as InvalidationManager
                val nodeStates = manager.nodeStates
                val nodeQueue = manager.nodeQueue
                val ownerStates = manager.ownerStates
                // The scheduled flag is cleared before the queues are drained.
                manager.scheduled = false
                // The set deduplicates, so a node reached from several owners or queue entries is
                // invalidated only once.
                val invalidated = HashSet<InvalidatableNode>()
                val ownerQueue = manager.ownerQueue

                val owners = ownerQueue.content
                val ownerCount = ownerQueue.size
                // ownerStates is read by the same index, so its i-th state belongs to the i-th
                // owner; the two lists must be filled in step.
                for (i in 0 until ownerCount) {
                    val owner = owners[i] as LayoutNode
                    val state = ownerStates.content[i] as NodeState
                    val head: BindingRequest = owner.chain.head
                    // Owners whose chain head is detached are skipped but still removed by the
                    // clear below.
                    if (head.isAttached) {
                        InvalidationManager.collect(head, state, invalidated)
                    }
                }
                ownerQueue.clear()
                ownerStates.clear()

                val nodes = nodeQueue.content
                val nodeCount = nodeQueue.size
                // Queued nodes pair with nodeStates by index, just like the owner queue.
                for (i in 0 until nodeCount) {
                    val node: BindingRequest = nodes[i] as InvalidatableNode
                    val state = nodeStates.content[i] as NodeState
                    if (node.isAttached) {
                        InvalidationManager.collect(node, state, invalidated)
                    }
                }

                nodeQueue.clear()
                nodeStates.clear()
                // Invalidation is deferred until both queues are drained and cleared, in the set's
                // unspecified order.
                for (node in invalidated) {
                    node.invalidate()
                }

                return Unit
            }
        }
    }

}
