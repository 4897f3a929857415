/*
 * Wraps one of several zero-argument operations as a Kotlin function reference, chosen by kind.
 * Kind 0 applies p to the thread name and the blocking-thread prefix, and kind 1 checks that the
 * caller is off the main looper; both return a Boolean. The one-argument constructor binds them to
 * CrashlyticsWorkers.threadCheck. Kind 2 and any other kind cast the receiver given to the
 * seven-argument constructor. Kind 2 reassigns focus states across a transaction's blocking set,
 * and the rest shut down a connection holder.
 */
package crashlytics

import app.codec.n
import app.codec.o0_2
import android.os.Looper
import b1.o
import g1.d_2
import g1.f_2
import g1.q_2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.text.p
import p7.z_2
import w20.h0_2

class ThreadCheckFunction : FunctionReferenceImpl, Function0<Any?> {
    val kind: Int

    /**
     * Only kind 1 gets its own name and signature; every other kind is labelled isBlockingThread,
     * while invoke dispatches on kind alone.
     */
    constructor(kind: Int) : super(
        0,
        CrashlyticsWorkers.threadCheck,
        ThreadCheck::class.java,
        if (kind == 1) "isNotMainThread" else "isBlockingThread",
        if (kind == 1) "isNotMainThread()Z" else "isBlockingThread()Z",
        0,
    ) {
        this.kind = kind
    }

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val threadName = Thread.currentThread().name
                val why = threadName.p("Firebase Blocking Thread #")
                return why
            }

            1 -> {
                val why = !Looper.getMainLooper().isCurrentThread
                return why
            }

            2 -> {
                val focusTransaction = this.receiver as f_2
                val targetNode = focusTransaction.c
                val blockingTargets = focusTransaction.d
                val focusTarget = focusTransaction.a

                val headNodeFromFocusTarget = focusTarget.h
                // With no head node there is no ancestor walk, and every node left in the set is
                // marked Inactive.
                if (headNodeFromFocusTarget == null) {
                    // Mark every node still in the set as Inactive, walking the occupied slots group by group.
                    val elements = blockingTargets.b
                    val metadata = blockingTargets.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Each metadata long packs eight one-byte slots. A group is skipped
                            // only when every byte has its high bit set and its low bit clear.
                            // Otherwise its bytes are read low byte first, and a byte below 128
                            // marks a live element at index i*8 + j.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For a group before lastIndex, i - lastIndex is negative, its
                                // inverse is non-negative, and the shift gives 0, so all 8 slots
                                // are read. At i == lastIndex the inverse of 0 is -1, the shift
                                // gives 1, so only 7 slots are read and the loop stops.
                                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as d_2).b0(q_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (headNodeFromFocusTarget.o_2) {
                    if (targetNode.a(headNodeFromFocusTarget)) {
                        headNodeFromFocusTarget.r0()
                    }

                    // Read after the possible r0 call, so the ancestors that receive originalState
                    // get the head's current state.
                    val originalState = headNodeFromFocusTarget.q0()

                    if (!headNodeFromFocusTarget.b.o_2) {
                        x1.a_2.b("visitAncestors called on an unattached node")
                    }

                    // Walk up the ancestor chain, updating the nodes that are still in the set.
                    var ancestor: o? = headNodeFromFocusTarget.b
                    var layoutNode: o0_2? = n.e(headNodeFromFocusTarget)
                    // Counts ancestors whose mask has bit 0x400. For example, the first one raises
                    // the count to 1 and still gets originalState, while the second raises it to 2
                    // and gets ActiveParent.
                    var ancestorIndex = 0
                    while (layoutNode != null) {
                        if ((layoutNode.E.f.e and 0x1400) != 0) {
                            while (ancestor != null) {
                                val kindMask = ancestor.d
                                if ((kindMask and 0x1400) != 0) {
                                    if ((kindMask and 0x400) != 0) {
                                        ancestorIndex += 1
                                    }

                                    if (ancestor is d_2 && blockingTargets.a(ancestor)) {
                                        if (ancestorIndex <= 1) {
                                            ancestor.b0(originalState)
                                        } else {
                                            ancestor.b0(q_2.ActiveParent)
                                        }

                                        // Remove so the final pass does not mark this node Inactive.
                                        blockingTargets.k(ancestor)
                                    }
                                }
                                ancestor = ancestor.f
                            }
                        }
                        // The walk resumes at the next layout node's E.e, and a null layout node
                        // ends it.
                        layoutNode = layoutNode.q()
                        ancestor = layoutNode?.E?.e
                    }

                    // Mark every node still in the set as Inactive.
                    val elements = blockingTargets.b
                    // Runs the same group scan as the first branch, but it now reaches only nodes
                    // that were not found among the ancestors.
                    val metadata = blockingTargets.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as d_2).b0(q_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }

                // Runs after either branch, including when the head node is detached.
                if (focusTarget.h == null || focusTarget.c.q0() == q_2.Inactive) {
                    focusTarget.c()
                }

                // Cleanup
                targetNode.e()
                // Both collections are emptied and e is set to false before returning, so a later
                // call starts with empty sets.
                blockingTargets.e()
                focusTransaction.e = false
                return Unit
            }

            else -> {
                val connectionHolder = this.receiver as z_2
                // A missing scope throws before any shutdown work. A missing connection manager
                // throws only after h0_2.c and i() have already run.
                val coroutineScope = connectionHolder.a
                    ?: throw UninitializedPropertyAccessException("lateinit property coroutineScope has not been initialized")

                val throwable: Throwable? = null
                h0_2.c(coroutineScope, throwable)
                connectionHolder.i()
                val connectionManager = connectionHolder.e
                    ?: throw UninitializedPropertyAccessException("lateinit property connectionManager has not been initialized")
                connectionManager.f.close()

                return Unit
            }
        }
    }

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }
}
